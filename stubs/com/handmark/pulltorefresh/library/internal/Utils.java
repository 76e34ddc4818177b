/*
 * Stand-in for the pull-to-refresh library (a fork that is not served): the fork's helper that
 * makes a fresh key for each image-code request.
 */
package com.handmark.pulltorefresh.library.internal;

import java.util.UUID;

public class Utils {

    public static String createHashCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
