/*
 * Binds one group search result row: the group picture, the group name, and the chat-number text.
 * For a single chat, a long text is shortened to start shortly before the filter match.
 * matcherSearchTitle is a separate helper that returns a copy of a text with each literal
 * occurrence of a keyword colored; bindData does not call it.
 */
package com.cyroza.im.business.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.search.bean.ChatsForSearchBean;
import com.cyroza.mim.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatsSearchListViewHolder extends GBaseViewHolder<ChatsForSearchBean> {

    private TextView item_add_group_name;
    private SimpleDraweeView item_add_group_icon;
    private TextView item_add_group_introduce;

    public ChatsSearchListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_add_group;
    }

    @Override
    public void initView(int convertView) {
        item_add_group_name = (TextView) findViewById(R.id.item_add_group_name);
        item_add_group_icon = (SimpleDraweeView) findViewById(R.id.item_add_group_icon);
        item_add_group_introduce = (TextView) findViewById(R.id.item_add_group_introduce);
    }


    @Override
    protected void bindData(ChatsForSearchBean data, int convertView) {
        // Group type 1 loads its picture by ratio, 1:1 at the IMAGE_WIDTH_1_8 width; every other
        // type uses a plain load.
        if (1 == data.getGroupType()) {
            ImageLoader2.loadImageByRatio(context, item_add_group_icon, data.getGroupPic(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        } else {
            ImageLoader2.loadImage(context, item_add_group_icon, data.getGroupPic());
        }
        item_add_group_name.setText(data.getGroupName());

        // With one chat, the text is trimmed around the filter string when it occurs in it. If the
        // filter string is absent, the full text is shown.
        if (data.getChatsCount() == 1) {
            if (data.getChatsNum().contains(data.getFilterStr())) {
                // Only the first occurrence of the filter string is used.
                final int position = data.getChatsNum().indexOf(data.getFilterStr());
                // Trimming needs both a text longer than 20 characters and a match starting after
                // index 8. It keeps the 8 characters before the match through to the end, e.g.
                // length 30 with the match at 12 gives "..." plus substring(4).
                if (data.getChatsNum().length() > 20) {
                    if (position > 8) {
                        String name = data.getChatsNum().substring(position - 8, data.getChatsNum().length());
                        item_add_group_introduce.setText("..." + name);
                    } else {
                        item_add_group_introduce.setText(data.getChatsNum());
                    }
                } else {
                    item_add_group_introduce.setText(data.getChatsNum());
                }
            } else {
                item_add_group_introduce.setText(data.getChatsNum());
            }
        } else {
            item_add_group_introduce.setText(data.getChatsNum());
        }
    }

    /**
     * 给相应的文字设置颜色
     */
    public SpannableString matcherSearchTitle(String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);
        // A single-element array, so the loop runs once for the whole keyword and does not split
        // it.
        String[] split = {keyword};
        for (int i = 0; i < split.length; i++) {
            if ("*".equals(split[i])) {
                //设置特殊字符时报错
                continue;
            }
            // Pattern.quote makes the keyword match literally, so characters like "." or "+" only
            // match themselves.
            Pattern pattern = Pattern.compile(Pattern.quote(split[i]));
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // Every non-overlapping match is colored. The exclusive flags keep text inserted
                // at a span's edges uncolored.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B20FD3")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    @Override
    public int getViewItemType(ChatsForSearchBean data) {
        // All rows share one view type.
        return 0;
    }
}
