/*
 * Hosts the Gome number list. It reads the chat id and chat type from the launching URI, attaches
 * the list fragment, and builds the presenter from the repository and that fragment. It also
 * records where each touch starts so the long-press menu can appear there, and turns the chosen
 * menu entry into a presenter call. The group is marked read both when the screen opens and when
 * it is destroyed, and the presenter is detached on destroy.
 */
package com.cyroza.im.chat.goodnum.ui;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.chat.goodnum.data.GoodNumItem;
import com.cyroza.im.chat.goodnum.data.source.GoodNumDataRepository;
import com.cyroza.im.chat.goodnum.data.source.local.GoodNumLocalDataSource;
import com.cyroza.im.chat.goodnum.data.source.remote.GoodNumRemoteDataSource;
import com.cyroza.im.chat.widget.FloatWindow;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

public class GoodNumberListActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {

    private GoodNumPresenter mGoodNumPresenter;
    private Point mPoint = new Point();
    private String mChatterId;
    private int mGroupChatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.im_activity_good_numbler_list);

        Uri uri = getIntent().getData();
        if (uri != null) {
            // If parsing fails, the error is only logged. mChatterId keeps whatever was read
            // before the failure, mGroupChatType stays 0, and both values still go to
            // markGroupRead.
            try {
                mChatterId = SchemeHandler.getQueryParam(uri, "");
                mGroupChatType = Integer.parseInt(SchemeHandler.getQueryParam(uri, ""));
            }catch (Exception e){
                LogUtils.logInfo("GoodNum", "");
            }
        }
        GCommonTitleBar titleBar = (GCommonTitleBar) findViewById(R.id.good_num_titleBar);
        titleBar.getCenterTextView().setText("");
        titleBar.setListener(this);

        GoodNumFragment goodNumFragment = (GoodNumFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when none is found.
        if (goodNumFragment == null) {
            goodNumFragment = GoodNumFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, goodNumFragment);
            transaction.commit();
        }
        GoodNumDataRepository goodNumDataRepository = GoodNumDataRepository.getInstance(GoodNumLocalDataSource.getInstance(),GoodNumRemoteDataSource.getInstance());
        // The presenter is built on every onCreate, including recreations that reuse the existing
        // fragment.
        mGoodNumPresenter = new GoodNumPresenter(goodNumDataRepository,goodNumFragment);

        ChatUnreadHelper.getInstance().markGroupRead(mChatterId, mGroupChatType);
    }

    @Override
    protected void onDestroy() {
        ChatUnreadHelper.getInstance().markGroupRead(mChatterId, mGroupChatType);
        if (mGoodNumPresenter != null)
            mGoodNumPresenter.unAttach();
        super.onDestroy();
    }

    @Override
    public void onClicked(View view, int which, String position) {
        if (which == GCommonTitleBar.ACTION_LEFT_BUTTON)
            this.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN updates the point, so when a long press opens the menu it holds the raw
        // screen position where that press began.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            mPoint.x = (int) ev.getRawX();
            mPoint.y = (int) ev.getRawY();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示浮动浮层
     * @param goodNumItem
     * @param items
     */
    public void showFloatWindow(GoodNumItem goodNumItem,final String[] items) {
        // A null or empty array shows no window.
        if (items != null && items.length > 0){
            FloatWindow window = new FloatWindow(this);
            window.setItems(items);

            window.showAtPoint(mPoint);
            window.setOnItemClickListener(new FloatWindow.OnItemClickListener() {
                @Override
                public void onClick(View v, int position) {
                    String item = items[position];
                    // The chosen label is matched against string resources, so an entry whose text
                    // matches none of the three does nothing.
                    if (item.equals(getString(R.string.im_on_the_top))) {
                        mGoodNumPresenter.setTop(goodNumItem);
                    } else if (item.equals(getString(R.string.im_cancel_on_the_top))) {
                        mGoodNumPresenter.cancelOnTop(goodNumItem);
                    } else if (item.equals(getString(R.string.im_delete))) {
                        mGoodNumPresenter.deleteItem(goodNumItem);
                    }
                }
            });
        }
    }
}
