/*
 * Empties the app's cache folders by deleting their contents depth-first, leaving the folders
 * themselves in place.
 */
package com.ralteno.huolicard.util;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes the contents of the internal and external cache folders.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a plain file, and getExternalCacheDir may give a null dir;
        // either ends the recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because a non-empty folder cannot be deleted; failed deletes are
            // ignored.
            deleteContents(file);
            file.delete();
        }
    }
}
