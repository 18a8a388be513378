/*
 * Builds the friends popup menu: two fixed entries plus one entry per IM plugin present, and a
 * click handler that dismisses the window and opens the matching screen.
 */
package com.cyroza.friend.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cyroza.ecmall.business.bridge.im.group.ChatGroupLauncher;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.friend.R;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.mobile.widget.popupmenu.CommonPopupWindow;
import com.cyroza.mobile.widget.popupmenu.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

public class FriendsPopupMenu {

	public static CommonPopupWindow createPopupMenu(final Context context) {
		final List<PopupMenuItem> mPopMenuDataList = new ArrayList<>();
		// The first argument is the item type the click handler dispatches on; types 2 and 3 are
		// added only when their plugin exists.
		mPopMenuDataList.add(new PopupMenuItem(0, R.drawable.popmenu_dalmevan,
				"", ""));
		mPopMenuDataList.add(new PopupMenuItem(1,
				R.drawable.popmenu_tianjiahaoyou, "", ""));
		if (IMPluginManager.getInstance().getQrCodePlugin() != null){
			mPopMenuDataList.add(new PopupMenuItem(2,
					R.drawable.popmenu_saoyisao, "", ""));
		}
		if (IMPluginManager.getInstance().getMapPlugin() != null) {
			mPopMenuDataList.add(new PopupMenuItem(3,
					R.drawable.popmenu_face_create_group, "", ""));
		}
		final CommonPopupWindow mPopUpWindow = new CommonPopupWindow(context,
				mPopMenuDataList);
		mPopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopUpWindow.dismiss();
				// Dispatch goes by type, not position, because a missing plugin shifts positions:
				// without the QR code plugin, position 2 holds type 3.
				if (mPopMenuDataList.get(position).type == 0) {
					ChatGroupLauncher.openAddMemberPrivateChat(context);
				} else if (mPopMenuDataList.get(position).type == 1) {
					FriendLauncher.openFriendAdds(context);
				} else if (mPopMenuDataList.get(position).type == 2) {
					// Checked again at click time, so a plugin that is absent by then is not
					// called.
					if (IMPluginManager.getInstance().getQrCodePlugin() != null) {
						IMPluginManager.getInstance().getQrCodePlugin().jumpToScanQrcodePage(context, 100);
					}
				} else if (mPopMenuDataList.get(position).type == 3) {
					ChatGroupLauncher.openChatGroupFace(context);
				}
			}
		});
		return mPopUpWindow;
	}
}
