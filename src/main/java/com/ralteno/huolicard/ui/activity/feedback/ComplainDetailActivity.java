/*
 * Shows one complaint's details. onCreate binds the views and posts a detail request carrying the
 * "id" extra. onResponse parses the JSON reply into detailDto and fills in the number, the text,
 * up to four image thumbnails, the three status rows and their dates. displayStatus decides which
 * status rows stay visible and which turn grey, and displayImages loads the image URLs into the
 * four slots with Glide. detailDto is the only state the reply shares with the click handler, so a
 * thumbnail tap before the reply arrives does nothing; after it, the tap opens a preview dialog
 * for that image.
 */
package com.ralteno.huolicard.ui.activity.feedback;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.ComplainDetailDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.util.CollectionUtils;
import com.ralteno.huolicard.widget.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉详情
 * 
 */
public class ComplainDetailActivity extends BaseActivity {

    /**
     * View references bound once in onCreate; the views numbered 1 to 3 belong to the three status
     * rows that displayStatus hides or greys.
     */
    private TextView             tvNo, tvContent;
    private ImageView            imageView1, imageView2, imageView3, imageView4;
    private LinearLayout         llStatus3, llStatus2, llStatus1;
    private TextView             tvDate3, tvDate2, tvDate1;
    private TextView             tvLabel2, tvDes2, tvLabel1, tvDes1;
    private ImageView            ivIcon2, ivIcon1;
    private View                 vLine2;

    /**
     * Parsed detail reply; stays null until onResponse sets it, and onClick reads it to find which
     * URL to preview.
     */
    private ComplainDetailDto    detailDto;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The first slot reads index 0 without a size check because this guard has already proved
        // the list non-empty. The other slots check the size first, so with two images a tap on
        // the third slot does not read past the end of the list.
        if (detailDto != null && !CollectionUtils.isEmpty(detailDto.getImages())) {
            String imgUrl = "";
            switch (v.getId()) {
                case R.id.activity_complain_detail_image1:
                    imgUrl = detailDto.getImages().get(0);
                    break;
                case R.id.activity_complain_detail_image2:
                    if (detailDto.getImages().size() >= 2) {
                        imgUrl = detailDto.getImages().get(1);
                    }
                    break;
                case R.id.activity_complain_detail_image3:
                    if (detailDto.getImages().size() >= 3) {
                        imgUrl = detailDto.getImages().get(2);
                    }
                    break;
                case R.id.activity_complain_detail_image4:
                    if (detailDto.getImages().size() >= 4) {
                        imgUrl = detailDto.getImages().get(3);
                    }
                    break;
                default:
                    break;
            }
            // Both callbacks are empty, so closing or tapping inside the preview triggers nothing
            // further here.
            CommonDialog dialog = new CommonDialog(ComplainDetailActivity.this, new CommonDialog.OnCommonDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onCommonDialogClick(String s) {
                }
            });
            // 图片预览弹窗
            dialog.setType(15);
            dialog.setImageUrl(imgUrl);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_detail);

        tvNo = (TextView) findViewById(R.id.activity_complain_detail_no);
        tvContent = (TextView) findViewById(R.id.activity_complain_detail_content);
        imageView1 = (ImageView) findViewById(R.id.activity_complain_detail_image1);
        imageView2 = (ImageView) findViewById(R.id.activity_complain_detail_image2);
        imageView3 = (ImageView) findViewById(R.id.activity_complain_detail_image3);
        imageView4 = (ImageView) findViewById(R.id.activity_complain_detail_image4);
        // All four thumbnails send their taps to onClick above, which maps the view id to an image
        // index.
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);

        llStatus3 = (LinearLayout) findViewById(R.id.activity_complain_detail_status3);
        tvDate3 = (TextView) findViewById(R.id.activity_complain_detail_status3_date);

        llStatus2 = (LinearLayout) findViewById(R.id.activity_complain_detail_status2);
        tvDate2 = (TextView) findViewById(R.id.activity_complain_detail_status2_date);
        tvLabel2 = (TextView) findViewById(R.id.activity_complain_detail_status2_label);
        tvDes2 = (TextView) findViewById(R.id.activity_complain_detail_status2_des);
        ivIcon2 = (ImageView) findViewById(R.id.activity_complain_detail_status2_icon);
        vLine2 = findViewById(R.id.activity_complain_detail_status2_line);

        llStatus1 = (LinearLayout) findViewById(R.id.activity_complain_detail_status1);
        tvDate1 = (TextView) findViewById(R.id.activity_complain_detail_status1_date);
        tvLabel1 = (TextView) findViewById(R.id.activity_complain_detail_status1_label);
        tvDes1 = (TextView) findViewById(R.id.activity_complain_detail_status1_des);
        ivIcon1 = (ImageView) findViewById(R.id.activity_complain_detail_status1_icon);

        setTitle("投诉详情");
        Map<String, Object> map = new HashMap<String, Object>();
        // The id extra is put there by MyComplainActivity when an item is tapped. The reply is
        // handled in onResponse under the same request code.
        map.put("id", getIntent().getStringExtra("id"));
        onPostHttp(HttpConstants.RequestCode.GET_MY_COMPLAIN_DETAIL, map);
    }

    @Override
    public <T> void onResponse(int requestCode, T responseT) {
        super.onResponse(requestCode, responseT);
        if (requestCode == HttpConstants.RequestCode.GET_MY_COMPLAIN_DETAIL) {
            // The response is taken as a JSON string. If parsing gives null, nothing on screen
            // changes and the thumbnails stay inert.
            detailDto = LibGsonUtil.str2Obj((String) responseT, ComplainDetailDto.class);
            if (detailDto != null) {
                // An empty or null order number leaves only the label prefix rather than appending
                // the text "null".
                tvNo.setText("投诉单号：" + (TextUtils.isEmpty(detailDto.getOrderNumber()) ? "" : detailDto.getOrderNumber()));
                tvContent.setText(detailDto.getFeedbackContent());
                displayImages(detailDto.getImages());
                displayStatus(detailDto.getStatus());
                // Each status row gets its own timestamp: row 1 the creation time, row 2 the
                // handling time, row 3 the update time. Rows that displayStatus hides still
                // receive their text.
                tvDate1.setText(detailDto.getCreateTimeToString());
                tvDate2.setText(detailDto.getHandlingTime());
                tvDate3.setText(detailDto.getUpdateTime());
            }
        }
    }

    /**
     * 显示状态
     * 
     * @param status
     */
    private void displayStatus(int status) {
        // Status 1 hides rows 2 and 3 and leaves row 1 as inflated. Status 2 hides row 3, hides
        // row 1's label, greys row 1's date and description, and swaps row 1's icon. Status 3
        // keeps all three rows, greys rows 1 and 2 the same way, and recolours row 2's line. For
        // example, status 2 ends with row 1 grey and without its label, row 2 as laid out, and row
        // 3 gone. Any other value leaves the layout untouched.
        if (status == 1) {
            llStatus3.setVisibility(View.GONE);
            llStatus2.setVisibility(View.GONE);
            return;
        }
        if (status == 2) {
            llStatus3.setVisibility(View.GONE);
            tvLabel1.setVisibility(View.GONE);
            tvDate1.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            ivIcon1.setBackgroundResource(R.drawable.ts_icon_rignt_a);
            tvDes1.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            return;
        }
        if (status == 3) {
            tvLabel1.setVisibility(View.GONE);
            tvDate1.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            ivIcon1.setBackgroundResource(R.drawable.ts_icon_rignt_a);
            tvDes1.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            tvLabel2.setVisibility(View.GONE);
            tvDate2.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            ivIcon2.setBackgroundResource(R.drawable.ts_icon_rignt_a);
            tvDes2.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            vLine2.setBackgroundColor(ContextCompat.getColor(this, R.color.color_E1E1E1));
            return;
        }
    }

    /**
     * 显示图片
     * 
     * @param urls
     */
    private void displayImages(List<String> urls) {
        // A null or empty list hides the images label, and the four slots get nothing loaded.
        if (CollectionUtils.isEmpty(urls)) {
            findViewById(R.id.activity_complain_detail_image_label).setVisibility(View.GONE);
            return;
        }
        // Only indexes 0 to 3 match a slot. With six URLs the first four load and the last two are
        // skipped; with two URLs, slots 3 and 4 keep whatever the layout gives them.
        for (int i = 0; i < urls.size(); i++) {
            if (i == 0) {
                Glide.with(this).load(urls.get(0)).into(imageView1);
            }
            if (i == 1) {
                Glide.with(this).load(urls.get(1)).into(imageView2);
            }
            if (i == 2) {
                Glide.with(this).load(urls.get(2)).into(imageView3);
            }
            if (i == 3) {
                Glide.with(this).load(urls.get(3)).into(imageView4);
            }
        }
    }
}
