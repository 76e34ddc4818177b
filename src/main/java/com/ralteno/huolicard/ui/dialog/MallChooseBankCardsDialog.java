/*
 * Shows a bottom sheet listing bound bank cards, with close and submit buttons. A row tap stores
 * the position and highlights it. The last row is treated as a special entry: tapping it closes
 * the sheet and reports null right away. Submit reports the stored card only for a position before
 * that last row.
 */
package com.ralteno.huolicard.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BottomDialog;
import com.ralteno.huolicard.bean.BindCardDto;
import com.ralteno.huolicard.callback.RecyclerItemClickListener;
import com.ralteno.huolicard.ui.adapter.MallChooseCardsAdapter;
import com.ralteno.huolicard.widget.CommonRecyclerView;

/**
 * 选择银行卡
 *
 */

public class MallChooseBankCardsDialog extends BottomDialog {
    private MallChooseCardsAdapter mCardsAdapter;
    private View mConfirmPayBtn;
    private View mCloseBtn;

    private CardsChooseListener mChooseListener;
    /**
     * -1 means nothing is tapped; the submit handler then reports nothing.
     */
    private int mChoosePosition = -1;

    public MallChooseBankCardsDialog(Context ctx) {
        super(ctx);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dialog_mall_choose_cards, null);
        setContentView(layout, 1.0F);

        mCloseBtn = layout.findViewById(R.id.btn_close);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mConfirmPayBtn = layout.findViewById(R.id.btn_submit);
        mConfirmPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(mChooseListener != null){
                    // The upper bound excludes the last row. With 4 items, only positions 0 to 2
                    // reach onChoose; position 3 is reported through the tap handler instead.
                    if(mChoosePosition >= 0 && mChoosePosition < mCardsAdapter.getItemCount()-1){
                        mChooseListener.onChoose(mCardsAdapter.getItem(mChoosePosition));
                    }
                }
            }
        });

        CommonRecyclerView cardListView = (CommonRecyclerView)layout.findViewById(R.id.view_card_list);
        cardListView.setLayoutManager(new LinearLayoutManager(ctx));
        mCardsAdapter = new MallChooseCardsAdapter(ctx);
        cardListView.setAdapter(mCardsAdapter);
        cardListView.addOnItemTouchListener(new RecyclerItemClickListener(ctx, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                mChoosePosition = position;
                mCardsAdapter.setSelectIndex(position);
                if(mChooseListener != null){
                    // The last row is reported as null, and only when a listener is set; without
                    // one, tapping it just highlights it.
                    if(position == mCardsAdapter.getItemCount()-1){
                        dismiss();
                        mChooseListener.onChoose(null);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }

        }));

    }

    public void setChooseListener(CardsChooseListener chooseListener) {
        this.mChooseListener = chooseListener;
    }

    /**
     * clean runs first, so each call replaces the list instead of adding to it.
     */
    public void addDatas(BindCardDto... ems){
        mCardsAdapter.clean();
        mCardsAdapter.addDatas(ems);
    }

    public interface CardsChooseListener{
        public void  onChoose(BindCardDto cardDto);
    }
}
