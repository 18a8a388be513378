/*
 * Lists linked anchors in a BaseQuickAdapter. convert passes each row to bindAnchor, which loads
 * the avatar and sets the name, with fallbacks when either is missing.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.mobile.frame.image.ImageManager

class ZhuboLinkShowAdapter : BaseQuickAdapter<AnchorInfo, BaseViewHolder>(R.layout.zb_item_link_show_recycler_layout) {
    override fun convert(holder: BaseViewHolder, item: AnchorInfo?) {

        bindAnchor(holder, item)
    }

    /**
     * 设置主播信息
     * */
    protected fun bindAnchor(holder: BaseViewHolder, anchor: AnchorInfo?) {
        // With no anchor, the placeholder drawable loads instead of an avatar URL. The themed
        // default image shows whenever loading fails.
        ImageManager.getInstance().with(mContext)
                .load(if (anchor != null) anchor.userAvatar
                        else R.drawable.zb_link_anchor_ava_fdf0ff)
                .error(ZhuboConfigThemeUtils.getUserDefaultImgRes()).into(holder.getView<ImageView>(R.id.zb_img_link_other_ava))

        // A missing anchor or name shows as empty text rather than null.
        val userName = if (anchor?.userName == null) "" else anchor.userName
        holder.setText(R.id.zb_tv_link_other_name, userName!!)

    }


}
