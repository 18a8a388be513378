/*
 * Provides a portrait search screen with a search title bar and a result list, and leaves the data
 * and the click behaviour to subclasses through a FriendSelectListener. onCreate sets up the
 * layout, then calls initListener, initViews and initDatas in that order. Subclasses must register
 * the listener in initListener, because the handlers wired in initDatas call it without a null
 * check. Text edits, the search key and title-bar action 3 send the current query to the listener,
 * and item taps send the tapped NewGroupMember. Subclasses own the adapter and list fields and may
 * swap the adapter at any time.
 */
package com.cyroza.friend.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.contact.FriendSelectListener;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.common.R;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public abstract class SearchGroupMemberActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    private GCommonTitleBar titleBar;
    protected BaseAdapter adapter;
    protected XListView lv_result;
    /**
     * Set by subclasses in initListener; all list, text and title-bar callbacks are routed through
     * it.
     */
    private FriendSelectListener mActionListener;
    private GCommonDefaultView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The theme is set before setContentView, so the inflated layout uses it.
        setTheme(R.style.white_activity_theme);
        // Subclasses may override setContentViewRes, but the layout must still contain
        // tbar_search, lv_result and empty_view, because initViews looks them up.
        setContentView(setContentViewRes());
        // Order matters: the listener is registered first, the views are looked up next, and
        // initDatas then attaches handlers to those views.
        initListener();
        initViews();
        initDatas();
    }

    protected void setActionListener(FriendSelectListener listener) {
        this.mActionListener = listener;
    }

    protected abstract void initListener();

    protected int setContentViewRes() {
        return R.layout.group_member_search_list;
    }

    protected void initViews() {

        titleBar = (GCommonTitleBar) findViewById(R.id.tbar_search);
        titleBar.setListener(this);

        lv_result = (XListView) findViewById(R.id.lv_result);
        emptyView = (GCommonDefaultView) findViewById(R.id.empty_view);
        // Pull-to-refresh and load-more are both off, so results come only from searching.
        lv_result.setPullLoadEnable(false);
        lv_result.setPullRefreshEnable(false);
    }

    /**
     * For View.VISIBLE this shows the empty view and hides the list. Any other value shows the
     * list, so passing View.GONE or View.INVISIBLE both bring the list back. Nothing happens if
     * the empty view was not found.
     */
    public void setEmptyViewVisibility(int visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible);
            if (visible == View.VISIBLE) {
                lv_result.setVisibility(View.GONE);
            } else {
                lv_result.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void initDatas() {

        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is cast to NewGroupMember, so subclass adapters must hold that
                // type.
                NewGroupMember bean = (NewGroupMember) parent.getAdapter().getItem(position);
                // A null item is only tracked; the listener is not called.
                if (bean == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                mActionListener.onItemClicked(parent, view, position, bean);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        titleBar.getCenterSearchEditText()
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Fires on every edit and passes the whole current text, not just the
                        // changed part.
                        mActionListener.onSearchTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

        titleBar.getCenterSearchEditText()
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // The search action or an Enter key event sends the current text and
                        // consumes the event. Anything else returns false, so the default editor
                        // handling runs.
                        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent
                                .KEYCODE_ENTER)) {
                            mActionListener.onSearchTextChanged(titleBar.getCenterSearchEditText().getText());
                            return true;
                        }
                        return false;
                    }
                });

        lv_result.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the keyboard; returning false lets scrolling and item
                // clicks go ahead.
                hideSoftInputKeyboard();
                return false;
            }
        });

    }

    @Override
    public void onClicked(View view, int id, String msg) {
        // Title-bar action 2 returns RESULT_OK with an empty Intent and finishes before the
        // listener is told. Action 3 re-runs the search with the current text and then notifies
        // the listener. Other ids are ignored.
        switch (id) {
            case 2:
                setResult(RESULT_OK, new Intent());
                finish();
                mActionListener.onLeftTitleBarClicked();
                break;

            case 3:
                mActionListener.onSearchTextChanged(titleBar.getCenterSearchEditText().getText());
                mActionListener.onRightTitleBarClicked();
                break;

            default:
                break;
        }
    }
}
