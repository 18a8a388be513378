/*
 * Creates a pinned home-screen shortcut from a JSON request. createShortcut reads name, action,
 * icon and instruction-URL strings, loads the icon bitmap, and hands it to createPinnedShortcut on
 * success. That method stops if a pinned shortcut with the same id already exists. Otherwise it
 * builds a shortcut whose intent views the action URI and asks the launcher to pin it, with a
 * broadcast to CallBackReceiver as the confirmation callback. Unless the shortcut already existed,
 * a restyled dialog then explains the outcome and can open the instruction page.
 */
package com.cyroza.ecmall.core.gh5.utils;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.core.R;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.JsonObject;

import java.util.List;

public class DesktopShortcutsUtils {

    public static void createShortcut(Context context, JsonObject shortcutCreationParams) {
        if (shortcutCreationParams == null) {
            ToastUtils.showToast("创建失败，参数异常");
            return;
        }
        // Each absent key is read as an empty string, so the single emptiness check below covers
        // both missing and blank values.
        String name = shortcutCreationParams.get("name") != null
                ? shortcutCreationParams.get("name").getAsString()
                : "";
        String action = shortcutCreationParams.get("action") != null
                ? shortcutCreationParams.get("action").getAsString()
                : "";
        String icon = shortcutCreationParams.get("icon") != null
                ? shortcutCreationParams.get("icon").getAsString()
                : "";
        String shortcutsInstructionUrl = shortcutCreationParams.get("shortcutsInstructionUrl") != null
                ? shortcutCreationParams.get("shortcutsInstructionUrl").getAsString()
                : "";

        // A null params object or any empty field stops the call with a failure toast before the
        // icon is fetched.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(action) || TextUtils.isEmpty(icon) || TextUtils.isEmpty(shortcutsInstructionUrl)) {
            ToastUtils.showToast("创建失败，参数异常");
            return;
        }

        // The shortcut is created only from the success callback; a load failure just shows a
        // toast.
        ImageUtils.getInstance(context).loadBitmap(icon, new ImageUtils.OnBitmapLoadListener() {
            @Override
            public void onBitmapLoadSuccess(Bitmap bitmap) {
                // The name serves as the shortcut id and as both labels.
                createPinnedShortcut(context, bitmap, name, action, shortcutsInstructionUrl);
            }

            @Override
            public void onBitmapLoadFailurel(Throwable e) {
                ToastUtils.showToast("创建失败，图标下载失败");
            }
        });
    }

    /**
     * shortcutId is used as the id, the short label and the long label, and action is parsed as
     * the URI of an ACTION_VIEW intent.
     */
    public static void createPinnedShortcut(Context context, Bitmap icon, String shortcutId, String action, String instructionUrl) {
        // Where the launcher does not support pinning, no request is made, but the dialog below is
        // still shown.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // An existing pinned shortcut with this id ends the call here with no dialog;
            // isShortcutPinned has already shown a toast.
            if (isShortcutPinned(context, shortcutId)) return;

            try {
                ShortcutInfoCompat compat = new ShortcutInfoCompat.Builder(context, shortcutId)
                        .setShortLabel(shortcutId)
                        .setLongLabel(shortcutId)
                        .setIcon(IconCompat.createWithBitmap(icon))
                        .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(action)))
                        .build();

                // The id travels as an extra so CallBackReceiver can check the pin state once the
                // launcher confirms.
                Intent pinnedShortcutCallbackIntent = new Intent(context, CallBackReceiver.class);
                pinnedShortcutCallbackIntent.putExtra("shortcutsId", shortcutId);

                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated requests reuse one
                // PendingIntent, with its extras replaced by the latest id; FLAG_IMMUTABLE is
                // added from API 23, where it exists.
                boolean result = ShortcutManagerCompat.requestPinShortcut(context, compat,
                        PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                        : PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender()
                );

                // The boolean only reports whether the request reached the launcher; the user's
                // decision arrives later through the broadcast.
                LogUtils.logError("DesktopShortcutsUtils", "创建同步结果：" + result);
            } catch (Exception e) {
                // A failure while building or requesting is only printed, and the dialog below is
                // still shown.
                e.printStackTrace();
            }
        }
        showAddShortcutDialog(context, instructionUrl);
    }

    /**
     * Looks for an exact id match among the system's pinned shortcuts and, on a match, also shows
     * an "already exists" toast. Below API 26 it always returns false, because ShortcutManager is
     * not available there.
     */
    public static boolean isShortcutPinned(Context context, String shortcutId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
            for (ShortcutInfo shortcut : pinnedShortcuts) {
                if (shortcutId.equals(shortcut.getId())) {
                    ToastUtils.showToast(String.format("示例应用%s快捷方式已存在", shortcutId));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Receives the launcher's confirmation broadcast and reruns the pinned check only for its
     * toast, discarding the boolean.
     */
    public static class CallBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String shortcutId = intent.getStringExtra("shortcutsId");
            LogUtils.logError("DesktopShortcutsUtils", "创建异步回调：" + shortcutId);
            // A missing id extra arrives as null and is skipped here, because isShortcutPinned
            // calls equals on the id.
            if (TextUtils.isEmpty(shortcutId)) return;
            isShortcutPinned(context, shortcutId);
        }
    }

    /**
     * Builds a two-button dialog: the negative button only dismisses it, while the positive one
     * dismisses it and opens the instruction URL. The dialog is then restyled in place. This
     * relies on the layout DialogUtils produces, with views whose ids are title, message,
     * negativeButton and positiveButton, and a first content child whose background is a
     * GradientDrawable.
     */
    private static void showAddShortcutDialog(Context context, String shortcutsInstructionUrl) {
        Dialog dialog = DialogUtils.showDialog(context,
                "已尝试添加到桌面",
                "若添加失败，请前往系统设置，为示例应用打开“创建桌面快捷方式”的权限。",
                "返回",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "了解详情",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HybridNavigator.openWapSales(context, shortcutsInstructionUrl);
                    }
                },
                "#F20C59");

        // The dialog is not cancelable, so back presses and outside taps do not close it; one of
        // the two buttons must be used.
        dialog.setCancelable(false);

        // 设置 Dialog 宽度为屏幕的85%
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 85% of the screen, truncated, so a 1080 px screen gives 918 px; the
            // height keeps its existing layout value.
            params.width = (int) (com.cyroza.ecmall.core.widget.utils.DensityUtils2.getScreenWidth(context) * 0.85);
            window.setLayout(params.width, params.height);
        }

        // 设置圆角
        FrameLayout content = dialog.findViewById(android.R.id.content);
        View dialogView = content.getChildAt(0);
        if (null != dialogView && null != dialogView.getBackground()) {
            // mutate() gives this dialog its own drawable state, so the 10 dp radius does not
            // alter other views that share the same background.
            GradientDrawable background = (GradientDrawable) dialogView.getBackground().mutate();
            background.setCornerRadius(com.cyroza.ecmall.core.widget.utils.DensityUtils2.dip2px(context, 10));
        }

        // 标题文字
        TextView title = dialog.findViewById(R.id.title);
        // A plain float passed to setTextSize is taken as sp.
        title.setTextSize(16f);
        title.setTextColor(Color.parseColor("#FF262C32"));

        // 内容文字
        TextView message = dialog.findViewById(R.id.message);
        message.setTextSize(15f);
        message.setTextColor(Color.parseColor("#FF262C32"));

        // 按钮字体
        Button negativeButton = dialog.findViewById(R.id.negativeButton);
        Button positiveButton = dialog.findViewById(R.id.positiveButton);
        negativeButton.setTextColor(Color.parseColor("#5A6066"));
        negativeButton.setTextSize(16f);
        positiveButton.setTextSize(16f);

        // 设置按钮圆角
        applyRoundedCorners(context, negativeButton);
        applyRoundedCorners(context, positiveButton);
    }

    /**
     * Rounds only the GradientDrawable children of a container background such as a state list, so
     * every state of the button gets the same shape. The cast expects the background's constant
     * state to be a DrawableContainerState, and a null background or state leaves the button
     * unchanged.
     */
    private static void applyRoundedCorners(Context context, Button button) {
        if (null == button.getBackground()) return;
        DrawableContainer.DrawableContainerState state = (DrawableContainer.DrawableContainerState) button.getBackground().getConstantState();
        if (null == state) return;
        Drawable[] children = state.getChildren();
        int radiusPx = com.cyroza.ecmall.core.widget.utils.DensityUtils2.dip2px(context, 10);
        boolean isPositiveButton = button.getId() == R.id.positiveButton;
        // setCornerRadii takes x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left. The positive button rounds bottom-right and the negative
        // button rounds bottom-left; with a 30 px radius the positive button gets
        // {0,0,0,0,30,30,0,0}.
        float[] corners = {
                0, 0,  // top-left
                0, 0,  // top-right
                isPositiveButton ? radiusPx : 0, isPositiveButton ? radiusPx : 0,  // bottom-right
                isPositiveButton ? 0 : radiusPx, isPositiveButton ? 0 : radiusPx   // bottom-left
        };
        for (Drawable child : children) {
            if (!(child instanceof GradientDrawable)) continue;
            GradientDrawable gd = (GradientDrawable) child;
            gd.mutate(); // 防止影响其他控件
            gd.setCornerRadii(corners);
        }
    }

}
