/*
 * Stand-in for the maker's own library (cn.waterelephant.lib), which is not served: a plain
 * dialog without a title that shows the view it is given.
 */
package cn.waterelephant.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class SelfDialog extends Dialog {

    public SelfDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
