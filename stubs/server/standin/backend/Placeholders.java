/*
 * Stand-in for the app's backend (not part of the product): placeholder files of the kind a path's
 * extension names (pictures, videos, documents, the update package) and the captcha pictures, made
 * in memory.
 */
package standin.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Builds placeholder file bytes in memory for the backend's file paths and draws captcha images.
 * forName caches its result per full path in a map guarded by its synchronized lock. It picks the
 * kind of file from the lowercased text after the last '/' and '.', and it returns null, uncached,
 * for any other extension. Pictures take their size from a "WIDTHxHEIGHT" part of the name, or
 * 240x240 without one, and take their colour from the name's hash. captcha is not cached; it draws
 * each digit from a 5x7 grid scaled by SCALE, over speckles seeded by the code's hash, so the same
 * code always gives the same image.
 */
final class Placeholders {

    /** A "WIDTHxHEIGHT" part of a picture's name gives its size. */
    private static final Pattern SIZE = Pattern.compile("(\\d+)x(\\d+)");
    private static final int VIDEO_BYTES = 256 * 1024;
    /** Digits 0-9 in a 5x7 grid, one row per string. */
    private static final String[][] DIGITS = {
            {"01110", "10001", "10011", "10101", "11001", "10001", "01110"},
            {"00100", "01100", "00100", "00100", "00100", "00100", "01110"},
            {"01110", "10001", "00001", "00010", "00100", "01000", "11111"},
            {"11111", "00010", "00100", "00010", "00001", "10001", "01110"},
            {"00010", "00110", "01010", "10010", "11111", "00010", "00010"},
            {"11111", "10000", "11110", "00001", "00001", "10001", "01110"},
            {"00110", "01000", "10000", "11110", "10001", "10001", "01110"},
            {"11111", "00001", "00010", "00100", "01000", "01000", "01000"},
            {"01110", "10001", "10001", "01110", "10001", "10001", "01110"},
            {"01110", "10001", "10001", "01111", "00001", "00010", "01100"}};
    private static final int SCALE = 5;

    private static final Map<String, byte[]> MADE = new HashMap<>();

    private Placeholders() {
    }

    /** A placeholder for a path ending in .png, .jpg, .jpeg, .mp4, .pdf or .apk (made once per path); null otherwise. */
    static synchronized byte[] forName(String path) throws IOException {
        byte[] made = MADE.get(path);
        if (made != null) {
            return made;
        }
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        String extension = name.substring(name.lastIndexOf('.') + 1);
        switch (extension) {
            case "png":
                made = picture(name, "png");
                break;
            case "jpg":
            case "jpeg":
                made = picture(name, "jpeg");
                break;
            case "mp4":
                made = video();
                break;
            case "pdf":
                made = pdf(name);
                break;
            case "apk":
                made = apk(name);
                break;
            default:
                return null;
        }
        MADE.put(path, made);
        return made;
    }

    /** A PNG showing the digits of code on a speckled ground. */
    static byte[] captcha(String code) throws IOException {
        int glyph = 5 * SCALE;
        BufferedImage image = new BufferedImage(code.length() * (glyph + 8) + 16, 7 * SCALE + 20, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(code.hashCode());
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, random.nextInt(12) == 0 ? 0x9999aa : 0xeeeef4);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String[] rows = DIGITS[code.charAt(i) - '0'];
            int left = 8 + i * (glyph + 8);
            int top = 7 + random.nextInt(7);
            for (int row = 0; row < rows.length; row++) {
                for (int column = 0; column < 5; column++) {
                    if (rows[row].charAt(column) == '1') {
                        fill(image, left + column * SCALE, top + row * SCALE, SCALE, SCALE, 0x333366);
                    }
                }
            }
        }
        return encode(image, "png");
    }

    private static byte[] picture(String name, String format) throws IOException {
        Matcher size = SIZE.matcher(name);
        boolean sized = size.find();
        int width = sized ? Integer.parseInt(size.group(1)) : 240;
        int height = sized ? Integer.parseInt(size.group(2)) : 240;
        // the colour follows the name, so different pictures look different
        int hash = name.hashCode();
        int colour = 0x808080 | (hash & 0x7f7f7f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        fill(image, 0, 0, width, height, colour);
        int border = Math.max(2, Math.min(width, height) / 20);
        int dark = (colour >> 1) & 0x7f7f7f;
        fill(image, 0, 0, width, border, dark);
        fill(image, 0, height - border, width, border, dark);
        fill(image, 0, 0, border, height, dark);
        fill(image, width - border, 0, border, height, dark);
        return encode(image, format);
    }

    /** An MP4-sized file: an ftyp box followed by an empty free box. */
    private static byte[] video() {
        byte[] video = new byte[VIDEO_BYTES];
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, video, 0, ftyp.length);
        int free = VIDEO_BYTES - ftyp.length;
        byte[] header = {(byte) (free >>> 24), (byte) (free >>> 16), (byte) (free >>> 8), (byte) free, 'f', 'r', 'e', 'e'};
        System.arraycopy(header, 0, video, ftyp.length, header.length);
        return video;
    }

    /** A one-page PDF document whose page names the file. */
    private static byte[] pdf(String name) {
        String stream = "BT /F1 18 Tf 72 720 Td (Placeholder document " + name + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R "
                        + "/Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xrefAt = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\n")
                .append("startxref\n").append(xrefAt).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An update package: a zip (as an APK is) holding one text entry. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/placeholder.txt"));
            zip.write(("Placeholder update package " + name + " served by the stand-in backend.\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static void fill(BufferedImage image, int left, int top, int width, int height, int rgb) {
        for (int x = left; x < left + width; x++) {
            for (int y = top; y < top + height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
    }

    private static byte[] encode(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
