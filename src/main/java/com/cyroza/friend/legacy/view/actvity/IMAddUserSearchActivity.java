/*
 * A search screen that looks up a user by nickname or phone number and opens that user's centre
 * page. Each change to the title bar's search field is copied into a tappable row. Tapping that
 * row, title bar action 6 or the default view's refresh leads to filterData_Contact, which stores
 * the keyword, shows a loading dialog and calls searchNumber. searchNumber posts the keyword and,
 * on success, passes the returned string to the user centre jump. On failure it shows a toast or a
 * dialog and reveals the default view. The binding, the result list, the stored keyword and the
 * loading flag are shared by the listeners and the network callbacks.
 */
package com.cyroza.friend.legacy.view.actvity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.CommonListAdapter;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.friend.FriendApi;
import com.cyroza.friend.R;
import com.cyroza.friend.request.UserSearchRequest;
import com.cyroza.friend.ui.adapter.IMUserSearchListViewHolder;
import com.cyroza.friend.utils.ServerUrls;
import com.cyroza.fxbim.domain.response.SearchUserByPhoneOrNickResponse;
import com.cyroza.fxbim.domain.response.SearchUserResponse;
import com.cyroza.fxbim.domain.response.UserEntity4Search;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.common.databinding.ActivityImaddCommonSearchBinding;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/*************************************************************
 * 功  能：[搜索昵称/手机号]  <p/>
 ************************************************************/
public class IMAddUserSearchActivity extends GBaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    public static final int PULL_DOWM = 0;
    public static final int PULL_UP = 1;
    public static final int NUM_PER_PAGE = 10;

    private ActivityImaddCommonSearchBinding oBinding;

    /**
     * Backing list for the result adapter; it is handed to the adapter in initView, and
     * onItemClick reads rows from it by position.
     */
    private List<UserEntity4Search> lsContactSearchResults = new ArrayList<UserEntity4Search>();
    private CommonListAdapter<UserEntity4Search> adpContactBean;
    /**
     * Last keyword sent by filterData_Contact; onLoadMore searches with this value rather than the
     * current field text.
     */
    private String sContactFilterStr;
    /**
     * Holds the most recent failure dialog built by showFailDialog.
     */
    private GCommonDialog mDialog;
    private int currentPage;
    /**
     * While false, onLoadMore sends no request, so repeated load-more events cannot queue
     * duplicate searches.
     */
    private boolean bIsLodingEnable = true;
    /**
     * Dispatches title bar actions by code: 6 runs the search, 2 and 3 close the screen, and 8
     * hides the default view, shows an emptied list and turns off pull-to-load. Other codes do
     * nothing.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int i, String s) {
            switch (i) {
                case 6:
                    sumbline();
                    break;
                case 2:
                case 3:
                    finish();
                    break;
                case 8:
                    oBinding.defaultView.setVisibility(View.GONE);
                    oBinding.resultListView.setVisibility(View.VISIBLE);

                    adpContactBean.clear();
                    oBinding.resultListView.setPullLoadEnable(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_imadd_common_search);
        initView();
    }

    private void initView() {
        oBinding.titleBar.getRightTextView().setText("取消");
        oBinding.titleBar.setListener(titleBarListener);

        // Swaps the search field's cursor drawable through reflection before the hint and watcher
        // are set up.
        setCursorDrawableColor(oBinding.titleBar.getCenterSearchEditText(), 0xffb20fd3);
        oBinding.titleBar.getCenterSearchEditText().setHint("搜索昵称/手机号");
        oBinding.titleBar.getCenterSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The tappable row is visible only while the field has text, and it always shows the
            // current text, so clearing the field hides it.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    oBinding.numberText.setText(s);
                }
                oBinding.numberText.setText(s);
                oBinding.contentLayout.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        oBinding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                sumbline();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Asks for the soft keyboard 500 ms after setup, so the request runs once the screen is
        // displayed; the task runs on the Timer's own background thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(oBinding.titleBar.getCenterSearchEditText(), 0);
            }
        }, 500);

        // Pull-to-refresh stays off for this screen, and pull-to-load starts off. Loading more is
        // only possible after other code turns it back on.
        oBinding.resultListView.setPullRefreshEnable(false);
        oBinding.resultListView.setPullLoadEnable(false);
        oBinding.resultListView.setAutoLoadEnable(true);
        oBinding.resultListView.setXListViewListener(IMAddUserSearchActivity.this);
        oBinding.resultListView.setFooterDividersEnabled(false);

        adpContactBean = new CommonListAdapter<>(mContext, IMUserSearchListViewHolder.class, lsContactSearchResults);
        oBinding.resultListView.setAdapter(adpContactBean);
        oBinding.resultListView.setOnItemClickListener(this);
        // The retry view's refresh repeats the online branch of sumbline. When no network is
        // available it does nothing, and the default view stays as it is.
        oBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRefresh(int type) {
                if (NetworkUtils.isNetworkAvailable(IMAddUserSearchActivity.this)) {
                    oBinding.defaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
                    oBinding.defaultView.setVisibility(View.GONE);
                    oBinding.resultListView.setVisibility(View.VISIBLE);
                    String key = oBinding.titleBar.getCenterSearchEditText().getText().toString();
                    // The keyword is trimmed only for this emptiness check; the untrimmed text is
                    // what gets searched.
                    if (!TextUtils.isEmpty(key.trim())) {
                        filterData_Contact(key);
                        hideSoftInputKeyboard();
                    } else {
                        oBinding.contentLayout.setVisibility(View.GONE);
                        ToastUtils.showText("请输入搜索内容");
                    }
                }
            }

            @Override
            public void onRetry(int type) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one because the list view's row positions run one ahead
        // of the data list. If the list row at that index is null, only the click is tracked.
        UserEntity4Search data = lsContactSearchResults.get(position - 1);
        if (data == null) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        if (data.getUser() != null) {
            FriendCircleNavigator.openUserHomepage(mContext, data.getUser().getId());
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Runs a search for the stored keyword and then closes the loading flag until a callback
     * reopens it.
     */
    @Override
    public void onLoadMore() {
        if (bIsLodingEnable) {
            searchNumber(sContactFilterStr);
            bIsLodingEnable = false;
        }
    }

    /**
     * 过滤通信录联系人结果
     *
     * @param keyword
     */
    private void filterData_Contact(String keyword) {
        // An empty keyword just clears the adapter. Otherwise the keyword is stored and echoed in
        // the row, and the search starts behind a loading dialog. In both cases the keyboard is
        // hidden.
        if (TextUtils.isEmpty(keyword)) {
            adpContactBean.clear();
        } else {
            sContactFilterStr = keyword;
            oBinding.contentLayout.setVisibility(View.VISIBLE);
            oBinding.numberText.setText(keyword);
            showLoadingDialog();//是否需要设置不可取消
            searchNumber(sContactFilterStr);
        }
        hideSoftInputKeyboard();
    }

    /**
     * 向服务器请求搜索
     */
    private void downSearchContactResultFromServer(final String keyword, final int pullType, int curPage) {
        currentPage = curPage;
        MApi.instance().getServiceV2(FriendApi.class).searchUser(keyword, curPage, NUM_PER_PAGE).enqueue(new CallbackV2<SearchUserResponse>() {
            @Override
            protected void onSuccess(Response<SearchUserResponse> response, Retrofit retrofit) {
                dismissLoadingDialog();
                if (response.body().getData() == null || ListUtils.isEmpty(response.body().getData().getUsers())) {
                    oBinding.resultListView.setPullLoadEnable(false);
                    oBinding.resultListView.setLoadMoreTextVisable(false);
                    if (pullType == PULL_DOWM) {
                        oBinding.defaultView.setVisibility(View.VISIBLE);
                        oBinding.resultListView.setVisibility(View.GONE);
                        adpContactBean.clear();
                    }
                } else {
                    oBinding.defaultView.setVisibility(View.GONE);
                    oBinding.resultListView.setVisibility(View.VISIBLE);
                    List<UserEntity4Search> lData = response.body().getData().getUsers();
                    if (pullType == PULL_DOWM) {
                        lsContactSearchResults.clear();
                    }
                    lsContactSearchResults.addAll(lData);

                    adpContactBean.refresh(lsContactSearchResults);
                    if (lData.size() > NUM_PER_PAGE - 1) {
                        oBinding.resultListView.setPullLoadEnable(true);
                        oBinding.resultListView.setLoadMoreTextVisable(true);
                    } else {
                        oBinding.resultListView.setPullLoadEnable(false);
                        oBinding.resultListView.setLoadMoreTextVisable(false);
                    }
                }
                bIsLodingEnable = true;// 开始可上拉加载更多
                oBinding.resultListView.stopLoadMore();
            }

            @Override
            protected void onError(int errorCode, String message, Retrofit retrofit) {
                dismissLoadingDialog();
                bIsLodingEnable = true;// 开始可上拉加载更多
                oBinding.resultListView.stopLoadMore();
                ToastUtils.showText(message);
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
                bIsLodingEnable = true;// 开始可上拉加载更多
                oBinding.resultListView.stopLoadMore();
                ToastUtils.showResource(R.string.comm_network_unavaliable_hint);
            }
        });
    }

    /**
     * Hides the default view first; each callback path then either shows it again or leaves it
     * hidden, depending on the outcome.
     */
    public void searchNumber(String keyword) {
        oBinding.defaultView.setVisibility(View.GONE);
        MApi.instance().getService(FriendApi.class, ServerUrls.mobileBaseUrl)
                .searchUserByPhoneOrNick(new UserSearchRequest(keyword))
                .enqueue(new CallbackV2<SearchUserByPhoneOrNickResponse>() {
                    @Override
                    public void onResponse(Call<SearchUserByPhoneOrNickResponse> call, Response<SearchUserByPhoneOrNickResponse> response) {
                        if (response.isSuccessful()) {
                            SearchUserByPhoneOrNickResponse body = response.body();
                            if ("N".equals(body.isSuccess) && !TextUtils.isEmpty(body.failReason)) {
                                dismissLoadingDialog();
                                if ("512".equals(body.failCode)) {
                                    showFailDialog(body.failReason);
                                } else {
                                    ToastUtils.showText(body.failReason);
                                }
                                return;
                            }
                        }
                        super.onResponse(call, response);
                    }

                    @Override
                    protected void onSuccess(Response<SearchUserByPhoneOrNickResponse> response, Retrofit retrofit) {
                        dismissLoadingDialog();
                        if (response.isSuccessful() && response.body() != null) {
                            final String url_data = response.body().data;
                            if (!TextUtils.isEmpty(url_data)) {
                                ConfigRegistry.getInstance().getUserCenter().jumpUserCenter(IMAddUserSearchActivity.this, url_data);
                                oBinding.defaultView.setVisibility(View.GONE);
                            } else {
                                oBinding.defaultView.setVisibility(View.VISIBLE);
                            }

                            String failReason = response.body().failReason;
                            if (!TextUtils.isEmpty(failReason)) {
                                ToastUtils.showText(failReason);
                            }
                        }
                    }

                    // Error and failure paths both hide the tappable row, close the loading dialog
                    // and show the default view. Only onError toasts the message, and only when it
                    // is non-empty.
                    @Override
                    protected void onError(int errorCode, String message, Retrofit retrofit) {
                        oBinding.contentLayout.setVisibility(View.GONE);
                        dismissLoadingDialog();
                        oBinding.defaultView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showText(message);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        oBinding.contentLayout.setVisibility(View.GONE);
                        dismissLoadingDialog();
                        oBinding.defaultView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Builds a single-button dialog titled with the server's reason. Its confirm button and
     * container backgrounds can only be replaced after build(), because the views are found
     * through the built dialog's window.
     */
    private void showFailDialog(String str) {
        GCommonDialog.Builder builder = new GCommonDialog.Builder(mContext);
        builder.setPositiveName("知道了");
        builder.setPositiveBtnColor(0xffb20fd3);
        builder.setAutoDismiss(true);
        builder.setTitle(str);
        mDialog = builder.build();
        mDialog.getWindow().findViewById(R.id.tv_dialog_conform).
                setBackgroundResource(R.drawable.friends_selector_dialog_bottom_white);
        mDialog.getWindow().findViewById(R.id.ll_dialog_container).
                setBackgroundResource(R.drawable.friend_shape_dialog_top);
        mDialog.show();
    }

    /**
     * Offline, the default view switches to network mode and replaces the list. Online, the view
     * is reset to custom mode and hidden, and the field text is searched. For example, "  abc "
     * passes the trimmed check and is sent with its spaces. Whitespace-only text only shows a
     * toast.
     */
    private void sumbline() {
        if (!NetworkUtils.isNetworkAvailable(IMAddUserSearchActivity.this)) {
            oBinding.defaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
            oBinding.defaultView.setVisibility(View.VISIBLE);
            oBinding.resultListView.setVisibility(View.GONE);
        } else {
            oBinding.defaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
            oBinding.defaultView.setVisibility(View.GONE);
            oBinding.resultListView.setVisibility(View.VISIBLE);
            String keyword = oBinding.titleBar.getCenterSearchEditText().getText().toString();
            if (!TextUtils.isEmpty(keyword.trim())) {
                filterData_Contact(keyword);
                hideSoftInputKeyboard();
            } else {
                ToastUtils.showText("请输入搜索内容");
            }
        }
    }

    /**
     * Writes the im_search_cursor resource into TextView's private mCursorDrawableRes field. Any
     * failure, such as the field not existing, is swallowed, leaving the default cursor.
     */
    public void setCursorDrawableColor(EditText editText, int color) {
        try {
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            fCursorDrawableRes.setInt(editText, R.drawable.im_search_cursor);
        } catch (Throwable th) {
        }
    }
}
