/*
 * Stand-in for the cn.creatoon share screen, which can't be had: it hands the title, text and
 * link it is given to the system's share sheet and closes.
 */
package cn.creatoon.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, intent.getStringExtra("share_title"));
        send.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("share_desc") + "\n"
                + intent.getStringExtra("share_target_url"));
        startActivity(Intent.createChooser(send, intent.getStringExtra("share_title")));
        finish();
    }
}
