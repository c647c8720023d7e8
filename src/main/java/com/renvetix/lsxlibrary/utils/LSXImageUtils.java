/*
 * Loads images into views with Glide and shrinks local photos for upload. The public
 * compressImages works in stages on a background thread. It measures the image, decodes it with an
 * integer sample size, and re-encodes it as JPEG at falling quality until it fits the size target.
 * It then turns the result by the EXIF rotation and writes it to a new timestamped JPEG. The
 * listener hears the outcome on the UI thread: onCompleted with the new path, or onCompressError
 * with the error text.
 */
package com.renvetix.lsxlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.my_interface.LSXOnCompressImageListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class LSXImageUtils {

    /**
     * 图片的加载
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // centerCrop fills the view and trims the overflow. The nopic image shows while loading
        // and on failure, and dontAnimate turns off the fade-in.
        Glide.with(context).load(url).error(R.mipmap.nopic).dontAnimate().placeholder(R.mipmap.nopic).centerCrop().into(imageView);
    }

    /**
     * 图片的加载
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageFixCenter(Context context, String url, ImageView imageView) {
        // Works like loadImage, except that fitCenter scales the whole image to fit inside the
        // view with nothing cropped.
        Glide.with(context).load(url).error(R.mipmap.nopic).dontAnimate().placeholder(R.mipmap.nopic).fitCenter().into(imageView);
    }

    /**
     * 压缩上传的图片
     * @param mContext
     * @param srcPath
     * @param compressListener
     */
    public static void compressImages(final Activity mContext, final String srcPath, final LSXOnCompressImageListener compressListener) {

        // Decoding and compressing run on a new plain thread, so the activity's UI thread is not
        // blocked. Each result comes back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int REQUIRED_WIDTH = 1440;  //超过该宽度时按比例缩小
                final int REQUIRED_HEIGHT = 2560; //超过该高度时按比例缩小

                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // This first decode fills only outWidth and outHeight and returns no pixels, so
                // even a large photo is measured cheaply.
                newOpts.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
                // Reset so that the second decode below really produces pixels.
                newOpts.inJustDecodeBounds = false;
                int inSampleSize = 1;
                int width = newOpts.outWidth;
                int height = newOpts.outHeight;
                //宽大于等于高，且宽度超过1440,取宽度/1440的值
                if (width >= height && width > REQUIRED_WIDTH) {
                    // Example: a 4000×3000 landscape gives (int)(4000/1440f) = 2, so roughly
                    // 2000×1500 is decoded. A width of exactly 1440 fails the check and keeps 1.
                    inSampleSize = (int) (newOpts.outWidth / (float) REQUIRED_WIDTH);
                }
                //宽小于高，且高度超过2560,取高度/2560的值
                else if (width < height && height > REQUIRED_HEIGHT) {
                    // Example: a 1080×3000 portrait gives (int)(3000/2560f) = 1, so it is decoded
                    // at full size.
                    inSampleSize = (int) (newOpts.outHeight / (float) REQUIRED_HEIGHT);
                }
                //没有超过，inSampleSize=1
                if (inSampleSize <= 0) inSampleSize = 1;
                newOpts.inSampleSize = inSampleSize;
                // If the file cannot be decoded, bitmap is null here. The next stage then throws,
                // and that error reaches onCompressError.
                bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
                //压缩好比例大小后再进行质量压缩
                compressImages(mContext, srcPath, bitmap, compressListener);
            }
        }).start();
    }

    /**
     * Runs on the worker thread. Any exception in this stage, including a null image, is caught
     * and reported through onCompressError on the UI thread.
     */
    private static void compressImages(final Activity mContext, final String srcPath, Bitmap image, final LSXOnCompressImageListener compressListener){

        try {

            // The target is a size in KB; the loop below runs until the output is at most 200 KB.
            final int REQUIRED_SIZE_KB = 200;   //期望图片压缩后的值
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;

            //至少压缩一次，100不压缩
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            //循环判断如果压缩后图片是否大于200kb,大于继续压缩,第一次如果循环判断压缩后没有超过期望值,则无需再次循环压缩
            //baos.toByteArray().length / 1024，转换成kb
            while (baos.toByteArray().length / 1024 > REQUIRED_SIZE_KB) {
                //清空baos
                baos.reset();
                //每次都减少10
                quality -= 10;
                //这里按quality压缩，把压缩后的数据存放到baos中
                image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                // Stops after the attempt at quality 10, whatever the size, so there are at most
                // ten encodes (100, 90, …, 10). The size check uses integer division: 205,823
                // bytes counts as 200 KB and passes, while 205,824 counts as 201.
                if (quality <= 10) break; //压缩到10就已经无法再压缩
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // The JPEG bytes are decoded back into a bitmap, which saveBitmapFile encodes once
            // more at the quality reached.
            Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
            // Any nonzero EXIF rotation sends the image to toTurn, which turns it by that angle.
            int degree = readPictureDegree(srcPath);
            if (degree > 0) {       //指定了角度
                toTurn(mContext, bitmap, degree, quality, compressListener);
            }else{
                saveBitmapFile(mContext, bitmap, quality, compressListener);
            }
        }catch (final Exception e) {

            e.printStackTrace();
            // Errors are passed to the UI thread before the listener is called, matching the
            // success path.
            mContext.runOnUiThread(new Runnable() {
                public void run() {

                    // With a null listener the error is only printed.
                    if (compressListener != null) compressListener.onCompressError(e.toString());
                }
            });
        }
    }

    /**
     * Maps the EXIF orientation to a clockwise angle. Only the three plain rotations count, so
     * mirrored orientations, a missing tag or an unreadable file all give 0.
     */
    private static int readPictureDegree(String path) {

        int degree = 0;
        try {

            ExifInterface exifInterface = new ExifInterface(path);
            // A missing orientation tag reads as ORIENTATION_NORMAL, which matches no case.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90: {

                    degree = 90;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {

                    degree = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {

                    degree = 270;
                    break;
                }
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片后保存
     * @param mContext
     * @param bitmap    原图
     */
    private static void toTurn(final Activity mContext, Bitmap bitmap, int degree, int quality, final LSXOnCompressImageListener compressListener) {

        Matrix m = new Matrix();
        m.postRotate(degree);
        // postRotate turns the image clockwise by degree. createBitmap with this matrix returns a
        // new, filtered bitmap, with width and height swapped for 90 and 270.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        saveBitmapFile(mContext, bitmap, quality, compressListener);
    }

    /**
     * 将bitmap保存到本地
     * @param bitmap
     */
    private static void saveBitmapFile(final Activity mContext, final Bitmap bitmap, int quality, final LSXOnCompressImageListener compressListener){

        Date date = new Date();

        // Same naming as LSXFileUtil.getCameraUri: the image directory prefix, the epoch
        // milliseconds, then ".jpg".
        final String imgUri = LSXPublicUtils.getImagePath(mContext) + date.getTime() + ".jpg";
        File file = new File(imgUri);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {

            // The image is saved at the quality the compress loop reached.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            // The stream is closed before the listener hears of the file; if compress or flush
            // throws, the try closes it and the error goes to the listener.
            bos.close();
            // onCompleted gets the saved file's path string, not a Uri.
            mContext.runOnUiThread(new Runnable() {
                public void run() {

                    if (compressListener != null) compressListener.onCompleted(imgUri);
                }
            });
        } catch (final IOException e) {

            e.printStackTrace();
            // A failure to open or write the file ends here, and the listener gets the exception
            // text.
            mContext.runOnUiThread(new Runnable() {
                public void run() {

                    if (compressListener != null) compressListener.onCompressError(e.toString());
                }
            });
        }
    }
}
