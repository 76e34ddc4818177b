package com.ralteno.huolicard.module.identityauth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.AuthStepActivity;
import com.ralteno.huolicard.http.HttpConstants;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * The identity step of the auth flow (AuthUtils.handleStep): the ID card's front, its back and the
 * face photo, each sent as it is picked. The face photo, sent last, ends the step.
 */
public class IdentityAuthActivity extends AuthStepActivity {

    /**
     * Each button and the request that sends its image; the request id is also the picker's
     * request code.
     */
    private static final int[][] PICKERS = {
            {R.id.identity_auth_front, HttpConstants.RequestCode.SUBMIT_FRONT},
            {R.id.identity_auth_back, HttpConstants.RequestCode.SUBMIT_BACK},
            {R.id.identity_auth_face, HttpConstants.RequestCode.SUBMIT_FACE}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_auth);
        setTitle(getString(R.string.identity_auth_title));
        for (int[] picker : PICKERS) {
            findViewById(picker[0]).setOnClickListener(this);
        }
    }

    /**
     * Each button picks its image with the system's picker.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int[] picker : PICKERS) {
            if (v.getId() == picker[0]) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                startActivityForResult(intent, picker[1]);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                Map<String, Object> params = orderParams();
                params.put("picture", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                onPostHttp(requestCode, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void onResponse(int id, T response) {
        super.onResponse(id, response);
        if (id == HttpConstants.RequestCode.SUBMIT_FACE) {
            nextStep();
        } else if (id == HttpConstants.RequestCode.SUBMIT_FRONT || id == HttpConstants.RequestCode.SUBMIT_BACK) {
            showToast(getString(R.string.upload_success));
        }
    }
}
