/*
 * Callback for a player's four events: start, pause, completion, error.
 */
package com.milelia.emsfit.my_interface;

public interface OnPlayerListener {
    void onStart();
    void onPause();
    void onCompleted();
    void onError();
}//OnPlayerListener
