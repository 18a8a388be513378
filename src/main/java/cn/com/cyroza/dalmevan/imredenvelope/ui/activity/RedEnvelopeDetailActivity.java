/*
 * Shows the details of one red envelope, identified by the envelope ID and sender user ID taken
 * from the intent. A head task fills a list header with the sender, message, amount and tips.
 * After the header is posted, the code either pages claim records into the adapter through a list
 * task or ends the list at once. Ending the list reveals a footer that holds a history link and a
 * bottom tip, padded down toward the screen bottom. Background AsyncTasks swap server nicknames
 * for locally resolved names and refresh the views when they finish. Load-more requests the page
 * in mCurrentPage, which advances only while the server reports more pages.
 */
package cn.com.cyroza.dalmevan.imredenvelope.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.imredenvelope.R;
import cn.com.cyroza.dalmevan.imredenvelope.adapter.EnvelopDetailAdapter;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMEnvelopeDetailHead;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMEnvelopeDetailHead.RedPacketInfoEntity;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMEnvelopeDetailListRespond;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMEnvelopeDetailListRespond.PageInfoEntity;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMEnvelopeDetailListRespond.RedPacketRecordEntity;
import cn.com.cyroza.dalmevan.imredenvelope.task.IMRedEnvelopLopeDetailHeadTask;
import cn.com.cyroza.dalmevan.imredenvelope.task.IMRedEnvelopeDetailListTask;
import cn.com.cyroza.dalmevan.imredenvelope.util.UserNameUtils;

import com.cyroza.ecmall.business.bridge.currency.CurrencySignBridge;
import com.cyroza.ecmall.business.bridge.im.ImSendRedEnvelopeHistoryNavigator;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedEnvelopeDetailActivity extends AbsSubActivity implements View.OnClickListener,
        OnPullRefreshListener {
    private LinearLayout mFootView;
    private PullableListView mListView;
    private EnvelopDetailAdapter mAdapter;

    private View mHeadView;
    private FrescoDraweeView mHeadPhoto;
    private TextView mHeadName;
    private TextView mHeadPin;
    private TextView mHeadDesc;
    private TextView mMoney;
    private TextView mMoneyUnit;
    private TextView mMoneyTips;
    private RelativeLayout mHeadAction1;
    private RelativeLayout mHeadAction2;
    private TextView mEnvelopeTips;
    private TextView mEnvelopeTips2;
    private TextView mLookHistory;
    private TextView mBottomTips;
    private String mEnvelopeID;//红包ID
    private String mEnvelopeUserID;//发红包的用户ID
    /**
     * One-based number of the next claim page to request; setListData increments it only when the
     * returned page count shows more pages remain.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_detail);
        initParams();
        initView();
    }

    private void initParams() {
        // Either extra may be missing, and the resulting null is passed unchanged to both tasks.
        mEnvelopeID = getIntent().getStringExtra("ENVELOPE_ID");
        mEnvelopeUserID = getIntent().getStringExtra("SEND_ENVELOPE_USER_ID");
    }

    private void initView() {
        initTitleView();

        mListView = findViewById(R.id.listView);
        mListView.setOnRefreshListener(this);

        // The header and footer are added before setAdapter is called, the order older ListView
        // versions require for header and footer views.
        mHeadView = View.inflate(this, R.layout.envelope_detail_head, null);
        mHeadPhoto = mHeadView.findViewById(R.id.envelope_detail_head_photo);
        mHeadName = mHeadView.findViewById(R.id.envelope_detail_head_name);
        mHeadPin = mHeadView.findViewById(R.id.envelope_detail_head_pin);
        mHeadDesc = mHeadView.findViewById(R.id.envelope_detail_head_desc);
        mMoney = mHeadView.findViewById(R.id.envelope_detail_money);
        mMoneyUnit = mHeadView.findViewById(R.id.envelope_detail_money_yuan);
        mMoneyTips = mHeadView.findViewById(R.id.envelope_detail_money_tips);
        mHeadAction1 = mHeadView.findViewById(R.id.envelope_detail_head_action1);
        mHeadAction2 = mHeadView.findViewById(R.id.envelope_detail_head_action2);
        mEnvelopeTips = mHeadView.findViewById(R.id.envelope_detail_envelope_tips);
        mEnvelopeTips2 = mHeadView.findViewById(R.id.envelope_detail_envelope_tips2);
        mListView.addHeaderView(mHeadView);

        mFootView = (LinearLayout) View.inflate(this, R.layout.envelope_detail_foot, null);
        mLookHistory = mFootView.findViewById(R.id.envelope_detail_look_history);
        mBottomTips = mFootView.findViewById(R.id.envelope_detail_bottom_tips);
        mLookHistory.setOnClickListener(this);
        // The footer stays hidden until loadListOver makes it visible, once no further pages will
        // be loaded.
        mFootView.setVisibility(View.GONE);
        mListView.addFooterView(mFootView);

        mAdapter = new EnvelopDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        // The head request starts last, because its callback writes into the header views created
        // above.
        requestData();
    }

    public void requestData() {
        new IMRedEnvelopLopeDetailHeadTask(this, true, mEnvelopeID, mEnvelopeUserID) {
            @Override
            public void onPost(boolean isSuccess, IMEnvelopeDetailHead imEnvelopeDetailHead, String errorInfo) {
                // Only a non-null result is applied, whatever isSuccess says. With no result the
                // header stays blank, and loadList is never triggered because it is started only
                // from setHeadView.
                super.onPost(isSuccess, imEnvelopeDetailHead, errorInfo);
                if (imEnvelopeDetailHead != null) {
                    RedEnvelopeDetailActivity.this.setHeadView(imEnvelopeDetailHead);
                }
            }
        }.exec();
    }

    public void loadList() {
        new IMRedEnvelopeDetailListTask(RedEnvelopeDetailActivity.this, false, mEnvelopeID, mEnvelopeUserID, String.valueOf(mCurrentPage)) {
            @Override
            public void onPost(boolean isSuccess, IMEnvelopeDetailListRespond imEnvelopDetailHead, String errorInfo) {
                super.onPost(isSuccess, imEnvelopDetailHead, errorInfo);
                // A null response is still passed on, and setListData treats it as the end of the
                // list.
                RedEnvelopeDetailActivity.this.setListData(imEnvelopDetailHead);
            }
        }.exec();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.envelope_detail_look_history) {
            ImSendRedEnvelopeHistoryNavigator.openSendRedEnvelopeHistory(this,null,-1);
        } else if (vId == R.id.envelope_detail_money_tips) {
            // This branch can only fire after setHeadView has registered the click listener, which
            // it does only when a claim tip is present.
            CurrencySignBridge.openCurrencyActivity(RedEnvelopeDetailActivity.this, null, "红包详情页", 0, null);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initTitleView() {
        //使用沉浸状态栏的代码
        ImmersionBar.with(this).statusBarColor(R.color.gtColorF20C59).statusBarDarkFont(false).init();
        // The title bar gets the same red as the status bar, with a transparent white back arrow
        // and a white title on top.
        findViewById(R.id.rl_title).setBackgroundResource(R.color.gtColorF20C59);
        setHideLine(true);
        TitleLeftTemplateBack titleLeftTemplateBack = new TitleLeftTemplateBack(this);
        titleLeftTemplateBack.setBackgroundResource(R.color.transparent);
        ((ImageView) titleLeftTemplateBack.mTitleView).setImageResource(R.drawable.title_bar_left_back_white);
        addTitleLeft(titleLeftTemplateBack);

        TitleMiddleTemplate titleMiddleTemplate = new TitleMiddleTemplate(this, "红包详情");
        titleMiddleTemplate.mTitleView.setTextColor(getResources().getColor(R.color.white));
        addTitleMiddle(titleMiddleTemplate);
    }

    public void setHeadView(final IMEnvelopeDetailHead data) {
        final RedPacketInfoEntity redPacketInfo = data.redPacketInfo;
        // With no packet info nothing is rendered, and the claim list is never loaded or ended.
        if (redPacketInfo != null) {
            ImageUtils.getInstance(this).loadImage(redPacketInfo.avatarUrl, mHeadPhoto, R.drawable.im_user_photo_default);
            // The server nickname is shown first, then replaced asynchronously if a local name is
            // found for the sender's ID.
            mHeadName.setText(String.format("%s的红包", redPacketInfo.nickName));
            AsyncLoadNikNameSingle(redPacketInfo.provideUserId);
            mHeadDesc.setText(redPacketInfo.message != null ? redPacketInfo.message.replace('\n', ' ') : "");
            // The pin view is shown only when the packet type is "0".
            mHeadPin.setVisibility("0".equals(redPacketInfo.type) ? View.VISIBLE : View.GONE);

            double amount = 0;
            // The amount is the first digits-dot-digits run in the text: "12.50元" yields 12.5, but
            // "12元" has no decimal point, so it stays 0 and the no-money branch is taken.
            if (!TextUtils.isEmpty(redPacketInfo.amount)) {
                Pattern p = Pattern.compile("\\d+\\.\\d+");
                Matcher m = p.matcher(redPacketInfo.amount);
                if (m.find()) {
                    String value = m.group();
                    try {
                        amount = Double.parseDouble(value);
                    } catch (Exception e) {
                        amount = 0;
                    }
                }
            }

            // A positive amount shows the money block and hides the alternative block with
            // INVISIBLE, so it still keeps its space.
            if (amount > 0) {
                mHeadAction1.setVisibility(View.VISIBLE);
                mHeadAction2.setVisibility(View.INVISIBLE);

                String money_unit = "元";
                String money_count = "";
                if (redPacketInfo.amount.length() > 0) {
                    // The last character is treated as the unit and the rest as the figure:
                    // "12.50元" splits into "12.50" and "元".
                    money_unit = redPacketInfo.amount.substring(redPacketInfo.amount.length() - 1, redPacketInfo.amount.length());
                    money_count = redPacketInfo.amount.substring(0, redPacketInfo.amount.length() - 1);
                }
                mMoney.setText(money_count);
                mMoneyUnit.setText(money_unit);

                if (!TextUtils.isEmpty(redPacketInfo.redPacketClaimTip)) {
                    mMoneyTips.setVisibility(View.VISIBLE);
                    mMoneyTips.setText(redPacketInfo.redPacketClaimTip);
                    mMoneyTips.setOnClickListener(this);
                } else {
                    mMoneyTips.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(redPacketInfo.redPacketStatTip)) {
                    mEnvelopeTips.setVisibility(View.VISIBLE);
                    mEnvelopeTips.setText(redPacketInfo.redPacketStatTip);
                } else {
                    mEnvelopeTips.setVisibility(View.GONE);
                }
            } else {
                mHeadAction1.setVisibility(View.INVISIBLE);
                mHeadAction2.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(redPacketInfo.redPacketStatTip)) {
                    mEnvelopeTips2.setVisibility(View.VISIBLE);
                    mEnvelopeTips2.setText(redPacketInfo.redPacketStatTip);
                } else {
                    mEnvelopeTips2.setVisibility(View.GONE);
                }
            }

            // The bottom tip is set in both amount branches, from its own field.
            if (!TextUtils.isEmpty(redPacketInfo.redPacketNotAllClaimMasterTip)) {
                mBottomTips.setVisibility(View.VISIBLE);
                mBottomTips.setText(redPacketInfo.redPacketNotAllClaimMasterTip);
            } else {
                mBottomTips.setVisibility(View.GONE);
            }
            mLookHistory.setVisibility(View.VISIBLE);
            // Posting defers the decision to load the list until the view has run its queued
            // layout work.
            mLookHistory.post(new Runnable() {
                @Override
                public void run() {
                    //type为1且不是自己发的红包时，不加载领取列表
                    if (!("1".equals(redPacketInfo.type) && !AppState.getInstance().tag.equals(redPacketInfo.provideUserId))) {
                        loadList();
                    } else {
                        loadListOver();
                    }
                }
            });
        }
    }

    public void setListData(IMEnvelopeDetailListRespond data) {
        if (data != null && data.redPacketClaimInfo != null) {
            List<RedPacketRecordEntity> releases = data.redPacketClaimInfo;
            // The nickname lookup runs on the same entity objects the adapter receives, so names
            // change in place and appear once its notifyDataSetChanged runs.
            AsyncLoadNikName(releases);
            mAdapter.appendToList(releases);
            PageInfoEntity pageinfo = data.pageInfo;
            // With pagecount 3, page 1 sets hasMore and moves to page 2; after page 3 the test 3 <
            // 3 fails and the list is ended.
            if (pageinfo != null && mCurrentPage < pageinfo.pagecount) {
                mListView.setHasMore(true);
                mCurrentPage++;
            } else {
                loadListOver();
            }
            // Load-more completion is reported on both paths, so the list's loading state is
            // always cleared.
            mListView.onLoadMoreComplete(true);
        } else {
            loadListOver();
            mListView.onLoadMoreComplete(true);
        }
    }

    private void AsyncLoadNikName(final List<RedPacketRecordEntity> releases) {
        new AsyncTask<List, String, String>() {
            @Override
            protected String doInBackground(List... params) {
                // The loop reads the captured list rather than params; an ID that fails
                // Long.parseLong is caught per entity, so the remaining names are still resolved.
                for (RedPacketRecordEntity entity : releases) {
                    try {
                        String name = UserNameUtils.getLocalName(null, Long.parseLong(entity.userId));
                        if (!TextUtils.isEmpty(name)) {
                            entity.nickName = name;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mAdapter.notifyDataSetChanged();
            }
        }.execute(releases);
    }

    private void AsyncLoadNikNameSingle(final String userId) {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Any failure, including an ID that is not a number, leaves the result null, so
                // the server nickname stays.
                String result = null;
                try {
                    result = UserNameUtils.getLocalName(null, Long.parseLong(userId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (!TextUtils.isEmpty(result)) {
                    mHeadName.setText(String.format("%s的红包", result));
                }
            }
        }.execute(userId);
    }

    private void loadListOver() {
        // Both flags are cleared so the list stops offering or triggering further load-more calls.
        mListView.setHasMore(false);
        mListView.setNeedHasMore(false);
        // The loading indicator is looked up inside the list and hidden only if it exists.
        View loaddingview = mListView.findViewById(R.id.loadding_more_main);
        if (loaddingview != null) {
            loaddingview.setVisibility(View.GONE);
        }

        // 列表较短时用上边距把底部视图推到屏幕底部
        mFootView.post(new Runnable() {
            @Override
            public void run() {
                int screenHeight = ScreenUtils.getScreenHeight(RedEnvelopeDetailActivity.this);
                int[] location = new int[2];
                mFootView.getLocationOnScreen(location);
                // dy is the space left below the footer: with a 1920 screen, a footer top at 1200
                // and a height of 300, the top padding becomes 420; zero or negative gaps add no
                // padding.
                float dy = screenHeight - location[1] - mFootView.getHeight();
                if (dy > 0) {
                    mFootView.setPadding(0, (int) dy, 0, 0);
                }
                mFootView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Pull-to-refresh is a no-op; only load-more fetches data.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Requests the page currently held in mCurrentPage; setListData advances the counter when
        // more pages remain.
        loadList();
    }
}
