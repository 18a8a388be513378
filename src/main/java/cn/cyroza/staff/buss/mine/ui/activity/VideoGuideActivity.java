/*
 * Video shopping-guide settings screen built from three rows. The permission row's toggle, apply
 * button and failure labels change with the service and audit status strings returned for the
 * user. A category-brand row and list appear only when both statuses are "2", and a third row
 * opens the evaluation ranking web page. onCreate looks up the rows and sets isJiKe from the
 * user's jobType; onResume requests categories with "select", and showDataList redraws from the
 * SettingCategoryInfo the view contract delivers. Toggle and apply clicks go through onSelect,
 * which may open the category-brand web page and then passes its operate string to the presenter
 * again.
 */
package cn.cyroza.staff.buss.mine.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.mine.bean.response.SettingCategoryInfo;
import cn.cyroza.staff.buss.mine.ui.adapter.CategoryBrandAdapter;
import cn.cyroza.staff.buss.mine.ui.adapter2.BaseListAdapter;
import cn.cyroza.staff.buss.mine.ui.contract.IVideoGuideContract;
import cn.cyroza.staff.buss.mine.ui.presenter.VideoGuidePresenter;
import cn.cyroza.staff.buss.mine.urls.HelpUrls;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 视频导购主界面
 */
@IActivity(value = "/SAccount/VideoGuideActivity", html = "/video_guide.html")
public class VideoGuideActivity extends BaseMvpActivity<IVideoGuideContract.IVideoGuideView, IVideoGuideContract.IVideoGuidePresenter> implements IVideoGuideContract.IVideoGuideView {
    /**
     * 标题行
     */
    private TitleBar mTitle;

    //申请开通视频导购服务
    private View layoutItemMain;
    /**
     * These views sit inside the permission row and are looked up from layoutItemMain.
     */
    private TextView tvOneItemName;
    private TextView mApplyStatus;
    private ImageView mApplyStatusLabel;
    private ImageView mPictureTip;
    private TextView mApplyPermission;
    //申请开通专业品牌
    private View layoutItemSub;
    private TextView tvItemvideoGuideGoodBrandName;
    private RecyclerView mList;
    /**
     * Built on the first showDataList call that shows the brand list, then reused; later calls
     * only replace its items.
     */
    private CategoryBrandAdapter mCategoryAdapter;
    private View layoutItemEvaluateRankList;
    private TextView tvIteEvaluateRankListmName;

    /**
     * Compared against getServiceStatus: 1 not applied, 2 open, 3 closed.
     */
    private static final String STATUS_NO_APPLY = "1";
    private static final String STATUS_OPEN = "2";
    private static final String STATUS_CLOSE = "3";
    /**
     * Compared against getAuditStatus. The values repeat the service ones, so the two groups
     * differ only in which field they are checked against.
     */
    private static final String STATUS_APPLYING = "1";
    private static final String STATUS_SUCCESS = "2";
    private static final String STATUS_FAIL = "3";

    /**
     * Set in onCreate from the user's jobType; true hides the permission row through
     * isHideGuidePermission.
     */
    private Boolean isJiKe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_video_guide);
        mTitle = (TitleBar) findViewById(R.id.tb_ac_video_guide_title);
        mTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.ac_color_FFFFFF));


        layoutItemMain = findViewById(R.id.layout_video_guide_permission);
        // Looked up inside layoutItemMain rather than the whole window, because the rank-list row
        // reuses the ac_setting_list_letter id and an activity-wide findViewById returns the first
        // match.
        tvOneItemName = (TextView) layoutItemMain.findViewById(R.id.ac_setting_list_letter);
        tvOneItemName.setText(R.string.ac_video_guide_permission);
        mApplyStatus = (TextView) layoutItemMain.findViewById(R.id.ac_permission_status);
        mApplyStatusLabel = (ImageView) layoutItemMain.findViewById(R.id.ac_permission_status_label);
        mPictureTip = (ImageView) layoutItemMain.findViewById(R.id.ac_guide_video_switch);
        mApplyPermission = (TextView) layoutItemMain.findViewById(R.id.ac_permission_apply);


        layoutItemSub = findViewById(R.id.layout_video_guide_good_brand);
        tvItemvideoGuideGoodBrandName = (TextView) layoutItemSub.findViewById(R.id.ac_letter);
        tvItemvideoGuideGoodBrandName.setText(R.string.ac_brand_good_at);
        mList = (RecyclerView) findViewById(R.id.rv_ac_category_brand_list);

        // Stays hidden until showDataList sees service and audit status both equal to "2".
        layoutItemSub.setVisibility(View.GONE);
        layoutItemSub.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                gotoCategoryBrand();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        layoutItemEvaluateRankList = findViewById(R.id.layout_video_guide_evaluate_rank_list);
        tvIteEvaluateRankListmName = (TextView) layoutItemEvaluateRankList.findViewById(R.id.ac_setting_list_letter);
        tvIteEvaluateRankListmName.setText(R.string.ac_video_guide_evaluate_rank_list);

        layoutItemEvaluateRankList.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SchemeJumper.jumpToUrl(VideoGuideActivity.this, HelpUrls.videoMyEvaluateUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        // With no user in session, isJiKe stays false. Job types 0, 1, 2, 3, 5 and 6 set it true;
        // any other, e.g. 4, sets it false.
        if(UserSessionManager.getInstance().user!=null) {
            // 这些岗位类型不显示视频导购权限
            switch (UserSessionManager.getInstance().user.jobType) {
                case 0:
                case 2:
                case 1:
                case 3:
                case 5:
                case 6:
                    isJiKe = true;
                    break;
                default:
                    isJiKe = false;
                    break;
            }
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any web page opened from this screen triggers
        // a new getCategory request.
        presenter.getCategory("select");
    }


    private void gotoCategoryBrand(){
        SchemeJumper.jumpToUrl(this, HelpUrls.categoryBrandUrl);
    }

    @Override
    public void showDataList(SettingCategoryInfo queryCategoryPojo) {
        // The permission row is hidden for video assistants, customer-service users and isJiKe job
        // types; otherwise it is redrawn from the current statuses.
        if(isHideGuidePermission()){
            layoutItemMain.setVisibility(View.GONE);
        }else {
            layoutItemMain.setVisibility(View.VISIBLE);
            setVideoGuideItem(queryCategoryPojo);
        }

        // The brand row, its divider and the list need service status open ("2") and audit success
        // ("2"); e.g. "2" with audit "1" hides them.
        if("2".equals(queryCategoryPojo.getServiceStatus()) && "2".equals(queryCategoryPojo.getAuditStatus())){
            layoutItemSub.setVisibility(View.VISIBLE);
            findViewById(R.id.ac_setting_item_divider_good_brand).setVisibility(View.VISIBLE);

            // The layout manager is set on every call; nested scrolling is turned off so the list
            // does not run nested scrolling inside the page layout.
            mList.setLayoutManager(new LinearLayoutManager(this));
            mList.setNestedScrollingEnabled(false);
            if (mCategoryAdapter == null) {
                mCategoryAdapter = new CategoryBrandAdapter(this);
                mList.setAdapter(mCategoryAdapter);
                mCategoryAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o) {
                        // Every brand item opens the same category-brand web page; the clicked
                        // item itself is ignored.
                        gotoCategoryBrand();
                    }
                });
            }
            mCategoryAdapter.setItems(queryCategoryPojo.getCategoryList());
        }else{
            layoutItemSub.setVisibility(View.GONE);
            findViewById(R.id.ac_setting_item_divider_good_brand).setVisibility(View.GONE);
        }
    }


    /**
     * For "select" it first opens the category-brand web page. Every operate value, including "up"
     * and "down" from the toggle, is then passed to presenter.getCategory.
     */
    private void onSelect(String operate) {
        if ("select".equals(operate)) {
            SchemeJumper.jumpToUrl(this, HelpUrls.categoryBrandUrl);
        }
        //刷新页面
        presenter.getCategory(operate);
    }

    /**
     * 是否隐藏视频导购权限
     */
    private boolean isHideGuidePermission() {
        // Any one of the three flags hides the row; e.g. a customer-service user with jobType 4
        // still gets true.
        if(UserSessionManager.getInstance().getUser().videoAssistant || UserSessionManager.getInstance().getUser().customerService || isJiKe) {
            return true;
        }
        return false;
    }

    /**
     * 初始化视频导购item
     */
    private void initVideoGuideItem() {
        // Returns the row to the not-applied look: gray arrow without a click handler, apply
        // button hidden with its default text and green color, status text and label hidden. The
        // switch below only turns on what each state needs, so without this reset a toggle
        // listener or the waiting text from a previous refresh would remain.
        mPictureTip.setImageResource(R.drawable.ac_ic_next_level_gray);
        mPictureTip.setOnClickListener(null);
        mApplyPermission.setVisibility(View.GONE);
        mApplyPermission.setText(getResources().getString(R.string.ac_apply));
        mApplyPermission.setTextColor(getResources().getColor(R.color.the_color_0BB887));
        mApplyStatus.setVisibility(View.GONE);
        mApplyStatusLabel.setVisibility(View.GONE);
    }

    /**
     * 设置视频导购权限item
     */
    private void setVideoGuideItem(SettingCategoryInfo info) {
        initVideoGuideItem();
        // A status outside "1", "2" and "3" matches no case and leaves the row as the reset left
        // it.
        switch (info.getServiceStatus()) {
            // Closed service: the toggle shows the off image, and a click sends "up" through
            // onSelect.
            case "3"://关闭
                mPictureTip.setImageResource(R.drawable.ac_ic_mine_video_guide_permission_off);
                mPictureTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onSelect("up");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case STATUS_OPEN://2 开启
                // Open service is split by audit status. Success shows the on toggle, whose click
                // sends "down". Applying shows gray waiting text, and fail shows the failure text
                // and label plus the apply button.
                if (STATUS_SUCCESS.equals(info.getAuditStatus())) {
                    mPictureTip.setImageResource(R.drawable.ac_ic_mine_video_guide_permission_on);
                    mPictureTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            onSelect("down");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (STATUS_APPLYING.equals(info.getAuditStatus())) {
                    // While waiting, the apply button still opens the select page, so the
                    // category-brand page can be reached again.
                    mPictureTip.setVisibility(View.VISIBLE);
                    mApplyPermission.setVisibility(View.VISIBLE);
                    mApplyPermission.setText(getResources().getString(R.string.ac_apply_status_wait));
                    mApplyPermission.setTextColor(Color.GRAY);
                    mApplyPermission.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            onSelect("select");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (STATUS_FAIL.equals(info.getAuditStatus())) {
                    mPictureTip.setVisibility(View.VISIBLE);
                    mApplyStatus.setVisibility(View.VISIBLE);
                    mApplyStatus.setText(getResources().getString(R.string.ac_apply_status_fail));
                    mApplyStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The listener captures info, so the dialog shows the failure reason
                            // from the refresh that drew this row.
                            showNormalDialog(info.getFailReason());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    mApplyStatusLabel.setVisibility(View.VISIBLE);
                    mApplyStatusLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            showNormalDialog(info.getFailReason());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // The apply button keeps the default text and green color from the reset,
                    // letting the user open the select page again after a failed audit.
                    mApplyPermission.setVisibility(View.VISIBLE);
                    mApplyPermission.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            onSelect("select");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
            // Not applied: the apply button shows with its reset text and color, and clicking it
            // opens the select page and requests the data again.
            case STATUS_NO_APPLY://1 未开通视频导购权限
                mPictureTip.setVisibility(View.VISIBLE);
                mApplyPermission.setVisibility(View.VISIBLE);

                mApplyPermission.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onSelect("select");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }
    }

    /**
     * 展示申请失败原因弹窗
     */
    private void showNormalDialog(String input) {
        // Only a left button text is set; back or a touch outside the dialog can also close it.
        DialogBuilder callDialog = new DialogBuilder(this);
        callDialog.setTitle(R.string.ac_video_apply_fail_dialog_title)
                .setMessage(input)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setLeftText("确定")
                .build().show();
    }


    @Override
    public IVideoGuideContract.IVideoGuidePresenter createPresenter() {
        // Stores the presenter in the inherited field that onResume and onSelect call, as well as
        // returning it.
        presenter = new VideoGuidePresenter();
        return presenter;
    }

}
