/*
 * Stand-in for the foamtrace PhotoPicker library (com.foamtrace.photopicker), which no registry
 * here serves; not the real library. Only what this app calls.
 */
package com.foamtrace.photopicker;

/**
 * Whether the picker returns one image or several.
 */
public enum SelectModel {
    SINGLE,
    MULTI
}
