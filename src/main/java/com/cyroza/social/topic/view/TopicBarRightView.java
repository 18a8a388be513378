/*
 * Offers a title-bar widget that inflates share and more icons and handles their clicks. Share
 * passes the current topic entity to TopicShareUtils. More copies audit, creator, group and flag
 * fields from the entity into a TopicPopupWindowBean and shows a TopicPopupMenu anchored at the
 * tapped icon. setmTopicEntity should be called before clicks, because a null entity leaves the
 * bean as given through setData, and a bean that is still null shows no menu.
 */
package com.cyroza.social.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyroza.social.R;
import com.cyroza.social.topic.utils.TopicShareUtils;
import com.cyroza.social.topic.viewmodel.viewbean.TopicPopupWindowBean;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopicBarRightView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private TopicEntity mTopicEntity;
    private TopicPopupWindowBean topicPopupWindowBean;
    /**
     * Public, so the host can change the icons or their visibility directly.
     */
    public ImageView mTitleBarShare ,mTitleBarMore;

    public TopicBarRightView(Context context) {
        this(context, null);
    }

    public TopicBarRightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicBarRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    public void setmTopicEntity(TopicEntity mTopicEntity) {
        this.mTopicEntity = mTopicEntity;
    }

    /**
     * Supplies a bean used as-is only while no entity is set; initPopWindowBean overwrites its
     * fields from the entity.
     */
    public void setData(TopicPopupWindowBean topicPopupWindowBean){
        this.topicPopupWindowBean = topicPopupWindowBean;
    }

    private void initView(Context context){

        // Inflated with no parent, so the layout params are set by hand: wrap width, full height
        // and centred gravity, then the view is added to this layout.
        View barView = LinearLayout.inflate(context, R.layout.layout_topicdetail_titlebarright, null);
        LinearLayout.LayoutParams paramsDelete = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        paramsDelete.gravity = Gravity.CENTER;

        barView.setLayoutParams(paramsDelete);
        addView(barView);

        mTitleBarShare = (ImageView) barView.findViewById(R.id.iv_titlebar_share);
        mTitleBarMore = (ImageView) barView.findViewById(R.id.iv_titlebar_more);

        mTitleBarMore.setOnClickListener(this);
        mTitleBarShare.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_titlebar_share){
            TopicShareUtils.share(mTopicEntity,mContext);
        }else if (v.getId() == R.id.iv_titlebar_more){
            initPopWindowBean();
            if (topicPopupWindowBean != null)
            new TopicPopupMenu(topicPopupWindowBean,mContext).showPopup(v);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initPopWindowBean(){
        // With no entity the bean is not created or updated, so onClick's null check skips the
        // menu unless setData supplied one.
        if (mTopicEntity == null)
            return;
        if (topicPopupWindowBean == null)
            topicPopupWindowBean = new TopicPopupWindowBean();
        topicPopupWindowBean.setAuditState(mTopicEntity.getAuditState());
        // The user and group ids are copied only when the nested objects exist; otherwise any
        // earlier values stay in the bean.
        if (null != mTopicEntity.getUser()){
            topicPopupWindowBean.setCreatorUserId(mTopicEntity.getUser().getId());
        }
        if (null != mTopicEntity.getGroup()){
            topicPopupWindowBean.setGroupUserId(mTopicEntity.getGroup().getCreaterId());
        }
        topicPopupWindowBean.setEssence(mTopicEntity.isEssence());
        topicPopupWindowBean.setUpper(mTopicEntity.isUpper());
        topicPopupWindowBean.setGroupId(mTopicEntity.getGroupId());
        topicPopupWindowBean.setTopicId(mTopicEntity.getId());
    }
}
