/*
 * Supplies the employer form's settings to AuthFormActivity: its title, the requests that load and
 * save the work info, and three field keys with their label strings.
 */
package com.ralteno.huolicard.module.companyinfo;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.AuthFormActivity;
import com.ralteno.huolicard.http.HttpConstants;

/**
 * The employer step of the auth flow (AuthUtils.handleStep).
 */
public class CompanyInfoActivity extends AuthFormActivity {

    public CompanyInfoActivity() {
        // The label ids are listed in the same order as the keys, one label for each key.
        super(R.string.company_info_title, HttpConstants.RequestCode.FIND_WORK_INFO, HttpConstants.RequestCode.SAVE_WORK_INFO,
                new String[]{"companyName", "companyPhone", "companyAddress"},
                new int[]{R.string.company_info_name, R.string.company_info_phone, R.string.company_info_address});
    }
}
