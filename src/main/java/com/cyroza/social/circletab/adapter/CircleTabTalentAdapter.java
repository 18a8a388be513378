/*
 * Plain adapter for a list of recommended talent cards. Each row caches its nine child views in a
 * TalentViewHolder, created once per inflated row and stored as the row's tag. Every getView call
 * first sets a new click listener that routes the card's scheme through UrlDispatcher. It then
 * fills the spacers, the flag, the texts and the avatar from the bean at that position.
 * setTalentList replaces the data and refreshes the list.
 */
package com.cyroza.social.circletab.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.utils.SpanEllipsizeEndHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.R;
import com.cyroza.social.circletab.bean.CircleTabRecommendTalentViewBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CircleTabTalentAdapter extends BaseAdapter {
    /**
     * Stored as given; it can be null until setTalentList is called, and getCount treats that as
     * no rows.
     */
    private List<CircleTabRecommendTalentViewBean> talentList;

    @Override
    public Object getItem(int i) {
        // Same bean as getTalent, so the index rules of getTalent apply.
        return getTalent(i);
    }

    /**
     * Child views looked up once, when a row is inflated; a reused row gets them back through its
     * tag.
     */
    private class TalentViewHolder {
        private View leftSpace;
        private View rightSpace;
        private SimpleDraweeView sdvTalentIcon;
        private ImageView ivTalentFlag;
        private TextView tvTopicName;
        private TextView tvTalentName;
        private TextView tvTalentLabel;
        private TextView tvTopicNum;
        private RelativeLayout rlRecommendTalent;
    }

    private final Context context;
    private final LayoutInflater inflater;

    public CircleTabTalentAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the caller's list reference and notifies the list view, which then asks again for the
     * count and the rows.
     */
    public void setTalentList(List<CircleTabRecommendTalentViewBean> talentList) {
        this.talentList = talentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 when ListUtils.isEmpty says the list is empty, and the list's size otherwise.
        return ListUtils.isEmpty(talentList) ? 0 : talentList.size();
    }

    /**
     * No bounds or null check, so index must be below getCount.
     */
    public CircleTabRecommendTalentViewBean getTalent(int index) {
        return talentList.get(index);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View convertView = view;
        TalentViewHolder holder = null;
        if (convertView == null) {
            holder = new TalentViewHolder();
            convertView = inflater.inflate(R.layout.circle_tab_list_item_talent, viewGroup, false);
            holder.leftSpace = convertView.findViewById(R.id.view_left_space);
            holder.rightSpace = convertView.findViewById(R.id.view_right_space);
            holder.sdvTalentIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_talent_icon);
            holder.ivTalentFlag = (ImageView) convertView.findViewById(R.id.iv_talent_identify);
            holder.tvTopicName = (TextView) convertView.findViewById(R.id.tv_topic_name);
            holder.tvTalentName = (TextView) convertView.findViewById(R.id.tv_talent_name);
            holder.tvTalentLabel = (TextView) convertView.findViewById(R.id.tv_talent_label);
            holder.tvTopicNum = (TextView) convertView.findViewById(R.id.tv_topic_num);
            holder.rlRecommendTalent = (RelativeLayout) convertView.findViewById(R.id.rl_recommend_talent);

            convertView.setTag(holder);
        }else {
            // The tag always holds a TalentViewHolder, because only the branch above sets it.
            holder = (TalentViewHolder)convertView.getTag();
        }
        // The listener is replaced on every call, so a reused row always opens the scheme of its
        // current bean.
        bindClickListener(holder, getTalent(i));
        LogUtils.logDebug("CircleTabTalentAdapter","position:" + i);
        // The bean is looked up again here; with an unchanged list it is the same one passed to
        // bindClickListener.
        bindTalent(holder,getTalent(i));
        return convertView;
    }

    private void bindTalent(TalentViewHolder holder,final CircleTabRecommendTalentViewBean viewBean) {
        // The left and right spacers are toggled separately by the bean's flags; GONE removes each
        // one from the layout, so it takes no space.
        holder.leftSpace.setVisibility(viewBean.isShowLeftSpace()?View.VISIBLE:View.GONE);
        holder.rightSpace.setVisibility(viewBean.isShowRightSpace()?View.VISIBLE:View.GONE);

        // The flag icon is hidden, not just made invisible, when the bean has no flag to show.
        holder.ivTalentFlag.setVisibility(viewBean.isShowTalentFlag()?View.VISIBLE:View.GONE);

        // A null or empty topic name gives an empty text. Otherwise the name is turned into a
        // String by joining it to an empty string, converted for smileys, cast to SpannableString,
        // and fitted to the width of tvTopicName.
        holder.tvTopicName.setText(TextUtils.isEmpty(viewBean.getTopicName()) ? "" : SpanEllipsizeEndHelper.matchMaxWidth(
                    (SpannableString) SmileUtils.getSmiledText(context, "" + viewBean.getTopicName()),
                    holder.tvTopicName));
        holder.tvTalentName.setText(viewBean.getTalentName());
        holder.tvTalentLabel.setText(viewBean.getRecommendLabel());
        holder.tvTopicNum.setText(viewBean.getTopicNum());
        // Loads the avatar from its URL into the SimpleDraweeView through the shared ImageUtils
        // instance.
        ImageUtils.getInstance(this.context).loadImage(viewBean.getTalentImgUrl(), holder.sdvTalentIcon);
    }

    private void bindClickListener(TalentViewHolder holder,final CircleTabRecommendTalentViewBean viewBean) {
        holder.rlRecommendTalent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The scheme is read at tap time from the bean captured for this row and passed,
                // with the context, to UrlDispatcher.
                String scheme = viewBean.scheme;
                UrlDispatcher.dispatch(context,scheme);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
