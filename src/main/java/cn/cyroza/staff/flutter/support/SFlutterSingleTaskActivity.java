package cn.cyroza.staff.flutter.support;

import android.os.Bundle;

import com.cyroza.mobile.frame.router.annotation.IActivity;

/**
 * Behaves exactly like SFlutterActivity; only the router path differs.
 */
@IActivity("/dynamic/flutter/singleTask")
public class SFlutterSingleTaskActivity extends SFlutterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
