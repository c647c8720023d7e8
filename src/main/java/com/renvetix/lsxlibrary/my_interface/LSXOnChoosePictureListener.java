package com.renvetix.lsxlibrary.my_interface;

/**
 * Reports which choice was tapped in ChoosePicDialog.
 */
public interface LSXOnChoosePictureListener {

    /**
     * Each call comes after the dialog has already closed itself.
     */
    void onCamera();

    void onGallery();

    void onCancel();
}
