/*
 * Requests runtime permissions from an Activity or a Fragment and routes the answer back. Each
 * requestPermission overload asks only for the permissions not yet granted. It keeps the asker as
 * listener when it implements OnPermissionResult. The host must forward its
 * onRequestPermissionsResult to requestPermissionsResult, which reports success or failure to that
 * listener. One instance holds one listener, so a later request replaces an earlier one.
 */
package com.ralteno.huolicard.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are not granted yet and reports the answer to the asker.
 */
public class PermissionUtil {

    public interface OnPermissionResult {
        void permissionResultSuccess(int requestCode);

        void permissionResultFailure(int requestCode);
    }

    /**
     * Set only by a request that had to ask; null when the asker does not implement the interface,
     * and then the answer is dropped.
     */
    private OnPermissionResult mListener;

    /**
     * True when every permission is granted already. Otherwise the missing ones are requested,
     * the activity hears the answer when it is an OnPermissionResult, and false is returned.
     */
    public boolean requestPermission(Activity activity, int requestCode, String... permissions) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            return true;
        }
        mListener = activity instanceof OnPermissionResult ? (OnPermissionResult) activity : null;
        ActivityCompat.requestPermissions(activity, missing, requestCode);
        return false;
    }

    public boolean requestPermission(Fragment fragment, int requestCode, String... permissions) {
        String[] missing = missing(fragment.getContext(), permissions);
        if (missing.length == 0) {
            return true;
        }
        mListener = fragment instanceof OnPermissionResult ? (OnPermissionResult) fragment : null;
        // The answer goes to the fragment's own onRequestPermissionsResult, so that is where it
        // must be forwarded from.
        fragment.requestPermissions(missing, requestCode);
        return false;
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mListener == null) {
            return;
        }
        // An empty result array, which Android sends when the request is interrupted, counts as
        // failure, and one denial fails the whole set: {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mListener.permissionResultSuccess(requestCode);
        } else {
            mListener.permissionResultFailure(requestCode);
        }
    }

    private static String[] missing(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // The caller's order is kept; an empty array means everything is granted.
        return missing.toArray(new String[0]);
    }
}
