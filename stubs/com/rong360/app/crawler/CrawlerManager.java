/*
 * Stand-in for the rong360 crawler SDK's CrawlerManager, which is not served: the app only
 * unregisters its callbacks, and this stand-in holds none.
 */
package com.rong360.app.crawler;

public class CrawlerManager {

    private static final CrawlerManager INSTANCE = new CrawlerManager();

    public static CrawlerManager getInstance() {
        return INSTANCE;
    }

    public void unRegisterAllCallBack() {
    }
}
