/*
 * Transparent screen that requests camera permission each time it resumes. Once permission is
 * granted, it launches the face-capture screen for account opening through a scheme intent and
 * relays that screen's result to its own caller. A denial shows a toast and finishes with
 * RESULT_CANCELED and a failure reason, using the same extra keys as the capture flow.
 */
package com.megvii.gomelivenesslib.gome;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.megvii.gomelivenesslib.R;

public class BaiTiaoPermissionActivity extends AbsSubActivity {
    private  String mBusiFlowId;
    private  String mTitle;
    private  String mEasyCardInfo;
    /**
     * Request code for the launched screen; onActivityResult relays only results that carry this
     * code.
     */
    private  int mRequestCode = 100;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_transparent);
        mContext = this;
        mBusiFlowId = getIntent().getStringExtra(BaiTiaoHomeActivity.BUSIFLOWID);
        mTitle = getIntent().getStringExtra(BaiTiaoHomeActivity.TITLE);
        mEasyCardInfo = getIntent().getStringExtra(BaiTiaoHomeActivity.EASYCARDINFO);

    }

    @Override
    protected void onResume() {
        // Checking here rather than in onCreate makes the check run again each time this screen
        // returns to the foreground.
        super.onResume();
        //检查相机权限
        checkPermission();
    }

    private void checkPermission() {
        PermissionItem permissionItemCamera = new PermissionItem(Manifest.permission.CAMERA);
        PermissionItem[] permissionList = new PermissionItem[]{permissionItemCamera};
        new GomePermissionManager.Builder(permissionList).setGomePermissionListener(new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] deniedPermission, @NonNull int[] grantReusult) {
                // An empty result array is ignored, so the screen stays open without finishing.
                if (grantReusult != null && grantReusult.length > 0) {
                    // Only the first entry is read, which covers the single camera item requested.
                    if (grantReusult[0] == PackageManager.PERMISSION_GRANTED) {
                        goFaceForOpenAccount(mContext,null,mTitle, mBusiFlowId, mEasyCardInfo,mRequestCode);
                    } else {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.CAMERA));
                        callFinish("需要在手机设置中打开示例商城的相机权限。");
                    }
                }
            }
        }).builder().request(this);
    }


    /**
     * 去人脸采集并开户
     */
    private static void goFaceForOpenAccount(Context context,  Fragment fragment, String title, String busiFlowId, String easyCardInfo,int requestCode) {
        // Resolves the target screen from a string resource; if no intent comes back, nothing is
        // launched and this screen stays open.
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.baitiao_authentication_activity);
        if (intent != null) {
            intent.putExtra(BaiTiaoHomeActivity.TITLE, title);
            intent.putExtra(BaiTiaoHomeActivity.PAGETYPE, BaiTiaoHomeActivity.TYPE_OPNEANACCOUNT);
            intent.putExtra(BaiTiaoHomeActivity.BUSIFLOWID, busiFlowId);
            intent.putExtra(BaiTiaoHomeActivity.EASYCARDINFO, easyCardInfo);
            jump(context, fragment, intent, requestCode);
        }
    }

    /**
     * A positive request code launches for a result and prefers the fragment over the context; a
     * non-Activity context with no fragment launches nothing. A zero or negative code launches
     * without a result.
     */
    public static void jump(Context context, Fragment fragment, Intent intent, int requestCode) {
        if (requestCode > 0) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRequestCode == requestCode) {
            // Passes the child screen's result code and data straight through, then finishes.
            setResult(resultCode, data);
            finish();
        }
    }
    private void callFinish(String reason) {
        Intent intent = new Intent();
        // Uses the same RESULT and FAILREASON keys that BaiTiaoHomeActivity reads, with RESULT set
        // to false.
        intent.putExtra(BaiTiaoHomeActivity.RESULT, false);
        intent.putExtra(BaiTiaoHomeActivity.FAILREASON, reason);
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
