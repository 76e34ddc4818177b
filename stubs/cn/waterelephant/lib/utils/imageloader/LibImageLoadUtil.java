/*
 * Stand-in for the maker's own library (cn.waterelephant.lib), which is not served: loads an
 * image URL into a view with Glide.
 */
package cn.waterelephant.lib.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class LibImageLoadUtil {

    public static void displaySimpleImage(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
