/*
 * Opens every activity that the app's package manager lists, each with the extras its callers
 * pass, and fails with one message naming every screen that threw or did not show. extrasFor picks
 * the extras by simple class name and builds beans from inline JSON or from the sample files
 * through sample(). everyScreenOpens sets a user token first, collects failures without stopping,
 * and tears each screen down before building the next.
 */
package com.ralteno.huolicard.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.bean.AfterServiceTypeResultInfo;
import com.ralteno.huolicard.bean.MallCouponInfoDto;
import com.ralteno.huolicard.bean.MerchantOrderInfo;
import com.ralteno.huolicard.bean.PayLogDto;
import com.ralteno.huolicard.bean.ProductBillDto;
import com.ralteno.huolicard.bean.ReceiveAddressInfo;
import com.ralteno.huolicard.bean.ServiceRecordInfo;
import com.ralteno.huolicard.bean.ShoppingCartInfo;
import com.ralteno.huolicard.http.HttpConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every screen in the manifest opens, with the extras that its callers pass, and reaches onResume.
 */
public class AllScreensTest extends AppTest {

    /**
     * One Gson with default settings is shared by the inline JSON and the sample files.
     */
    private static final Gson GSON = new Gson();

    /**
     * This reads stubs/backend-data, then the endpoint path, then .json, relative to the working
     * directory, as UTF-8. For an array it uses the first element, so a list endpoint yields its
     * first item. A missing file throws, and because extrasFor runs inside the loop's try, that
     * screen is counted as a failure.
     */
    private static <T extends Serializable> T sample(String path, Class<T> type) throws Exception {
        JsonElement json = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend-data" + path + ".json")), StandardCharsets.UTF_8));
        return GSON.fromJson(json.isJsonArray() ? json.getAsJsonArray().get(0) : json, type);
    }

    private static Intent extrasFor(String screen) throws Exception {
        Intent intent = new Intent();
        // The switch is on the text after the last dot, the simple name, so classes sharing a
        // simple name share a case; PayResultActivity tells its two apart by the full name.
        switch (screen.substring(screen.lastIndexOf('.') + 1)) {
            case "AfterSalesProcessingActivity":
                return intent.putExtra("data", sample("/mall/bill/appCheckLogin/afterSalesPage", ServiceRecordInfo.class));
            case "AfterServiceActivity":
                // The first address of the list sample is passed as addressInfo.
                ReceiveAddressInfo address = sample("/mall/bill/appCheckLogin/getAddressList", ReceiveAddressInfo.class);
                return intent.putExtra("billInfo", GSON.fromJson("{\"mBillDetaiId\":\"802\",\"skuId\":\"1002\",\"name\":\"蓝牙耳机\",\"sellPrice\":\"199.00\",\"afterCnt\":1}", ProductBillDto.class))
                        .putExtra("addressInfo", address).putExtra("billId", "701")
                        .putExtra("data", sample("/mall/bill/appCheckLogin/afterSalesType", AfterServiceTypeResultInfo.class));
            case "AuthCheckingActivity":
                return intent.putExtra("data", "资料审核中");
            case "AuthListActivity":
                return intent.putExtra("isCredit", true);
            case "BillActivity":
                return intent.putExtra("type", 1);
            case "BindCardActivity":
                return intent.putExtra("from_mine", "2");
            case "BindPhoneSuccessActivity":
                return intent.putExtra("phone", "13800138000").putExtra("code", "1234");
            case "ComplainDetailActivity":
                return intent.putExtra("id", "1");
            case "ExtensionStateActivity":
                return intent.putExtra("success", "success").putExtra("day", "7").putExtra("date", "2024-06-01")
                        .putExtra("cost", "30.00").putExtra("amount", "1030.00");
            // The first case falls through, so both screens get the same order number.
            case "InstalmentConfirmStateActivity":
            case "ProductTransferActivity":
                return intent.putExtra("no", "B20240501001");
            case "LoanActivity":
                return intent.putExtra("extra", sample("/v6/api/user/credit/index", MerchantOrderInfo.class));
            case "LoanRecordActivity":
                return intent.putExtra("data", 1);
            case "LoanStateActivity":
                return intent.putExtra("free", "free").putExtra("activity", "activity");
            case "MallActivityReduceActivity":
                return intent.putExtra("activityId", "11").putExtra("title", "满减");
            case "MallHotActivity":
                return intent.putExtra("activityId", "11").putExtra("title", "热卖").putExtra("type", "1");
            case "MallTypesActivity":
                return intent.putExtra("activityId", "11").putExtra("title", "分类");
            // Six screens fall through to a single title extra.
            case "MallChoiceActivity":
            case "MallHotSaleActivity":
            case "MallIntroActivity":
            case "RechargeCenterActivity":
            case "TaobaoSpreaderActivity":
            case "TimeLimitBuyActivity":
                return intent.putExtra("title", "精选");
            case "MallCouponActivity":
                return intent.putExtra("data", GSON.fromJson("{\"status\":1,\"couponAmount\":\"50\",\"payAmount\":\"9.9\",\"orderNo\":\"C1\"}", MallCouponInfoDto.class));
            case "MallDetailsWebActivity":
                // The product id is appended directly to the details URL base.
                return intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + "1001").putExtra("title", "商品详情");
            case "MallListActivity":
                return intent.putExtra("data", "手机");
            case "MallOrderShopingListActivity":
                return intent.putExtra("data", GSON.fromJson("{\"selectedNum\":1,\"skuList\":[{\"skuName\":\"蓝牙耳机\",\"skuNum\":1,\"specName\":\"白色\",\"price\":199.0,\"skuId\":1002}]}", ShoppingCartInfo.class));
            case "OnlinePayActivity":
                return intent.putExtra("channel", 1).putExtra("orderId", "B20240501001");
            case "PaymentActivity":
                return intent.putExtra("orderId", "1001").putExtra("payType", 1).putExtra("isCredit", false);
            case "RepaymentOnceActivity":
                return intent.putExtra("orderId", "1001").putExtra("payType", 1);
            case "PdfActivity":
                return intent.putExtra("title", "借款协议").putExtra("url", "http://127.0.0.1/contract.pdf");
            case "PreOrderActivity":
            case "StagingGoodsOrderActivity":
                // Both order screens take the product as a JSON string under data, not as a bean.
                return intent.putExtra("data", "{\"productId\":\"1001\",\"title\":\"智能手机\",\"money\":\"1999.00\",\"jr_quantity\":\"1\",\"image\":\"\",\"str\":\"64G\"}");
            case "ReceivingAddressActivity":
                return intent.putExtra("clickable", false);
            case "RepayResultActivity":
                return intent.putExtra("status", 0).putExtra("channel", 0).putExtra("amount", "100.00").putExtra("card_info", "招商银行 (1234)");
            case "ShareActivity":
                return intent.putExtra("share_title", "火力卡").putExtra("share_desc", "邀请").putExtra("share_target_url", HttpConstants.SHARE.URL_APP);
            case "WebActivity":
            case "EmailVerifyWebActivity":
            case "ShareWebActivity":
                return intent.putExtra("url", HttpConstants.H5.URL_ABOUT_US).putExtra("title", "关于我们");
            case "WebViewActivity":
                return intent.putExtra("type", "noticeDetail").putExtra("noticeId", "1").putExtra("title", "公告详情");
            case "PayResultActivity":
                // A name containing .success. gets a PayLogDto bean, and any other
                // PayResultActivity gets plain string and int extras.
                return screen.contains(".success.") ? intent.putExtra("data", GSON.fromJson("{\"transAmount\":\"199.00\",\"orderNo\":\"B1\",\"status\":\"1\"}", PayLogDto.class))
                        : intent.putExtra("data", "支付失败").putExtra("order_no", "B1").putExtra("trans_id", "T1").putExtra("channel", 1);
            // A screen not listed starts with an empty intent.
            default:
                return intent;
        }
    }

    @Test
    public void everyScreenOpens() throws Exception {
        // A token is set before any screen opens, so screens that read it find a signed-in user.
        Global.setUserToken("token");
        // GET_ACTIVITIES fills activities with every activity declared for this package.
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo screen : screens) {
            // Catching Throwable turns failed asserts, exceptions and errors alike into one entry,
            // and the loop goes on to the next screen.
            try {
                ActivityController<? extends Activity> controller = Robolectric
                        .buildActivity(Class.forName(screen.name).asSubclass(Activity.class), extrasFor(screen.name)).setup();
                settle();
                // A screen passes if its window is shown, or if it finished itself during setup;
                // the screen name is the assert message.
                assertTrue(screen.name, controller.get().getWindow().getDecorView().isShown() || controller.get().isFinishing());
                // Each screen is paused, stopped and destroyed before the next is built.
                controller.pause().stop().destroy();
            } catch (Throwable e) {
                failures.add(screen.name + ": " + e);
            }
        }
        // The message joins all the failures one per line, so a single run reports them all.
        assertEquals(String.join("\n", failures), 0, failures.size());
        // More than 80 screens must be found, so an empty or short list cannot pass without
        // testing anything.
        assertTrue(screens.length > 80);
    }
}
