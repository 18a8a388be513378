/*
 * Supplies the content layout for collected voice messages in the collection list, shows the
 * message duration and tags the voice icon; it reports item type 3.
 */
package com.cyroza.im.business.collection.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.base.view.adapter.item.BaseViewHolder2;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.util.TimeFormatUtils;
import com.cyroza.mim.R;

import java.util.concurrent.TimeUnit;

public class VoiceImageItem extends CollectionItem {
    public VoiceImageItem(ContentCollectionAdapter adapter){
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_voice_image_item;
    }

    @Override
    public void bindContent(BaseViewHolder2 holder,View view, ContentCollectionBean bean,int position) {
        ContentCollectionBean.VoiceBean voiceBean = bean.getVoiceBean();
        // A missing voice bean leaves the duration at zero, which is still formatted in seconds.
        long voicePlayTime = 0;
        if (voiceBean != null){
            voicePlayTime = voiceBean.getVoicePlayTime();
        }
        ImageView ivVoiceIcon = (ImageView)holder.getView(R.id.iv_voice_icon);
        TextView tvPlayTime = (TextView)holder.getView(R.id.tv_time);
        tvPlayTime.setText(TimeFormatUtils.formatDuration(voicePlayTime,TimeUnit.SECONDS));
        // Tag the icon with the collect id so it can be found again for play state updates
        ivVoiceIcon.setTag(bean.getCollectId());
    }

    @Override
    public int getItemType() {
        // Type 3 matches the voice case in the detail screen's item type switch.
        return 3;
    }
}
