/*
 * Mutable holder for one notice as parsed in NoticeActivity; NoticeAdapter shows status 1 as read
 * and changes a 0 to 1 after the row is opened.
 */
package com.ralteno.huolicard.module.notice;

public class NoticeBean {

    public String title;
    public String releaseTime;
    public String content;
    public String noticeId;
    public int status;

    public NoticeBean(String title, String releaseTime, String content, String noticeId, int status) {
        this.title = title;
        this.releaseTime = releaseTime;
        this.content = content;
        this.noticeId = noticeId;
        this.status = status;
    }

}
