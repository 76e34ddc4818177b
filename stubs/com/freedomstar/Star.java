/*
 * Stand-in for the com.freedomstar star-rating view, which can't be had: a row of five stars
 * showing a mark from 0 to 5.
 */
package com.freedomstar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class Star extends RatingBar {

    public Star(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.5f);
        setIsIndicator(true);
    }

    public void setMark(float mark) {
        setRating(mark);
    }
}
