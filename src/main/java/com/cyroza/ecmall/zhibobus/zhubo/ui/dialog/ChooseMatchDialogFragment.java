/*
 * Lets the user pick a match inside a parent dialog: it loads the match list for the given issue
 * type, runs a new search whenever the search box changes, and pages on through load-more. Every
 * query goes through onSearchKeyWord, which numbers each request with searchRequestSeq so that
 * only the latest response updates the adapter, the status layouts and the page counter. An empty
 * keyword gives the ranked default list, and a keyword gives search rows without ranks.
 * setListener must be called before the view is created, because initView hands the listener to
 * the adapter at that point. The close button dismisses the parent DialogFragmentBase.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.refreshsmt.SmartRefreshLayout;
import com.cyroza.ecmall.refreshsmt.api.RefreshLayout;
import com.cyroza.ecmall.refreshsmt.listener.OnRefreshListener;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase;
import com.cyroza.ecmall.zhibobus.zhubo.bean.request.ChooseMatchRequest;
import com.cyroza.ecmall.zhibobus.zhubo.bean.response.ChooseMatchResponse;
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuboFragmentBase;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.gutils.KeyboardUtils;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChooseMatchDialogFragment extends ZhuboFragmentBase {
    /**
     * Taken from getContext in onViewCreated, and used for resources, keyboard calls and toasts.
     */
    private Context mContext;
    //选择赛事进入类型
    public static final String KEY_ISSUE_TYPE = "KEY_ISSUE_TYPE";
    //玩法已绑定赛事id
    public static final String KEY_JOIN_MATCH_ID = "KEY_JOIN_MATCH_ID";
    private RecyclerView mChooseMatchRv;
    private ChooseMatchDialogAdapter mChooseMatchAdapter;
    private EditText mEtSearch;
    private ImageView mSearchX;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Read from the arguments and sent with every search request.
     */
    private int issueType;
    /**
     * Read from the arguments and passed to the adapter, where it marks the already-joined row.
     */
    private String joinMatchId;

    /**
     * The adapter receives this value once, in initView, so a later setListener call does not
     * reach the list.
     */
    private ChooseMatchListener chooseMatchListener;
    private LiveRoomModelImpl mLiveRoomInfoModel = new LiveRoomModelImpl();
    public StatusLayoutManager mStatusLayoutManager;

    /**
     * Page of the last shown result. A successful response sets it from the server's pageNum, and
     * a failed load-more steps it back.
     */
    private long curSearchMatchPage = 1;//当前赛事搜索的页码
    private String curSearchMatchKey;//当前搜索的赛事关键字
    /**
     * Incremented for each request; each response compares its captured number with this value and
     * is ignored if it is older.
     */
    private int searchRequestSeq;//最近一次赛事搜索请求的序号

    /**
     * Puts both parameters into the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static ChooseMatchDialogFragment newInstance(int issueType, String joinMatchId) {
        ChooseMatchDialogFragment chooseMatchDialogFragment = new ChooseMatchDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ISSUE_TYPE, issueType);
        args.putString(KEY_JOIN_MATCH_ID, joinMatchId);
        chooseMatchDialogFragment.setArguments(args);
        return chooseMatchDialogFragment;
    }

    public void setListener(ChooseMatchListener chooseMatchListener) {
        this.chooseMatchListener = chooseMatchListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zb_liveroom_dialog_choose_match, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView needs joinMatchId from initParams, and initData needs the
        // refresh layout and the status manager that initView builds.
        mContext = getContext();
        initParams();
        initView(view);
        initData();
    }


    private void initParams() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            issueType = arguments.getInt(KEY_ISSUE_TYPE);
            joinMatchId = arguments.getString(KEY_JOIN_MATCH_ID);
        }
    }

    private void initView(View view) {
        view.findViewById(R.id.zb_choose_match_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dismiss only happens when this fragment sits inside a DialogFragmentBase; in
                // any other host the click is only tracked.
                if (getParentFragment() != null && getParentFragment() instanceof DialogFragmentBase) {
                    KeyboardUtils.closeSoftInput(mContext, mEtSearch);
                    ((DialogFragmentBase) getParentFragment()).dismissAllowingStateLoss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSearchX = view.findViewById(R.id.zb_choose_match_dialog_et_x);
        mEtSearch = view.findViewById(R.id.zb_choose_match_dialog_et_input);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mSearchX.setVisibility(View.VISIBLE);
                    onSearchKeyWord(s.toString(), false);
                } else {
                    mSearchX.setVisibility(View.GONE);
                    onSearchKeyWord("", false);
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key with empty text is consumed and does nothing. Otherwise the
                // current text is searched again, and returning true keeps the IME action from
                // going further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = mEtSearch.getText().toString();
                    if (TextUtils.isEmpty(keyWord)) {
                        return true;
                    }

                    onSearchKeyWord(keyWord, false);
                    return true;
                }
                return false;
            }
        });

        mSearchX.setVisibility(View.GONE);
        mSearchX.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and reloads
                // the default list.
                mEtSearch.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mRefreshLayout = view.findViewById(R.id.zb_choose_match_refresh_layout);
        // Pull-to-refresh stays off. Load-more is switched on only after a response reports
        // further pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(new OnRefreshListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more continues with the keyword of the last query, not with the text
                // currently in the box.
                onSearchKeyWord(curSearchMatchKey, true);
            }
        });
        mChooseMatchRv = view.findViewById(R.id.zb_choose_match_dialog_list);
        mChooseMatchRv.setLayoutManager(new LinearLayoutManager(mContext));
        initDivider();
        mChooseMatchAdapter = new ChooseMatchDialogAdapter(mContext, joinMatchId, chooseMatchListener);
        mChooseMatchRv.setAdapter(mChooseMatchAdapter);
        // Built last because it wraps mRefreshLayout and is used by the first search in initData.
        initStatusLayoutManager();


    }

    private void initData() {
        onSearchKeyWord("", false);
    }


    /**
     * With extend false, it requests page 1, shows the loading layout and replaces the rows. With
     * extend true, it requests the next page and appends. For example, on page 2 of 5, load-more
     * requests page 3; success sets the counter to the server's pageNum of 3, and failure puts it
     * back to 2.
     */
    private void onSearchKeyWord(String keyWord, boolean extend) {
        curSearchMatchKey = keyWord;
        // Captured per request so the callbacks can tell whether a newer query has started since.
        final int requestSeq = ++searchRequestSeq;
        long page = 1;
        if (extend) {
            // The page counter moves ahead before the response arrives; loadDataFail undoes this.
            curSearchMatchPage += 1;
            page = curSearchMatchPage;
        }
        ChooseMatchRequest chooseMatchRequest = new ChooseMatchRequest(keyWord, issueType, page);
        if (!extend) {
            mStatusLayoutManager.showLoadingLayout();
        }
        mLiveRoomInfoModel.searchMatch(chooseMatchRequest, new DataLoadCallback<ChooseMatchResponse>() {
            @Override
            public void loadDataSuccess(ChooseMatchResponse chooseMatchResponse) {
                // Drops stale answers. For example, typing "a" then "ab" sends requests 1 and 2,
                // and if the "a" response arrives later, 1 != 2 and it is ignored.
                if (requestSeq != searchRequestSeq) {
                    return;
                }
                mRefreshLayout.finishLoadMore();
                mStatusLayoutManager.showSuccessLayout();
                // An empty page during load-more keeps the rows already shown; an empty first page
                // shows the empty layout instead.
                if (chooseMatchResponse.data.dataList == null || chooseMatchResponse.data.dataList.size() == 0) {
                    if (!extend) {//设置空页面
                        mStatusLayoutManager.showEmptyLayout();
                    }
                } else {
                    if (extend) {
                        // The type comes from the keyword in the same way as for the first page,
                        // so appendData accepts the page.
                        mChooseMatchAdapter.appendData(chooseMatchResponse.data.dataList, TextUtils.isEmpty(keyWord) ?
                                ChooseMatchDialogAdapter.ViewType.VIEW_ITEM : ChooseMatchDialogAdapter.ViewType.VIEW_SEARCH_ITEM);
                    } else {
                        mStatusLayoutManager.showSuccessLayout();
                        mChooseMatchAdapter.setData(chooseMatchResponse.data.dataList, TextUtils.isEmpty(keyWord) ?
                                ChooseMatchDialogAdapter.ViewType.VIEW_ITEM : ChooseMatchDialogAdapter.ViewType.VIEW_SEARCH_ITEM);
                    }
                }
                ChooseMatchResponse.DataDTO.PageInfoDTO pageInfo = chooseMatchResponse.data.pageInfo;

                //当前请求返回的赛事页码
                curSearchMatchPage = pageInfo.pageNum;

                //赛事加载更多  没有更多数据时的操作
                if (pageInfo.pageNum == pageInfo.pageTotal) {
                    mRefreshLayout.setNoMoreData(true);
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                    mRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void loadDataFail(String code, String desc) {
                if (requestSeq != searchRequestSeq) {
                    return;
                }
                mRefreshLayout.finishLoadMore();
                mStatusLayoutManager.showSuccessLayout();
                // A failed load-more undoes the page step and shows a toast with the server
                // message, or the fallback string when the message is empty. A failed first page
                // shows the error layout instead.
                if (extend) {
                    curSearchMatchPage -= 1;
                    ToastUtils.showText(TextUtils.isEmpty(desc) ? mContext.getString(R.string.zb_server_busy) : desc);
                } else {//设置错误页面
                    mRefreshLayout.setEnableLoadMore(false);
                    mStatusLayoutManager.showErrorLayout();
                }


            }
        });
    }

    //创建状态页面（加载中、空页面、错误页面）
    private void initStatusLayoutManager() {
        mStatusLayoutManager = new StatusLayoutManager.Builder(mRefreshLayout)
                .setIOnStatusCallbackClickListener(new StatusCallbackClickListener() {
                    @Override
                    public void onReLoadClick(View v) {
                        // Reload repeats the last keyword from page 1, with the loading layout.
                        onSearchKeyWord(curSearchMatchKey, false);
                    }
                })
                .setDefaultEmptyClickViewVisible(false)
                .setDefaultEmptyText("暂无查询到赛事")
                .setDefaultLayoutsBackgroundColor(mContext.getResources().getColor(R.color.zb_zhub_262C32))
                .build();

        // Hides the default images on the empty and error layouts and restyles their text and
        // buttons to suit this dialog.
        mStatusLayoutManager.getEmptyLayout().findViewById(R.id.iv_status_empty_img).setVisibility(View.GONE);
        mStatusLayoutManager.getErrorLayout().findViewById(R.id.iv_status_error_image).setVisibility(View.GONE);

        TextView mAddContentEmpty = mStatusLayoutManager.getEmptyLayout().findViewById(R.id.tv_status_empty_content);
        TextView mAddContentError = mStatusLayoutManager.getErrorLayout().findViewById(R.id.tv_status_error_content);

        mAddContentEmpty.setTextColor(mContext.getResources().getColor(R.color.zb_zhub_919599));
        mAddContentError.setTextColor(mContext.getResources().getColor(R.color.zb_zhub_919599));


        TextView mAddTextEmpty = mStatusLayoutManager.getEmptyLayout().findViewById(R.id.bt_status_empty_click);
        TextView mAddtTextError = mStatusLayoutManager.getErrorLayout().findViewById(R.id.bt_status_error_click);

        // The reload button background comes from the theme helper, so it follows the configured
        // theme.
        mAddTextEmpty.setBackgroundResource(ZhuboConfigThemeUtils.getDefaultEmptyReloadButtonRes(getContext()));
        mAddtTextError.setBackgroundResource(ZhuboConfigThemeUtils.getDefaultEmptyReloadButtonRes(getContext()));


    }


    /**
     * Adds a divider between rows, with no left or right padding.
     */
    private void initDivider() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayout.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.zb_match_search_rv_divider));
        dividerItemDecoration.setDrawDividerInterface(new DividerItemDecoration.DrawDividerInterface() {
            @Override
            public boolean onDrawDivider(int position, int itemCount) {
                // Skips the divider after the last row: with itemCount 5, positions 0 to 3 get a
                // divider and position 4 does not.
                return (itemCount - 1 != position);
            }

            @Override
            public int getDividerLeftPadding() {
                return 0;
            }

            @Override
            public int getDividerRightPadding() {
                return 0;
            }
        });
        mChooseMatchRv.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Receives the id and title of the match the user chose to join.
     */
    public interface ChooseMatchListener {
        void onChooseMatch(String matchId, String matchName);
    }
}
