package com.ralteno.huolicard.http;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the path of a request id: HttpConstants.RequestCode.X goes to the URL_X constant of
 * HttpConstants or of one of its nested classes, with or without a GET_/POST_ prefix on X. The ids
 * whose path stands under another name are listed here.
 */
public class RequestUrls {

    private static final Map<Integer, String> OTHER_NAMES = new HashMap<>();

    static {
        OTHER_NAMES.put(HttpConstants.RequestCode.SUBMIT_AFTER_SERVICE, HttpConstants.URL_SUBMIT_AFTER_SERCICE);
        OTHER_NAMES.put(HttpConstants.RequestCode.GET_MASSAGE_VERIFY, HttpConstants.URL_GET_MESSAGE_VERIFY);
        OTHER_NAMES.put(HttpConstants.RequestCode.GET_MALL_FIND_SEARCH_HISTORY, HttpConstants.URL_MALL_GET_QUERY_RECORD);
        // The fee ratio is the product's dictionary entry, which the product-info path answers.
        OTHER_NAMES.put(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, HttpConstants.REPAY.URL_GET_PRODUCT_INFO);
    }

    /**
     * The path of a request id, to be joined to HttpConstants.URL_BASE.
     *
     * @throws IllegalArgumentException for an id that has no path
     */
    public static String of(int requestCode) {
        String url = OTHER_NAMES.get(requestCode);
        if (url != null) {
            return url;
        }
        String name = nameOf(requestCode);
        if (name != null) {
            String bare = name.replaceFirst("^(GET|POST)_", "");
            List<Class<?>> owners = new ArrayList<>();
            owners.add(HttpConstants.class);
            owners.addAll(Arrays.asList(HttpConstants.class.getDeclaredClasses()));
            for (String candidate : new String[]{"URL_" + name, "URL_" + bare}) {
                for (Class<?> owner : owners) {
                    url = find(owner, candidate);
                    if (url != null) {
                        return url;
                    }
                }
            }
        }
        throw new IllegalArgumentException("No URL for request " + requestCode);
    }

    private static String nameOf(int requestCode) {
        for (Field field : HttpConstants.RequestCode.class.getFields()) {
            try {
                if (field.getType() == int.class && field.getInt(null) == requestCode) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private static String find(Class<?> owner, String name) {
        try {
            Field field = owner.getField(name);
            return Modifier.isStatic(field.getModifiers()) ? (String) field.get(null) : null;
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
