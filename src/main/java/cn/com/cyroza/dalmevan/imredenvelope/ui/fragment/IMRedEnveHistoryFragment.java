/*
 * Shows a paged, year-scoped history of red envelopes, either received or sent, under a summary
 * header. initView reads the type argument, builds the header, footer and adapter, then initData
 * requests the summary for the current calendar year. On success the summary fills the header,
 * resets paging and fetches page 1 of records. onLoadMore and reload fetch further pages only
 * after a summary has succeeded, and choosing a different year in the dialog repeats the
 * summary-then-list sequence. Fetched records get local remark names filled in on a background
 * thread before the adapter is refreshed, and mIsFirstRequestData decides whether failures go to
 * the host activity's full-page layouts or to a toast.
 */
package cn.com.cyroza.dalmevan.imredenvelope.ui.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.imredenvelope.R;
import cn.com.cyroza.dalmevan.imredenvelope.adapter.IMRedEnveHistoryAdapter;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnveHistoryRespond;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnveSummaryRespond;
import cn.com.cyroza.dalmevan.imredenvelope.task.IMRedEnveRecordTask;
import cn.com.cyroza.dalmevan.imredenvelope.task.IMRedEnveSummaryTask;
import cn.com.cyroza.dalmevan.imredenvelope.ui.activity.RedEnveHistoryActivity;
import cn.com.cyroza.dalmevan.imredenvelope.util.UserNameUtils;

import com.cyroza.ecmall.business.bridge.im.ImRedEnvelopeNavigator;
import com.cyroza.ecmall.core.ui.fragment.BaseFragment;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.List;

/**
 * 历史红包记录列表页
 */
public class IMRedEnveHistoryFragment extends BaseFragment implements EmptyViewBox.OnEmptyClickListener, OnPullRefreshListener {
    /**
     * Argument key read as an int in initParams; the value is compared against REDENVE_HISTORY_GET
     * and REDENVE_HISTORY_SEND throughout the class.
     */
    public static String PARAMS_REDENVETYPE = "redenve_tyep";
    public static int REDENVE_HISTORY_GET = 1;//接收的红包记录
    /**
     * Left uninitialized, so it holds the int default 0; neither constant is final, so assigning
     * to either changes every type comparison in initHeadView and setUserInfoData.
     */
    public static int REDENVE_HISTORY_SEND;//发送的红包记录

    /**
     * Stays true until the first successful summary; while true, summary failures show the
     * activity's full-page failure or no-network layouts instead of a toast.
     */
    private boolean mIsFirstRequestData = true;

    private PullableListView mListHistory;//展示历史列表数据（"拉取更多"）容器
    private View footerView;//尾布局
    private View headerView;//头布局
    private RedEnveHistoryActivity mRedEnveHistoryActivity;//当前Activity页

    /**
     * Gate checked by requestRedData, so neither load-more nor reload can fetch records before a
     * summary has arrived.
     */
    private boolean isRequestSummaryData = false;//历史数据摘要是否已成功获取；未获取到时不加载红包记录列表数据

    private EmptyViewBox mEmptyView;//列表数为空时显示
    /**
     * Page sent with the next record request; resetRequestData sets it back to 1, and it advances
     * only when the response's pagecount is larger than the page just requested.
     */
    private int mCurrentPage = 1;//当前历史记录第几页
    private IMRedEnveHistoryAdapter mImRedEnveHistoryAdapter;//适配器（显示历史记录列表）

    //----------------------------HeaderView----------------------------
    private TextView tvRedenveSelectYear;//选择年份--选择器文本和按钮
    private FrescoDraweeView ivUserHeadicon;//用户头像
    private TextView tvRedenveUser;//用户昵称
    private TextView tvRedenveMoney;//发出或是收到的红包的总额
    private TextView tvRedenveSendCount;//发送的红包个数
    private LinearLayout lyRedenveGetInfo;//接收的红包信息（接收的红包个数、手气最佳个数）
    private TextView tvGetredenveCount;//接收的红包个数
    private TextView tvGetredenveLuckycount;//手气最佳个数

    /**
     * Also passed to the adapter and sent as queryType with every record request; a missing
     * argument yields 0, which is the sent type.
     */
    private int mRedEnveHistoryType;//发送或者接收的历史红包；1.接收 0.发送
    /**
     * Null until a summary arrives with a non-empty year list, and showSelectYearDialog returns
     * early on an empty list, so the year picker does nothing before then.
     */
    private List<String> mQueryYearList;//可查询的年份列表
    /**
     * initData sets this to the current year before the first request; later it changes only on
     * summary success, so a failed year switch keeps the previous year.
     */
    private String mCurrentSelectYear;//当前选择年份

    @Override
    public int getResource() {
        return R.layout.imredenve_history_common;
    }

    @Override
    public void initView() {
        // Must run before initHeadView and the adapter is created, since both read
        // mRedEnveHistoryType.
        initParams();
        mListHistory = (PullableListView) findViewByIdHelper(R.id.list_history);
        mListHistory.setIsNeedNet(false);//不要默认及等待框
        mListHistory.setOnRefreshListener(this);
        mListHistory.setNeedHasMore(true);
        mListHistory.setHasMore(true);
        mListHistory.onLoadMoreComplete(true);
        mListHistory.setFooterDividersEnabled(false);
        mListHistory.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the header count belong to header rows; these are only tracked
                // and open nothing.
                if (mListHistory.getHeaderViewsCount() > 0 && position < mListHistory.getHeaderViewsCount()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                // Maps the list position to an adapter index, e.g. with one header, position 3
                // becomes record 2; a footer click lands past the list size and is only tracked.
                final int lastPositon = position - mListHistory.getHeaderViewsCount();
                if (lastPositon >= 0 && lastPositon < mImRedEnveHistoryAdapter.getList().size()) {
                    if (null != mImRedEnveHistoryAdapter.getList().get(lastPositon)) {
                        IMRedEnveHistoryRespond.RedpacketRecordBean redpacketRecordBean = mImRedEnveHistoryAdapter.getList().get(lastPositon);
                        // Opens the detail page with the record's provider user id and packet id.
                        ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null, redpacketRecordBean.provideUserId, redpacketRecordBean.packetId, -1);
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        headerView = mInflater.inflate(R.layout.imredenve_history_head, null);
        initHeadView(headerView);

        // The list holds this container, while visibility is toggled on the inner footerView, so
        // the footer slot stays attached even when hidden.
        LinearLayout container = new LinearLayout(mContext);
        footerView = mInflater.inflate(R.layout.imredenve_history_footer, null);
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.addView(footerView, rl);
        // The empty/error box is built on the footer's content area, so those states appear below
        // the header rather than replacing it.
        initFooterView(footerView.findViewById(R.id.rl_content));

        mImRedEnveHistoryAdapter = new IMRedEnveHistoryAdapter(mContext, mRedEnveHistoryType);

        // Header and footer are added before setAdapter, an order that older ListView versions
        // require.
        mListHistory.addHeaderView(headerView);
        mListHistory.addFooterView(container);

        // Hidden until setNullData reports an empty first page.
        footerView.setVisibility(View.GONE);
        mListHistory.setAdapter(mImRedEnveHistoryAdapter);

        // Starts only the summary request; the record list follows from the summary callback.
        initData();//初始化数据
    }

    /**
     * 列表为空时显示
     *
     * @param contentView
     */
    private void initFooterView(View contentView) {
        mEmptyView = new EmptyViewBox(mContext, contentView);
        mEmptyView.setOnEmptyClickListener(this);
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        mIsFirstRequestData = true;//第一次加载标识
        isRequestSummaryData = false;//历史数据摘要是否已成功获取；未获取到时不加载红包记录列表数据
        // getArguments must be non-null here.
        mRedEnveHistoryType = getArguments().getInt(PARAMS_REDENVETYPE);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // On the first load, the activity's null view is shown until a summary success hides it.
        if (mIsFirstRequestData && null != mRedEnveHistoryActivity) {//第一次
            mRedEnveHistoryActivity.isShowNullView(true);
        }
        // The current year as a decimal string; it is later compared by string equality with the
        // entries in the year list.
        mCurrentSelectYear = Calendar.getInstance().get(Calendar.YEAR) + "";//设置默认年份
        initSummaryData(mCurrentSelectYear);//默认今年
    }

    /**
     * 设置所属Activity
     *
     * @param historyActivity
     */
    public void setActivity(RedEnveHistoryActivity historyActivity) {
        // May never be called; every use of mRedEnveHistoryActivity is guarded by a null check.
        mRedEnveHistoryActivity = historyActivity;
    }

    /**
     * 初始化HeadView
     *
     * @param headView
     */
    private void initHeadView(View headView) {
        tvRedenveSelectYear = (TextView) headView.findViewById(R.id.tv_redenve_select_year);
        ivUserHeadicon = (FrescoDraweeView) headView.findViewById(R.id.iv_user_headicon);
        tvRedenveUser = (TextView) headView.findViewById(R.id.tv_redenve_user);
        tvRedenveMoney = (TextView) headView.findViewById(R.id.tv_redenve_money);
        tvRedenveSendCount = (TextView) headView.findViewById(R.id.tv_redenve_sendCount);

        lyRedenveGetInfo = (LinearLayout) headView.findViewById(R.id.ly_redenve_getInfo);
        tvGetredenveCount = (TextView) headView.findViewById(R.id.tv_getredenve_count);
        tvGetredenveLuckycount = (TextView) headView.findViewById(R.id.tv_getredenve_luckycount);

        tvRedenveSelectYear.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes the list as it is at click time, so the picker starts working once a
                // summary has filled it.
                showSelectYearDialog(mQueryYearList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A type other than these two values leaves both views at their layout defaults.
        if (mRedEnveHistoryType == REDENVE_HISTORY_GET) {
            lyRedenveGetInfo.setVisibility(View.VISIBLE);
            tvRedenveSendCount.setVisibility(View.GONE);
        } else if (mRedEnveHistoryType == REDENVE_HISTORY_SEND) {
            lyRedenveGetInfo.setVisibility(View.GONE);
            tvRedenveSendCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化历史摘要数据-头部数据
     *
     * @param queryYear 查询年份
     */
    private void initSummaryData(String queryYear) {
        IMRedEnveSummaryTask mRedEnveSummaryTask = new IMRedEnveSummaryTask(mContext) {

            @Override
            public void onPost(boolean success, IMRedEnveSummaryRespond respond, String msg) {
                // super.onPost runs first, so the task's own handling happens before this fragment
                // updates its state.
                super.onPost(success, respond, msg);
                if (success) {//请求成功
                    if (null != mRedEnveHistoryActivity) {
                        mRedEnveHistoryActivity.isShowNullView(false);
                    }

                    isRequestSummaryData = true;//红包摘要记录已标识
                    // year is the task field set before exec, so it echoes the year this
                    // particular request asked for.
                    mCurrentSelectYear = year;//如果请求成功，就记录当前请求的年份
                    mIsFirstRequestData = false;//取消第一次加载的标识
                    // Paging is reset before requestRedData, so a newly chosen year starts again
                    // at page 1 with load-more enabled.
                    resetRequestData();
                    setUserInfoData(respond);//设置HeadView的UI
                    requestRedData();//初始化UI数据成功之后再请求当前年列表数据
                } else {//请求失败
                    // Before any success the whole page shows a failure layout; after one, the
                    // current content stays and only a toast appears.
                    if (mIsFirstRequestData && null != mRedEnveHistoryActivity) {
                        mRedEnveHistoryActivity.showLoadFailedLayout();
                    } else {
                        ToastUtils.showText(msg);
                    }
                }
            }

            @Override
            public void onCancelDialog() {
                super.onCancelDialog();
                // Cancelling the task's dialog on the first load is treated like a failure; later
                // cancels are ignored.
                if (mIsFirstRequestData && null != mRedEnveHistoryActivity) {
                    mRedEnveHistoryActivity.showLoadFailedLayout();
                }
            }

            @Override
            public void noNetError() {
                super.noNetError();
                if (mIsFirstRequestData && null != mRedEnveHistoryActivity) {//没有网络情况
                    mRedEnveHistoryActivity.showNoNetConnLayout();
                }
            }
        };
        // Must be set before exec, because onPost reads it back into mCurrentSelectYear.
        mRedEnveSummaryTask.year = queryYear;
        mRedEnveSummaryTask.exec();
    }

    /**
     * 每次重新选择年时重置分页参数
     */
    private void resetRequestData() {
        mCurrentPage = 1;
        mListHistory.setNeedHasMore(true);
        mListHistory.setHasMore(true);
    }

    /**
     * 设置头布局数据
     *
     * @param respond
     */
    private void setUserInfoData(IMRedEnveSummaryRespond respond) {
        tvRedenveSelectYear.setText(mCurrentSelectYear + "");
        IMRedEnveSummaryRespond.RedPacketSummaryBean redPacketSummary = respond.redPacketSummary;

        // The header is filled only when the summary exists and its year list is non-empty;
        // otherwise it shows zeros even if other summary fields are present.
        if (null != redPacketSummary && !ListUtils.isEmpty(redPacketSummary.queryYearList)) {
            mQueryYearList = redPacketSummary.queryYearList;
            ImageUtils.getInstance(mContext).loadImage(redPacketSummary.avatarUrl, ivUserHeadicon, R.drawable.imenve_gold_rectangle);
            if (REDENVE_HISTORY_GET == mRedEnveHistoryType) {
                tvRedenveUser.setText(redPacketSummary.nickName + "");
                // An empty or null total falls back to "0.00", and counts fall back to "0".
                tvRedenveMoney.setText(!TextUtils.isEmpty(redPacketSummary.inTotal) ? redPacketSummary.inTotal : "0.00");
                tvGetredenveCount.setText(!TextUtils.isEmpty(redPacketSummary.inCcount) ? redPacketSummary.inCcount : "0");
                tvGetredenveLuckycount.setText(!TextUtils.isEmpty(redPacketSummary.inBestCount) ? redPacketSummary.inBestCount : "0");
            } else if (REDENVE_HISTORY_SEND == mRedEnveHistoryType) {
                tvRedenveUser.setText(redPacketSummary.nickName + "");
                tvRedenveMoney.setText(!TextUtils.isEmpty(redPacketSummary.outTotal) ? redPacketSummary.outTotal : "0.00");
                String regex = redPacketSummary.outCount + "" + "";
                setSendRedEnveCountBg(redPacketSummary.outCount + "");
            }
        } else {
            // In this branch mQueryYearList keeps its previous value, so years from an earlier
            // summary stay selectable.
            if (REDENVE_HISTORY_GET == mRedEnveHistoryType) {
                tvRedenveUser.setText("");
                tvRedenveMoney.setText("0.00");
                tvGetredenveCount.setText("0");
                tvGetredenveLuckycount.setText("0");
            } else if (REDENVE_HISTORY_SEND == mRedEnveHistoryType) {
                tvRedenveUser.setText("");
                tvRedenveMoney.setText("0.00");
                setSendRedEnveCountBg("");
            }
        }

    }

    /**
     * 设置发送红包个数的文字颜色
     *
     * @param mCount
     */
    private void setSendRedEnveCountBg(String mCount) {
        // Because format equals countStr, indexOf returns 0 and the end is the length; e.g. "12"
        // gives start 0 and end 2, so the whole text is gold and the gray ranges are empty.
        String countStr = mCount + "";
        String format = countStr + "";
        int bg_blue_start = format.indexOf(countStr);
        int bg_blue_end = bg_blue_start + countStr.length();
        SpannableStringBuilder style = new SpannableStringBuilder(format);

        ForegroundColorSpan iFont1Color = new ForegroundColorSpan(getResources().getColor(R.color.color_666666));
        ForegroundColorSpan iFont2Color = new ForegroundColorSpan(getResources().getColor(R.color.im_redenv_textview_gold_color));

        // The same gray span object is set twice, and the second setSpan moves it, so only the
        // trailing range keeps it.
        style.setSpan(iFont1Color, 0, bg_blue_start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(iFont2Color, bg_blue_start, bg_blue_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(iFont1Color, bg_blue_end, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRedenveSendCount.setText(style);
    }

    /**
     * 显示选择年份的dialog
     *
     * @param queryYearList
     */
    private void showSelectYearDialog(final List<String> queryYearList) {
        // With no years there is nothing to pick, so no dialog opens.
        if (ListUtils.isEmpty(queryYearList)) {
            return;
        }

        String[] yearStrArray = queryYearList.toArray(new String[queryYearList.size()]);
        android.content.DialogInterface.OnClickListener itemsOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // which indexes queryYearList in the same order as yearStrArray, since the array
                // was copied from this list.
                String selecteYear = queryYearList.get(which);
                // Choosing the year already shown does nothing, so no duplicate summary or list
                // reload happens.
                if (!mCurrentSelectYear.equals(selecteYear)) {//选择的年份不一样
                    initSummaryData(queryYearList.get(which));
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };

        // Preselects the current year in the dialog, falling back to position 0.
        int seletedYearPositon = getSeletedYearPositon(queryYearList);
        //年份Dialog
        View mFootView = LayoutInflater.from(mContext).inflate(R.layout.imredenve_selectyear_footerview, null);
        DialogUtils.showItemsDialog(mContext, "", yearStrArray, mFootView, seletedYearPositon, itemsOnClickListener, null, null, true, null, 0.38f);
    }

    /**
     * Linear search for the first entry equal to mCurrentSelectYear; it returns 0 when there is no
     * match, when the year is null or when the list is empty.
     */
    private int getSeletedYearPositon(List<String> queryYearList) {//获取当前选中年份在列表中的position
        int correctPositon = 0;
        if (null == mCurrentSelectYear || ListUtils.isEmpty(queryYearList)) {
            return correctPositon;
        }
        for (int i = 0; i < queryYearList.size(); i++) {
            String year = queryYearList.get(i);
            if (!TextUtils.isEmpty(year) && mCurrentSelectYear.equals(year)) {
                correctPositon = i;
                break;
            }
        }
        return correctPositon;
    }

    /**
     * 请求历史红包列表
     */
    private void requestHistoryData(final int currentPage, String year, String pageSize, final int historyType) {
        IMRedEnveRecordTask mRedEnveRecordTask = new IMRedEnveRecordTask(mContext, false) {

            @Override
            public void onPost(boolean success, IMRedEnveHistoryRespond respond, String msg) {
                super.onPost(success, respond, msg);
                // Ends the list's refresh state on every outcome, success or failure.
                mListHistory.onRefreshComplete();
                if (success) {
                    // A first page replaces any older records, e.g. those of the previously
                    // selected year.
                    if (1 == currentPage) {//第一页
                        mEmptyView.showContent();
                        mImRedEnveHistoryAdapter.clear();
                    }
                    // An empty first page disables loading and shows the footer with the empty
                    // box.
                    if (1 == currentPage && ListUtils.isEmpty(respond.redpacketRecord)) {//第一页也没记录
                        mImRedEnveHistoryAdapter.clear();
                        setNullData();//列表无数据时
                    } else {
                        // An empty later page changes nothing: the page number stays the same and
                        // load-more stays enabled.
                        if (!ListUtils.isEmpty(respond.redpacketRecord)) {
                            footerView.setVisibility(View.GONE);
                            mImRedEnveHistoryAdapter.appendToList(respond.redpacketRecord);
                            AsyncLoadNikName(respond.redpacketRecord);//异步查询昵称
                            mListHistory.onLoadMoreComplete(true);
                            // With pagecount 3, pages 1 and 2 each bump mCurrentPage, and page 3
                            // turns load-more off; a null pageInfo also turns it off.
                            if (respond.pageInfo != null && currentPage < respond.pageInfo.pagecount) {//当前页码没达到最后一页
                                mCurrentPage++;
                            } else {
                                enableLoadMore(false);
                            }
                        }
                    }
                } else {
                    // A first-page failure shows the error state in the empty box, whose click
                    // calls reload to retry.
                    if (1 == currentPage) {
                        mEmptyView.showError();
                    } else {
                        ToastUtils.showText(msg);
                    }
                }
            }
        };
        // Request fields are assigned before exec, which sends them.
        mRedEnveRecordTask.currentPage = currentPage;
        mRedEnveRecordTask.year = year;
        mRedEnveRecordTask.pageSize = pageSize;
        mRedEnveRecordTask.queryType = historyType;
        mRedEnveRecordTask.exec();
    }

    @Override
    public void reload(View v) {
        // Retries the same mCurrentPage, and only if a summary has already succeeded.
        requestRedData();
    }

    /**
     * Pull-to-refresh is accepted by the list but triggers no request.
     */
    @Override
    public void onRefresh() {
        //下拉刷新不加载数据
    }

    /**
     * 获取当前列表的数据
     */
    private void requestRedData() {
        if (isRequestSummaryData) {
            // Page size is fixed at "10".
            requestHistoryData(mCurrentPage, mCurrentSelectYear, "10", mRedEnveHistoryType);
        }
    }

    @Override
    public void onLoadMore() {
        // Fetches mCurrentPage, which the previous successful page already advanced.
        requestRedData();
    }

    /**
     * Overwrites nickName in place on the same bean objects just appended to the adapter, so
     * notifyDataSetChanged afterwards shows the local names.
     */
    private void AsyncLoadNikName(final List<IMRedEnveHistoryRespond.RedpacketRecordBean> redPacketClaimInfo) {
        new AsyncTask<List, String, String>() {
            @Override
            protected String doInBackground(List... params) {
                for (IMRedEnveHistoryRespond.RedpacketRecordBean redpackTccessBean : redPacketClaimInfo) {
                    try {//查询本地备注名
                        // Ids that are not numeric reach the lookup as 0 through stringToLang.
                        String localName = UserNameUtils.getLocalName(null, stringToLang(redpackTccessBean.provideUserId));
                        if (!TextUtils.isEmpty(localName)) {
                            redpackTccessBean.nickName = localName;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Runs on the main thread once every record has been processed.
                if (null != mImRedEnveHistoryAdapter) {
                    mImRedEnveHistoryAdapter.notifyDataSetChanged();
                }
            }
        }.execute(redPacketClaimInfo);
    }

    /**
     * 设置是否允许加载更多
     */
    private void enableLoadMore(boolean enable) {
        // handleLoad is called after setHasMore so the list can update its load-more footer state.
        mListHistory.setHasMore(enable);
        mListHistory.handleLoad();
    }

    /**
     * 列表无数据时
     */
    private void setNullData() {
        // Turns load-more off entirely, which setHasMore alone would not; resetRequestData turns
        // it back on for the next year.
        mListHistory.setNeedHasMore(false);
        mListHistory.setHasMore(false);
        mListHistory.handleLoad();
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Parses a decimal id, e.g. "123" gives 123, while "abc" or null gives 0 instead of throwing.
     */
    private long stringToLang(String string) {
        Long aLong;
        try {
            aLong = Long.valueOf(string);
        } catch (NumberFormatException e) {
            aLong = 0L;
        }
        return aLong;
    }
}
