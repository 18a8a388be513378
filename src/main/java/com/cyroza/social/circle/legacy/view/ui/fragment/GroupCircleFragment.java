/*
 * Shows a group's topics as a paged list, with a header block of pinned topics above the regular
 * rows. initView reads the fragment arguments, builds the adapter and header, and requests page 1.
 * initData fetches one page through TopicService; on success it either replaces both lists or
 * appends the new page, depending on isRefresh. finalOperaMethod ends every request: it stops the
 * list spinners, clears isRefresh, updates the empty view and notifies the LoadDataListener.
 * onStart, onRefresh and onLoadMore set pageNum and isRefresh before calling initData, and
 * setDataFromEvent patches counters on loaded items or removes a topic.
 */
package com.cyroza.social.circle.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.adapter.HolderListAdapter;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.im.utils.NetworkUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.holder.GroupCircleListHolder;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.cyroza.social.databinding.CircleHomepageEssenecTopicBinding;
import com.cyroza.social.databinding.FragmentGroupCircleBinding;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.view.EssenceTopicLayout;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.mx.velrivex.event.CircleTopicItemChangeEvent;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.ScrollAbleFragment;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.mx.elnedex.legacy.model.bean2.TopicList;
import com.mx.elnedex.legacy.model.bean2.TopicListEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 圈子主页Fragment
 *
 */
public class GroupCircleFragment extends ScrollAbleFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Argument key for the group id that initView reads and initData sends with every topic-list
     * request.
     */
    public final static String GROUP_ID = "groupId";
    /**
     * Request code used both for list rows and for pinned header items when they open
     * TopicDetailActivity.
     */
    private static final int REQUEST_GOTO_TOPIC_DETAIL = 10001;
    private FragmentGroupCircleBinding oFragmentGroupCircleBinding;
    private HolderListAdapter<TopicEntity> adapter;
    /**
     * Filled only on the refresh path, where it is handed to adapter.setItems; later pages reach
     * the adapter through adapter.addItems instead.
     */
    private final List<TopicEntity> topicList = new ArrayList<TopicEntity>();

    /**
     * Stays false until the first request finishes, because finalOperaMethod sets it; onRefresh
     * and onStop clear it. It only gates the 403 toast in onError.
     */
    private boolean isShowToast;
    /**
     * Pinned topics shown in the header; replaced on each refresh and trimmed by setDataFromEvent
     * when a topic is not approved.
     */
    private final List<TopicEntity> topTopicList = new ArrayList<TopicEntity>();

    private String topicId;
    private CircleHomepageEssenecTopicBinding homepageEssenecTopicBinding;

    /**
     * One-based page index. onLoadMore increments it before requesting, and a failed load-more
     * decrements it again so the same page is retried.
     */
    private int pageNum = 1;


    private GroupCircleHomePageActivity groupCircleHomePageActivity;

    public LoadDataListener loadDataListener;
    /**
     * Page size sent with each request; a page that returns zero topics turns load-more off.
     */
    private final int numPager = 10;
    private String groupId;
    private String topicDetailTopicId;
    //店铺标识
    private String flag = "0";
    private TopicService mGroupService;
    private String activityId = "";
    /**
     * Read from the arguments and sent with the request; the value 1 routes empty-state reports to
     * essenceDataEmpty, and any other value routes them to dataEmpty.
     */
    private int essenceType;


    /**
     * 是否是进入加载数据或刷新数据
     */
    private boolean isRefresh = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setRetainInstance(true);
        // The header binding is inflated with a null parent so its root can be attached to the
        // list as a header view.
        oFragmentGroupCircleBinding = (FragmentGroupCircleBinding) DataBindingFactory.inflate(getContext(), R.layout.fragment_group_circle);
        homepageEssenecTopicBinding = DataBindingUtil.inflate(inflater, R.layout.circle_homepage_essenec_topic, null, false);
        initView();
        return oFragmentGroupCircleBinding.getRoot();
    }

    private void initView() {
        mGroupService = MApi.instance().getServiceV2(TopicService.class);
        // getArguments() must be non-null here, or every following read fails.
        groupId = getArguments().getString(GROUP_ID);
        topicDetailTopicId = getArguments().getString("topicId");
        activityId = getArguments().getString("activityId");
        // Defaults to "0" when absent; refreshEmptyView compares the flag with "0" to choose the
        // empty hint text.
        flag = getArguments().getString("shopsIdentifier", "0");
        essenceType = getArguments().getInt("essenceType");
        adapter = new HolderListAdapter<TopicEntity>(mContext, GroupCircleListHolder.class);
        // Both flags are cleared so that onStart, which runs after this view is created, does not
        // start a second page-1 load on top of the one started below.
        AppConfig3.putPreference("startTopicSucceed", false);
        AppConfig3.putPreference("refresh_upper_topic", false);

        oFragmentGroupCircleBinding.listView.setXListViewListener(this);
        // Pull-to-refresh is turned off, while auto load-more is on, so scrolling to the end
        // triggers onLoadMore.
        oFragmentGroupCircleBinding.listView.setPullRefreshEnable(false);
        oFragmentGroupCircleBinding.listView.setAutoLoadEnable(true);
        oFragmentGroupCircleBinding.listView.setFooterDividersEnabled(false);

        // The header is added before setAdapter; the click handler below therefore treats
        // positions 0 and 1 as non-topic header rows.
        oFragmentGroupCircleBinding.listView.addHeaderView(homepageEssenecTopicBinding.getRoot());
        oFragmentGroupCircleBinding.listView.setAdapter(adapter);

        /*+++++++++++++++++++++ 置顶 ++++++++++++++++++++++*/
        homepageEssenecTopicBinding.topTopicContainer.setVisibility(View.GONE);
        homepageEssenecTopicBinding.topTopicHeader.setVisibility(View.GONE);

        // A new adapter starts empty, so the first request must replace from page 1.
        isRefresh = true;
        pageNum = 1;
        // With no network nothing is requested, so finalOperaMethod never runs and the empty view
        // stays untouched until a later load.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            initData(true);
        }
        oFragmentGroupCircleBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Maps a list position to an adapter index by subtracting the two header rows. For
                // example, position 2 gives item 0, and with 5 items position 6 gives item 4; the
                // upper bound count+1 keeps footer taps out.
                if (position > 1 && position <= adapter.getCount() + 1) {
                    String id_str = adapter.getItem(position - 2).getId();

                    // A row without an id is tracked but opens nothing.
                    if (TextUtils.isEmpty(id_str)) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }

                    // If the tapped topic is the one whose detail page opened this screen,
                    // finishing returns the user to it instead of stacking another detail page.
                    if (id_str.equals(topicDetailTopicId)) {
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                        intent.putExtra("topicId", id_str);
                        intent.putExtra("intent_form", true);
                        startActivityForResult(intent, REQUEST_GOTO_TOPIC_DETAIL);
                    }
                }
                // Tracking runs on every path that does not return early, including taps on header
                // and footer rows.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    public void initData(boolean isShowLoadingDialog) {
        // The local Call shadows the topicList field, which is why the callback reaches the field
        // through GroupCircleFragment.this.
        Call<TopicList> topicList = mGroupService.getTopicList(groupId, numPager, pageNum, essenceType,
                LocationHelper.getInstance(mContext).getParentDivisionCode());
        topicList.enqueue(new CallbackV2<TopicList>() {
            @Override
            protected void onSuccess(Response<TopicList> response, Retrofit retrofit) {
                boolean httpSuccess = response.code() == 200;
                boolean bodyNotNull = response.body() != null;
                if (httpSuccess & bodyNotNull) {
                    // A response counts as data only when its message is empty and its topics list
                    // is non-null; any other response just disables load-more.
                    if (TextUtils.isEmpty(response.body().getMessage()) && response.body().getData().getTopics() != null) {
                        TopicListEntity data = response.body().getData();
                        List<TopicEntity> topicluist = data.getTopics();
                        List<TopicEntity> topTopics = data.getTopTopics();

                        // On a refresh, both lists are cleared and the header is rebuilt, even
                        // when the new pinned list is empty, which hides it. On a load-more, only
                        // the new page is appended.
                        if (isRefresh) {
                            GroupCircleFragment.this.topicList.clear();
                            topTopicList.clear();
                            if(!ListUtils.isEmpty(topTopics)){
                                GroupCircleFragment.this.topTopicList.addAll(topTopics);
                            }
                            initTopTopic(GroupCircleFragment.this.topTopicList);
                            if (!ListUtils.isEmpty(topicluist)) {
                                GroupCircleFragment.this.topicList.addAll(topicluist);
                            }
                            adapter.setItems(GroupCircleFragment.this.topicList);
                        } else {
                            adapter.addItems(topicluist);
                        }

                        // topicluist is non-null here because of the check above. An empty page
                        // ends paging, and the "no more data" toast appears only for load-more,
                        // not for the first page.
                        if (topicluist.size() > 0) {
                            oFragmentGroupCircleBinding.listView.setPullLoadEnable(true);
                        } else {
                            oFragmentGroupCircleBinding.listView.setPullLoadEnable(false);
                            if (!isRefresh) {
                                ToastUtils.showToast(R.string.im_circle_no_more_data);
                            }
                        }

                        // Empty-state report for this response; refreshEmptyView, called next
                        // through finalOperaMethod, sends its own report based on the adapter
                        // count and the pinned list.
                        if (essenceType == 1) {
                            if (ListUtils.isEmpty(GroupCircleFragment.this.topicList)) {
                                if (loadDataListener != null) {
                                    loadDataListener.essenceDataEmpty(true);
                                }
                            } else {
                                if (loadDataListener != null) {
                                    loadDataListener.essenceDataEmpty(false);
                                }
                            }
                        } else {
                            if (ListUtils.isEmpty(GroupCircleFragment.this.topicList) && ListUtils.isEmpty(topTopics)) {
                                if (loadDataListener != null) {
                                    loadDataListener.dataEmpty(true);
                                }
                            } else {
                                if (loadDataListener != null) {
                                    loadDataListener.dataEmpty(false);
                                }
                            }
                        }

                    } else {
                        oFragmentGroupCircleBinding.listView.setPullLoadEnable(false);
                    }
                } else {
                    oFragmentGroupCircleBinding.listView.setPullLoadEnable(false);
                }
                finalOperaMethod();
            }

            @Override
            protected void onError(int code, String msg, Retrofit retrofit) {
                // A 403 marks the group unapproved on the host activity and shows its empty view;
                // the server message is toasted only after an earlier load has completed.
                if (code == 403) {
                    if (isShowToast) {
                        ToastUtils.showToast(msg);
                    }
                    groupCircleHomePageActivity.setGroupUnapprove(true);
                    groupCircleHomePageActivity.isShowEmptyView(true);
                }
                // Rolls back the page that onLoadMore advanced. For example, if page 3 fails,
                // pageNum returns to 2, so the next onLoadMore asks for page 3 again.
                if (!isRefresh) {
                    pageNum--;
                }
                // The listener first gets refreshEmptyView's report, then dataEmpty(true)
                // regardless of essenceType.
                finalOperaMethod();
                if (loadDataListener != null) {
                    loadDataListener.dataEmpty(true);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Same page rollback as in onError for a failed load-more.
                if (!isRefresh) {
                    pageNum--;
                }
                finalOperaMethod();
                if (isRefresh) {
                    if (loadDataListener != null) {
                        loadDataListener.dataEmpty(true);
                    }
                } else {
                    if (isVisibleToUser) {
                        ToastUtils.showToast(R.string.comm_request_network_unavaliable);

                    }
                }
                e.printStackTrace();
            }
        });

        if (isShowLoadingDialog) {
            // The dialog is tied to this call and is dismissed in finalOperaMethod once the
            // request ends in any way.
            showLoadingDialog(topicList, null, true);
        }
    }

    private void initTopTopic(List<TopicEntity> topTopics) {
        // The container is cleared first so that a rebuild with the same topics does not add
        // duplicate views.
        homepageEssenecTopicBinding.topTopicContainer.removeAllViews();
        if (!ListUtils.isEmpty(topTopics)) {
            homepageEssenecTopicBinding.topTopicContainer.setVisibility(View.VISIBLE);
            homepageEssenecTopicBinding.topTopicHeader.setVisibility(View.VISIBLE);
            homepageEssenecTopicBinding.topTopicContainer.removeAllViews();//topTopics.size() 随时变,防止重复添加view，这里移除

            // A single EssenceTopicLayout creates the row view for each pinned topic; its click
            // callback opens the topic detail for the tapped id.
            EssenceTopicLayout essenceLayout = new EssenceTopicLayout(mContext);

            for (TopicEntity topic : topTopics) {
                View view = essenceLayout.createItemView(topic);
                homepageEssenecTopicBinding.topTopicContainer.addView(view);
            }
            essenceLayout.setItemClickListener(new EssenceTopicLayout.OnItemClickListener() {
                @Override
                public void onItemOnclickListener(String topicId) {
                    Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("intent_form", true);
                    startActivityForResult(intent, REQUEST_GOTO_TOPIC_DETAIL);
                }
            });

        } else {
            homepageEssenecTopicBinding.topTopicContainer.setVisibility(View.GONE);
            homepageEssenecTopicBinding.topTopicHeader.setVisibility(View.GONE);

        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a GroupCircleHomePageActivity; the 403 path, onClick and
        // setDataFromEvent all call into it.
        this.groupCircleHomePageActivity = ((GroupCircleHomePageActivity) activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flags set elsewhere request a fresh page-1 reload when the fragment becomes visible
        // again. startTopicSucceed is checked first; if both are set, only it is cleared, and the
        // other triggers another reload on the next onStart.
        if (AppConfig3.getPreference("startTopicSucceed", false)) {
            reFreshUIWithLoading();
            AppConfig3.putPreference("startTopicSucceed", false);
        } else if (AppConfig3.getPreference("refresh_upper_topic", false)) {
            reFreshUIWithLoading();
            AppConfig3.putPreference("refresh_upper_topic", false);
        }
    }

    /**
     * 每次进入上拉刷新
     */
    private void reFreshUIWithLoading() {
        // Resetting isRefresh and pageNum makes initData replace the lists instead of appending.
        this.isRefresh = true;
        pageNum = 1;
        initData(true);
    }

    /**
     * 无论上拉下拉都要处理的方法
     */
    private void finalOperaMethod() {
        oFragmentGroupCircleBinding.listView.stopRefresh();
        oFragmentGroupCircleBinding.listView.stopLoadMore();
        // Clearing isRefresh after every request means the next onLoadMore appends unless
        // something sets it again first.
        isRefresh = false;

        isShowToast = true;

        refreshEmptyView();
        /**
         * 关闭加载对话框
         */
        dismissLoadingDialog();

        if (loadDataListener != null) {
            loadDataListener.loadFinish();
        }
    }


    /**
     * 刷新emptyview
     */
    private void refreshEmptyView() {
        // The empty view is shown only when the adapter has no items and there are no pinned
        // topics; pinned topics alone keep the list and header visible.
        if (adapter.getCount() <= 0) {
            if (ListUtils.isEmpty(topTopicList)) {


                oFragmentGroupCircleBinding.emptyText.setText("0".equals(flag) ? mContext.getResources().getString(R.string.he_no_publishHint) : mContext.getResources().getString(R.string.no_publishHint));
                oFragmentGroupCircleBinding.emptyImage.setImageResource("0".equals(flag) ? R.drawable.gt_emptyview_default : R.drawable.gt_emptyview_default);
                oFragmentGroupCircleBinding.listView.setVisibility(View.GONE);
                oFragmentGroupCircleBinding.emptyView.setVisibility(View.VISIBLE);
                homepageEssenecTopicBinding.getRoot().setVisibility(View.GONE);
                if (loadDataListener != null) {
                    if(essenceType == 1) {
                        loadDataListener.essenceDataEmpty(true);
                    }else{
                        loadDataListener.dataEmpty(true);
                    }
                }
                return;
            }
        }

        oFragmentGroupCircleBinding.emptyView.setVisibility(View.GONE);
        oFragmentGroupCircleBinding.listView.setVisibility(View.VISIBLE);
        homepageEssenecTopicBinding.getRoot().setVisibility(View.VISIBLE);
        //置顶，非置顶都无值的时候才调用dataEmpty（true），否则调用dataEmpty（flase）
        if (loadDataListener != null) {
            if(essenceType == 1) {
                loadDataListener.essenceDataEmpty(false);
            }else{
                loadDataListener.dataEmpty(false);
            }
        }
    }


    @Override
    public void onRefresh() {
        // isShowToast is cleared so a 403 during this refresh shows no toast.
        isRefresh = true;
        isShowToast = false;
        pageNum = 1;
        initData(false);
    }

    @Override
    public void onLoadMore() {
        // isRefresh is already false after the previous request, so this page is appended; on
        // failure the callbacks decrement pageNum.
        pageNum++;
        initData(false);

    }


    @Override
    public void onStop() {
        super.onStop();

        isShowToast = false;
    }

    @Override
    public void isScrool(final boolean isScrool) {
        // While isScrool is true, the listener consumes move and down events so the list does not
        // scroll. UP and CANCEL always pass through so a gesture can still finish.
        oFragmentGroupCircleBinding.listView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    return false;
                } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {

                    return false;
                }
                return isScrool;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false so key events are left to the host.
        return false;
    }

    @Override
    public View getScrollableView() {
        return oFragmentGroupCircleBinding.listView;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // For a dissolved group, only a toast is shown; click tracking runs on both paths.
        if (groupCircleHomePageActivity.getIsGroupDissolve()) {
            ToastUtils.showToast(R.string.im_group_dissolved);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void scroolToTop() {
        // Selecting position 0 jumps to the first row, which is a header row, so it scrolls to the
        // top.
        oFragmentGroupCircleBinding.listView.setSelection(0);
    }


    /**
     * 根据传递过来的话题ID修改话题的喜欢数、收藏数、回复数，或移除未通过审核的话题
     */
    public void setDataFromEvent(CircleTopicItemChangeEvent event) {
        // An unapproved topic is removed from both the pinned list and the adapter, and the header
        // and empty view are rebuilt. Otherwise, counters are updated only on the first matching
        // regular item; pinned items keep their old values.
        if (event != null) {
            String topic_id = event.getTopicId();
            if (event.isTopicUnApprove()) {
                groupCircleHomePageActivity.setTopicQuantity();
                // 进行忽略 剔除话题列表的操作
                removeUnApproveTopic(topic_id, topTopicList);
                initTopTopic(topTopicList);
                // Removes the entry from the list returned by getItems, then notifies the adapter
                // so the rows redraw.
                removeUnApproveTopic(topic_id, adapter.getItems());
                adapter.notifyDataSetChanged();
                refreshEmptyView();
            } else {
                for (TopicEntity oEntity : adapter.getItems()) {
                    // topic_id must be non-null here, because equals is called on it.
                    if (topic_id.equals(oEntity.getId())) {
                        String commentQuantity = event.getReplyCount();
                        String likeQuantity = event.getLikeNumText();
                        int collectionQuantity = event.getCollectNum();
                        oEntity.getLike().setLikeNumText(likeQuantity);
                        oEntity.setCollectionQuantity(collectionQuantity);
                        oEntity.setUpdated(true);
                        oEntity.setTotalQuantity(commentQuantity);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes at most the first entry whose id equals topicId; null entries are skipped, and an
     * empty or null list is left unchanged.
     */
    private void removeUnApproveTopic(String topicId, List<TopicEntity> topList) {
        if (!ListUtils.isEmpty(topList)) {
            Iterator<TopicEntity> iterator = topList.iterator();
            while (iterator.hasNext()) {
                TopicEntity oEntity = iterator.next();
                if (oEntity != null && topicId.equals(oEntity.getId())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Callbacks for the host. During one request, dataEmpty or essenceDataEmpty can be called more
     * than once, and loadFinish is called once per completed request.
     */
    public interface LoadDataListener {
        /**
         * 在加载网络后设置显示隐藏
         */
        void dataEmpty(boolean empty);

        void essenceDataEmpty(boolean empty);

        void loadFinish();
    }

    /**
     * May be null; every call site checks before using it.
     */
    public void setLoadDataListener(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }
}
