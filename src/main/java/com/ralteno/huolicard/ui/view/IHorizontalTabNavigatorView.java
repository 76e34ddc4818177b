/*
 * A horizontally scrolling strip of tabs: a LinearLayout inside the scroll view holds one view per
 * tab. notifyDataSetChanged builds a TabView for each Tab through getTabInstance, wires each root
 * view's click to performClick with its index, and marks the first tab. setCurrentItem marks only
 * the matching tab and scrolls to centre it. performClick does the same and then calls the
 * listener, even when the tapped tab was already marked.
 */
package com.ralteno.huolicard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A scrollable strip of tabs. Subclasses make the tab views; a tap on a tab marks it and tells
 * the OnTabReselectedListener, while setCurrentItem only marks.
 */
public abstract class IHorizontalTabNavigatorView extends HorizontalScrollView {

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    public static class Tab {
        private final String mTitle;
        /**
         * The id is kept for callers; the strip itself uses only the title.
         */
        private final String mId;

        public Tab(String title, String id) {
            mTitle = title;
            mId = id;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getId() {
            return mId;
        }
    }

    /**
     * One tab: its view, made once by initView, and its label and marked state.
     */
    public abstract static class TabView {
        private final Context mContext;
        private View mRootView;

        public TabView(Context context) {
            mContext = context;
        }

        public abstract View initView();

        public abstract void setText(CharSequence text);

        public void setSelected(boolean selected) {
            getRootView().setSelected(selected);
        }

        /**
         * The view is made lazily on the first call, and later calls return the same object. This
         * makes the view that gets the click listener the same one that is added to the strip.
         */
        public View getRootView() {
            if (mRootView == null) {
                mRootView = initView();
            }
            return mRootView;
        }

        public Context getContext() {
            return mContext;
        }
    }

    private final LinearLayout mStrip;
    private TabView[] mTabViews = new TabView[0];
    private OnTabReselectedListener mListener;

    public IHorizontalTabNavigatorView(Context context) {
        this(context, null);
    }

    public IHorizontalTabNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        // The strip is the scroll view's only child. Its wrap_content width lets it grow wider
        // than the view, which makes scrolling possible.
        addView(mStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public abstract TabView getTabInstance();

    /**
     * Replaces the tabs; the first one is marked.
     */
    public void notifyDataSetChanged(List<Tab> tabs) {
        mStrip.removeAllViews();
        // getTabInstance needs to return a new TabView on every call, because a view can have only
        // one parent and each tab's root view is added to the strip.
        mTabViews = new TabView[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            TabView tabView = getTabInstance();
            tabView.setText(tabs.get(i).getTitle());
            // This is a final copy of i for the lambda, so each tab reports its own index.
            final int position = i;
            tabView.getRootView().setOnClickListener(v -> performClick(position));
            mStrip.addView(tabView.getRootView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mTabViews[i] = tabView;
        }
        // With an empty list, setCurrentItem(0) marks nothing and skips the scroll.
        setCurrentItem(0);
    }

    public void setCurrentItem(int position) {
        for (int i = 0; i < mTabViews.length; i++) {
            // Every tab is reset, so a position outside the range unmarks all tabs.
            mTabViews[i].setSelected(i == position);
        }
        if (position >= 0 && position < mTabViews.length) {
            View tab = mTabViews[position].getRootView();
            // The scroll goes to the tab's left edge minus half the width left over around it.
            // Example: view width 400, tab left 500, tab width 100 gives 500 - 150 = 350, so the
            // tab sits from 150 to 250, centred.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mListener = listener;
    }

    /**
     * Acts as a tap on tab position.
     */
    public void performClick(int position) {
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onTabReselected(position);
        }
    }

    public int getTabChildCount() {
        return mTabViews.length;
    }
}
