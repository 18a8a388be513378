/*
 * Grid adapter for large emoticons that shows each entry's image, loaded from a local file path at
 * 60 by 60, with its content text, and sends taps to the emoticon click listener. getView builds
 * or reuses a row whose holder is kept in the view's tag, then hands it to bindHolder. bindHolder
 * remembers the last icon path it bound, shared across all rows, and skips a row whose icon path
 * equals it.
 */
package com.cyroza.im.chat.widget.keyboardutils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

public class BigEmoticonsAdapter extends EmoticonsAdapter<EmoticonEntity> {

    /**
     * Icon path bound most recently by any row; bindHolder compares against it to skip a repeat
     * bind.
     */
    private String lastIconUri;

    public BigEmoticonsAdapter(Context context, EmoticonPageEntity entity, EmoticonClickListener onEmoticonClickListener) {
        super(context, entity, onEmoticonClickListener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        BigEmoticonsAdapter.ViewHolder viewHolder;
        View tempView;
        if (convertView == null) {
            viewHolder = new BigEmoticonsAdapter.ViewHolder();
            tempView = mInflater.inflate(R.layout.im_item_emoticon_big, null);
            viewHolder.rootView = tempView;
            viewHolder.ly_root = (LinearLayout) tempView.findViewById(R.id.big_emotion_root);
            viewHolder.iv_emoticon = (SimpleDraweeView) tempView.findViewById(R.id.iv_emoticon);
            viewHolder.tv_content = (TextView) tempView.findViewById(R.id.tv_content);
            tempView.setTag(viewHolder);
        }else{
            tempView = convertView;
            viewHolder = (BigEmoticonsAdapter.ViewHolder) tempView.getTag();
        }
        bindHolder(position, viewHolder);
        return tempView;

    }


    /**
     * Returns true only when the entry exists and its icon path differs from lastIconUri, in which
     * case it sets the text, loads the image and sets a click listener. Example: binding paths a,
     * a, b in turn binds the first, returns false for the second, and binds the third.
     */
    protected boolean bindHolder(int position, BigEmoticonsAdapter.ViewHolder viewHolder) {
        final boolean isDelBtn = isDelBtn(position);
        final EmoticonEntity emoticonEntity = mData.get(position);
        if (emoticonEntity != null) {
            String iconUri = emoticonEntity.getIconUri();
            // The entry's icon path must be non-null; lastIconUri is null before the first bind,
            // so it never matches then.
            if (!iconUri.equals(lastIconUri)) {
                viewHolder.tv_content.setText(emoticonEntity.getContent());
                ImageLoader2.loadImageWithSize(
                        this.mContext,
                        viewHolder.iv_emoticon,
                        "file://" + iconUri,
                        new ResizeOptions(60, 60)
                );
                lastIconUri = iconUri;
            } else {
                return false;
            }
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (mOnEmoticonClickListener != null) {
                        // The click reports index 0 and whether this position is the delete
                        // button, as captured when the row was bound.
                        mOnEmoticonClickListener.onEmoticonClick(emoticonEntity, 0, isDelBtn);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return true;
        }
        return false;
    }


    public static class ViewHolder {
        public LinearLayout ly_root;
        public SimpleDraweeView iv_emoticon;
        public TextView tv_content;
        public View rootView;
    }

}
