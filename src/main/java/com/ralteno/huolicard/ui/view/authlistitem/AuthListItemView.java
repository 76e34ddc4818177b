/*
 * Row that shows an auth item's title and a status text. XML attributes choose the icon, the title
 * and a suffix for the status. The selected flag switches the status between the auth and not-auth
 * strings. The constructor inflates the layout into the row, reads the attributes, hides the icon
 * and applies the unselected state, so a new row starts out showing the not-auth status.
 * Subclasses can override showIcon and isNeedHide.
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

public class AuthListItemView extends LinearLayoutCompat {

    private ImageView mIconView;
    private ImageView mGoView;
    private TextView mTitleView;
    private TextView mStateView;
    /**
     * Suffix added after both status strings; it is "" when the authStateEnd attribute is absent.
     */
    private String mStateEnd;

    public AuthListItemView(Context context) {
        this(context, null);
    }

    public AuthListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Obtained before inflating, and it must stay open until recycle runs at the end of the
        // constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AuthListItemView);
        // Inflating with this row as the parent attaches the layout's children directly to the
        // row, and the returned view is the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_auth_list_item, this);
        mGoView = (ImageView) view.findViewById(R.id.status_arrow);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mStateView = (TextView) view.findViewById(R.id.status);
        mIconView = (ImageView) view.findViewById(R.id.icon);
        try {
            // Uses the launcher icon when authIcon is not set.
            mIconView.setImageResource(typedArray.getResourceId(R.styleable.AuthListItemView_authIcon, R.mipmap.ic_launcher));
            String title = typedArray.getString(R.styleable.AuthListItemView_authTitle);
            mTitleView.setText(TextUtils.isEmpty(title) ? "" : title);
            // Empty when unset, so the status text carries no suffix.
            String stateEnd = typedArray.getString(R.styleable.AuthListItemView_authStateEnd);
            mStateEnd = TextUtils.isEmpty(stateEnd) ? "" : stateEnd;
        } catch (Exception e) {
        }
        // The icon starts hidden; showIcon(true) makes it visible.
        showIcon(false);
        setSelected(false);
        typedArray.recycle();
    }

    protected void showIcon(boolean show) {
        if (show) {
            mIconView.setVisibility(View.VISIBLE);
        } else {
            mIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Hook that setSelected consults; the base class returns false.
     */
    protected boolean isNeedHide() {
        return false;
    }

    /**
     * The status is the chosen string plus the suffix. For example, with authStateEnd ">" and
     * selected false, the text is the not-auth string followed by ">". The call to super then
     * passes the flag on to the row and its children, so their selector drawables update.
     */
    public void setSelected(boolean selected) {
        String str = "";
        if (!selected) {
            str = getContext().getString(R.string.auth_list_status_not_auth) + mStateEnd;
        } else {
            if (isNeedHide()) {
                str = getContext().getString(R.string.auth_list_status_auth) + mStateEnd;
            } else {
                str = getContext().getString(R.string.auth_list_status_auth) + mStateEnd;
            }
        }
        mStateView.setText(str);
        super.setSelected(selected);
    }

}
