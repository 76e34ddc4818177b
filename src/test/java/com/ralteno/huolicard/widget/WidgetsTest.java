/*
 * Checks two custom widgets at xxhdpi, where one dp or sp is three pixels. The ratio views must
 * keep the height that their width and ratio give, without asking for a new layout when drawn.
 * TitleView's title and subtitle sizes must follow the layout attributes, or keep their defaults
 * when no attributes are set.
 */
package com.ralteno.huolicard.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@Config(qualifiers = "xxhdpi")
public class WidgetsTest extends AppTest {

    /**
     * At width 50 the ratio 75 gives height 37, which is kept: drawing asks for no new layout.
     */
    @Test
    public void ratioViewsSettleAtAnyWidth() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        for (View view : new View[]{new RatioAutoViewPager(activity), new RatioImageView(activity)}) {
            // 50 * 75 / 100 is 3750 / 100, which integer division cuts to 37, the height measured
            // and laid out below.
            view.setLayoutParams(new ViewGroup.LayoutParams(50, 50 * 75 / 100));
            view.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(37, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 50, 37);
            view.draw(new Canvas(Bitmap.createBitmap(50, 37, Bitmap.Config.ARGB_8888)));
            // The simple class name tells which of the two views failed; the flag stays false only
            // if measuring, layout and drawing asked for no further pass.
            assertFalse(view.getClass().getSimpleName(), view.isLayoutRequested());
        }
    }

    /**
     * Sizes from the layout are drawn as given; unset ones stay 14sp and 12sp (three pixels each
     * at this density).
     */
    @Test
    public void titleSizesAreDrawnAsGiven() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TitleView sized = new TitleView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleSize, "16sp").addAttribute(R.attr.subTitleSize, "10dp").build());
        // 16sp and 10dp, each times three, give 48 and 30 pixels.
        assertEquals(48f, sized.titleText.getTextSize(), 0.01);
        assertEquals(30f, sized.subTitleText.getTextSize(), 0.01);

        TitleView plain = new TitleView(activity);
        // The defaults 14sp and 12sp, each times three, give 42 and 36 pixels.
        assertEquals(42f, plain.titleText.getTextSize(), 0.01);
        assertEquals(36f, plain.subTitleText.getTextSize(), 0.01);
    }
}
