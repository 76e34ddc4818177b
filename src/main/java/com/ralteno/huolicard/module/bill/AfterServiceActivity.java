/*
 * Collects an after-sales application and the pictures that go with it. onCreate reads the
 * billInfo, addressInfo and data extras, fills the product and address views, and builds one radio
 * button per type. Checking a button sets info and refreshes the quantity controls through
 * changeCount. An image slot's upload action goes through the permission check and the picker,
 * then onActivityResult sends the image as Base64. The URL from the reply is added to urls, and
 * refreshImageUploadLayout redraws the row. Submit reads info, currentCount, urls and the extras
 * into one request.
 */
package com.ralteno.huolicard.module.bill;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.AfterServiceTypeResultInfo;
import com.ralteno.huolicard.bean.ProductBillDto;
import com.ralteno.huolicard.bean.ReceiveAddressInfo;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.util.CollectionUtils;
import com.ralteno.huolicard.widget.ImageUploadLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for applying for after-sales on one bill item. The user picks a type from radio buttons
 * built from the "data" extra, sets a quantity between 1 and max, and writes a description. Up to
 * 5 images are uploaded one by one as they are picked and can be deleted again. The application
 * goes out as SUBMIT_AFTER_SERVICE.
 */
public class AfterServiceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ImageUploadLayout.OnActionListener {
    private TextView tvDown;
    private TextView tvCount;
    private TextView tvUp;

    /**
     * Starts at 1 and is changed only by changeCount. Down is disabled at 1 and up at max or
     * above, so taps keep it between 1 and max when max is at least 1.
     */
    private int currentCount = 1;
    /**
     * Stays 1 unless billInfo is present, in which case it is the bill's after-sales count.
     */
    private int max = 1;

    private RadioGroup rg;

    private TextView tvDesCount;
    private EditText etDes;

    private TextView tvImageSize;
    private LinearLayout llImage;

    private ProductBillDto productBillDto;
    private ReceiveAddressInfo addressInfo;

    private AfterServiceTypeResultInfo resultInfo;
    /**
     * The selected type; its type value is what submit sends.
     */
    private AfterServiceTypeResultInfo.AfterServiceTypeInfo info;

    /**
     * Uploaded image URLs in upload order; they drive the thumbnail row, the "n / 5" label and the
     * images field.
     */
    private List<String> urls = new ArrayList<>();

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked button by its position. The i-th child was built from the i-th detail
        // in onCreate, so the same index picks the type. changeCount(0) only redraws the count and
        // buttons.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                info = resultInfo.getDetails().get(i);
                changeCount(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_service);

        initActionBar();
        setTitle(getString(R.string.apply_after_service));

        tvDown = (TextView) findViewById(R.id.activity_after_service_count_down);
        tvCount = (TextView) findViewById(R.id.activity_after_service_count);
        tvUp = (TextView) findViewById(R.id.activity_after_service_count_up);
        tvDown.setOnClickListener(this);
        tvUp.setOnClickListener(this);

        rg = (RadioGroup) findViewById(R.id.activity_after_service_type_rg);
        // Clearing the group leaves only the buttons built below, which keeps each child's index
        // equal to its detail's index.
        rg.removeAllViews();
        // The listener is set before the buttons are added. Checking the first button then runs
        // onCheckedChanged, and that is what first calls changeCount to set the count text and
        // button states.
        rg.setOnCheckedChangeListener(this);

        tvDesCount = (TextView) findViewById(R.id.activity_after_service_problem_des_count);
        etDes = (EditText) findViewById(R.id.activity_after_service_problem_des);
        etDes.addTextChangedListener(textWatcher);
        findViewById(R.id.activity_after_service_submit).setOnClickListener(this);

        ImageView ivProductIcon = (ImageView) findViewById(R.id.activity_after_service_product_icon);
        TextView tvProductName = (TextView) findViewById(R.id.activity_after_service_product_name);
        TextView tvProductPrice = (TextView) findViewById(R.id.activity_after_service_product_price);

        TextView tvReceiveName = (TextView) findViewById(R.id.activity_after_service_receive_name);
        TextView tvReceivePhone = (TextView) findViewById(R.id.activity_after_service_receive_phone);
        TextView tvReceiveAddress = (TextView) findViewById(R.id.activity_after_service_receive_address);

        tvImageSize = (TextView) findViewById(R.id.activity_after_service_image_size);
        llImage = (LinearLayout) findViewById(R.id.activity_after_service_image_layout);

        productBillDto = (ProductBillDto) getIntent().getSerializableExtra("billInfo");
        addressInfo = (ReceiveAddressInfo) getIntent().getSerializableExtra("addressInfo");
        if (productBillDto != null) {
            Glide.with(this).load(productBillDto.getImg()).into(ivProductIcon);
            tvProductName.setText(productBillDto.getName());
            tvProductPrice.setText("¥" + productBillDto.getSellPrice());
            // With max 3 the user can raise the count from 1 up to 3; with max 1 both buttons end
            // up disabled.
            max = productBillDto.getAfterCnt();
        }
        if (addressInfo != null) {
            tvReceiveName.setText(addressInfo.getReceiveName());
            tvReceivePhone.setText(addressInfo.getReceivePhone());
            tvReceiveAddress.setText(addressInfo.getReceiveArea() + " " + addressInfo.getReceiveAddress());
        }

        resultInfo = (AfterServiceTypeResultInfo) getIntent().getSerializableExtra("data");
        // Prefills info with the first type; resultInfo must be non-null here, since it is
        // dereferenced straight away.
        info = CollectionUtils.getFirstItem(resultInfo.getDetails());
        for (int i = 0; i < resultInfo.getDetails().size(); i++) {
            RadioButton rb = new RadioButton(this);
            rb.setText(resultInfo.getDetails().get(i).getName());
            rb.setTextSize(15);
            rb.setLines(1);
            rb.setTextColor(ContextCompat.getColorStateList(this, R.color.button_check_text));
            // Removing the radio mark leaves each button drawn only by bg_button_check, with its
            // text colour following the checked state.
            rb.setButtonDrawable(null);
            rb.setGravity(Gravity.CENTER);
            rb.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_check));
            rb.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_05), 0
                    , getResources().getDimensionPixelSize(R.dimen.dp_05), 0);
            rb.setGravity(Gravity.CENTER);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelOffset(R.dimen.dp_25));
            // Only buttons after the first get a left margin, so spacing appears between buttons
            // and not before the first.
            if (i != 0) {
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.sp_15), 0, 0, 0);
            }
            rg.addView(rb, params);
        }
        ((RadioButton) rg.getChildAt(0)).setChecked(true);

        refreshImageUploadLayout();
    }

    /**
     * Rebuilds the whole row from urls each time: one layout per URL, then one empty slot while
     * fewer than 5 are stored. With 2 URLs the label reads "2 / 5" and the row has 3 slots. At 5
     * no empty slot is added, so no further upload can start. The empty slot always gets a left
     * margin, even when it is the only child.
     */
    private void refreshImageUploadLayout() {
        tvImageSize.setText(urls.size() + " / 5");
        llImage.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            ImageUploadLayout layout = new ImageUploadLayout(this);
            layout.setListener(this);
            layout.setUrl(urls.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources()
                    .getDimensionPixelSize(R.dimen.dp_64), LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_6), 0, 0, 0);
            }
            llImage.addView(layout, params);
        }
        if (urls.size() < 5) {
            ImageUploadLayout layout = new ImageUploadLayout(this);
            layout.setListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources()
                    .getDimensionPixelSize(R.dimen.dp_64), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_6), 0, 0, 0);
            llImage.addView(layout, params);
        }
    }

    @Override
    public void onUpload() {
        // Without read permission the picker is not opened here; onRequestPermissionsResult opens
        // it once the permission is granted.
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/jpeg");
            startActivityForResult(intent, 1);
        } else {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 1);
        }

    }

    @Override
    public void onDel(String url) {
        // The URL is removed from urls only when the delete response arrives.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("imgUrl", url);
        onPostHttp(HttpConstants.RequestCode.IMAGE_DEL, objectMap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted. Only the first result is looked at,
        // and the request code is not checked.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/jpeg");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 1 means down, 2 means up, and any other value only redraws. Nothing here clamps the count;
     * the range comes from the buttons' enabled states. With max 3 and a count of 3, up is
     * disabled.
     */
    private void changeCount(int action) {
        if (action == 1) {
            currentCount--;
        } else if (action == 2) {
            currentCount++;
        }
        tvCount.setText(String.valueOf(currentCount));
        if (currentCount > 1) {
            tvDown.setEnabled(true);
        } else {
            tvDown.setEnabled(false);
        }
        if (currentCount < max) {
            tvUp.setEnabled(true);
        } else {
            tvUp.setEnabled(false);
        }
    }

    @Override
    public <T> void onResponse(int what, T response) {
        super.onResponse(what, response);
        switch (what) {
            case HttpConstants.RequestCode.IMAGE_DEL:
                showToast(getString(R.string.del_success));
                // The response is removed only if it equals a stored URL. Otherwise urls is
                // unchanged, but the success toast still shows and the row is still redrawn.
                if (urls.contains(response)) {
                    urls.remove(response);
                }
                refreshImageUploadLayout();
                break;
            case HttpConstants.RequestCode.IMAGE_UPLOAD_64:
                showToast(getString(R.string.upload_success));
                // The upload response is taken to be the uploaded image's URL string.
                urls.add((String) response);
                refreshImageUploadLayout();
                break;
            case HttpConstants.RequestCode.SUBMIT_AFTER_SERVICE:
                showToast(getString(R.string.apply_success));
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. A null intent or an unreadable image uploads nothing,
        // and the user is told so.
        if (RESULT_OK == resultCode) {
            try {
                // The picked image is decoded, re-encoded as JPEG at quality 80, and sent as
                // Base64 DEFAULT text, which contains line breaks, under "picture".
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), data.getData());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] bytes = baos.toByteArray();
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put("picture", android.util.Base64.encodeToString(bytes, Base64.DEFAULT));
                onPostHttp(HttpConstants.RequestCode.IMAGE_UPLOAD_64, objectMap);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("图片读取失败");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_after_service_count_down:
                changeCount(1);
                break;
            case R.id.activity_after_service_count_up:
                changeCount(2);
                break;
            case R.id.activity_after_service_submit:
                // The description only has to be non-empty, so spaces alone pass. If billInfo, the
                // address or the type is missing, the tap does nothing, with no toast.
                if (TextUtils.isEmpty(etDes.getText())) {
                    showToast(getString(R.string.not_null_problem_des));
                    return;
                }
                if (productBillDto == null || addressInfo == null || info == null) {
                    return;
                }
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put("billDetailId", productBillDto.getmBillDetaiId());
                objectMap.put("intro", etDes.getText().toString());
                // billId is passed on as whatever Serializable the caller put in the extra.
                objectMap.put("billId", getIntent().getSerializableExtra("billId"));
                objectMap.put("skuId", productBillDto.getSkuId());
                objectMap.put("type", info.getType());
                // Joined with a comma after every URL, including the last: "a" and "b" give
                // "a,b,", and no images give an empty builder.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < urls.size(); i++) {
                    sb.append(urls.get(i)).append(",");
                }
                objectMap.put("images", sb);
                objectMap.put("returnType", 1);
                objectMap.put("contractName", addressInfo.getReceiveName());
                objectMap.put("contractPhone", addressInfo.getReceivePhone());
                objectMap.put("contractAddress", addressInfo.getReceiveArea() + " " + addressInfo.getReceiveAddress());
                objectMap.put("count", currentCount);
                // Sent with onBodyHttp, unlike the image requests, which use onPostHttp.
                onBodyHttp(HttpConstants.RequestCode.SUBMIT_AFTER_SERVICE, objectMap);
                break;
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate attaches it to etDes.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only shows the length against 500; nothing here limits how long the text can get.
            tvDesCount.setText(s.length() + "/500");
        }
    };
}
