package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * The home screen's summary: unread notices, the marquee lines and the location switch.
 */
public class IndexInfo {

    private String moreProductUrl;
    private int unRead;
    private List<String> scrolls;
    /**
     * 1 when the server wants the user's position.
     */
    private int needLoaction;

    public String getMoreProductUrl() {
        return moreProductUrl;
    }

    public int getUnRead() {
        return unRead;
    }

    public List<String> getScrolls() {
        return scrolls;
    }

    public int getNeedLoaction() {
        return needLoaction;
    }
}
