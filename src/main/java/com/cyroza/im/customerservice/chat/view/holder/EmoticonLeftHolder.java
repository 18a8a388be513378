/*
 * Shows a received emoticon as an image on the left side of the chat. bindData picks a local file
 * URI when the local path exists on disk, else the remote URL. The image view's tag remembers the
 * last URI loaded, so binding again with the same URI does not reload it. A long press opens a
 * two-entry menu whose entries only show a toast with the entry's label.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class EmoticonLeftHolder extends BaseMessageHolder {

    private SimpleDraweeView imageView;
    String[] menuItems;

    @Override
    public void bind(Object viewBean, int position) {
        BaseViewBean bean = (BaseViewBean) viewBean;
        bindData(bean, position);
    }

    public EmoticonLeftHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    protected void initView(View rootView) {
        // Set before super.initView so the base initialisation runs with isLeft already true.
        isLeft = true;
        super.initView(rootView);
        // Index 0 and 1 here match cases 0 and 1 in the dialog handler in bindData.
        menuItems = new String[]{"复制", "删除"};
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.iv_receive_Pic);
    }

    @Override
    public void bindData(BaseViewBean baseViewBean, int msgPosition) {
        super.bindData(baseViewBean, msgPosition);
        EmotionViewBean bean = (EmotionViewBean) baseViewBean;
        String LocalUrl = null;
        // getLocalUrl must not be null, since new File(null) throws NullPointerException; a path
        // that does not exist falls back to the remote URL.
        if (new File(bean.getLocalUrl()).exists()) {
            LocalUrl = "file://" + bean.getLocalUrl();
        } else {
            LocalUrl = bean.getRemoteUrl();
        }
        // The first bind always loads; after that, a load happens only when the new URI differs
        // from the one stored in the tag.
        if (imageView.getTag() == null) {
            ImageLoader2.loadImage(getHostContext(), imageView, LocalUrl);
            imageView.setTag(LocalUrl);
        } else if (!imageView.getTag().equals(LocalUrl)) { //I set the real URI  to tag
            ImageLoader2.loadImage(getHostContext(), imageView, LocalUrl);
            imageView.setTag(LocalUrl);
        }

        // A new listener is set on each bind and replaces the one from the previous message.
        imageView.setOnLongClickListener(new OnViewLongClickListener(menuItems, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed first; both entries then only show a toast with their own
                // label, and no other index does anything but tracking.
                dialog.dismiss();
                switch (which) {
                    case 0:
                        ToastUtils.showText("复制");
                        break;
                    case 1:
                        ToastUtils.showText("删除");
                        break;
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }));
    }
}
