/*
 * Status row that works like AuthListItemView but inflates view_auth_list_item_new and has no icon
 * hiding or isNeedHide hook. Attributes from the shared AuthListItemView styleable set the icon,
 * the title and the status suffix. setSelected swaps the status text between the auth and not-auth
 * strings. The constructor ends with setSelected(false), so a new row shows the not-auth status.
 */
package com.ralteno.huolicard.ui.view.authlistitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteno.huolicard.R;

public class OtherAuthListItemView extends LinearLayoutCompat {

    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mStateView;
    private String mStateEnd;

    public OtherAuthListItemView(Context context) {
        this(context, null);
    }

    public OtherAuthListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reuses the AuthListItemView styleable, so both rows accept the same authIcon, authTitle
        // and authStateEnd attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AuthListItemView);
        // The layout is attached to this row as its parent. The icon stays visible because nothing
        // here hides it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_auth_list_item_new, this);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mStateView = (TextView) view.findViewById(R.id.status);
        mIconView = (ImageView) view.findViewById(R.id.icon);
        try {
            mIconView.setImageResource(typedArray.getResourceId(R.styleable.AuthListItemView_authIcon, R.mipmap.ic_launcher));
            String title = typedArray.getString(R.styleable.AuthListItemView_authTitle);
            mTitleView.setText(TextUtils.isEmpty(title) ? "" : title);
            // Empty when unset, so the status text carries no suffix.
            String stateEnd = typedArray.getString(R.styleable.AuthListItemView_authStateEnd);
            mStateEnd = TextUtils.isEmpty(stateEnd) ? "" : stateEnd;
        } catch (Exception e) {
        }
        setSelected(false);
        // Recycled only after every attribute has been read; the array must not be read after this
        // point.
        typedArray.recycle();
    }

    /**
     * The status is the not-auth or auth string followed by mStateEnd. super.setSelected then
     * passes the flag on to the child views for their selector drawables.
     */
    public void setSelected(boolean selected) {
        String str = "";
        if (!selected) {
            str = getContext().getString(R.string.auth_list_status_not_auth) + mStateEnd;
        } else {
            str = getContext().getString(R.string.auth_list_status_auth) + mStateEnd;
        }
        mStateView.setText(str);
        super.setSelected(selected);
    }

}
