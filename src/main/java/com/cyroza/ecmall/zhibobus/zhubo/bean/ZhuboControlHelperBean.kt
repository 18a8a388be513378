/*
 * Bundles nullable, mutable references to a control fragment, several views, pusher info and two
 * providers, so they can be handed around as one object. Every field starts null and nothing here
 * sets or checks them, so each reader must null-check.
 */
package com.cyroza.ecmall.zhibobus.zhubo.bean

import android.view.View
import com.cyroza.ecmall.zhibobus.linkmicpk.link.LinkMicLinearLayoutView
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.PKRelativeLayoutView
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRoomMessageView
import com.cyroza.ecmall.zhibobus.zhubo.listener.ShoppingbagInfoProvider
import com.cyroza.ecmall.zhibobus.zhubo.callback2.ZhuboFunctionVisibility
import com.cyroza.ecmall.zhibobus.zhubo.view.BroadcasterView
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuBoRoomControlFragment

class ZhuboControlHelperBean {
    var mControlFragment: ZhuBoRoomControlFragment? = null
    var mPKRelativeLayoutView: PKRelativeLayoutView? = null
    var mLinkMicLinearLayoutView: LinkMicLinearLayoutView? = null
    var mIView: LiveRoomMessageView? = null
    var mZhuboInfo: ZhuboInfo? = null
    var mIZhuboFunctionVisibility: ZhuboFunctionVisibility? = null
    /**
     * Untyped View reference, held apart from the typed views above.
     */
    var rootView: View? = null
    var zhuboViewControl: BroadcasterView? = null
    var shoppingbagInfo: ShoppingbagInfoProvider? = null
}
