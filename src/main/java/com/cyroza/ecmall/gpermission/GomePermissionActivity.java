/*
 * Runs one runtime permission request for a caller and reports the outcome through callbacks.
 * onCreate reads the permission list and dialog flags from the launch extras, copies the static
 * listeners into PermissionRegistry under the caller key from those extras, and either reports an
 * already complete grant or asks the system. onRequestPermissionsResult then delivers the result,
 * or shows PermissionTipDialog to retry the request or open the settings page. The activity ends
 * only through its own finish() calls, and onDestroy hands the same key to the registry to drop
 * its entries.
 */
package com.cyroza.ecmall.gpermission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.cyroza.ecmall.gpermission.util.PermissionDescriptions;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.ecmall.gpermission.util.SettingsPage;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 权限Activity, 处理权限申请和回调
 */
@Keep
public class GomePermissionActivity extends Activity {
    private static final String TAG = "GomePermissionActivity";
    /**
     * Set by PermissionRequest.start just before the launch and read once in getIntentData; after
     * that the callbacks are looked up in the registry under this launch's key, so a request
     * started after this activity's onCreate does not redirect them.
     */
    private static GomePermissionListener mRxPermissionListener;
    /**
     * Same hand-off as the result listener, for the callback fired before the settings page opens.
     */
    private static GomePermissionSettingListener mRxPermissionSettingListener;
    public static final String INTENT_KEY_MULTIPLE_PERMISSIONS = "intent_key_multiple_permissions";
    public static final String INTENT_KEY_DIALOG_CANCEL = "intent_key_dialog_cancel";
    public static final String INTENT_KEY_SHOW_RATIONALE_DIALOG = "intent_key_show_rationale_dialog";
    public static final String INTENT_KEY_SHOW_DIALOG = "intent_key_show_dialog";
    public static final String INTENT_KEY_ACTIVITY_CLASSNAME = "intent_key_activity_classname";
    /**
     * Null when the launch carried no extras or no array; showApplyPermissionDialog then finishes
     * at once.
     */
    private String[] mPermissions;
    private Dialog mDialog = null;
    /**
     * Whether the tip dialog shows its cancel button; true when the extra is absent.
     */
    private boolean mDialogHasCacel;
    /**
     * Controls the retry dialog for denials the system may still ask about; when false the denial
     * is reported straight away.
     */
    private boolean mDialogisShow;
    /**
     * Controls the settings dialog shown when no denied permission may be asked again; when false
     * the denial is reported straight away.
     */
    private boolean mDialogisShowRationale;
    private Context mContext;
    /**
     * Caller key built in PermissionRequest.start as the caller's toString, a "|" and the start
     * time in millis; it keys both listeners and this activity's reference in the registry.
     */
    private String mActivityName;

    public static void setGomePermissionListener(GomePermissionListener vListener) {
        mRxPermissionListener = vListener;
    }

    public static void setGomePermissionSettingListener(GomePermissionSettingListener vListener) {
        mRxPermissionSettingListener = vListener;
    }

    @Override
    protected void onCreate(Bundle vSavedInstanceState) {
        super.onCreate(vSavedInstanceState);
        // Called before any content is set, which the window API requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initData();
        showApplyPermissionDialog();
    }

    private void initData() {
        mContext = GomePermissionActivity.this;
        PermissionDescriptions.initDescriptions();
        getIntentData();
    }

    private void getIntentData() {
        Intent vIntent = getIntent();
        // Without extras every field keeps its default, so mPermissions stays null and nothing is
        // registered.
        if(vIntent == null || vIntent.getExtras() == null){
            return;
        }
        Bundle vBundle = vIntent.getExtras();
        mPermissions = vBundle.getStringArray(INTENT_KEY_MULTIPLE_PERMISSIONS);
        mDialogHasCacel = vBundle.getBoolean(INTENT_KEY_DIALOG_CANCEL, true);
        mDialogisShow = vBundle.getBoolean(INTENT_KEY_SHOW_DIALOG, true);
        mDialogisShowRationale = vBundle.getBoolean(INTENT_KEY_SHOW_RATIONALE_DIALOG, true);
        mActivityName = vBundle.getString(INTENT_KEY_ACTIVITY_CLASSNAME, "");
        // Copies the static listeners into per-key slots so the rest of this activity looks them
        // up by mActivityName; a null static listener leaves any entry already under this key in
        // place.
        if(mRxPermissionListener != null){
            PermissionRegistry.getInstance().putListener(mActivityName, mRxPermissionListener);
        }
        if(mRxPermissionSettingListener != null){
            PermissionRegistry.getInstance().putSettingListener(mActivityName, mRxPermissionSettingListener);
        }
        // A soft reference lets PermissionRequest find and finish this activity later without the
        // registry holding it strongly.
        SoftReference<Activity> vSoftReference = new SoftReference<>((Activity)this);
        PermissionRegistry.getInstance().putActivity(mActivityName, vSoftReference);
    }

    private void showApplyPermissionDialog() {
        if (mPermissions == null) {
            finish();
            return;
        }
        List<String> deniedPermissions = PermissionHelper.getDeniedPermissions(mContext, mPermissions);
        // Asks the system whenever something is denied, and also when no result listener is
        // registered even if all are granted. Example: two permissions, both granted, listener
        // present: the else branch reports them directly and no system prompt appears.
        if (deniedPermissions.size() > 0 || PermissionRegistry.getInstance().getListener(mActivityName) == null) {
            PermissionHelper.requestPermissions((Activity) mContext, mPermissions);
        } else {
            // A new int array is all zeros and zero is PackageManager.PERMISSION_GRANTED, so every
            // entry reads as granted.
            PermissionRegistry.getInstance().getListener(mActivityName)
                    .onGomePermission(mPermissions, new int[mPermissions.length]);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers to the code PermissionHelper.requestPermissions uses; any other request
        // code is ignored.
        if (requestCode != PermissionHelper.REQUEST_CODE) {
            return;
        }
        // Grant state is checked again rather than read from grantResults; an interrupted request
        // delivers empty arrays, which lands in the all-granted branch and passes the empty arrays
        // on.
        List<String> deniedPermissions = PermissionHelper.getDeniedPermissions(mContext, permissions);
        if (deniedPermissions.size() <= 0) {
            if (PermissionRegistry.getInstance().getListener(mActivityName) != null) {
                PermissionRegistry.getInstance().getListener(mActivityName).onGomePermission(permissions, grantResults);
            }
            finish();
        } else {
            // Counts denied permissions for which the system reports no rationale should be shown,
            // which right after a denial typically means the system will not prompt for them
            // again.
            int rationaleCount = 0;
            for (String deniedPermission : deniedPermissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(((Activity) mContext), deniedPermission)) {
                    rationaleCount++;
                }
            }
            // The settings route applies only when every denied permission is in that state.
            // Example: two denied, one still askable: the count is 1 of 2, so the retry branch
            // runs.
            if (rationaleCount == deniedPermissions.size()) {
                if (mDialogisShowRationale) {
                    showTipDialog(true, deniedPermissions, permissions, grantResults);
                } else {
                    if (PermissionRegistry.getInstance().getListener(mActivityName) != null) {
                        PermissionRegistry.getInstance().getListener(mActivityName).onGomePermission(permissions, grantResults);
                    }
                    finish();
                }
            } else {
                if (mDialogisShow) {
                    showTipDialog(false, deniedPermissions, permissions, grantResults);
                } else {
                    if (PermissionRegistry.getInstance().getListener(mActivityName) != null) {
                        PermissionRegistry.getInstance().getListener(mActivityName).onGomePermission(permissions, grantResults);
                    }
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away so the dialog window is not left attached to it.
        closeDialog();
        // Hands the full caller key to the registry, which splits off the time part and chooses
        // the entries to drop; a null or empty key makes each of these calls return without
        // change.
        PermissionRegistry.getInstance().removeListeners(mActivityName);
        PermissionRegistry.getInstance().removeSettingListeners(mActivityName);
        PermissionRegistry.getInstance().removeActivities(mActivityName);
        super.onDestroy();
    }

    private void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * showRationale true means no denied permission can be asked again, and confirm leads to the
     * settings page; false means a retry is possible, and confirm asks again for the full original
     * array, not just the denied ones.
     */
    private void showTipDialog(final boolean showRationale, List<String> deniedPermissions, final String[] permissions, final int[] grantResults) {
        final PermissionTipDialog dialog = new PermissionTipDialog(mContext, R.style.GpermissionCustomDialog);
        dialog.setCancelVisible(mDialogHasCacel);
        // An empty message leaves both message views as the layout defines them.
        String msg = PermissionMessageBuilder.buildPermissionMessage(GomePermissionActivity.this, showRationale, deniedPermissions);
        if (showRationale) {
            if (!TextUtils.isEmpty(msg)) {
                dialog.setRationaleMessage(msg);
            }
            dialog.setOkText("去允许");
        } else {
            if (!TextUtils.isEmpty(msg)) {
                dialog.setMessage(msg);
            }
            dialog.setOkText("允许");
        }
        // The flag is true for the OK button and false for the cancel button, as
        // PermissionTipDialog wires them.
        dialog.setClickListener(new PermissionTipDialog.TipClickListener() {
            @Override
            public void onClick(boolean isRationCancel) {
                dialog.dismiss();
                if (isRationCancel) {
                    if (showRationale) {
                        if (PermissionRegistry.getInstance().getSettingListener(mActivityName) != null) {
                            // The setting listener hears about the trip before the settings page
                            // opens; the activity then finishes without calling the result
                            // listener.
                            PermissionRegistry.getInstance().getSettingListener(mActivityName).onGomePermissionSetting();
                        }
                        SettingsPage.open(mContext);
                        finish();
                    } else {
                        // The activity stays open; the new answer arrives in
                        // onRequestPermissionsResult and runs this decision again.
                        PermissionHelper.requestPermissions((Activity) mContext, permissions);
                    }
                } else {
                    // Cancel reports the denial results as received and ends the flow.
                    if (PermissionRegistry.getInstance().getListener(mActivityName) != null) {
                        PermissionRegistry.getInstance().getListener(mActivityName).onGomePermission(permissions, grantResults);
                    }
                    finish();
                }
            }
        });
        // Kept so onDestroy can dismiss it if it is still showing.
        mDialog = dialog;
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key so the activity ends only through its own finish() calls.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
