package com.ralteno.huolicard.bean;

/**
 * The mall home notice popup: an image and the page it opens.
 */
public class CmsContentOrderDto {

    private int isShow;
    private String url;
    private String redirectUrl;
    private String noticeTitle;

    public int getIsShow() {
        return isShow;
    }

    public String getUrl() {
        return url;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }
}
