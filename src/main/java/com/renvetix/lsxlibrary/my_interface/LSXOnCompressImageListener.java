package com.renvetix.lsxlibrary.my_interface;

/**
 * Result of saving or compressing an image; both calls arrive on the main thread.
 */
public interface LSXOnCompressImageListener {

    /**
     * @param path path of the saved image file
     */
    void onCompleted(String path);

    /**
     * Called instead of onCompleted when the image could not be produced.
     */
    void onCompressError(String message);
}
