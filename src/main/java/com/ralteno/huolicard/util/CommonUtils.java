package com.ralteno.huolicard.util;

public class CommonUtils {

    /**
     * Drops trailing zeros after the decimal point, and the point itself when nothing is left:
     * "25.0" gives "25", "12.50" gives "12.5".
     */
    public static String subZeroAndDot(String number) {
        if (number != null && number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return number;
    }
}
