package com.ralteno.huolicard.util;

import java.math.BigDecimal;

public class CommonUtils {

    /**
     * A rate as a percentage, scaled in decimal so that no float noise shows: 0.5 gives "50.0"
     * and 0.07 "7.0".
     */
    public static String toPercent(double rate) {
        return String.valueOf(BigDecimal.valueOf(rate).movePointRight(2).doubleValue());
    }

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
