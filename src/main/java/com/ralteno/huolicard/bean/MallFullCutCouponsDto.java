/*
 * Describes one full-reduction activity by its name and banner image, together with the array of
 * its coupons.
 */
package com.ralteno.huolicard.bean;

/**
 * A full-reduction activity: its banner and coupons.
 */
public class MallFullCutCouponsDto {

    private String activityName;
    private String bannerImg;
    /**
     * The getter returns this array itself, so a change made through it is seen by every holder.
     */
    private MallFullCutCouponsDetailDto[] fullcutConpons;

    public String getActivityName() {
        return activityName;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public MallFullCutCouponsDetailDto[] getFullcutConpons() {
        return fullcutConpons;
    }
}
