/*
 * List adapter that renders shared goods messages. Each row parses the XMessage's extra string as
 * JSON into ImShareBase with one Gson instance. It then fills the image, title, share text, send
 * date, sender name and an optional tag. The list comes from the two-argument constructor or from
 * setMessages, which also refreshes the view. The one-argument constructor leaves the list null,
 * which getCount treats as empty.
 */
package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.chat.goodnum.view.AdaptableTextView;
import com.cyroza.im.common.utils.DataUtil;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChatGoodsAdapter extends BaseAdapter {
    private List<XMessage> messages;
    private Gson gson = new Gson();
    /**
     * Full pattern, used for messages from earlier years; the short pattern below drops the year
     * for the current year. Both formatters are created once and reused by getView.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM月dd日");
    private Context context;

    public ChatGoodsAdapter(Context context) {
        this.context = context;
    }

    public ChatGoodsAdapter(Context context, List<XMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be shown before setMessages is
        // called.
        if (ListUtils.isEmpty(messages)) {
            return 0;
        }
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        XMessage message = messages.get(i);
        // This holder is used only when a new row is inflated; a recycled row replaces it with the
        // one stored in its tag.
        Holder holder = new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.im_item_chat_goods, null);

            holder.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            holder.tvTitle = (AdaptableTextView) view.findViewById(R.id.tv_title);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvTag = (TextView) view.findViewById(R.id.tv_tag);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        String content = message.getExtra();
        ImShareBase imShareBase = gson.fromJson(content, ImShareBase.class);
        ImageLoader2.loadImageByRatio(context, holder.ivAvatar, imShareBase.getShareImg(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        holder.ivAvatar.setTag(i);
        holder.tvTitle.setText(imShareBase.getTitle());
        // The share text goes into the price view unchanged.
        holder.tvPrice.setText(imShareBase.getShareContent());
        // Any exception from formatting is logged, and the time view keeps whatever text it had.
        try {
            String createDate = "";
            // A send time in the current calendar year shows only the zero-padded month and day;
            // any other year also shows the four-digit year.
            if (isSameYear(message.getSendTime())) {
                createDate = shortDateFormat.format(new Date(message.getSendTime()));
            } else {
                createDate = dateFormat.format(new Date(message.getSendTime()));
            }
            holder.tvTime.setText(createDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String name = DataUtil.getUserName(context, message.getGroupId(), message.getSenderId());
        holder.tvName.setText("来自" + name + "的分享");
        if (!TextUtils.isEmpty(imShareBase.getImgTag())) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(imShareBase.getImgTag());
        }else{
            holder.tvTag.setVisibility(View.GONE);
        }

        return view;
    }

    private class Holder {
        public TextView tvName;
        public SimpleDraweeView ivAvatar;
        public AdaptableTextView tvTitle;
        public TextView tvPrice;
        public TextView tvTime;
        public TextView tvTag;
    }

    /**
     * Both years come from Calendar in the device's default time zone, so a message sent near New
     * Year can land in either year depending on the zone.
     */
    private static boolean isSameYear(long timeInMillis) {
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int yearByTime = calendar.get(Calendar.YEAR);
        return yearByTime == nowYear;
    }

    public void setMessages(List<XMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }
}
