/*
 * A search bar whose keyboard search action and search button both go through query(), which trims
 * the text and hands it to the listener. showBackBtn reveals a back button that finishes the
 * hosting activity.
 */
package com.ralteno.huolicard.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralteno.huolicard.R;

/**
 * The search bar: the query box, whose search key or button hands the text to the listener, and
 * an optional back button that closes the screen.
 */
public class MallQueryHeader extends LinearLayout {

    public interface OnQueryListener {
        void onQuery(String query);
    }

    private final EditText mQueryView;
    private OnQueryListener mListener;

    public MallQueryHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_mall_query_header, this);
        mQueryView = findViewById(R.id.edit_query);
        mQueryView.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; returning false lets every other
            // action keep its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                query();
                return true;
            }
            return false;
        });
        findViewById(R.id.btn_query).setOnClickListener(v -> query());
        // The cast requires the view to sit in an Activity context; any other context throws
        // ClassCastException on the tap.
        findViewById(R.id.btn_back).setOnClickListener(v -> ((Activity) getContext()).finish());
    }

    private void query() {
        if (mListener != null) {
            // A query of only spaces arrives as an empty string after trimming, and nothing is
            // sent while no listener is set.
            mListener.onQuery(mQueryView.getText().toString().trim());
        }
    }

    public void showBackBtn() {
        findViewById(R.id.btn_back).setVisibility(VISIBLE);
    }

    public void setOnQueryListener(OnQueryListener listener) {
        mListener = listener;
    }

    public void setHint(String hint) {
        mQueryView.setHint(hint);
    }
}
