package com.cyroza.im.chat.function.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mx.telrozo.common.view.ui.GBaseActivity;

/**
 * Stand-in for the chat's video recorder (a camera device, not rebuilt): it tells that this device
 * records no video and closes without a result, so the chat sends nothing.
 */
public class RecorderVideoActivity extends GBaseActivity {

    public static void startForResult(String groupId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RecorderVideoActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("此设备无法录制视频");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
