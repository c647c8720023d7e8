/*
 * Holds paging fields: page key, query strings, current page, page count, record counts and size.
 * It has plain getters and setters and no logic. Being Serializable, it can be put in an Intent
 * extra or a Bundle.
 */
package com.milelia.emsfit.base;

import java.io.Serializable;

public class BaseBarBean implements Serializable {
    private String page_key;
    private String query;
    private String other_query;
    private int page;
    private int page_count;
    /**
     * The record counts are kept as Strings while page and page_count are ints, so any numeric use
     * of the counts needs a conversion by the caller.
     */
    private String records_count;
    private String only_count;
    private int size;

    public String getPage_key() {
        return page_key;
    }

    public void setPage_key(String page_key) {
        this.page_key = page_key;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getOther_query() {
        return other_query;
    }

    public void setOther_query(String other_query) {
        this.other_query = other_query;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public String getRecords_count() {
        return records_count;
    }

    public void setRecords_count(String records_count) {
        this.records_count = records_count;
    }

    public String getOnly_count() {
        return only_count;
    }

    public void setOnly_count(String only_count) {
        this.only_count = only_count;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
