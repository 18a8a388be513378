/*
 * Adds a tappable group-entrance image to the LinearLayout it is given. Tapping it opens the chat
 * group list through ChatGroupLauncher and then reports the click to Sensors Data auto-tracking.
 */
package com.cyroza.im.bangke.imp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.cyroza.ecmall.business.bridge.im.group.ChatGroupLauncher;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.im.bangke.inter.ConversationListInterface;
import com.cyroza.imintegration.IMBaseLifecycleTask;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Keep
public class ConversationListInterfaceImpl extends IMBaseLifecycleTask implements ConversationListInterface {

    @Override
    public void addFunView(LinearLayout linearLayout) {
        ImageView mImageView = new ImageView(linearLayout.getContext());
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mImageView.setImageResource(R.drawable.conversation_list_title_group_entrance);
        // 6 dp converted to pixels for this context's density, for example about 12 px at density
        // 2.
        int padding = DensityUtils2.dp2px(linearLayout.getContext(), 6.0F);
        // The right edge gets double padding, so in that example the image has 12 px on three
        // sides and 24 px on the right.
        mImageView.setPadding(padding, padding, padding * 2, padding);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ChatGroupLauncher.openChatGroupList(view.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        linearLayout.addView(mImageView);
    }
}
