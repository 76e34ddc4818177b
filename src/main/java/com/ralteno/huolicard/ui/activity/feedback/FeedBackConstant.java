/*
 * Static integer bounds shared within the feedback package; the class holds no state.
 */
package com.ralteno.huolicard.ui.activity.feedback;

/**
 * 反馈内容的最小与最大字数
 */
public class FeedBackConstant {

    public static final int MIN_NUM = 5;
    public static final int MAX_NUM = 200;

}
