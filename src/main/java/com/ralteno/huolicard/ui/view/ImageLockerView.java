/*
 * A SeekBar that checks its position when the finger lifts. If the thumb is short of the maximum
 * it snaps back to 0, and if it is at the maximum the match listener is called.
 */
package com.ralteno.huolicard.ui.view;

import android.content.Context;
import android.widget.SeekBar;

/**
 * A slider that proves a person is there: dragging it to the end calls the match listener.
 */
public class ImageLockerView extends SeekBar {

    public interface OnMatchListener {
        void onMatch();
    }

    private OnMatchListener mListener;

    public ImageLockerView(Context context) {
        super(context);
        // A SeekBar holds only one change listener, so calling setOnSeekBarChangeListener again
        // from outside would replace this check.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the position at release counts; movement during the drag is ignored.
                if (getProgress() < getMax()) {
                    // The thumb snaps back so every new attempt starts from the beginning.
                    setProgress(0);
                } else if (mListener != null) {
                    mListener.onMatch();
                }
            }
        });
    }

    public void setOnMatchListener(OnMatchListener listener) {
        mListener = listener;
    }
}
