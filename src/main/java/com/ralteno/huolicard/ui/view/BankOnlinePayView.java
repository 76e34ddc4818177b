package com.ralteno.huolicard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralteno.huolicard.R;

/**
 * The bank-card pay row: its selected mark, the card in use, and a link to add a card when there
 * is none or to choose another one when there are cards.
 */
public class BankOnlinePayView extends LinearLayout {

    private TextView mCardView;
    private View mAddCardView;
    private View mOtherCardView;

    public BankOnlinePayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_bank_online_pay, this);
        mCardView = findViewById(R.id.view_bank_online_pay_card);
        mAddCardView = findViewById(R.id.view_bank_online_pay_add);
        mOtherCardView = findViewById(R.id.view_bank_online_pay_other);
    }

    public void setAddCardListener(OnClickListener listener) {
        mAddCardView.setOnClickListener(listener);
    }

    public void setChooseOtherCardListener(OnClickListener listener) {
        mOtherCardView.setOnClickListener(listener);
    }

    /**
     * The card as text, or null when no card is bound.
     */
    public void setCardCode(String cardCode) {
        mCardView.setText(cardCode);
        mCardView.setVisibility(cardCode == null ? GONE : VISIBLE);
        setViewStatus(cardCode != null);
    }

    /**
     * true: cards are bound, so another one may be chosen; false: a card must be added.
     */
    public void setViewStatus(boolean hasCard) {
        mOtherCardView.setVisibility(hasCard ? VISIBLE : GONE);
        mAddCardView.setVisibility(hasCard ? GONE : VISIBLE);
    }
}
