/*
 * Builds a list of mixed rows for the circle tab. Each item in mList is a
 * CircleTabBaseItemViewBean subclass. getItemViewType maps the item's class to a type number from
 * 0 to 10, and getExView uses that number to pick a layout and its matching view holder. The list
 * view recycles rows only between items of the same type, so the holder in a reused row's tag
 * always fits the branch that reads it. Only the circle-switch row reports taps, through the
 * public itemClickListener field.
 */
package com.cyroza.social.circletab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.social.R;
import com.cyroza.social.circletab.bean.CircleTabBannerListViewBean;
import com.cyroza.social.circletab.bean.CircleTabBaseItemViewBean;
import com.cyroza.social.circletab.bean.CircleTabCircleSwitchViewBean;
import com.cyroza.social.circletab.bean.CircleTabFeedTopicNoPicViewBean;
import com.cyroza.social.circletab.bean.CircleTabFeedTopicOnePicViewBean;
import com.cyroza.social.circletab.bean.CircleTabFeedTopicThreePicViewBean;
import com.cyroza.social.circletab.bean.CircleTabInterestViewBean;
import com.cyroza.social.circletab.bean.CircleTabRecommendCircleViewBean;
import com.cyroza.social.circletab.bean.CircleTabRecommendTalentListViewBean;
import com.cyroza.social.circletab.bean.CircleTabSelectTopicViewBean;
import com.cyroza.social.circletab.bean.CircleTabTitleViewBean;
import com.cyroza.social.circletab.bean.CircleTabVideoTwoViewBean;
import com.cyroza.social.circletab.viewholder.CircleTabBannerViewHolder;
import com.cyroza.social.circletab.viewholder.CircleTabCircleSwitchViewHolder;
import com.cyroza.social.circletab.viewholder.CircleTabFeedTopicNoPicViewHolder;
import com.cyroza.social.circletab.viewholder.CircleTabFeedTopicOnePicViewHolder;
import com.cyroza.social.circletab.viewholder.CircleTabFeedTopicThreePicViewHolder;
import com.cyroza.social.circletab.viewholder.CircleTabInterestViewHolder;
import com.cyroza.social.circletab.viewholder.CircleTabRecommendCircleViewHolder;
import com.cyroza.social.circletab.viewholder.CircleTabRecommendTalentViewHolder;
import com.cyroza.social.circletab.viewholder.CircleTabSelectedTopicViewHolder;
import com.cyroza.social.circletab.viewholder.CircleTabTitleViewHolder;
import com.cyroza.social.circletab.viewholder.CircleTabVideoViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CircleTabAdapter extends BaseListAdapter<CircleTabBaseItemViewBean> {
    /**
     * Only the length of this array is used, as the type count, so it must grow with every new
     * type number. Every number returned must stay between 0 and the length minus 1.
     */
    private final int[] viewTypes = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private final Context context;
    private final LayoutInflater inflater;

    public CircleTabAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        // Classes are checked in this fixed order and the first match decides the type. For
        // example, a CircleTabBannerListViewBean item gives 1 and goes to the banner branch.
        CircleTabBaseItemViewBean circleTabBaseItemViewBean = mList.get(position);
        if (circleTabBaseItemViewBean instanceof CircleTabTitleViewBean){
            return 0;
        }else if (circleTabBaseItemViewBean instanceof CircleTabBannerListViewBean){
            return 1;
        }else if (circleTabBaseItemViewBean instanceof CircleTabSelectTopicViewBean){
            return 2;
        }else if (circleTabBaseItemViewBean instanceof CircleTabRecommendCircleViewBean){
            return 3;
        }else if (circleTabBaseItemViewBean instanceof CircleTabCircleSwitchViewBean){
            return 4;
        }else if (circleTabBaseItemViewBean instanceof CircleTabRecommendTalentListViewBean){
            return 5;
        }else if (circleTabBaseItemViewBean instanceof CircleTabVideoTwoViewBean){
            return 6;
        }else if (circleTabBaseItemViewBean instanceof CircleTabInterestViewBean){
            return 7;
        }else if (circleTabBaseItemViewBean instanceof CircleTabFeedTopicNoPicViewBean){
            return 8;
        }else if (circleTabBaseItemViewBean instanceof CircleTabFeedTopicOnePicViewBean){
            return 9;
        }else if (circleTabBaseItemViewBean instanceof CircleTabFeedTopicThreePicViewBean){
            return 10;
        }else {
            // Any other bean class gets -1, which the list view treats as a type it never
            // recycles; getExView then matches no branch.
            return -1;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Eleven, matching the type numbers 0 to 10 above; a new row type needs a new array entry,
        // a new instanceof test and a new branch in getExView.
        return viewTypes.length;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        LogUtils.logDebug("CircleTabAdapter","position:" + position);
        // The type comes from the same item read on the next line, so each branch's cast matches
        // the class that picked that branch.
        int type = getItemViewType(position);
        CircleTabBaseItemViewBean circleTabBaseItemViewBean = mList.get(position);
        // Every branch follows the same steps: take the holder from a reused row, or inflate that
        // type's layout, create its holder and store the holder as the row's tag. It then binds
        // the bean. Only the layout and the holder class change from branch to branch.
        if (type == 0 ){//标题
            CircleTabTitleViewBean viewBean = (CircleTabTitleViewBean)circleTabBaseItemViewBean;
            CircleTabTitleViewHolder holder = null;
            if (convertView != null) {
                // This cast is safe only because type 0 rows are always tagged with a
                // CircleTabTitleViewHolder when they are inflated.
                holder = (CircleTabTitleViewHolder) convertView.getTag();
            } else {
                // The parent is passed so the row gets the list's layout params, with attachToRoot
                // false because the list view adds the row itself.
                convertView = inflater.inflate(R.layout.circle_tab_list_item_title, parent, false);
                holder = new CircleTabTitleViewHolder(context, convertView);
                // 绑定Holder
                convertView.setTag(holder);
            }
            // Binding runs on both paths, so a reused row always shows the bean at the current
            // position.
            holder.bindData(viewBean);
        }else if (type == 1 ){//banner
            CircleTabBannerListViewBean bannerViewBean = (CircleTabBannerListViewBean)circleTabBaseItemViewBean;
            CircleTabBannerViewHolder holder = null;
            if (convertView != null) {
                holder = (CircleTabBannerViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.circle_tab_list_item_banner, parent, false);
                holder = new CircleTabBannerViewHolder(context, convertView);
                // 绑定Holder
                convertView.setTag(holder);
            }
            // Type 1: the banner holder gets the whole banner bean.
            holder.bindData(bannerViewBean);
        }else if (type == 2 ){//精选话题
            CircleTabSelectTopicViewBean selectTopicViewBean = (CircleTabSelectTopicViewBean)circleTabBaseItemViewBean;
            CircleTabSelectedTopicViewHolder holder = null;
            if (convertView != null) {
                holder = (CircleTabSelectedTopicViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.circle_tab_list_item_selected_topic, parent, false);
                holder = new CircleTabSelectedTopicViewHolder(context, convertView);
                // 绑定Holder
                convertView.setTag(holder);
            }
            // Type 2 row.
            holder.bindData(selectTopicViewBean);
        }else if (type == 3 ){//推荐圈子
            CircleTabRecommendCircleViewBean recommendCircleViewBean = (CircleTabRecommendCircleViewBean)circleTabBaseItemViewBean;
            CircleTabRecommendCircleViewHolder holder = null;
            if (convertView != null) {
                holder = (CircleTabRecommendCircleViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.circle_tab_list_item_recommend_circle, parent, false);
                holder = new CircleTabRecommendCircleViewHolder(context, convertView);
                // 绑定Holder
                convertView.setTag(holder);
            }
            // Type 3 row.
            holder.bindData(recommendCircleViewBean);
        }else if (type == 4 ){//圈子切换按钮
            final CircleTabCircleSwitchViewBean circleSwitchViewBean = (CircleTabCircleSwitchViewBean)circleTabBaseItemViewBean;
            CircleTabCircleSwitchViewHolder holder = null;
            if (convertView != null) {
                holder = (CircleTabCircleSwitchViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.circle_tab_list_item_recommend_circle_switch, parent, false);
                holder = new CircleTabCircleSwitchViewHolder(context, convertView);
                // 绑定Holder
                convertView.setTag(holder);
                // The tap listener is set on the rl_circle_switch child, and only when the row is
                // first inflated.
                convertView.findViewById(R.id.rl_circle_switch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // itemClickListener is read at tap time, so it can be set after rows
                        // exist; while it is null, the tap is only recorded for analytics.
                        if (itemClickListener != null){
                            itemClickListener.holderItemClick(circleSwitchViewBean);
                        }
                        // The analytics call runs after the callback, whether or not a listener is
                        // set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            // Type 4 row.
            holder.bindData(circleSwitchViewBean);
        }else if (type == 5 ){//推荐达人
            CircleTabRecommendTalentListViewBean recommendTalentListViewBean = (CircleTabRecommendTalentListViewBean)circleTabBaseItemViewBean;
            CircleTabRecommendTalentViewHolder holder = null;
            if (convertView != null) {
                holder = (CircleTabRecommendTalentViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.circle_tab_list_item_talent_list, parent, false);
                holder = new CircleTabRecommendTalentViewHolder(context, convertView);
                // 绑定Holder
                convertView.setTag(holder);
            }
            // Type 5: the holder gets the whole talent list bean.
            holder.bindData(recommendTalentListViewBean);
        }else if (type == 6 ){//两个短视频icon
            CircleTabVideoTwoViewBean videoTwoViewBean = (CircleTabVideoTwoViewBean)circleTabBaseItemViewBean;
            CircleTabVideoViewHolder holder = null;
            if (convertView != null) {
                holder = (CircleTabVideoViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.circle_tab_list_item_video_double, parent, false);
                holder = new CircleTabVideoViewHolder(context, convertView);
                // 绑定Holder
                convertView.setTag(holder);
            }
            // Type 6 row.
            holder.bindData(videoTwoViewBean);
        }else if (type == 7 ){//兴趣
            CircleTabInterestViewBean interestViewBean = (CircleTabInterestViewBean)circleTabBaseItemViewBean;
            CircleTabInterestViewHolder holder = null;
            if (convertView != null) {
                holder = (CircleTabInterestViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.circle_tab_list_item_interest, parent, false);
                holder = new CircleTabInterestViewHolder(context, convertView);
                // 绑定Holder
                convertView.setTag(holder);
            }
            // Type 7 row.
            holder.bindData(interestViewBean);
        }else if (type == 8 ){//无配图样式的话题
            CircleTabFeedTopicNoPicViewBean topicNoPicViewBean = (CircleTabFeedTopicNoPicViewBean)circleTabBaseItemViewBean;
            CircleTabFeedTopicNoPicViewHolder holder = null;
            if (convertView != null) {
                holder = (CircleTabFeedTopicNoPicViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.circle_tab_list_item_topic_no_pic, parent, false);
                holder = new CircleTabFeedTopicNoPicViewHolder(context, convertView);
                // 绑定Holder
                convertView.setTag(holder);
            }
            // Types 8, 9 and 10 are feed topics, each with its own layout and holder.
            holder.bindData(topicNoPicViewBean);
        }else if (type == 9 ){//一张配图的样式
            CircleTabFeedTopicOnePicViewBean topicOnePicViewBean = (CircleTabFeedTopicOnePicViewBean)circleTabBaseItemViewBean;
            CircleTabFeedTopicOnePicViewHolder holder = null;
            if (convertView != null) {
                holder = (CircleTabFeedTopicOnePicViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.circle_tab_list_item_topic_one_pic, parent, false);
                holder = new CircleTabFeedTopicOnePicViewHolder(context, convertView);
                // 绑定Holder
                convertView.setTag(holder);
            }
            holder.bindData(topicOnePicViewBean);
        }else if (type == 10 ){//三张配图的样式
            CircleTabFeedTopicThreePicViewBean topicThreePicViewBean = (CircleTabFeedTopicThreePicViewBean)circleTabBaseItemViewBean;
            CircleTabFeedTopicThreePicViewHolder holder = null;
            if (convertView != null) {
                holder = (CircleTabFeedTopicThreePicViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.circle_tab_list_item_topic_three_pic, parent, false);
                holder = new CircleTabFeedTopicThreePicViewHolder(context, convertView);
                // 绑定Holder
                convertView.setTag(holder);
            }
            holder.bindData(topicThreePicViewBean);
        }
        // For type -1 no branch runs, and the row passed in is returned unchanged.
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added or removed.
        return position;
    }

    /**
     * Callback for row taps, given the bean of the tapped row; in this adapter only the
     * circle-switch row calls it.
     */
    public interface OnHolderItemClickListener{
        public void holderItemClick(CircleTabBaseItemViewBean circleTabBaseItemViewBean);
    }

    /**
     * Public and set directly by callers; if it is left null, taps are only recorded for
     * analytics.
     */
    public OnHolderItemClickListener itemClickListener;
}
