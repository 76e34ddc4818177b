/*
 * Sends the user to the screen for their next authentication step, chosen from a JSON result. If
 * the photo state is not confirmed, the identity screen opens whatever the step. Otherwise
 * currentStep is mapped to an activity through CommonConstants.StepType. The two web-based steps
 * share WebViewActivity and differ only in their extras.
 */
package com.ralteno.huolicard.util;

import android.content.Context;
import android.content.Intent;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.module.bindcard.BindCardActivity;
import com.ralteno.huolicard.module.companyinfo.CompanyInfoActivity;
import com.ralteno.huolicard.module.contactinfo.ContactInfoActivity;
import com.ralteno.huolicard.module.creditauth.CreditAuthActivity;
import com.ralteno.huolicard.module.identityauth.IdentityAuthActivity;
import com.ralteno.huolicard.module.webview.WebViewActivity;
import com.ralteno.huolicard.util.CommonConstants.StepType;

import org.json.JSONObject;

public class AuthUtils {

    public static void handleStep(Context context, JSONObject result) {
        Intent intent = new Intent();
        // optString returns "" for a missing key, so a missing or non-"1" photoState opens
        // identity auth before currentStep is read.
        if (!"1".equals(result.optString("photoState"))){
            intent.setClass(context, IdentityAuthActivity.class);
            context.startActivity(intent);
            return;
        }
        // optInt returns 0 when currentStep is missing or not a number, and 0 falls to the default
        // case. For example, photoState "1" with currentStep 4 opens CompanyInfoActivity, and
        // currentStep 9 opens IdentityAuthActivity.
        switch (result.optInt("currentStep")) {
            case StepType.IDENTITY:
                intent.setClass(context, IdentityAuthActivity.class);
                break;
            case StepType.BIND_CARD:
                intent.setClass(context, BindCardActivity.class);
                break;
            case StepType.CONTACT:
                intent.setClass(context, ContactInfoActivity.class);
                break;
            case StepType.COMPANY:
                intent.setClass(context, CompanyInfoActivity.class);
                break;
            case StepType.MOBILE:
                // The same web screen serves two steps; the title, right and type extras are what
                // set them apart.
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("title", context.getString(R.string.string_mobile_auth));
                intent.putExtra("right", context.getString(R.string.string_step_5));
                intent.putExtra("type", "mobile");
                break;
            case StepType.ZHIMA:
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("title", context.getString(R.string.string_zhima));
                intent.putExtra("right", context.getString(R.string.string_step_last));
                intent.putExtra("type", "zhima");
                break;
            case StepType.CREDIT:
                intent.setClass(context, CreditAuthActivity.class);
                break;
            default:
                intent.setClass(context, IdentityAuthActivity.class);
                break;
        }
        // Unlike ActivityJumper, no NEW_TASK flag is set here, so the context is expected to be an
        // Activity.
        context.startActivity(intent);
    }

}
