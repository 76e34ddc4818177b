/*
 * Base for the home screen's tabs. On attach it keeps the host as a HomeActivity, and it offers a
 * helper that makes the status bar transparent with the content drawn underneath it.
 */
package com.ralteno.huolicard.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralteno.huolicard.home.HomeActivity;

/**
 * A tab of the home screen, whose listener is the home screen itself.
 */
public abstract class HomeFragment extends RefreshFragment {

    /**
     * This stays null when the host is not a HomeActivity.
     */
    protected HomeActivity listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves listener null, so subclasses need to check it before use.
        if (context instanceof HomeActivity) {
            listener = (HomeActivity) context;
        }
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    protected void setStatusBarFullTransparent() {
        // setStatusBarColor exists only from Lollipop on. On older versions the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // The translucent-status flag is cleared so that the colour set below takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets the content start at the top of the screen, behind the status
            // bar. LAYOUT_STABLE keeps the insets steady.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
