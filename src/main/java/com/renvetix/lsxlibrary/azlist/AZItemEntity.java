/*
 * Pairs a value of any type T with a string of sort letters used to order or group it; both fields
 * stay null until set.
 */
package com.renvetix.lsxlibrary.azlist;

public class AZItemEntity<T> {
    private T mValue;
    private String mSortLetters;

    public T getValue() {
        return mValue;
    }

    public void setValue(T mValue) {
        this.mValue = mValue;
    }

    public String getSortLetters() {
        return mSortLetters;
    }

    public void setSortLetters(String mSortLetters) {
        this.mSortLetters = mSortLetters;
    }
}
