/*
 * Callback a disconnect dialog reports through: onQuitFit or onToConnect.
 */
package com.milelia.emsfit.my_interface;

public interface OnDisconnectDialogListener {
    void onQuitFit();
    void onToConnect();
}//OnDisconnectDialogListener
