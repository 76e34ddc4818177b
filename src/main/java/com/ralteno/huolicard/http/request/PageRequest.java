package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Paged query asking for 10 items per page; only the page number, sent as "pn", can change.
 */
public class PageRequest extends Request {

    @SerializedName("count")
    private int mCount = 10;

    @SerializedName("pn")
    private int mPage;

    public PageRequest(int page) {
        mPage = page;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }
}
