/*
 * Shows a full-screen, focusable popup that holds a titled list and a panel sized to three
 * quarters of the screen height. Back and close icons are shown or hidden according to the level
 * flags. Behaviour comes from empty hook methods meant to be overridden: item clicks call
 * onItemClickListener, the back icon calls Dismiss, the close icon calls dismissAll, and dismissal
 * calls dismissListener. Dismissal sets the PopupWindow field to null, so the next show call
 * rebuilds the whole view tree and reapplies the stored adapter, title and background colour.
 */
package com.cyroza.ecmall.business.addressManage.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddressSelectPopupWindow {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private int mHeight;
    private View mView;
    private TextView share_title;
    private RelativeLayout popLayout;
    private ImageView backImageView;
    private ImageView closeImageView;
    //是否为顶级页面（顶级页面隐藏返回，显示关闭）
    private boolean isFirstLevel = false;
    //除了顶级页面，是否显示返回和关闭
    private boolean isHasBackAndClose = false;
    private float density;
    private int width;
    private int height;
    /**
     * The colour, adapter and title are stored so that initPopupWindow can apply them again when a
     * rebuild inflates a fresh view.
     */
    private String color;
    private BaseAdapter mAdapter;
    private String mTitleText;

    /**
     * The flags are assigned before initPopupWindow because it reads them only while building.
     * Changing them later through the setters takes effect only after a dismissal forces a
     * rebuild.
     */
    public AddressSelectPopupWindow(Context context, boolean isFirstLevel, boolean isHasBackAndClose) {
        mContext = context;
        this.isFirstLevel = isFirstLevel;
        this.isHasBackAndClose = isHasBackAndClose;
        initPopupWindow();
    }

    private void initPopupWindow() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.baddress_popup_window, null);
        // The colour field is still null during construction, so this only applies on a rebuild
        // after setViewBackGround has been called.
        if (!TextUtils.isEmpty(color)) {
            mView.setBackgroundColor(Color.parseColor(color));
        }
        density = DeviceInfo.getInstance(mContext.getApplicationContext()).getDensity();
        width = DeviceInfo.getInstance(mContext.getApplicationContext()).getScreenWidth();
        height = DeviceInfo.getInstance(mContext.getApplicationContext()).getScreenHeight();
        mPopupWindow = new PopupWindow(mView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);

        if (isFirstLevel) {
            mPopupWindow.setAnimationStyle(R.style.CoreAnimBottom);
        } else {
            mPopupWindow.setAnimationStyle(R.style.baddress_popupWindowStyle);
        }

        mListView = (ListView) mView.findViewById(R.id.shareList);
        share_title = (TextView) mView.findViewById(R.id.share_title);
        popLayout = (RelativeLayout) mView.findViewById(R.id.pop_layout);
        backImageView = (ImageView) mView.findViewById(R.id.select_back_icon);
        closeImageView = (ImageView) mView.findViewById(R.id.select_close_btn);
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
        }
        if (mTitleText != null) {
            share_title.setText(mTitleText);
        }

        // When the popup is not top level and isHasBackAndClose is false, neither icon is touched,
        // so their visibility stays as the layout file sets it.
        if (isFirstLevel) {
            backImageView.setVisibility(View.GONE);
            closeImageView.setVisibility(View.VISIBLE);

        } else {
            if (isHasBackAndClose) {
                backImageView.setVisibility(View.VISIBLE);
                closeImageView.setVisibility(View.VISIBLE);
            }
        }

        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The panel is given the full width and a height of three quarters of the screen. For
        // example, a screen height of 1920 px gives 1920 * 3 / 4 = 1440 px, using integer
        // arithmetic.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height * 3 / 4);
        popLayout.setLayoutParams(mParams);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickListener(parent, view, position, id);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Clearing the field here is what makes both show methods call initPopupWindow again. The
        // dismissListener hook runs after the field is cleared.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow = null;
                dismissListener();
            }
        });

    }

    public PopupWindow getSharePopupWindow() {
        return mPopupWindow;
    }

    /**
     * This does nothing when the list view is null. Otherwise it scrolls the list so that the
     * given position is at the top.
     */
    public void setSelect(int position) {
        if (null != mListView)
            mListView.setSelection(position);
    }

    /**
     * A null adapter is ignored. The adapter is set on whichever list view is current and is kept
     * for the next rebuild.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (null != adapter) {
            mAdapter = adapter;
            mListView.setAdapter(adapter);
        }
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
        if (share_title != null)
            share_title.setText(titleText);
    }

    /**
     * Color.parseColor throws for a string it cannot parse. On the first build the colour is only
     * stored, and it is applied on the next build.
     */
    public void setViewBackGround(String color) {
        this.color = color;
        if (mView != null) {
            mView.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * The popup is anchored at the bottom centre with zero offsets, exactly like
     * showSharePopupWindowInLocation(parent, 0, 0).
     */
    public void showSharePopupWindowAsDropDown(View parent) {
        if (mPopupWindow == null) {
            initPopupWindow();
        }
        showSharePopupWindowInLocation(parent, 0, 0);
    }

    public void showSharePopupWindowInLocation(View parent, int x, int y) {
        if (mPopupWindow == null) {
            initPopupWindow();
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);
        // About 20 ms after showing, a message with what = 0 makes the handler set the panel's
        // layout params again.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0), 20);

    }

    /**
     * The no-argument Handler constructor binds the handler to the looper of the thread that
     * creates this object.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //弹出后重新设置列表区域高度为屏幕高度的3/4
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height * 3 / 4);
                popLayout.setLayoutParams(mParams);
            }
        }
    };

    /**
     * This is guarded so that it only dismisses when a window exists and is showing. Dismissing
     * fires the dismiss listener, which clears the field.
     */
    public void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * This hook receives the raw list click arguments. Subclasses decide what a selection does.
     */
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * This hook is run by the back icon. The popup does not close itself here.
     */
    public void Dismiss() {

    }

    /**
     * This hook is run by the close icon, and it is the only place that reacts to that click.
     */
    public void dismissAll() {

    }

    /**
     * This hook is called from the dismiss listener after the window field has been set to null.
     */
    public void dismissListener() {

    }

    public boolean isFirstLevel() {
        return isFirstLevel;
    }

    public void setFirstLevel(boolean isFirstLevel) {
        this.isFirstLevel = isFirstLevel;
    }

    public boolean isHasBackAndClose() {
        return isHasBackAndClose;
    }

    public void setHasBackAndClose(boolean isHasBackAndClose) {
        this.isHasBackAndClose = isHasBackAndClose;
    }

}
