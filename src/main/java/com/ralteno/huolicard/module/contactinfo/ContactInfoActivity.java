/*
 * Supplies the contact form's settings to AuthFormActivity: its title, the requests that load and
 * save the person info, and three field keys with their label strings.
 */
package com.ralteno.huolicard.module.contactinfo;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.AuthFormActivity;
import com.ralteno.huolicard.http.HttpConstants;

/**
 * The emergency contact step of the auth flow (AuthUtils.handleStep).
 */
public class ContactInfoActivity extends AuthFormActivity {

    public ContactInfoActivity() {
        // The label ids are listed in the same order as the keys, one label for each key.
        super(R.string.contact_info_title, HttpConstants.RequestCode.FIND_PERSON_INFO, HttpConstants.RequestCode.SAVE_PERSON_INFO,
                new String[]{"contactName", "contactPhone", "contactRelation"},
                new int[]{R.string.contact_info_name, R.string.contact_info_phone, R.string.contact_info_relation});
    }
}
