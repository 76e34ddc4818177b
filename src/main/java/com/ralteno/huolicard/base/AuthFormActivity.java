/*
 * A subclass passes a title, a find id and a save id, plus parallel arrays of keys and hint
 * resources. onCreate builds one EditText per key and posts the find request with only the order
 * id. The find reply fills each field by its key. Submit posts the order id plus every field's
 * text under the save id, and the save reply calls nextStep.
 */
package com.ralteno.huolicard.base;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralteno.huolicard.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * An auth step that is a form: one field a key, filled with what the borrower saved before (find)
 * and sent on submit (save), then the next step.
 */
public class AuthFormActivity extends AuthStepActivity {

    private final int mTitle;
    private final int mFindId;
    private final int mSaveId;
    private final String[] mKeys;
    private final int[] mHints;
    private EditText[] mFields;

    /**
     * Keys and hints are paired by index, so hints needs at least keys.length entries or onCreate
     * throws.
     */
    protected AuthFormActivity(int title, int findId, int saveId, String[] keys, int[] hints) {
        mTitle = title;
        mFindId = findId;
        mSaveId = saveId;
        mKeys = keys;
        mHints = hints;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_form);
        setTitle(getString(mTitle));
        LinearLayout form = (LinearLayout) findViewById(R.id.auth_form_fields);
        // Index i of mFields, mKeys and mHints refers to the same field, and onClick and
        // onResponse rely on that.
        mFields = new EditText[mKeys.length];
        for (int i = 0; i < mKeys.length; i++) {
            mFields[i] = new EditText(this);
            mFields[i].setHint(mHints[i]);
            form.addView(mFields[i]);
        }
        findViewById(R.id.auth_form_submit).setOnClickListener(this);
        onPostHttp(mFindId, orderParams());
    }

    @Override
    public void onClick(View v) {
        // super handles the action bar clicks.
        super.onClick(v);
        if (v.getId() == R.id.auth_form_submit) {
            Map<String, Object> params = orderParams();
            for (int i = 0; i < mKeys.length; i++) {
                // For example, keys {"name","idCard"} send orderId, name and idCard, each with its
                // field's current text.
                params.put(mKeys[i], mFields[i].getText().toString());
            }
            onPostHttp(mSaveId, params);
        }
    }

    @Override
    public <T> void onResponse(int id, T response) {
        // super handles the current-step reply, which opens the next step and finishes.
        super.onResponse(id, response);
        if (id == mFindId) {
            // A borrower who saved nothing yet gets no object: the form stays empty.
            try {
                JSONObject saved = new JSONObject((String) response);
                for (int i = 0; i < mKeys.length; i++) {
                    // optString returns "" for a missing key, so a field with no saved value is
                    // cleared.
                    mFields[i].setText(saved.optString(mKeys[i]));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == mSaveId) {
            // The save reply's content is not read; any reply to the save id moves on to the next
            // step.
            nextStep();
        }
    }
}
