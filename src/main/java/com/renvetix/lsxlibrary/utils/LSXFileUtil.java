/*
 * Converts between files, paths and URIs, and works out a MIME type or a file type so that another
 * app can open a file. getPathOfUri returns the path of a file or scheme-less URI directly, and
 * for a content URI it reads the DATA column through the content resolver. getUriOfFile builds a
 * FileProvider URI on API 24 and above and a plain file URI below that. openFileByOtherApp puts
 * these together: it takes the extension, maps it to a MIME type through getMIMETypeByFile and
 * getMIMETypeBySuffix, and starts an ACTION_VIEW intent. guessContentTypeFromStartBytes stands
 * apart and names a type by matching a file's leading bytes against fixed signatures.
 */
package com.renvetix.lsxlibrary.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public class LSXFileUtil {
    /**
     * 根据URI获取文件路径
     * @param context
     * @param uri
     * @return
     */
    public static String getPathOfUri(Context context, Uri uri) {
        // A null URI gives null, and the context is never touched.
        if (null == uri) {
            return null;
        }

        String path = null;

        String scheme = uri.getScheme();

        // A URI with no scheme is handled like a file URI, and its path part is returned as it
        // stands.
        if (null == scheme) {

            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {

            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

            // Only MediaStore's DATA column is requested, since it holds a filesystem path for
            // media rows. Any other scheme, such as http, matches no branch, so null is returned.
            String[] proj = new String[]{
                    MediaStore.Images.ImageColumns.DATA
            };

            // ContentResolver.query can return null when no provider can serve the URI, and path
            // then stays null.
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (null != cursor) {

                // Only the first row is read. An empty cursor leaves path null.
                if (cursor.moveToFirst()) {

                    // getColumnIndex returns -1 when the provider has no DATA column, so the index
                    // is checked before getString is called.
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {

                        path = cursor.getString(columnIndex);
                    }
                }

                // The cursor is closed only after the row has been read, because getString needs
                // an open cursor.
                cursor.close();
            }
        }

        return path;
    }

    /**
     * 根据File获取它的Uri
     * @param context
     * @param file
     * @return
     */
    public static Uri getUriOfFile(Context context, File file) {

        Uri fileUri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            String packageName = LSXPublicUtils.getPackageName(context);
            // The authority is the package name plus ".provider", so package a.b gives
            // a.b.provider. It must match a FileProvider declared for the app, and the file must
            // lie under one of that provider's configured roots, or getUriForFile fails.
            String authority = packageName + ".provider";
            fileUri = FileProvider.getUriForFile(context, authority, file);
        } else {

            fileUri = Uri.fromFile(file);
        }

        return fileUri;
    }

    /**
     * 生成拍照图片时需要的图片路径uri
     * @param ctx
     * @return
     */
    public static String getCameraUri(Context ctx) {

        Date date = new Date();

        // The result is a path string, not a Uri: getImagePath's result followed by the epoch
        // milliseconds and ".jpg", for example a prefix plus 1700000000000.jpg. Nothing is
        // inserted between them, so the prefix must end with its own separator. Two calls in the
        // same millisecond give the same path.
        return LSXPublicUtils.getImagePath(ctx) + date.getTime() + ".jpg";
    }

    /**
     * 使用第三方应用打开文件
     * @param activity
     * @param file
     */
    public static void openFileByOtherApp(Activity activity, File file) {

        // NEW_TASK lets the viewer start in its own task; the viewer may read the file's URI.
        Intent intent = new Intent();
        //设置intent的Flag和Action属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The data and type are set together with setDataAndType, because setData and setType each
        // clear the other. startActivity throws ActivityNotFoundException if no installed app can
        // view this type.
        intent.setAction(Intent.ACTION_VIEW);
        //获取文件file的MIME类型
        String type = getMIMETypeByFile(file);
        //设置intent的data和Type属性
        intent.setDataAndType(getUriOfFile(activity, file), type);
        //跳转
        activity.startActivity(intent);

    }

    /**
     * 使用第三方应用打开文件
     * @param activity
     * @param filePath
     * @param suffix
     */
    public static void openFileByOtherApp(Activity activity, String filePath, String suffix) {

        // Unlike the File overload, this one parses filePath as a URI string and adds no
        // read-grant flag. filePath therefore needs a scheme that a viewer can open, because a
        // bare path parses into a scheme-less URI.
        Intent intent = new Intent();
        //设置intent的Flag和Action属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //获取文件file的MIME类型
        String type = getMIMETypeBySuffix(suffix);
        //设置intent的data和Type属性
        intent.setDataAndType(Uri.parse(filePath), type);
        //跳转
        activity.startActivity(intent);

    }

    /**
     * 获取文件的MIME类型
     * @param file
     * @return
     */
    public static String getMIMETypeByFile(File file) {

        String fileName = file.getName();
        //按分隔符"."拆分fileName，取最后一段作为后缀名
        String[] split = fileName.split("\\.");
        String end = split[split.length - 1].toLowerCase();
        //在MIME和文件类型的匹配表中找到对应的MIME类型。
        return getMIMETypeBySuffix(end);
    }

    /**
     * 获取文件的MIME类型
     * @param suffix
     * @return
     */
    public static String getMIMETypeBySuffix(String suffix) {

        if (suffix == null) return "*/*";
        String type = "*/*";
        switch (suffix) {
            case "3gp":
                type = "video/3gpp";
                break;
            case "asf":
                type = "video/x-ms-asf";
                break;
            case "avi":
                type = "video/x-msvideo";
                break;
            case "m3u":
                type = "audio/x-mpegurl";
                break;
            case "m4a":
            case "m4b":
            case "m4p":
                type = "audio/mp4a-latm";
                break;
            case "m4u":
                type = "video/vnd.mpegurl";
                break;
            case "m4v":
                type = "video/x-m4v";
                break;
            case "mov":
                type = "video/quicktime";
                break;
            case "mp2":
            case "mp3":
                type = "audio/x-mpeg";
                break;
            case "mp4":
                type = "video/mp4";
                break;
            case "mpc":
                type = "application/vnd.mpohun.certificate";
                break;
            case "mpe":
            case "mpg":
                type = "video/mpeg";
                break;
            case "mpg4":
                type = "video/mp4";
                break;
            case "mpga":
                type = "audio/mpeg";
                break;
            case "msg":
                type = "application/vnd.ms-outlook";
                break;
            case "ogg":
                type = "audio/ogg";
                break;
            case "rmvb":
                type = "audio/x-pn-realaudio";
                break;
            case "wav":
                type = "audio/x-wav";
                break;
            case "wma":
                type = "audio/x-ms-wma";
                break;
            case "wmv":
                type = "video/x-ms-wmv";
                break;
            case "rtf":
                type = "application/rtf";
                break;
            case "mpeg":
                type = "video/mpeg";
                break;
            case "bmp":
                type = "image/bmp";
                break;
            case "gif":
                type = "image/gif";
                break;
            case "jpeg":
            case "jpg":
                type = "image/jpeg";
                break;
            case "png":
                type = "image/png";
                break;
            case "htm":
            case "html":
                type = "text/html";
                break;
            case "txt":
                type = "text/plain";
                break;
            // These source and config suffixes all fall through to text/plain, so a viewer shows
            // them as text.
            case "c":
            case "conf":
            case "cpp":
            case "h":
            case "java":
            case "log":
            case "prop":
            case "rc":
            case "sh":
            case "xml":
                type = "text/plain";
                break;
            case "pdf":
                type = "application/pdf";
                break;
            case "docx":
                type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                break;
            case "doc":
                type = "application/msword";
                break;
            case "js":
                type = "application/x-javascript";
                break;
            case "xlsx":
                type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                break;
            case "xls":
                type = "application/vnd.ms-excel";
                break;
            case "bin":
                type = "application/octet-stream";
                break;
            case "class":
                type = "application/octet-stream";
                break;
            case "exe":
                type = "application/octet-stream";
                break;
            case "jar":
                type = "application/java-archive";
                break;
            case "z":
                type = "application/x-compress";
                break;
            case "gtar":
                type = "application/x-gtar";
                break;
            case "gz":
                type = "application/x-gzip";
                break;
            case "tar":
                type = "application/x-tar";
                break;
            case "tgz":
                type = "application/x-compressed";
                break;
            case "zip":
                type = "application/x-zip-compressed";
                break;
            case "apk":
                type = "application/vnd.android.package-archive";
                break;
            case "pps":
            case "ppt":
                type = "application/vnd.ms-powerpoint";
                break;
            case "pptx":
                type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                break;
            case "wps":
                type = "application/vnd.ms-works";
                break;
        }
        return type;
    }

    /**
     * 文件类型和对应文件二进制流首字节
     */
    public static String guessContentTypeFromStartBytes(byte[] input) throws IOException {
        // Null or empty input returns null. Non-empty bytes that match no signature return an
        // empty string, so a caller can tell "no data" from "unknown type".
        if (input != null && input.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < input.length; i++) {
                // Only the first 20 bytes are encoded, which is more than the longest signature
                // below needs. The loop breaks at index 20, and shorter input simply yields a
                // shorter key.
                if (i < 20) {
                    // The & 0xFF turns the signed byte into 0–255 before hex conversion; without
                    // it, byte -1 would become "ffffffff". With it, -1 becomes "ff", which is
                    // uppercased to "FF".
                    String code = Integer.toHexString(input[i] & 0xFF).toUpperCase();
                    // Pads a single digit so that every byte takes two characters: 10 gives "A",
                    // which is stored as "0A". This keeps each prefix aligned to byte boundaries.
                    if (code.length() < 2) {
                        sb.append(0);
                    }
                    sb.append(code);
                } else {
                    break;
                }
            }
            // Example: the bytes 0x1F, 0x8B, 0x08 give the key "1F8B08".
            String key = sb.toString();

            // Signatures are tested in order and the first prefix match wins, so a new entry must
            // go before any shorter entry that is a prefix of it. A key shorter than a signature
            // fails that test. Some signatures cover several formats but return a single label;
            // the one commented "doc wps xls ppt" returns "doc".
            if (key.startsWith("FFD8FF")) {
                //jpg
                return "jpg";
            } else if (key.startsWith("89504E47")) {
                //png
                return "png";
            } else if (key.startsWith("47494638")) {
                //gif
                return "gif";
            } else if (key.startsWith("49492A00")) {
                //tif
                return "tif";
            } else if (key.startsWith("424D228C01")) {
                //bmp
                return "bmp";
            } else if (key.startsWith("424D824009")) {
                //bmp
                return "bmp";
            } else if (key.startsWith("424D8E1B03")) {
                //bmp
                return "bmp";
            } else if (key.startsWith("41433130")) {
                //dwg
                return "dwg";
            } else if (key.startsWith("68746D6C3E") || key.startsWith("3C21444F435459504520")) {
                //html
                return "html";
            } else if (key.startsWith("3C21646F637479706520")) {
                //htm
                return "htm";
            } else if (key.startsWith("48544D4C207B0D0A0942")) {
                //css
                return "css";
            } else if (key.startsWith("696B2E71623D696B2E71")) {
                //js
                return "js";
            } else if (key.startsWith("7B5C727466")) {
                //rtf
                return "rtf";
            } else if (key.startsWith("38425053")) {
                //psd
                return "psd";
            } else if (key.startsWith("46726F6D3A203D3F6762") || key.startsWith("44656C69766572792D646174653A")) {
                //eml
                return "eml";
            } else if (key.startsWith("D0CF11E0")) {
                //doc wps xls ppt
                return "doc";
            } else if (key.startsWith("504B0304140006000800")) {
                //docx xlsx
                return "docx";
            } else if (key.startsWith("5374616E64617264204A")) {
                //mdb
                return "mdb";
            } else if (key.startsWith("252150532D41646F6265")) {
                //ps
                return "ps";
            } else if (key.startsWith("255044462D312E")) {
                //pdf
                return "pdf";
            } else if (key.startsWith("2E524D46000000120001")) {
                //rmvb
                return "rmvb";
            } else if (key.startsWith("464C5601050000000900")) {
                //flv
                return "flv";
            } else if (key.startsWith("00000020667479706D70")) {
                //mp4
                return "mp4";
            } else if (key.startsWith("49443303000000002176")) {
                //mp3
                return "mp3";
            } else if (key.startsWith("000001BA210001000180")) {
                //mpg
                return "mpg";
            } else if (key.startsWith("3026B2758E66CF11A6D9")) {
                //wmv
                return "wmv";
            } else if (key.startsWith("52494646E27807005741") || key.startsWith("57415645")) {
                //wav
                return "wav";
            } else if (key.startsWith("52494646D07D60074156") || key.startsWith("41564920")) {
                //avi
                return "avi";
            } else if (key.startsWith("4D546864000000060001")) {
                //mid
                return "mid";
            } else if (key.startsWith("504B0304140000000800")) {
                //zip
                return "zip";
            } else if (key.startsWith("526172211A0700CF9073")) {
                //rar
                return "rar";
            } else if (key.startsWith("235468697320636F6E66")) {
                //ini
                return "ini";
            } else if (key.startsWith("504B03040A")) {
                //jar
                return "jar";
            } else if (key.startsWith("4D5A9000030000000400")) {
                //exe
                return "exe";
            } else if (key.startsWith("3C25402070616765206C")) {
                //jsp
                return "jsp";
            } else if (key.startsWith("4D616E69666573742D56")) {
                //mf
                return "mf";
            } else if (key.startsWith("3C3F786D6C")) {
                //xml
                return "xml";
            } else if (key.startsWith("494E5345525420494E54")) {
                //sql
                return "sql";
            } else if (key.startsWith("7061636B616765207765")) {
                //java
                return "java";
            } else if (key.startsWith("406563686F206F66660D")) {
                //bat
                return "bat";
            } else if (key.startsWith("1F8B0800000000000000")) {
                //gz
                return "gz";
            } else if (key.startsWith("6C6F67346A2E726F6F74")) {
                //properties
                return "properties";
            } else if (key.startsWith("CAFEBABE0000002E0041")) {
                //class
                return "class";
            } else if (key.startsWith("49545346030000006000")) {
                //chm
                return "chm";
            } else if (key.startsWith("04000000010000001300")) {
                //mxp
                return "mxp";
            } else if (key.startsWith("6431303A637265617465")) {
                //torrent
                return "torrent";
            } else if (key.startsWith("6D6F6F76")) {
                //mov
                return "mov";
            } else if (key.startsWith("FF575043")) {
                //wpd
                return "wpd";
            } else if (key.startsWith("CFAD12FEC5FD746F")) {
                //dbx
                return "dbx";
            } else if (key.startsWith("2142444E")) {
                //pst
                return "pst";
            } else if (key.startsWith("AC9EBD8F")) {
                //qdf
                return "qdf";
            } else if (key.startsWith("E3828596")) {
                //pwl
                return "pwl";
            } else if (key.startsWith("2E7261FD")) {
                //ram
                return "ram";
            } else {
                // No signature matched the key.
                return "";
            }
        }
        // Reached only when the input is null or empty.
        return null;
    }
}
