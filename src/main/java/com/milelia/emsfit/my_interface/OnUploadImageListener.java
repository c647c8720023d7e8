/*
 * Upload result: onCompleted gets the image URL, onError a message.
 */
package com.milelia.emsfit.my_interface;

public interface OnUploadImageListener {
    void onCompleted(String imageUrl);
    void onError(String msg);
}//OnUploadImageListener
