/*
 * Moves a fragment's redraw onto the main thread: refreshView posts an empty message to a Handler
 * bound to the main Looper, and its handleMessage calls the fragment's onRefreshView, so
 * refreshView can be called from any thread.
 */
package com.ralteno.huolicard.home.mall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralteno.huolicard.ui.fragment.RefreshFragment;

public class Presenter {

    private RefreshFragment mRefreshFragment;

    private Data mData;

    private Handler mHandler;


    public void refreshView(){

        mHandler.sendEmptyMessage(0);
    }


    public Presenter(RefreshFragment refreshFragment, Data data){

        this.mRefreshFragment = refreshFragment;

        this.mData = data;

        this.mHandler = new Handler(Looper.getMainLooper()){


            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                mRefreshFragment.onRefreshView();
            }
        };
    }



    public Handler getHandler(){

        return mHandler;
    }

}
