/*
 * Lists group chats for forwarding, with one extra footer row after them that shows how many
 * groups there are. An empty or null list gives zero rows, so no footer appears. Binding picks a
 * display name, appends the member count, writes the result back into the bean with setName, and
 * shows the bean's selection state on the checkbox. Icons are loaded only when the URL differs
 * from the one recorded in the view's tag.
 */
package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.forward.bean.FwdGChatItemBean;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.CheckableImageView;

/**
 * 选择多个群聊
 */

public class FwdGChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final LayoutInflater inflater;

    private List<FwdGChatItemBean> items = new ArrayList<>();

    public FwdGChatListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<FwdGChatItemBean> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 判断是否是最后一个 返回数据的类型
        LogUtils.logInfo("type", "==" + position + "====" + items.size());
        if (!ListUtils.isEmpty(items)) {
            // With 5 items getItemCount is 6, and position 5 is the footer, type 2; every other
            // position is type 0.
            if (items.size() == position) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new FooterHolder(inflater.inflate(R.layout.im_fwd_footer_view, parent, false));
        }
        return new FwdGChatHolder(inflater.inflate(R.layout.im_item_fwd_group_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).showContentTv.setText(ListUtils.isEmpty(items) ? "" : items.size() + "个群聊");
        } else if (holder instanceof FwdGChatHolder) {
            final FwdGChatHolder fwdGChatHolder = (FwdGChatHolder) holder;
            // getItem returns null past the end, which skips binding for such a position.
            final FwdGChatItemBean item = getItem(position);
            if (item != null) {
                String iconStr = item.getIcon();
                if (!TextUtils.isEmpty(iconStr)) {
                    // The tag records the URL last loaded into this recycled view, so a matching
                    // URL is not loaded again.
                    if (fwdGChatHolder.fwdIconView.getTag() == null) {
                        ImageLoader2.loadImage(context, fwdGChatHolder.fwdIconView, item.getIcon());
                        fwdGChatHolder.fwdIconView.setTag(iconStr);
                    } else {
                        if (!iconStr.equals(fwdGChatHolder.fwdIconView.getTag())) {
                            ImageLoader2.loadImage(context, fwdGChatHolder.fwdIconView, item.getIcon());
                            fwdGChatHolder.fwdIconView.setTag(iconStr);
                        }
                    }
                } else {
                    // An empty icon still goes to the loader, and the tag is cleared.
                    ImageLoader2.loadImage(context, fwdGChatHolder.fwdIconView, item.getIcon());
                    fwdGChatHolder.fwdIconView.setTag(null);
                }

                String groupDesc = item.getGroupName();
                if (TextUtils.isEmpty(groupDesc)) {
                    // Falls back to the chat name when the group name is empty.
                    groupDesc = item.getGroupChatName();
                }

                // A count of 0 adds nothing; "Team" with 12 members becomes "Team(12)". The name
                // is rebuilt from the source fields on each bind, so the count is not appended
                // twice.
                String memberDesc = item.getMemberNum() == 0 ? "" : "(" + item.getMemberNum() + ")";
                groupDesc += memberDesc;
                // Stores the composed name on the bean, so code that reads getName later gets the
                // text shown here.
                item.setName(groupDesc);
                fwdGChatHolder.fwdNameIv.setText(groupDesc);
                fwdGChatHolder.fwdGChatCheckBox.setChecked(item.isSelect());

                // With no listener set, no handler is attached, and a recycled row keeps whatever
                // handler it had before.
                if (itemClickListener != null) {
                    fwdGChatHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            itemClickListener.onItemClick(fwdGChatHolder.itemView, position);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer.
        return ListUtils.isEmpty(items) ? 0 : items.size() + 1;
    }

    public FwdGChatItemBean getItem(int position) {
        // Guards the footer position and any index past the list.
        if (!ListUtils.isEmpty(items) && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        TextView showContentTv;

        FooterHolder(View itemView) {
            super(itemView);
            showContentTv = (TextView) itemView.findViewById(R.id.showContentTv);
        }
    }

    private static class FwdGChatHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView fwdIconView;
        TextView fwdNameIv;
        CheckableImageView fwdGChatCheckBox;

        FwdGChatHolder(View itemView) {
            super(itemView);
            fwdIconView = (SimpleDraweeView) itemView.findViewById(R.id.fwdIconView);
            fwdNameIv = (TextView) itemView.findViewById(R.id.fwdNameIv);
            fwdGChatCheckBox = (CheckableImageView) itemView.findViewById(R.id.fwdGChatCheckBox);
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
