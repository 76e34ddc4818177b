/*
 * Checks that PdfActivity, given a contract reply with no fields, shows the download-failure toast
 * and never starts a download.
 */
package com.ralteno.huolicard.ui.activity.pdf;

import android.content.Intent;

import com.ralteno.huolicard.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class PdfActivityTest extends AppTest {

    @Test
    public void aContractWithoutAddressIsNotDownloaded() {
        // An empty object leaves the contract address absent, which is the case under test.
        backend.answer("/v3/app/order/a6/appCheckLogin/getContract.do", "{}");
        Robolectric.buildActivity(PdfActivity.class, new Intent().putExtra("orderId", "1001")).setup();
        settle();
        assertEquals("文件下载失败", ShadowToast.getTextOfLatestToast());
        // Only the lookup's spinner was shown; a download would show it again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
