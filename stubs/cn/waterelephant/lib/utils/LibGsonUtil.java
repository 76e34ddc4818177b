/*
 * Stand-in for the maker's own library (cn.waterelephant.lib), which is not served: JSON to and
 * from beans with Gson, as the app's callers use it.
 */
package cn.waterelephant.lib.utils;

import com.google.gson.Gson;

public class LibGsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Returns null for null, empty or unparseable text; callers check for null.
     */
    public static <T> T str2Obj(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String obj2Str(Object object) {
        return GSON.toJson(object);
    }
}
