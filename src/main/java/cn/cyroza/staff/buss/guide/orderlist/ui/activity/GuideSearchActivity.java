/*
 * Runs the keyword search screen: it resolves a jump type, builds a search box holder and a tab
 * layout holder, and asks the presenter to load local tabs, whose result is posted to the tab
 * layout holder through GuideEventManager. ActivitySearchEvent messages from the holders start
 * searches, clear history or resize a placeholder view. Search history is kept as a JSON list in
 * SharedPreferences, newest first and capped at ten entries. Each search opens GuideListActivity
 * for a result, and whatever comes back is passed up as this screen finishes.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.state.OrderListCache;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.activity.ActivitySearchEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.search.GuideSearchHolder;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.search.GuideSearchTabLayoutHolder;
import cn.cyroza.staff.buss.guide.orderlist.view.tab.GuideTabView;
import cn.cyroza.staff.buss.guide.orderlist.view.presenter.GuideTabPresenter;
import cn.cyroza.staff.buss.guide.ui.activity.BaseGuideNormalActivity;
import cn.cyroza.staff.buss.guide.ui.eventmanger.GuideEventManager;
import cn.cyroza.staff.im.util.VideoMeetingHelper;

import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

@IActivity("/guide/GuideSearchActivity")
public class GuideSearchActivity extends BaseGuideNormalActivity<GuideTabView, GuideTabPresenter> implements GuideTabView {

    private GuideSearchHolder mTopHolder;
    private GuideSearchTabLayoutHolder mSearchTabHolder;
    private FrameLayout mFrameLayout;

    /**
     * Cap on stored history entries; the oldest entry is dropped once the list reaches this size.
     */
    private static final int MAX_SAVE_HISTORY_SIZE = 10;
    private String mFromType  =  "0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gu_orderlist_activity_search_layout);
        if (getIntent() != null) {
            // An empty extra falls back to the cached type; either way the result is written back,
            // which changes nothing when it came from the cache.
            mFromType = TextUtils.isEmpty(getIntent().getStringExtra("type_jmp_guide")) ?
                     OrderListCache.getInstance().getTotal() : getIntent().getStringExtra("type_jmp_guide");
            OrderListCache.getInstance().setTotal(mFromType);
        } else {
            mFromType = OrderListCache.getInstance().getTotal();
        }
        mFrameLayout = (FrameLayout) findViewById(R.id.guide_orderlist_fig_leaf);
        mTopHolder = new GuideSearchHolder(findViewById(R.id.guide_orderlist_activity_title_layout), this);
        String keyWord = getIntent().getStringExtra("SEARCH_KEY_WORD");
        mTopHolder.setSearchText(keyWord, null);
        mSearchTabHolder = new GuideSearchTabLayoutHolder(findViewById(R.id.guide_orderlist_tab_layout),this);
        // The tab holder gets the jump type so it can pick its sort information; the second
        // argument is empty.
        mSearchTabHolder.setSortInfo(mFromType, "");
        // The result arrives in onGuideTabSuccess, which forwards it to the tab layout holder.
        getPresenter().loadLocalTabs();
    }

    @Override
    public void onMessageEvent(final Object event) {
        if(event instanceof ActivitySearchEvent){
            ActivitySearchEvent searchEvent = (ActivitySearchEvent) event;
            // 0: search by keyword, 1: resize the placeholder, 2: clear history, 3: search from history
            if(searchEvent.getEventType() == 0){
                // A blank keyword shows a toast and stops, so nothing is saved and no list screen
                // opens.
                if (TextUtils.isEmpty(searchEvent.getSearchRequest().keyWord)) {
                    ToastUtils.show("请输入搜索内容");
                    return;
                }

                List<String> list = getHistoryList();
                // A keyword already in history is neither moved nor saved again. Example: with ten
                // stored entries and a new word "x", the last entry is removed, "x" goes to index
                // 0, and the size stays ten.
                if(!list.contains(searchEvent.getSearchRequest().keyWord)){
                    if(list.size() >= MAX_SAVE_HISTORY_SIZE){
                        list.remove(list.size() - 1);
                    }
                    list.add(0, searchEvent.getSearchRequest().keyWord);
                    onSaveHistoryList(list);
                }
                Intent intent = new Intent(this,GuideListActivity.class);
                intent.putExtra("SEARCH_REQUEST",searchEvent.getSearchRequest());
                intent.putExtra("type_jmp_guide",mFromType);
                // Request code 200 is not checked in onActivityResult; every result ends this
                // screen.
                startActivityForResult(intent,200);
            }else if(searchEvent.getEventType() == 1){
                setFrameLayoutHeight(searchEvent.getFigLeafHeight());
            }else if(searchEvent.getEventType() == 2){
                // Clearing saves an empty list, which getHistoryList reads back as a new empty
                // list.
                onSaveHistoryList(new ArrayList<String>());
            }else if(searchEvent.getEventType() == 3){
                Intent intent = new Intent(this,GuideListActivity.class);
                GuideSearchRequest request = searchEvent.getSearchRequest();
                if(request != null){
                    // Marks the request as coming from history. A null request still starts the
                    // list screen, with a null extra.
                    request.search_mode = "history";
                }
                intent.putExtra("SEARCH_REQUEST",searchEvent.getSearchRequest());
                intent.putExtra("type_jmp_guide",mFromType);
                startActivityForResult(intent,200);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A goods-card result is forwarded with its own code. Any other code, including a cancel,
        // is reported upward as RESULT_OK with the same data.
        if (resultCode == VideoMeetingHelper.RESULT_GOODS_CARD) {
            setResult(resultCode, data);
            finish();
        } else {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onGuideTabSuccess(GuideTabBean data) {
        // Delivered to the tab layout holder class through the event manager rather than by a
        // direct call.
        GuideEventManager.getInstance().post(this,data,GuideSearchTabLayoutHolder.class);
    }

    public void onGuideTabEmpty(GuideTabBean data) {

    }

    public void onGuideTabFail(Call<GuideTabBean> call, Throwable t) {

    }

    @Override
    public void onNetError(int code) {

    }

    /**
     * Overwrites the whole stored list; commit writes synchronously on the calling thread.
     */
    public void onSaveHistoryList(List<String> list){
        SharedPreferences preferences = getSharedPreferences("GUIDE_SEARCH_HISTORY", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("HISTORY", new Gson().toJson(list));
        editor.commit();
    }

    /**
     * When nothing is stored, this returns a new empty list. Callers may change the returned list
     * in place before saving it again.
     */
    public List<String> getHistoryList(){
        SharedPreferences preferences = getSharedPreferences("GUIDE_SEARCH_HISTORY", MODE_PRIVATE);
        String json = preferences.getString("HISTORY", "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            return gson.fromJson(json, type);
        } else {
            return new ArrayList<String>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is redrawn on every resume, so it reflects clears and searches made since the
        // screen was last shown.
        mSearchTabHolder.showSearchHistory(getHistoryList());
        mTopHolder.focusSearchInput(this);
    }

    @Override
    public GuideTabPresenter createPresenter() {
        return new GuideTabPresenter();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch-down is checked. The event is always passed on, so the tap itself
        // still reaches the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && null != mTopHolder && isShouldHideKeyboard(mTopHolder.getSearchView(), ev)) {
            mTopHolder.hideKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the given view is an EditText and the touch lies outside its window
     * bounds. The comparisons are strict, so a touch exactly on an edge counts as outside: with
     * left 40 and width 600, right is 640, and x = 640 hides the keyboard.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void setFrameLayoutHeight(int height) {
        // Negative heights are clamped, e.g. -5 becomes 0, and a zero height also hides the view.
        height = height > 0 ? height : 0;
        ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
        layoutParams.height = height;
        if (height <= 0) {
            mFrameLayout.setVisibility(View.GONE);
        } else {
            mFrameLayout.setVisibility(View.VISIBLE);
        }

        mFrameLayout.setLayoutParams(layoutParams);
    }
}
