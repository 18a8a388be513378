/*
 * An entry screen for importing phone contacts. It opens AddPhoneContactActivity only when the app
 * already holds READ_CONTACTS, and otherwise shows a toast. It reports RESULT_OK to its caller
 * whenever it closes: from the title bar, on any key press, or when the child screen returns OK,
 * whose data it forwards.
 */
package com.cyroza.friend.legacy.view.actvity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.business.login.interest.InterestConstants;
import com.cyroza.friend.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

import org.cyroza.widget.GCommonTitleBar;

/**
 * description 导入手机联系人 页面
 */
public class ImportContactsActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {

    /**
     * Request code used to match AddPhoneContactActivity's result in onActivityResult.
     */
    private static final int REQUEST_CODE_CONTACTS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_contacts);
        initView();
    }

    public void initView() {
        GCommonTitleBar topBar = (GCommonTitleBar) findViewById(R.id.topbar_import_phone_contacts);
        topBar.getRightTextView().setText(R.string.im_import_close);
        topBar.getCenterTextView().setText(R.string.im_phone);
        topBar.setListener(this);
    }

    /**
     * Every title bar action, whatever its code, closes the screen with RESULT_OK.
     */
    @Override
    public void onClicked(View v, int action, String extra) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The child is told to close if it lacks permission and is given the interest key and value as
     * extras. Without the permission, only a toast is shown and nothing starts.
     */
    public void onAddContactsClick(View view) {
        Intent it = new Intent(ImportContactsActivity.this, AddPhoneContactActivity.class);
        if (requestPermission()) {         //是否具备读取联系人的权限
            it.putExtra("isCloseWithoutPermission", true);
            it.putExtra(InterestConstants.INTEREST_KEY, InterestConstants.INTEREST_VALUE);
            startActivityForResult(it, REQUEST_CODE_CONTACTS);
        } else {
            ToastUtils.showText("对不起，该应用没有读取联系人权限，请设置后重新进入");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the child closes this screen, passing the child's intent back
        // unchanged. Any other result, such as a cancel, keeps the screen open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The OK result is set for any key before the default handling, so pressing back finishes
        // the screen with RESULT_OK.
        setResult(Activity.RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only reads the current grant state from PackageManager; it never asks the user for the
     * permission.
     */
    public boolean requestPermission() {   //判断是否具备读取联系人权限
        boolean permission;
        PackageManager pm = getPackageManager();
        boolean permission_read_contacts = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.READ_CONTACTS", getPackageName()));
        if (permission_read_contacts) {     //是否具备读取联系人的权限
            Log.e("permission", "" + true);
            permission = true;
        } else {
            Log.e("permission", "" + false);
            permission = false;
        }
        return permission;
    }
}
