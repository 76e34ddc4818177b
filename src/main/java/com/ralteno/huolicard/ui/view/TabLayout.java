/*
 * Horizontal tab navigator whose tabs come from getTabInstance as SXTabView objects. Each tab
 * inflates view_tab and maps its text and its selected state onto that layout.
 */
package com.ralteno.huolicard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralteno.huolicard.R;

public class TabLayout extends IHorizontalTabNavigatorView {

    /**
     * Tab whose text goes to the child with id text under getRootView(). Its selection goes to
     * that root view, so state selectors in the layout can react.
     */
    public static class SXTabView extends TabView{

        public SXTabView(Context context) {
            super(context);
        }

        @Override
        public void setText(CharSequence text) {
            TextView titleTv = (TextView) getRootView().findViewById(R.id.text);
            titleTv.setText(text);
        }

        @Override
        public View initView() {
            // The layout is inflated with a null parent, so any layout_ attributes on the XML root
            // are ignored.
            return LayoutInflater.from(getContext()).inflate(R.layout.view_tab,null);
        }

        @Override
        public void setSelected(boolean selected) {
            getRootView().setSelected(selected);
        }
    }

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IHorizontalTabNavigatorView.TabView getTabInstance() {
        // Creates a new tab on every call and caches nothing.
        return new SXTabView(getContext());
    }
}
