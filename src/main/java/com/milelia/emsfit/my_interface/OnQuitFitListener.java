/*
 * Two-way callback: quit, or fitGoOn to carry on.
 */
package com.milelia.emsfit.my_interface;

public interface OnQuitFitListener {
    void quit();
    void fitGoOn();
}//OnQuitFitListener
