package com.renvetix.lsxlibrary.scan;

/**
 * Text read from a scanned code.
 */
public class Result {

    private final String text;

    /**
     * Only the text is kept; the decoder's other result data is dropped.
     */
    public Result(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
