package com.ralteno.huolicard.ui.fragment;

/**
 * A page whose host hands it the replies of the requests it sends.
 */
public abstract class HttpFragment extends RefreshFragment {

    public interface OnGetTitleListener {
        void onGetTitle(String title);
    }

    private OnGetTitleListener mOnGetTitleListener;

    public OnGetTitleListener getOnGetTitleListener() {
        return mOnGetTitleListener;
    }

    public void setOnGetTitleListener(OnGetTitleListener listener) {
        mOnGetTitleListener = listener;
    }

    public void onResponse(int id, String result) {
    }

    public void onFailure(String code, String msg) {
    }
}
