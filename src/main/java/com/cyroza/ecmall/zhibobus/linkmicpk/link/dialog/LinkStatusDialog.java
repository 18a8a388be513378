/*
 * Shows a bottom panel that lets a user already in a link toggle the microphone, toggle the camera
 * or go offline. The starting mic and camera states come from the arguments built by newInstance.
 * onCreate reads them, and updateMicButton and updateCameraButton render them as action labels. A
 * mic tap flips micEnabled and tells the OnLinkStatusClickListener at once. A camera tap first
 * requests camera, storage and audio permissions and flips cameraEnabled only inside
 * onPermissionResult, when none was denied. Both toggles change state only when a listener is set,
 * so the local flags and labels stay in step with what the listener was told.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 连接麦状态详情
 */
public class LinkStatusDialog extends DialogFragment implements View.OnClickListener {

    private Context context;

    private TextView micStatusView;
    private TextView cameraStatusView;

    /**
     * Local copies of the states passed in; only taps change them, and nothing reads them back
     * from the listener.
     */
    private boolean micEnabled;
    private boolean cameraEnabled;

    private OnLinkStatusClickListener listener;

    /**
     * The flags travel in the arguments bundle under micStatus and cameraStatus, so they are
     * restored with the fragment after recreation.
     */
    public static LinkStatusDialog newInstance(boolean micOpen, boolean cameraOpen) {
        LinkStatusDialog dialog = new LinkStatusDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("micStatus", micOpen);
        bundle.putBoolean("cameraStatus", cameraOpen);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog背景样式
        setStyle(STYLE_NORMAL, R.style.link_mic_dialog_fullScreen);
        // Without arguments, both flags keep their default of false, so both labels offer to turn
        // the device on.
        if (getArguments() != null) {
            micEnabled = getArguments().getBoolean("micStatus", false);
            cameraEnabled = getArguments().getBoolean("cameraStatus", false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zb_link_status_dialog, container, false);
        initViews(rootView);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 点击外部关闭dialog
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent, unpadded and undimmed, anchored to the bottom with the shared link-mic
            // animation, so the layout alone defines what is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            //底部居中显示
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            layoutParams.dimAmount = 0.0f;
            layoutParams.windowAnimations = R.style.zb_link_mic_dialog_anim;
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (manager != null) {
                // 先执行挂起的事务，避免重复添加
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                // Flushing pending transactions before the isAdded check stops a repeated show
                // call from adding this fragment twice.
                fragmentTransaction.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            if (this.isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            // Failures from the fragment manager are only printed, and the panel then stays
            // hidden.
            e.printStackTrace();
        }
    }

    private void initViews(View rootView) {
        micStatusView = rootView.findViewById(R.id.zb_link_status_mic);
        cameraStatusView = rootView.findViewById(R.id.zb_link_status_camera);
        micStatusView.setOnClickListener(this);
        cameraStatusView.setOnClickListener(this);

        rootView.findViewById(R.id.zb_link_status_offline).setOnClickListener(this);

        rootView.findViewById(R.id.zb_link_status_cancel).setOnClickListener(this);

        // The labels are drawn from the flags read in onCreate, which ran before this view was
        // inflated.
        updateMicButton(micEnabled);
        updateCameraButton(cameraEnabled);

        setDialogSize();
    }

    /**
     * 设置 dialog的宽高
     */
    private void setDialogSize() {
        Dialog dialog = getDialog();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A fixed height of 189 converted through DensityUtils2.dip2px, with full width.
            p.height = DensityUtils2.dip2px(context, 189.0f);
            dialog.getWindow().setAttributes(p);     //设置生效
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.zb_link_status_cancel) {
            // Cancel dismisses without any callback; offline only notifies the listener and leaves
            // the panel open.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.zb_link_status_offline) {
            if (listener != null) {
                listener.onOfflineClick();
            }
        } else if (v.getId() == R.id.zb_link_status_mic) {
            // The flag flips inside the listener check, so with no listener the tap changes
            // nothing. Example: with micEnabled true, a tap sets it to false, the label becomes
            // "打开麦克风" and the listener receives false.
            if (listener != null) {
                micEnabled = !micEnabled;
                updateMicButton(micEnabled);
                listener.onMicStatusClick(micEnabled);
            }
        } else if (v.getId() == R.id.zb_link_status_camera) {
            // The callback runs later, after the permission flow, so the click itself changes no
            // camera state.
            checkAndRequestPermissions(new PermissionCallback() {
                @Override
                public void onGomePermission(String[] permissions, int[] grantResults) {
                    onPermissionResult(permissions, grantResults);
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPermissionResult(String[] permissions, int[] grantResults) {
        // A null result array toggles nothing and shows no toast.
        if (grantResults != null) {
            for (int grantResult : grantResults) {
                // One denial is enough to stop the toggle. For example, results {granted, denied,
                // granted} show the toast naming camera, storage and audio, then return with
                // cameraEnabled unchanged. An empty array passes the loop and goes on to toggle.
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showLong(PermissionMessageBuilder.buildPermissionMessage(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO));
                    return;
                }
            }
            // The same listener rule as for the mic applies: without a listener, even granted
            // permissions leave the camera flag and label alone.
            if (listener != null) {
                cameraEnabled = !cameraEnabled;
                updateCameraButton(cameraEnabled);
                listener.onCameraStatusClick(cameraEnabled);
            }
        }
    }

    /**
     * The label names the next action: when enabled it shows the "turn off" text, and when
     * disabled the "turn on" text. The parameter shadows the field, and the null check covers
     * calls made before initViews assigns the view.
     */
    private void updateMicButton(boolean micEnabled) {
        if (micStatusView != null) {
            micStatusView.setText(micEnabled ? "关闭麦克风" : "打开麦克风");
        }
    }

    private void updateCameraButton(boolean cameraEnabled) {
        if (cameraStatusView != null) {
            cameraStatusView.setText(cameraEnabled ? "关闭摄像头" : "打开摄像头");
        }
    }

    public void setOnLinkStatusClickListener(OnLinkStatusClickListener l) {
        this.listener = l;
    }

    private void checkAndRequestPermissions(PermissionCallback callback) {
        // All three permissions are requested together even though only the camera is toggled, and
        // denial of any one of them blocks the toggle in onPermissionResult.
        PermissionItem[] items = {new PermissionItem(Manifest.permission.CAMERA),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new PermissionItem(Manifest.permission.RECORD_AUDIO)};
        // The request is made with the context stored in onAttach, so it relies on the fragment
        // being attached when the camera row is tapped.
        new GomePermissionManager.Builder(items)
                .setGomePermissionListener(callback)
                .setDialogCancel(false)
                .setDialogisShowRationale(true)
                .setDialogisShow(true)
                .builder().request(context);
    }

    /**
     * An instrumented lifecycle override: it calls super, then reports the event to SensorsData.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * The mic and camera callbacks receive the new state after the flip, not the previous one.
     */
    public interface OnLinkStatusClickListener {
        void onMicStatusClick(boolean micEnabled);

        void onCameraStatusClick(boolean cameraEnabled);

        void onOfflineClick();
    }
}
