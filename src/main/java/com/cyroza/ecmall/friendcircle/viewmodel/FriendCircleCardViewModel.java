/*
 * Turns each card bean into three stored fields whenever the list rebinds the row, then notifies
 * the layout. The tap command reads the stored link and title at the moment of the tap, so a
 * rebound row opens the new item's page. The long-press command shows the bubble menu over the
 * pressed view with the stored title.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.friendcircle.viewmodel.command.OnLongCommandWithView;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicCardViewBean;
import com.cyroza.ecmall.friendcircle.widget.BubblePopup;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * A dynamic that shares a page: its picture and title; a tap opens the page, a long press offers
 * to copy the title.
 */
public class FriendCircleCardViewModel extends RecyclerItemViewModel<DynamicCardViewBean> {
    /**
     * Rebuilt from the bean's picture address on every item change rather than kept from the
     * previous item.
     */
    private GomeDrawee background;
    private String content;
    private String link;

    public GomeDrawee getBackground() {
        return background;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void onItemChange(DynamicCardViewBean oldItem, DynamicCardViewBean newItem) {
        background = GomeDrawee.newBuilder().setUrl(newItem.getBackground()).build();
        content = newItem.getContent();
        link = newItem.getLink();
        // Tells this model's observers that its values changed, so the row redraws with the new
        // picture and title instead of the previous item's.
        notifyChange();
    }

    public OnClickCommand linkClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // A null or empty link makes the tap do nothing.
                if (!TextUtils.isEmpty(link)) {
                    HybridNavigator.openWapSalesWithName(getContext(), content, link);
                }
            }
        };
    }

    public OnLongCommandWithView longClickCommand() {
        return new OnLongCommandWithView() {
            @Override
            public boolean onLongCommand(View view) {
                // The title is what the bubble offers, so the long press copies the same text the
                // row shows.
                BubblePopup.getInstance().show(getContext(), view, content, new int[]{0, 0, 1, 0}, false);
                return true;
            }
        };
    }
}
