/*
 * Holds one limited-time sale: a banner, the start and end of the current and next sale windows, a
 * system timestamp, and the products on sale. With no annotations, a JSON mapper would use the
 * field names as keys. Nothing is checked, so the times stay 0 and the list stays null until set.
 */
package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * Description :  限时购商品
 */

public class TimeLimitBuyInfo {
    private String banner;
    /**
     * Plain long values: the class gives no unit or time zone, and nothing checks that a start
     * comes before its end.
     */
    private long currentStartTime;
    private long currentEndTime;
    private long nextStartTime;
    private long nextEndTime;
    private long sysTimestamp;

    /**
     * The setter stores the caller's list and the getter returns that same list, so changes made
     * through either reference are seen by both.
     */
    private List<ActivityProductInfo> products ;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public long getCurrentStartTime() {
        return currentStartTime;
    }

    public void setCurrentStartTime(long currentStartTime) {
        this.currentStartTime = currentStartTime;
    }

    public long getCurrentEndTime() {
        return currentEndTime;
    }

    public void setCurrentEndTime(long currentEndTime) {
        this.currentEndTime = currentEndTime;
    }

    public long getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(long nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public long getNextEndTime() {
        return nextEndTime;
    }

    public void setNextEndTime(long nextEndTime) {
        this.nextEndTime = nextEndTime;
    }

    public long getSysTimestamp() {
        return sysTimestamp;
    }

    public void setSysTimestamp(long sysTimestamp) {
        this.sysTimestamp = sysTimestamp;
    }

    public List<ActivityProductInfo> getProducts() {
        return products;
    }

    public void setProducts(List<ActivityProductInfo> products) {
        this.products = products;
    }
}
