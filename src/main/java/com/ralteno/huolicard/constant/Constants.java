/*
 * Shared constants: integer payment type codes, string keys and values for page type, service
 * phone, first login and notice, and the keys and default list for face detection settings.
 */
package com.ralteno.huolicard.constant;

/**
 * 常量文件
 */

public class Constants {

    /**
     * The payment types are plain ints 0 and 1 rather than an enum, so any int compiles where they
     * are expected.
     */
    public static final int BANK_TYPE = 0;
    public static final int ALIPAY_TYPE = 1;
    public static final String NORMAL_PAGE_TYPE = "normal_page_type";
    public static final String NORMAL_PAGE_TYPE_VALUE = "1";
    public static final String SERVICE_TEL = "serviceTel";
    public static final String IS_FIRST_LOGIN = "isFirstLogin";

    public static final String NOTICE = "notice";

    /** 人脸识别关键字 */
    public static final String COMPLEXITY = "comlexity";
    /**
     * The default detection list is kept as one space-separated string, so code reading it must
     * split on spaces to get the single actions.
     */
    public static final String DEFAULTDETECTLIST = "BLINK MOUTH NOD YAW";
    public static final String DETECTLIST = "detectList";
    public static final String OUTPUTTYPE = "outputtype";

}
