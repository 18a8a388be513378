/*
 * Lets the user pick a circle category from a two-level tree fetched from the server, either to
 * change an existing circle's category or to choose one while creating a circle. onCreate binds
 * the views, reads the source type and the previous category from the intent, then requests the
 * categories. On success, processData flattens them into numbered nodes, initAdapter builds the
 * tree with the previous choice's parent expanded, and initTreeNodeListener attaches the click
 * handling. Tapping a leaf either calls the update API and returns the new name and id, or hands a
 * GroupCreateInfo back to the creation screen. The create path registers with CircleActivityHelper
 * in initParams and unregisters in onDestroy, both keyed on the same source type.
 */
package com.cyroza.social.circle.legacy.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.CircleInfoUpdateResponse;
import com.cyroza.social.circle.legacy.model.bean.GetGroupCategoryResponse;
import com.cyroza.social.circle.legacy.model.bean.GroupCategoryLevelOne;
import com.cyroza.social.circle.legacy.model.bean.GroupCategoryLevelTwo;
import com.cyroza.social.circle.legacy.model.bean.GroupCategoryNode;
import com.cyroza.social.circle.legacy.model.bean.GroupCategoryNodeBean;
import com.cyroza.social.circle.legacy.model.bean.GroupCategorySendBean;
import com.cyroza.social.circle.legacy.model.bean.GroupCreateInfo;
import com.cyroza.social.circle.legacy.model.bean.GroupInfoModifySendBean;
import com.cyroza.social.circle.legacy.view.adapter.ModifyGroupCategoryAdapter;
import com.cyroza.social.circle.legacy.view.adapter.TreeListViewAdapter;
import com.cyroza.social.circle.model.CircleService;
import com.cyroza.social.circle.utils.CircleActivityHelper;
import com.mx.ixtero.MApi;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 修改圈子分类标签
 */
public class GroupCategoryModifyActivity extends GBaseActivity {

    private static final String TAG = "ModifyGroupCategory";

    /**
     * 其他界面进入群分类页面需要传递的数据   current source type
     */
    public static final String CATEGORY_SOURCE_TYPE = "category_source_type";

    /**
     * 需要区分两种类型：1. 圈子详情的修改  2.创建圈子  目前已知区分点 传递信息不同
     */
    public static final String CATEGORY_SOURCE_FROM_GROUP_DETAIL = "category_from_group_detail";
    /**
     * The CATEGORY_SOURCE_TYPE extra must equal one of these two values; with any other value no
     * title is set, initAdapter leaves mAdapter null and no click listener is attached.
     */
    public static final String CATEGORY_SOURCE_FROM_CREATE_GROUP = "category_from_create_group";

    /**
     * current source type
     **/
    private String currentSourceType;

    /**
     * 标题栏
     **/
    private GCommonTitleBar mModifyGroupCategoryTopBr;

    /**
     * 进入页面时传入的原有标签
     */
    private String oldGroupCategory;
    /**
     * Defaults to 0 when the extra is absent; a node counts as the old choice only when both its
     * name and its id match.
     */
    private int oldGroupCategoryId;
    /**
     * Name of the first-level category that holds the old choice, filled by processData; it stays
     * empty when nothing matches, and then no node is expanded.
     */
    private String oldFatherNode = "";

    /**
     * 数据加载出错页面
     */
    private GCommonDefaultView mDefaultView;

    private ListView mTree;
    private TreeListViewAdapter mAdapter;
    /**
     * Flat node list rebuilt from scratch on every successful load, so a retry does not append
     * duplicates.
     */
    private List<GroupCategoryNodeBean> mDatas;

    /**
     * Read only on the group detail path and used as the target of the update request.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_category);
        // initViews must run before initParams, which writes into the title bar, and initParams
        // before initDatas so processData can see the old category.
        initViews();
        initParams();
        initDatas();
    }

    public void initViews() {
        mTree = (ListView) findViewById(R.id.id_tree);

        mDefaultView = (GCommonDefaultView) findViewById(R.id.view_default_category);

        mModifyGroupCategoryTopBr = (GCommonTitleBar) findViewById(R.id.tbar_modify_group_category);
        mModifyGroupCategoryTopBr.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int what, String tag) {
                // Only the value 2, the left back button, is handled; other title bar clicks do
                // nothing.
                switch (what) {
                    // 左侧返回按钮
                    case 2:
                        onBackPressed();
                        break;
                }
            }
        });

        // 加载数据失败的监听事件
        mDefaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            // The error view's refresh callback re-runs the whole category request.
            @Override
            public void onRefresh(int flag) {
                // 页面初始化
                initDatas();
            }

            @Override
            public void onRetry(int flag) {

            }
        });
    }

    public void initParams() {
        Intent intent = getIntent();

        // 获取进入界面的source type
        currentSourceType = intent.getStringExtra(CATEGORY_SOURCE_TYPE);

        if (CATEGORY_SOURCE_FROM_GROUP_DETAIL.equals(currentSourceType)) {
            // 设置标题
            mModifyGroupCategoryTopBr.getCenterTextView().setText(getString(R.string.circle_modify_group_classification));
            groupId = intent.getStringExtra("groupId");
            oldGroupCategory = intent.getStringExtra("oldGroupCategory");
            oldGroupCategoryId = intent.getIntExtra("oldGroupCategoryId", 0);
        } else if (CATEGORY_SOURCE_FROM_CREATE_GROUP.equals(currentSourceType)) {
            // Registered only for the create path; onDestroy unregisters under the same condition.
            CircleActivityHelper.register(this);
            // 设置标题
            mModifyGroupCategoryTopBr.getCenterTextView().setText(getString(R.string.circle_choose_group_classification));
            oldGroupCategory = intent.getStringExtra("oldGroupCategory");
            oldGroupCategoryId = intent.getIntExtra("oldGroupCategoryId", 0);
        }
    }


    public void initDatas() {
        getGroupCateGoryFromServer();
    }

    private void getGroupCateGoryFromServer() {
        CircleService service = MApi.instance().getServiceV2(CircleService.class);

        Call<GetGroupCategoryResponse> call = service.getGroupCategory();
        // 显示加载对话框
        showLoadingDialog();
        call.enqueue(new CallbackV2<GetGroupCategoryResponse>() {
            @Override
            protected void onSuccess(Response<GetGroupCategoryResponse> response, Retrofit retrofit) {
                // The tree is built only for an HTTP success with a body and a non-empty category
                // list; otherwise only the dialog is closed and no adapter or listener is set.
                if (response.isSuccessful() && response.body() != null && !ListUtils.isEmpty(response.body().getData())) {
                    mDefaultView.setVisibility(View.GONE);
                    GetGroupCategoryResponse result = response.body();

                    processData(result);
                    initAdapter();
                    // 设置监听事件
                    initTreeNodeListener();
                }
                // 关闭加载对话框
                dismissLoadingDialog();

            }

            @Override
            protected void onError(int code, String error, Retrofit retrofit) {
                // 关闭加载对话框
                dismissLoadingDialog();
                ToastUtils.showText(error);
            }


            @Override
            public void onFailure(Throwable e) {
                // 关闭加载对话框
                dismissLoadingDialog();
                // Only a transport failure shows the retry view; a server error just shows its
                // message.
                mDefaultView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void processData(GetGroupCategoryResponse result) {
        mDatas = new ArrayList<>();
        List<GroupCategoryLevelOne> categoryLevelOneList = result.getData();

        // Node ids are handed out in sequence from 1. First-level nodes get parent id 0 and
        // children get their parent's id. For example, A with two children and then B give A=1
        // (parent 0), its children 2 and 3 (parent 1), and B=4 (parent 0).
        int parentId = 1;
        int secondLevelId;
        GroupCategoryLevelOne categoryLevelOne;
        GroupCategoryLevelTwo categoryLevelTwo;
        for (int indexOne = 0; indexOne < categoryLevelOneList.size(); indexOne++) {
            categoryLevelOne = categoryLevelOneList.get(indexOne);

            GroupCategoryNodeBean node = new GroupCategoryNodeBean(parentId, 0, categoryLevelOne.getName(), categoryLevelOne.getId());
            mDatas.add(node);

            // When the old choice is itself a first-level category, its own name is recorded as
            // the node to expand.
            if (!TextUtils.isEmpty(oldGroupCategory) && (oldGroupCategory.equals(categoryLevelOne.getName()))
                    && oldGroupCategoryId == categoryLevelOne.getId()) {
                oldFatherNode = categoryLevelOne.getName();
            }

            parentId++;
            // The id counter has already moved past this category, so a childless category still
            // uses up exactly one id.
            if (ListUtils.isEmpty(categoryLevelOne.getChildren())) {
                continue;
            }
            // Captured after the increment, so secondLevelId - 1 is the id just given to the
            // parent, e.g. 2 - 1 = 1 for A's children.
            secondLevelId = parentId;
            List<GroupCategoryLevelTwo> categoryLevelTwoList = categoryLevelOne.getChildren();
            for (int indexTwo = 0; indexTwo < categoryLevelTwoList.size(); indexTwo++) {
                categoryLevelTwo = categoryLevelTwoList.get(indexTwo);
                GroupCategoryNodeBean nodeChild = new GroupCategoryNodeBean(parentId, secondLevelId - 1, categoryLevelTwo.getName(), categoryLevelTwo.getId());
                mDatas.add(nodeChild);
                if (!TextUtils.isEmpty(oldGroupCategory) && (oldGroupCategory.equals(categoryLevelTwo.getName()))
                        && oldGroupCategoryId == categoryLevelTwo.getId()) {
                    // A matching child records its parent's name; if several nodes match, the last
                    // one wins.
                    oldFatherNode = categoryLevelOne.getName();
                }
                parentId++;
            }
        }
    }


    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Any exception while building the adapter or expanding the old node falls back to the
        // error view.
        try {
            if (CATEGORY_SOURCE_FROM_GROUP_DETAIL.equals(currentSourceType)) {
                // 从群详情过来，需要传递oldGroupCategory
                mAdapter = new ModifyGroupCategoryAdapter<>(mTree, oldGroupCategory, oldGroupCategoryId, mContext, mDatas, 0);

                if (!TextUtils.isEmpty(oldFatherNode)) {
                    // Looks up the parent's row by name and toggles it open so the preselected
                    // child is visible.
                    int position = mAdapter.getPositionByName(oldFatherNode);
                    mAdapter.toggleNode(position);
                }
            } else if (CATEGORY_SOURCE_FROM_CREATE_GROUP.equals(currentSourceType)) {
                // With a previous choice the adapter is built preselected, as on the detail path;
                // otherwise the plain constructor shows no selection.
                if (!oldGroupCategory.isEmpty()) {
                    // 有旧的选项
                    mAdapter = new ModifyGroupCategoryAdapter<>(mTree, oldGroupCategory, oldGroupCategoryId, mContext, mDatas, 0);
                    if (!TextUtils.isEmpty(oldFatherNode)) {
                        int position = mAdapter.getPositionByName(oldFatherNode);
                        mAdapter.toggleNode(position);
                    }
                } else {
                    // 创建群过来
                    mAdapter = new ModifyGroupCategoryAdapter<>(mTree, mContext, mDatas, 0);
                }
            }

            // mAdapter is still null when the source type matched neither constant.
            if (mAdapter != null) {
                mTree.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mDefaultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 树形节点点击事件
     */
    private void initTreeNodeListener() {
        // Nothing to attach to when the load or the adapter setup produced no adapter.
        if (mAdapter == null) {
            return;
        }

        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(GroupCategoryNode node, int position) {
                // 折叠其他节点方法
                mAdapter.expandSingleNode(position);
                if (node.isLeaf()) {
                    LogUtils.logInfo(TAG, node.getName());
                    // The adapter's selection and its idField and pidField (the clicked name and
                    // category id) are updated before the redraw.
                    mAdapter.selectByName(node.getName());
                    mAdapter.idField = node.getName();
                    mAdapter.pidField = node.getCategoryId();
                    mAdapter.notifyDataSetChanged();

                    LogUtils.logDebug(TAG, "category:" + node.getCategoryId() + "name:" + node.getName());

                    //  1. 群详情界面过来 调用修改接口 并把结果传回群详情界面

                    if (CATEGORY_SOURCE_FROM_GROUP_DETAIL.equals(currentSourceType)) {
                        // This path does not finish here; the update callback finishes the screen.
                        updateGroupCategory(node.getName(), node.getCategoryId());
                    } else if (CATEGORY_SOURCE_FROM_CREATE_GROUP.equals(currentSourceType)) {
                        // 2. 创建群过来  修改分类后 传递数据给创建界面

                        Intent intent = new Intent(GroupCategoryModifyActivity.this, GroupCreateActivity.class);
                        GroupCreateInfo groupCreateInfo = new GroupCreateInfo();
                        groupCreateInfo.setmGroupClassificationId(node.getCategoryId());
                        groupCreateInfo.setmGroupName(node.getName());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("GroupCreateInfo", groupCreateInfo);
                        intent.putExtra("groupClassName", bundle);

                        // The chosen category goes back under extra "groupClassName", wrapped in a
                        // bundle under key "GroupCreateInfo", while the result code is
                        // RESULT_CANCELED.
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Sends a modify request for groupId whose body carries only the new category id.
     */
    private void updateGroupCategory(final String categoryName, final int categoryId) {
        CircleService service = MApi.instance().getServiceV2(CircleService.class);
        GroupInfoModifySendBean groupInfoModifySendBean = new GroupInfoModifySendBean();
        GroupCategorySendBean groupCategorySendBean = new GroupCategorySendBean();
        groupCategorySendBean.setId(categoryId);
        groupInfoModifySendBean.setCategory(groupCategorySendBean);
        Call<CircleInfoUpdateResponse> call = service.updateGroupDetailInfoV2(groupId, groupInfoModifySendBean);

        call.enqueue(new CallbackV2<CircleInfoUpdateResponse>() {
            @Override
            protected void onSuccess(Response<CircleInfoUpdateResponse> response, Retrofit retrofit) {

                // The success callback does not inspect the response body before reporting
                // success.
                ToastUtils.showText("修改成功");
                // 群成员变化刷新
                Intent intent1 = new Intent();
                // Broadcast so listeners for this action refresh their group data.
                intent1.setAction("action_group_member_change");
                sendBroadcast(intent1);


                Intent intent = new Intent();
                intent.putExtra("newGroupCategory", categoryName);
                intent.putExtra("newGroupCategoryId", categoryId);
                // The caller receives the new choice under "newGroupCategory" and
                // "newGroupCategoryId".
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            protected void onError(int code, String error, Retrofit retrofit) {

                // A 403 gets its own message and other codes show the server text; either way the
                // screen closes without setting a result.
                if (code == 403) {
                    ToastUtils.showText("该圈子审核未通过！");
                } else {
                    ToastUtils.showText(error);
                }

                finish();
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);

                // A network failure also closes the screen with no result set, after a toast.
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration done in initParams for the create path.
        if (CATEGORY_SOURCE_FROM_CREATE_GROUP.equals(currentSourceType)) {
            CircleActivityHelper.unregister(this);
        }
    }

}
