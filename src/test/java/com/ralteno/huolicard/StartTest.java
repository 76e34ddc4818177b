package com.ralteno.huolicard;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.receiver.LoanReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher opens the home screen. Run alone, it is the README's run command: it
 * prints the texts on the home screen and writes target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    static final String VERSION = "/v3/app/borrower/a9/getAppVersion.do";

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        settle();
        // The version check goes first, with the manifest's channel.
        assertEquals("official", backend.last(VERSION).params.get("storeNameChannel"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        settle();
        View root = home.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // The loan tab's loan card (shown by the version answer's switch) and flash sale, the mall
        // tab's pages and the mine tab's login entry come from the stand-in's sample data.
        assertTrue(texts.contains("立即申请") && texts.contains("限时秒杀"));
        System.out.println("Home screen: " + texts);
        String[][] tabs = {{"商城", "推荐"}, {"我的", "登录/注册"}};
        int[] ids = {R.id.home_tab_mall, R.id.home_tab_mine};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            settle();
            List<String> tabTexts = new ArrayList<>();
            collectTexts(home.findViewById(R.id.home_content), tabTexts);
            System.out.println(tabs[i][0] + ": " + tabTexts);
            assertTrue(tabTexts.toString(), tabTexts.contains(tabs[i][1]));
        }
        home.findViewById(R.id.home_tab_loan).performClick();
        settle();

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @Test
    public void notificationTypeIsForwardedToHome() {
        Intent intent = new Intent().putExtra("intentType", "goUserCenter").putExtra("extra", "{\"skip\":1}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("goUserCenter", next.getStringExtra("intentType"));
        assertEquals("{\"skip\":1}", next.getStringExtra("extra"));
    }

    /**
     * A tapped notification opens the home screen while one of the app's screens is there, even
     * in the background, and the start (with the version check) when none is, as on a cold start.
     */
    @Test
    public void tappedNotificationOpensHomeOnlyWhileAScreenIsThere() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        assertEquals(HomeActivity.class.getName(), tapNotification().getComponent().getClassName());
        home.pause().stop();
        assertEquals(HomeActivity.class.getName(), tapNotification().getComponent().getClassName());
        home.destroy();
        Intent next = tapNotification();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notify", next.getStringExtra("intentType"));
    }

    private static Intent tapNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // A device names the app's process after its package; the receiver runs in it.
        app.getApplicationInfo().processName = app.getPackageName();
        new LoanReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"skip\":1}"));
        return shadowOf(app).getNextStartedActivity();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
