/*
 * Builds the live room's "more" menu: a top-anchored, undimmed dialog with share, gift-animation
 * toggle, clarity, report, block-list and close items. The constructors record which items apply
 * and inflate the layout at once, wiring every item to onClick. onClick posts an EventBus event
 * for gift, clarity, report and block list and then dismisses the dialog, while share calls back
 * into a listener set by the caller. When Dialog first shows the window, onCreate makes it
 * full-screen and transparent and, on Android 9 and later, cutout-aware. setReportedId should be
 * called before the report item is tapped so the report page gets its id.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.AnimGiftShowEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.ClarityDialogEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveBlackListEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.OpenWindowEvent;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomMoreDialog extends Dialog implements View.OnClickListener {
    private boolean shareVisible;
    private Context context;
    private OnShareClickListener shareClickListener;
    private String reportedId;
    /**
     * Gift-animation state used to pick the icon at setup; a tap on the gift item flips it and
     * posts the new value.
     */
    private boolean giftOpen;
    private TextView giftTextView;
    /**
     * The clarity item shows only when this is true and share is hidden; the three-argument
     * constructor passes false, so dialogs built with it never show clarity.
     */
    private boolean clarityEnabled;

    public LiveRoomMoreDialog(@NonNull Context context, boolean shareVisible, boolean giftOpen) {
        this(context, shareVisible, giftOpen, false);
    }

    /**
     * Fields are assigned before setupViews because it reads them to decide item visibility and
     * the gift icon.
     */
    public LiveRoomMoreDialog(@NonNull Context context, boolean shareVisible, boolean giftOpen, boolean clarityEnabled) {
        super(context);
        this.context = context;
        this.shareVisible = shareVisible;
        this.clarityEnabled = clarityEnabled;
        this.giftOpen = giftOpen;
        setupViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Full-screen hides the status bar behind the dialog, and the zero padding and
            // transparent background strip the default window frame.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // From Android 9 the window may draw into short-edge cutouts, and the layout flags let
            // content sit under the system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // allow drawing into the display cutout area
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // Writes the match-parent width and wrap-content height, replacing the screen width
            // set by updateWindowWidth in the constructor.
            window.setAttributes(attributes);
        }
    }

    /**
     * Runs from the constructor, before onCreate, so it sets only the content, gravity, dim and
     * width; the full-screen setup waits for onCreate.
     */
    private void setupViews() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.live_room_more_dialog, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setDimAmount(0);
        }
        updateWindowWidth();
        View shareView = view.findViewById(R.id.live_room_more_dialog_item_share);
        shareView.setVisibility(this.shareVisible ? View.VISIBLE : View.GONE);
        shareView.setOnClickListener(this);
        View giftView = view.findViewById(R.id.live_room_more_dialog_item_gift);
        giftTextView = view.findViewById(R.id.live_room_more_dialog_item_gift_tv);
        // Gift is the reverse of share: exactly one of the two items is shown.
        giftView.setVisibility(shareVisible ? View.GONE : View.VISIBLE);
        giftView.setOnClickListener(this);
        updateGiftIcon();
        View clarityView = view.findViewById(R.id.live_room_more_dialog_item_clarity);
        // Clarity needs share hidden and clarity enabled: shareVisible false with clarityEnabled
        // true shows it, and every other pair hides it.
        clarityView.setVisibility(shareVisible || !clarityEnabled ? View.GONE : View.VISIBLE);
        clarityView.setOnClickListener(this);
        view.findViewById(R.id.live_room_more_dialog_close).setOnClickListener(this);
        view.findViewById(R.id.live_room_more_dialog_item_report).setOnClickListener(this);
        view.findViewById(R.id.live_room_more_dialog_item_black_list).setOnClickListener(this);
    }

    private void updateWindowWidth() {
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Sizes the window to the screen width from the constructor, before onCreate switches
            // the width to match-parent.
            params.width = DensityUtils2.getScreenWidth(context);
            getWindow().setAttributes(params);
        }
    }

    public void setReportedId(String reportedId) {
        this.reportedId = reportedId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.live_room_more_dialog_close) {
            dismiss();
        } else if (i == R.id.live_room_more_dialog_item_share) {
            // Share keeps the dialog open and leaves the next step to the listener; nothing
            // happens if no listener is set.
            if (shareClickListener != null) {
                shareClickListener.onShareClick();
            }
        } else if (i == R.id.live_room_more_dialog_item_report) {
            // Without a configured scheme callback the report tap has no effect and the dialog
            // stays open.
            if (GZhiboBusConfig.getInstance().getSchemeCallback() != null) {
                String url = "http://m.shop-uat.example/report_page.html?reportType=1&reportedId=";
                // The https page is used for production, and the test host over http for any other
                // environment.
                if (GZhiboBusConfig.getInstance().getEnvironment().isProduction()) {
                    url = "https://m.shop.example/report_page.html?reportType=1&reportedId=";
                }
                // The id is concatenated unchanged, so a reportedId that was never set becomes the
                // text null in the address.
                OpenWindowEvent event = new OpenWindowEvent(url + reportedId);
                EventBus.getDefault().post(event);
                dismiss();
            }
        } else if (i == R.id.live_room_more_dialog_item_gift) {
            // Toggles the state and sends it: closed false becomes true and
            // AnimGiftShowEvent(true) is posted; the icon is not redrawn before the dialog closes.
            giftOpen = !giftOpen;
            EventBus.getDefault().post(new AnimGiftShowEvent(giftOpen));
            dismiss();
        } else if (i == R.id.live_room_more_dialog_item_black_list) {
            EventBus.getDefault().post(new LiveBlackListEvent());
            dismiss();
        } else if (i == R.id.live_room_more_dialog_item_clarity) {
            // Only asks for the clarity dialog through the event; choosing a clarity is handled by
            // whichever subscriber receives it.
            EventBus.getDefault().post(new ClarityDialogEvent());
            dismiss();
        }
        // Every click is passed to the analytics helper after its branch runs, even a click whose
        // id matches no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateGiftIcon() {
        // Picks the open or closed icon from giftOpen and puts it above the text.
        int resId = giftOpen ? R.drawable.zb_icon_live_room_gift_open : R.drawable.zb_icon_live_room_gift_close;
        giftTextView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(resId), null, null);
    }

    public void setShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public interface OnShareClickListener {
        void onShareClick();
    }
}
