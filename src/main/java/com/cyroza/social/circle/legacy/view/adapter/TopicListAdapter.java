/*
 * Feeds a topic list in which each topic is split into several row beans: user, text, label,
 * multi-image and status. Each bean's type code selects the layout and view holder for its row.
 * getView recycles rows through the holder kept in each view's tag. For label rows it also passes
 * this adapter, the row position and the topic id to the holder before binding. Besides the list
 * plumbing, helpers turn a topic's component list into preview data: the first text, up to three
 * media components, a count of non-text parts and TopicListMultipleEntity items.
 * onTopicItemChanged writes new collect, like and comment counts into matching status rows and
 * refreshes the list.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.fxbim.domain.entity.im_entity.TopicBaseTypeEntity;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.holder.topiclist.TopicListBaseViewHolder;
import com.cyroza.social.circle.legacy.view.holder.topiclist.TopicListLabelViewHolder;
import com.cyroza.social.circle.legacy.view.holder.topiclist.TopicListMultipleImageViewHolder;
import com.cyroza.social.circle.legacy.view.holder.topiclist.TopicListMultipleStatusViewHolder;
import com.cyroza.social.circle.legacy.view.holder.topiclist.TopicListTextViewHolder;
import com.cyroza.social.circle.legacy.view.holder.topiclist.TopicListUserViewHolder;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListBaseEntity;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListLabelBean;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListMultipleEntity;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListMultipleImageBean;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListMultipleStatusBean;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListTextBean;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListUserViewBean;
import com.mx.velrivex.event.CircleTopicItemChangeEvent;
import com.mx.elnedex.legacy.model.bean.Components;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表数据适配器
 */
public class TopicListAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Row beans in display order; onTopicItemChanged matches them to a topic through their topic
     * id.
     */
    private final List<TopicListBaseEntity> entities;
    /**
     * Only the length is used: getViewTypeCount reports 5, covering types 0 to 4 from
     * getItemViewType.
     */
    private final int[] viewTypes = {0, 1, 2, 3, 4};
    /**
     * Passed to every label row holder in getView.
     */
    private final String topicId;
    /**
     * Scratch slots for the first video, item and image, used only inside selectPreviewComponents,
     * which resets each of them before use.
     */
    private Components videoComponent;
    private Components itemComponent;
    private Components imageComponent;

    /**
     * Set to the bean of the row being built in each getView call, so it holds only the last
     * position drawn.
     */
    private TopicListBaseEntity currentEntity;
    /**
     * Left pointing at the last component that selectPreviewComponents examined.
     */
    private Components currentComponent;


    /**
     * 构造器
     */
    public TopicListAdapter(Context context,String topicId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
        this.topicId = topicId;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get item type
        int type = getItemViewType(position);
        currentEntity = entities.get(position);

        // The bean is cast to the class tied to its type code, so a bean whose getType value
        // disagrees with its class fails the cast.
        if (type == 0) {
            // User item
            TopicListUserViewBean viewBean = (TopicListUserViewBean) currentEntity;
            TopicListBaseViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (TopicListUserViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.include_circle_public_view, parent, false);
                viewHolder = new TopicListUserViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.bindData(viewBean);
        } else if (type == 1) {
            TopicListTextBean viewBean = (TopicListTextBean) currentEntity;
            TopicListBaseViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (TopicListTextViewHolder) convertView.getTag();
            } else {

                convertView = inflater.inflate(R.layout.include_topic_list_content, parent, false);
                viewHolder = new TopicListTextViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.bindData(viewBean);
        } else if (type == 2) {
            TopicListLabelBean viewBean = (TopicListLabelBean) currentEntity;
            TopicListBaseViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (TopicListLabelViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.include_circle_horizontal_recycleview, parent, false);
                viewHolder = new TopicListLabelViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            }
            ((TopicListLabelViewHolder) viewHolder).setup(TopicListAdapter.this, position, topicId);
            // setup runs just before this on every pass, so even a recycled label row learns its
            // current position and topic id before binding.
            viewHolder.bindData(viewBean);
        } else if (type == 3) {
            TopicListMultipleImageBean viewBean = (TopicListMultipleImageBean) currentEntity;
            TopicListBaseViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (TopicListMultipleImageViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.include_circle_public_pic_or_goods_view_new, parent, false);
                viewHolder = new TopicListMultipleImageViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.bindData(viewBean);
        } else if (type == 4) {
            TopicListMultipleStatusBean viewBean = (TopicListMultipleStatusBean) currentEntity;
            TopicListBaseViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (TopicListMultipleStatusViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.include_circle_item_time_view, parent, false);
                viewHolder = new TopicListMultipleStatusViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.bindData(viewBean);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        TopicListBaseEntity entity = entities.get(position);
        // Maps the bean's type code to a view type; for example TYPE_LIST_LABEL gives 2. An
        // unlisted code gives -1, for which getView builds nothing and returns convertView as
        // passed.
        int type = entity.getType();
        int itemViewType = -1;
        if (type == TopicBaseTypeEntity.TYPE_LIST_USER) {
            itemViewType = 0;
        } else if(type == TopicBaseTypeEntity.TYPE_LIST_TEXT){
            itemViewType = 1;
        }else if (type == TopicBaseTypeEntity.TYPE_LIST_LABEL){
            itemViewType = 2;
        } else if (type == TopicBaseTypeEntity.TYPE_LIST_MULTIPLE_IMAGE){
            itemViewType = 3;
        } else if (type == TopicBaseTypeEntity.TYPE_LIST_MULTIPLE_STATUS) {
            itemViewType = 4;
        }
        return itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.length;
    }

    /**
     * Set list data into this adapter.
     *
     * @param list
     */
    public void setData(List<TopicListBaseEntity> list) {
        // A null or empty list empties the adapter, and the refresh happens either way.
        entities.clear();
        if (!ListUtils.isEmpty(list)) {
            entities.addAll(list);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Add list data into this adapter.
     *
     * @param list
     */
    public void addData(List<TopicListBaseEntity> list) {
        // Only a non-empty list is appended, and only then is the list refreshed.
        if (!ListUtils.isEmpty(list)) {
            entities.addAll(list);
            super.notifyDataSetChanged();
        }
    }


    /**
     * Returns the text of the first component typed "text" and stops there; a null list or a list
     * without text gives an empty string.
     */
    public String getFirstTextContent(List<Components> components) {
        String context = "";
        if (components != null) {
            for (Components component : components) {
                if ("text".equals(component.getType())) {
                    context = component.getText();
                    break;
                }
            }
        }
        return context;
    }

    /**
     * Picks at most three media components for a preview. It first takes the first of each of
     * image, video and item, in the order their types first appear, then adds further media in
     * list order until three are held. Example: [image A, image B, video C] gives A then C from
     * the second pass and B from the third, so [A, C, B]. Another: [text, video V, image I, item
     * T, video W] gives [V, I, T], and W is left out.
     */
    public List<Components> selectPreviewComponents(List<Components> components) {
        // 对item进行排序并限制为最多三个
        List<Components> sortedComponents = new ArrayList<>();

        // 先记录每种类型的第一个组件
        videoComponent = null;
        itemComponent = null;
        imageComponent = null;


        // components must not be null, since size() is called without a check.
        for (int i = 0; i < components.size(); i++) {
            Components component = components.get(i);
            String type = component.getType();

            if ("image".equals(type)) {
                if (imageComponent == null) {
                    imageComponent = component;
                }
            } else if ("video".equals(type)) {
                if (videoComponent == null) {
                    videoComponent = component;
                }
            } else if ("item".equals(type)) {
                if (itemComponent == null) {
                    itemComponent = component;
                }
            }
        }

        // 按类型首次出现的顺序添加每种类型的第一个组件
        for (int i = 0; i < components.size(); i++) {
            String type = components.get(i).getType();

            if ("image".equals(type)) {
                if (imageComponent != null) {
                    sortedComponents.add(imageComponent);
                    imageComponent = null;
                }
            } else if ("video".equals(type)) {
                if (videoComponent != null) {
                    sortedComponents.add(videoComponent);
                    videoComponent = null;
                }
            } else if ("item".equals(type)) {
                if (itemComponent != null) {
                    sortedComponents.add(itemComponent);
                    itemComponent = null;
                }
            }
        }

        // 添加剩余的 image、video 和 item
        for (int i = 0; i < components.size(); i++) {
            currentComponent = components.get(i);
            String type = currentComponent.getType();
            // The size check caps the result at three; the second pass can add at most three, one
            // per type.
            if (("image".equals(type) || "video".equals(type) || "item".equals(type)) && sortedComponents.size() < 3) {
                // contains stops a component already taken in the second pass from being added
                // twice.
                if (!sortedComponents.contains(currentComponent)) {
                    sortedComponents.add(currentComponent);
                }
            }
        }


        return sortedComponents;
    }

    /**
     * Counts every component whose type is not "text", including unknown or null types; an empty
     * list gives 0 and a null list throws.
     */
    public int countNonTextComponents(List<Components> components) {
        int countNonText = 0;
        for (int i = 0; i < components.size(); i++) {
            if (!"text".equals(components.get(i).getType())) {
                countNonText++;
            }
        }
        return countNonText;
    }


    /**
     * Turns media components into preview entities in list order and skips all other types. Images
     * keep their url and online flag, videos use the cover image with flag 0, and items use the
     * item's main image with flag 1.
     */
    public List<TopicListMultipleEntity> toMultipleEntities(List<Components> components) {
        List<TopicListMultipleEntity> multipleEntities = new ArrayList<>();
        TopicListMultipleEntity currentMultipleEntity = null;
        for (int i = 0; i < components.size(); i++) {
            Components component = components.get(i);
            String type = component.getType();
            if ("image".equals(type)) {
                currentMultipleEntity = new TopicListMultipleEntity();
                currentMultipleEntity.setType("image");
                currentMultipleEntity.setUrl(component.getUrl());
                currentMultipleEntity.setIsOnLine(component.isOnLine());
            } else if ("video".equals(type)) {
                currentMultipleEntity = new TopicListMultipleEntity();
                currentMultipleEntity.setType("video");
                currentMultipleEntity.setUrl(component.getCoverImage());
                currentMultipleEntity.setIsOnLine(0);
            } else if ("item".equals(type)) {
                currentMultipleEntity = new TopicListMultipleEntity();
                currentMultipleEntity.setType("item");
                // 必须组件的item域不为空的情况下才可以获取图片
                if (component.getItem() != null) {
                    currentMultipleEntity.setUrl(component.getItem().getMainImage());
                }
                currentMultipleEntity.setIsOnLine(1);
            } else {
                // Skipping here keeps the add below from adding again an entity built on an
                // earlier iteration.
                continue;
            }
            multipleEntities.add(currentMultipleEntity);
        }
        return multipleEntities;
    }

    /**
     * Stores the position array on the label bean at index. Beans of other classes are left alone,
     * and an index outside the list throws.
     */
    public void setLabelPosition(int[] position, int index) {
        if (entities != null) {
            TopicListBaseEntity viewBean = entities.get(index);
            if (viewBean instanceof TopicListLabelBean) {
                TopicListLabelBean labelBean = (TopicListLabelBean) viewBean;
                labelBean.setPosition(position);
            }
        }
    }

    /**
     * 话题条目数据发生变化时更新对应条目的收藏、点赞和评论数
     *
     * @param event .
     */
    public final void onTopicItemChanged(CircleTopicItemChangeEvent event) {
        if (event != null) {
            if (entities != null) {
                boolean isNeedNotifyDataSetChanged = false;
                for (int i = 0; i < entities.size(); i++) {
                    TopicListBaseEntity viewBean = entities.get(i);
                    // event.getTopicId() must be non-null, since equals is called on it; a match
                    // may be a bean of any class belonging to that topic.
                    if (event.getTopicId().equals(viewBean.getTopicId())) {
                        String commentCount = event.getReplyCount();
                        String like = event.getLikeNumText();
                        int collectCount = event.getCollectNum();

                        // Only status rows take the counts, yet any match, even one that is not a
                        // status row, marks the list for refresh.
                        if (viewBean instanceof TopicListMultipleStatusBean) {
                            ((TopicListMultipleStatusBean) viewBean).setCollectCount(collectCount);
                            ((TopicListMultipleStatusBean) viewBean).setLikeCount(like);
                            ((TopicListMultipleStatusBean) viewBean).setCommentCount(commentCount);
                        }
                        isNeedNotifyDataSetChanged = true;
                    }
                }
                // One refresh after the loop covers all updated rows instead of one per match.
                if (isNeedNotifyDataSetChanged) {
                    notifyDataSetChanged();
                }
            }
        }
    }
}
