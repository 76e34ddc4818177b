package com.ralteno.huolicard.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.module.shoppingcart.ShoppingCartActivity;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;
import com.ralteno.huolicard.ui.activity.mall.query.MallQueryActivity;

/**
 * The mall's top bar: an optional back button, a left button, the search box, which opens the
 * search, and the cart button with its count, which opens the cart (or the login when offline).
 */
public class MallShoppingHeader extends LinearLayout {

    private final TextView mLeftBtn;
    private final TextView mRightBtn;
    private final TextView mQueryView;
    private final TextView mNumView;

    public MallShoppingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_mall_shopping_header, this);
        mLeftBtn = findViewById(R.id.btn_left);
        mRightBtn = findViewById(R.id.btn_right);
        mQueryView = findViewById(R.id.text_query);
        mNumView = findViewById(R.id.text_num);
        mQueryView.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), MallQueryActivity.class)));
        mRightBtn.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(),
                Global.isOnline() ? ShoppingCartActivity.class : LoginActivity.class)));
    }

    public void setLeftBtn(int drawable, View.OnClickListener listener) {
        mLeftBtn.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        mLeftBtn.setOnClickListener(listener);
        mLeftBtn.setVisibility(VISIBLE);
    }

    public void setRightBtn(int drawable) {
        mRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
    }

    public void setTransparent() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The back button's taps go to the screen's onClick, as R.id.btn_back.
     */
    public void showBackBtn() {
        View back = findViewById(R.id.btn_back);
        back.setVisibility(VISIBLE);
        if (getContext() instanceof OnClickListener) {
            back.setOnClickListener((OnClickListener) getContext());
        }
    }

    /**
     * The count shows unless it is empty or 0.
     */
    public void setNum(String num) {
        mNumView.setText(num);
        mNumView.setVisibility(TextUtils.isEmpty(num) || "0".equals(num) ? GONE : VISIBLE);
    }

    public void setQueryText(String text) {
        mQueryView.setText(text);
    }
}
