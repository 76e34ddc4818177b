/*
 * Shows a product image in a tappable tile, with a background view that marks selection. The
 * constructor inflates the tile layout into this LinearLayout and forwards clicks on its inner
 * view to a listener that takes no arguments. setData loads the product's image through Glide into
 * the icon, and setSelected toggles the background view.
 */
package com.ralteno.huolicard.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.ProductVirtualSampleDto;

public class VideoLayout extends LinearLayout {
    private Context context;
    private ProductVirtualSampleDto data;
    private ImageView ivIcon;
    private ImageView ivBg;
    private VideoLayout.OnClickListener listener;

    public VideoLayout(Context context) {
        super(context);
        this.context = context;
        // Passing this as the root attaches the inflated layout here and returns this layout, so
        // the lookups below search the inflated children.
        View view = View.inflate(context, R.layout.layout_video, this);
        ivIcon = (ImageView) view.findViewById(R.id.layout_video_icon);
        ivBg = (ImageView) view.findViewById(R.id.layout_video_bg);
        // Clicks are caught on the inner layout_video view and ignored while no listener is set.
        view.findViewById(R.id.layout_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setData(ProductVirtualSampleDto data) {
        this.data = data;
        // Glide is bound to the context stored at construction, so the request follows that
        // context's lifecycle; data must not be null because its image is read at once.
        Glide.with(context).load(data.getProImage()).into(ivIcon);
    }

    public void setListener(VideoLayout.OnClickListener listener) {
        this.listener = listener;
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        int outWidth = source.getWidth();
        int outHeight = source.getHeight();
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, 5 * Resources.getSystem().getDisplayMetrics().density,
                5 * Resources.getSystem().getDisplayMetrics().density, paint);
        return result;
    }


    @Override
    public void setSelected(boolean selected) {
        // GONE rather than INVISIBLE, so the background takes no space while unselected.
        if (selected) {
            ivBg.setVisibility(View.VISIBLE);
        } else {
            ivBg.setVisibility(View.GONE);
        }
    }

    /**
     * A callback separate from View.OnClickListener, so the handler receives no view.
     */
    public interface OnClickListener {

        void onClick();

    }
}
