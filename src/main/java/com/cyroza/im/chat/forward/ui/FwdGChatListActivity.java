/*
 * Shows the user's saved group chats as a selectable list for multi-target forwarding, with groups
 * the caller already chose shown as selected. onCreate reads the incoming selection from the
 * intent and the last pull cursor from Realm, then calls initData. initData keeps requesting pages
 * from the server, adding each page's groups to items and advancing lastPullTime, until no page
 * remains, a request fails or there is no network. Then it stores the cursor and the collected
 * groups in Realm and fills the adapter from every stored group row. Taps toggle entries in
 * mSelectedList, up to 9, and the title bar's right button returns the list as the activity
 * result.
 */
package com.cyroza.im.chat.forward.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupChatListRepBody;
import com.cyroza.im.business.group.bean.GroupChatListReq;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.chat.forward.adapter.FwdGChatListAdapter;
import com.cyroza.im.chat.forward.bean.FwdGChatItemBean;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GPullTimeRealm;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 类描述:  群聊列表
 */

public class FwdGChatListActivity extends GBaseActivity implements View.OnClickListener,
    FwdGChatListAdapter.OnItemClickListener {

  /**
   * Paging cursor sent with each request; it starts from the stored value or 0, each successful
   * response moves it forward, and it is written back to Realm once paging ends.
   */
  private long lastPullTime;
  /**
   * Stays true until a response reports no further page or a request fails; once false, initData
   * takes the local branch instead of calling the server.
   */
  private boolean hasNextPage = true;
  private Realm groupChatListRealm;
  /**
   * Replaced by the Realm query result only when that result is non-empty; otherwise this empty
   * list gives an empty adapter and a visible empty view.
   */
  private List<GroupInfoRealm> realmList = new ArrayList<>();
  private GCommonDefaultView mEmptyView;
  /**
   * Groups from every page fetched in this session, saved to Realm in one call when paging stops.
   */
  private List<GroupInfoBody> items = new ArrayList<>();
  private ArrayList<MultiFwdBean> mSelectedList;
  private FwdGChatListAdapter mAdapter;
  private ImageButton mBackBtn;
  private TextView mRightTv;
  private GCommonDialog mOutOfMemberDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.im_fwd_gchat_list_activity);
    // The same key is used when the result is returned in onClick, so the caller gets back the
    // list it passed in, plus or minus this screen's changes.
    mSelectedList = getIntent().getParcelableArrayListExtra("current selected data");
    if (ListUtils.isEmpty(mSelectedList)) {
      mSelectedList = new ArrayList<>();
    }
    // Kept open for the activity's lifetime and closed in onDestroy; initData returns early once
    // it is closed, so a network callback that arrives after destroy does nothing.
    groupChatListRealm = IMDBHelper.getIMRealmInstance();
    GPullTimeRealm gPullTimeRealm =
            groupChatListRealm.where(GPullTimeRealm.class).equalTo("uuid", CommonConfig.getUserId()).findFirst();
    lastPullTime = (gPullTimeRealm == null ? 0L : gPullTimeRealm.getLastPullTime());
    GCommonTitleBar titleBar = findViewById(R.id.fwdGChatListTitle);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    RecyclerView mRv = findViewById(R.id.fwdGroupChatRv);
    mEmptyView = findViewById(R.id.fwdEmptyView);
    if (titleBar != null) {
      mBackBtn = titleBar.getLeftImageButton();
      mRightTv = titleBar.getRightTextView();
      titleBar.getCenterTextView().setText("群聊");
      mRightTv.setText("完成");
      mBackBtn.setOnClickListener(this);
      mRightTv.setOnClickListener(this);
    }
    if (mRv != null) {
      mRv.setLayoutManager(linearLayoutManager);
      mAdapter = new FwdGChatListAdapter(this);
      mRv.setAdapter(mAdapter);
      mAdapter.setOnItemClickListener(this);
    }
    // Only the local branch of initData dismisses this dialog, and every request path ends by
    // calling initData again, which reaches that branch.
    showLoadingDialog();
    initData();
  }

  private void initData() {
    if (groupChatListRealm == null || groupChatListRealm.isClosed()) {
      return;
    }
    // Local branch: persist progress, then render from Realm, which also shows cached groups when
    // offline.
    if (!hasNextPage || !NetworkUtils.isNetworkAvailable(getContext())) {
      GPullTimeRealm gPullTimeRealm = new GPullTimeRealm();
      gPullTimeRealm.setUuid(CommonConfig.getUserId());
      gPullTimeRealm.setLastPullTime(lastPullTime);
      groupChatListRealm.beginTransaction();
      // Upserts the current user's pull-time row so the next visit resumes paging from this cursor
      // instead of starting again from 0.
      groupChatListRealm.copyToRealmOrUpdate(gPullTimeRealm);
      groupChatListRealm.commitTransaction();
      if (!ListUtils.isEmpty(items)) {
        IMRealmHelper.getInstance().saveGroupInfoList(items);
      }
      // Queries all stored groups, not only those fetched now, so groups saved on earlier visits
      // are listed too.
      RealmResults<GroupInfoRealm> groupInfoRealms =
              groupChatListRealm.where(GroupInfoRealm.class).findAll();
      if (!ListUtils.isEmpty(groupInfoRealms)) {
        realmList = groupInfoRealms;
      }
      List<FwdGChatItemBean> data = translateData(realmList);
      boolean empty = ListUtils.isEmpty(data);
      mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
      mAdapter.setItems(data);
      dismissLoadingDialog();
    } else {
      GroupChatListReq groupChatListReq = new GroupChatListReq();
      groupChatListReq.appId = IMApi.IMParam.AppId.getValue();
      groupChatListReq.lastPullTime = lastPullTime;
      groupChatListReq.traceId = Long.valueOf(IMApi.IMParam.TraceId.getValue());

      IMApi imApi = MApi.instance()
          .getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue());
      Call<IMBaseRep<GroupChatListRepBody>> groupChatListCall =
              imApi.getCollectGroupList(groupChatListReq);
      groupChatListCall.enqueue(new CallbackV2<IMBaseRep<GroupChatListRepBody>>() {
        @Override protected void onSuccess(Response<IMBaseRep<GroupChatListRepBody>> response,
                                           Retrofit retrofit) {
          IMBaseRep<GroupChatListRepBody> body = response.body();
          // A non-zero code or missing data ends paging, so the recursion below cannot loop on a
          // bad response.
          if (body != null && body.getCode() == 0 && body.data != null) {
            lastPullTime = body.data.lastPullTime;
            hasNextPage = body.data.hasNextPage;
            List<GroupInfoBody> collectGroupInfo = body.data.collectGroupInfo;
            if (!ListUtils.isEmpty(collectGroupInfo)) {
              items.addAll(collectGroupInfo);
            }
          } else {
            hasNextPage = false;
          }
          // Each page triggers the next request: a server with three pages gets three requests,
          // and the fourth call of initData renders the list.
          initData();
        }

        @Override protected void onError(int code, String message, Retrofit retrofit) {
          hasNextPage = false;
          initData();
        }

        @Override public void onFailure(Throwable throwable) {
          hasNextPage = false;
          initData();
        }
      });
    }
  }

  /**
   * Builds the adapter items with chat type 2 and marks each one selected when its groupId appears
   * in mSelectedList. It sets the button label from how many rows were marked; for example, two
   * matching groups give "完成(2)". Selected entries with no matching row are not counted here.
   */
  private List<FwdGChatItemBean> translateData(List<GroupInfoRealm> realms) {
    List<FwdGChatItemBean> items = new ArrayList<>();
    int count = 0;
    for (GroupInfoRealm realm : realms) {
      FwdGChatItemBean bean = new FwdGChatItemBean();
      bean.setGroupId(realm.getGroupId());
      bean.setIcon(realm.getGroupIcon());
      bean.setGroupChatName(realm.getGroupChatName());
      bean.setGroupName(realm.getGroupName());
      bean.setName(realm.getGroupName());
      bean.setMemberNum(realm.getMemberNum());
      bean.setChatType(2);
      bean.setSelect(false);
      if (!ListUtils.isEmpty(mSelectedList)) {
        for (MultiFwdBean selectedBean : mSelectedList) {
          if (selectedBean.getGroupId().equals(bean.getGroupId())) {
            // Duplicate selection entries for one group mark it once and count it once.
            if (!bean.isSelect()) {
              bean.setSelect(true);
              count++;
            }
          }
        }
      }
      items.add(bean);
    }
    mRightTv.setText(count > 0 ? "完成" + "(" + count + ")" : "完成");
    return items;
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onDestroy() {
    // Dismissed before the window goes away so the dialog's window does not outlive the activity.
    if (mOutOfMemberDialog != null && mOutOfMemberDialog.isShowing()) {
      mOutOfMemberDialog.dismiss();
    }
    if (groupChatListRealm != null && !groupChatListRealm.isClosed()) {
      groupChatListRealm.close();
    }
    super.onDestroy();
  }

  /**
   * Adds the bean unless an entry with the same groupId is already selected, so a group never
   * appears twice in the result.
   */
  private void addData(MultiFwdBean bean) {
    boolean isAdd = true;
    for (MultiFwdBean data : mSelectedList) {
      if (data.getGroupId().equals(bean.getGroupId())) {
        isAdd = false;
        break;
      }
    }
    if (isAdd) {
      mSelectedList.add(bean);
    }
  }

  /**
   * Removes every entry with the bean's groupId, including duplicates that arrived in the intent.
   */
  private void delData(MultiFwdBean bean) {
    Iterator iterator = mSelectedList.iterator();
    while (iterator.hasNext()) {
      MultiFwdBean next = (MultiFwdBean) iterator.next();
      if (next.getGroupId().equals(bean.getGroupId())) {
        iterator.remove();
      }
    }
  }

  @Override @SensorsDataInstrumented public void onClick(View v) {
    if (v.getId() == mBackBtn.getId()) {
      onBackPressed();
    } else if (v.getId() == mRightTv.getId()) {
      if(mSelectedList!=null) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public void onItemClick(View v,int position) {
    FwdGChatItemBean item = mAdapter.getItem(position);
    if (item != null) {
      // The cap counts every selected entry, including those of other chat types passed in, and
      // applies only when selecting; deselecting is always allowed.
      if (!ListUtils.isEmpty(mSelectedList) && mSelectedList.size() >= 9 && !item.isSelect()) {
        showOutOfMemberDialog();
        return;
      }
      // Flips the row's flag first, then mirrors the change into mSelectedList; this casts the
      // item to MultiFwdBean, so the item bean must stay a subtype of it.
      item.setSelect(!item.isSelect());
      if (item.isSelect()) {
        addData(item);
      } else {
        delData(item);
      }
      mAdapter.notifyDataSetChanged();
    }
    // Runs even when the item is null, and counts only chat-type-2 entries: with one group and two
    // other entries selected, the label reads "完成(1)".
    int count = 0;
    for (MultiFwdBean selectBean : mSelectedList){
      if(selectBean.getChatType() == 2){
        count++;
      }
    }
    mRightTv.setText(count > 0 ? "完成" + "(" + count + ")" : "完成");
  }

  private void showOutOfMemberDialog() {
    mOutOfMemberDialog = new GCommonDialog.Builder(this).setContent("最多只能选择9个会话")
            .setPositiveName("我知道了")
            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
              @Override @SensorsDataInstrumented public void onClick(View v) {
                mOutOfMemberDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
              }
            })
            .build();
    mOutOfMemberDialog.show();
  }
}
