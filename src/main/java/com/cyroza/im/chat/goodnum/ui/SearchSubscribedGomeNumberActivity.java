/*
 * Searches the locally stored GomeNumber list by name and shows the matches in a list. onCreate
 * builds the views and adapter first and then loads the full list from IMGomeNumberRealmHelper.
 * search() checks the network and the keyword, then filters that list and converts the matches
 * into GomeNumberWithIndex rows for the adapter. Tapping a row stores its meihaoId, sets a flag
 * and opens the row's scheme. When the activity resumes with that flag set, it asks the server for
 * the subscription status. If the server reports the entry as not subscribed, the entry is dropped
 * from the results and saved with subStatus 1. A Timer shows the keyboard after a delay and is
 * cancelled in onDestroy.
 */
package com.cyroza.im.chat.goodnum.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.utils.PhoneStatusUtils;

import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.SubscribeGomeNumberRequest;
import com.cyroza.im.business.group.bean.SubscribedGomeNumberStatusResponse;
import com.cyroza.im.chat.goodnum.adapter.SubscribedGomeNumbersAdapter;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.chat.goodnum.data.GomeNumberWithIndex;
import com.cyroza.im.dao.IMGomeNumberRealmHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchSubscribedGomeNumberActivity extends GBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        GCommonTitleBar.OnTitleBarListener {
    private ListView mListView;
    private GCommonDefaultView mCommonDefaultView;
    private SubscribedGomeNumbersAdapter mSubscribedGomeNumbersAdapter;
    /**
     * The full list loaded once in initListener; each search filters this list rather than
     * querying the store again.
     */
    private List<GomeNumber> mGomeNumbers;
    private GCommonTitleBar mTitleBar;
    private EditText mEdtSearch;
    /**
     * Created on first use and reused, so every keyboard request adds a task to the same timer
     * thread.
     */
    private Timer mTimer;
    //搜索结果
    private List<GomeNumber> mSearchedGomeNumbers = new ArrayList<>();
    //是否进入美号的详情页面
    private boolean mEnterGomeNumberDetails = false;
    /**
     * meihaoId of the row last opened; onResume and the status callback both read it.
     */
    private long mEnterGomeNumberId;
    private String mKeyWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_search_subscribed_gome_number);
        // initViews must run first, because it creates the adapter that search results are written
        // to.
        initViews();
        initListener();
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.lv_gome_numbers_list);
        mCommonDefaultView = (GCommonDefaultView) findViewById(R.id.default_view);
        mTitleBar = (GCommonTitleBar) findViewById(R.id.titleBar);
        mTitleBar.getCenterSearchRightImageView().setVisibility(View.GONE);
        mCommonDefaultView = (GCommonDefaultView) findViewById(R.id.default_view);
        mListView.setOnItemClickListener(SearchSubscribedGomeNumberActivity.this);
        mCommonDefaultView.setVisibility(View.GONE);
        // Back finishes the screen. The right text and the keyboard submit action both run
        // search(). Delete empties the result list, shows the default view and brings the keyboard
        // back.
        mTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View clickView, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                } else if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
                    search();
                } else if (action == GCommonTitleBar.ACTION_SEARCH_DELETE) {
                    showSoftKeyBoard();
                    //隐藏搜索结果，显示缺省页面
                    mSubscribedGomeNumbersAdapter.setNumbers(null);
                    mCommonDefaultView.setVisibility(View.VISIBLE);
                    mCommonDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
                } else if (action == GCommonTitleBar.ACTION_SEARCH_SUBMIT) {
                    search();
                }
            }
        });
        mEdtSearch = mTitleBar.getCenterSearchEditText();
        mSubscribedGomeNumbersAdapter = new SubscribedGomeNumbersAdapter();
        mListView.setAdapter(mSubscribedGomeNumbersAdapter);
        showSoftKeyBoard();
    }

    private void search() {
        if (PhoneStatusUtils.isNetAvailable(SearchSubscribedGomeNumberActivity.this.getContext())) {
            // The text is trimmed, so "  ab " is searched as "ab" and input made only of spaces
            // gets the prompt toast.
            mKeyWords = mEdtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(mKeyWords)) {
                getSearchGomeNumber(mKeyWords);
                //搜索出来隐藏键盘
                hidenKeyboard();
            } else {
                ToastUtil2.showToast(SearchSubscribedGomeNumberActivity.this.getContext(), "请输入搜索关键字");
            }
        } else {
            ToastUtil2.showToast(SearchSubscribedGomeNumberActivity.this.getContext(), R.string.error_network);
        }
    }

    /**
     * 弹出键盘
     */
    private void showSoftKeyBoard() {
        if (mTimer == null) {
            // Each call schedules its own task, so calling this twice shows the keyboard twice.
            mTimer = new Timer();
        }
        // The 500 ms delay runs on the Timer thread, not the UI thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mTitleBar.getCenterSearchEditText(), 0);
            }
        }, 500);
    }

    /**
     * 隐藏键盘
     */
    private void hidenKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void getSearchGomeNumber(String keyWord) {
        // The results list is cleared first, so each search replaces earlier matches instead of
        // adding to them.
        mSearchedGomeNumbers.clear();
        for (GomeNumber gomeNumber : mGomeNumbers) {
            // Matching uses case-sensitive String.contains. Rows with an empty name and rows whose
            // subStatus is not 0 are skipped. For example, "Good Shop" matches the keyword "Shop"
            // but not "shop".
            if (!TextUtils.isEmpty(gomeNumber.name) && gomeNumber.name.contains(keyWord) && gomeNumber.subStatus == 0) {
                mSearchedGomeNumbers.add(gomeNumber);
            }
        }
        // With no match, the adapter list is emptied and the default view is shown.
        if (ListUtils.isEmpty(mSearchedGomeNumbers)) {
            // convertData returns an empty list for an empty input, so the adapter is cleared and
            // not left with old rows.
            mSubscribedGomeNumbersAdapter.setNumbers(convertData(mSearchedGomeNumbers));
            mCommonDefaultView.setVisibility(View.VISIBLE);
            mCommonDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
        } else {
            mSubscribedGomeNumbersAdapter.setNumbers(convertData(mSearchedGomeNumbers));
            // The keyword is passed to the adapter only when there are matches.
            mSubscribedGomeNumbersAdapter.setKeyword(mKeyWords);
            mCommonDefaultView.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // The list is read once here, so it is a snapshot taken when the screen opens.
        mGomeNumbers = IMGomeNumberRealmHelper.getInstance().queryGomeNumberList();
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //取消订阅
                new GCommonDialog.Builder(getContext()).setContent("取消订阅")
                        .setPositiveName("确定")
                        .setNegativeName("取消")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }).build().show();
                // Returns true, so the long press is reported as handled.
                return true;
            }
        });
    }

    private List<GomeNumberWithIndex> convertData(List<GomeNumber> gomeNumbers) {
        List<GomeNumberWithIndex> gomeNumberWithIndexes = new ArrayList<>();
        // Copies name, meihaoId, scheme, imageUrl and createTime into new rows in the same order;
        // subStatus is not copied.
        for (GomeNumber gomeNumber : gomeNumbers) {
            GomeNumberWithIndex gomeNumberWithIndex = new GomeNumberWithIndex();
            gomeNumberWithIndex.setName(gomeNumber.name);
            gomeNumberWithIndex.setMeihaoId(gomeNumber.meihaoId);
            gomeNumberWithIndex.setScheme(gomeNumber.scheme);
            gomeNumberWithIndex.setImageUrl(gomeNumber.imageUrl);
            gomeNumberWithIndex.setCreateTime(gomeNumber.createTime);
            gomeNumberWithIndexes.add(gomeNumberWithIndex);
        }
        return gomeNumberWithIndexes;
    }

    @Override
    public void onClicked(View clickView, int action, String extra) {
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从详情页返回时验证当前美号的订阅状态
        if (mEnterGomeNumberDetails) {
            getSearchGomeNumberStatus(mEnterGomeNumberId);
        }
    }

    /**
     * 订阅美号的状态
     */
    private void getSearchGomeNumberStatus(long MeihaoId) {
        SubscribeGomeNumberRequest subscribeGomeNumberRequest = new SubscribeGomeNumberRequest();
        // The request carries the id as a decimal string, so 123L is sent as "123".
        subscribeGomeNumberRequest.meihaoId = String.valueOf(MeihaoId);
        MApi.instance().getService(IMApi.class, IMApi.IMParam.GomeNumberUrl.getValue())
                .getSubscribeStatus(subscribeGomeNumberRequest).enqueue(new CallbackV2<IMBaseRep<SubscribedGomeNumberStatusResponse>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<SubscribedGomeNumberStatusResponse>> response, Retrofit retrofit) {
                // Reset for any successful response, even one without a body or with a non-zero
                // code.
                mEnterGomeNumberDetails = false;
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 0) {
                        // A status of false means the entry is no longer subscribed; only that
                        // case changes the results.
                        if (!response.body().data.status) {
                            Iterator<GomeNumber> iterator = mSearchedGomeNumbers.iterator();
                            while (iterator.hasNext()) {
                                // Only the first result with a matching meihaoId is removed before
                                // the loop breaks. It is compared with the field, which holds the
                                // same value that was sent in the request.
                                if (iterator.next().meihaoId == mEnterGomeNumberId) {
                                    iterator.remove();
                                    GomeNumber gomeNumber = IMGomeNumberRealmHelper.getInstance().queryGomeNumber(mEnterGomeNumberId);
                                    // subStatus 1 is saved to the store, so the stored record no
                                    // longer passes the subStatus == 0 search filter.
                                    gomeNumber.subStatus = 1;
                                    IMGomeNumberRealmHelper.getInstance().saveGomeNumber(gomeNumber);
                                    break;
                                }
                            }
                            // The adapter is rebuilt from the shortened results, and the keyword
                            // set by the last search is kept.
                            mSubscribedGomeNumbersAdapter.setNumbers(convertData(mSearchedGomeNumbers));
                        }
                    }
                }
            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit) {
                ToastUtil2.showToast(getContext(), message);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the adapter's current rows skip the navigation but are still tracked.
        if (position >= 0 && position < mSubscribedGomeNumbersAdapter.getNumbers().size()) {
            // The flag and id are set before leaving so that onResume can check this entry when
            // the user returns.
            mEnterGomeNumberDetails = true;
            mEnterGomeNumberId = mSubscribedGomeNumbersAdapter.getNumbers().get(position).meihaoId;
            String scheme = mSubscribedGomeNumbersAdapter.getNumbers().get(position).scheme;
            // Navigation uses only the row's scheme; empty strings and null are passed for the
            // remaining arguments.
            WapSalesBridge.openWapSales(getContext(), scheme, "", "", null);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            // Timer.cancel discards any scheduled keyboard task, so none runs after the activity
            // is destroyed; setting the field to null lets showSoftKeyBoard create a new timer if
            // it is called again.
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
