/*
 * Fills link-mic audience rows from LinkAudienceRecord items and turns the row buttons into
 * link-mic requests through GLinkMicManager. The constructor's type sets both the layout and the
 * click behavior. Type 1 shows the application time, the media type and the reason with accept and
 * reject buttons, and the other types show a single invite button. A successful accept or reject
 * removes the record's row, and emptying the list calls onRefreshData; a successful invite marks
 * the record as inviting and disables its button. Every success callback first checks that the
 * hosting activity is alive, and every error callback does nothing.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.linkmicpk.link.GLinkMicManager
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LinkAudienceResult
import com.cyroza.ecmall.zhibobus.utils.isActivityAlive
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.frame.util.CheckFastClick

/**
 * @description 连麦观众列表
 */
class ZhuboAudienceDialogAdapter(
    private val linkAudienceType: Int,  //1、请求连麦-主播会话列表数据；2、连麦邀请-主播会话列表数据；3、房间-C2C好友列表数据；4、房间-用户列表数据
    private val onRefreshData: () -> Unit
) :
    BaseQuickAdapter<LinkAudienceResult.LinkAudienceRecord?, BaseViewHolder>(
        R.layout.zb_item_link_audience_recycler_layout
    ) {

    /**
     * A null record returns without binding, so the row keeps whatever the view showed before.
     */
    override fun convert(holder: BaseViewHolder, item: LinkAudienceResult.LinkAudienceRecord?) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, record: LinkAudienceResult.LinkAudienceRecord?) {
        if (record == null) {
            return
        }

        val avaImg = holder.getView<View>(R.id.zb_img_link_audience_ava)
        ImageManager.getInstance()
            .with(mContext)
            .load(record.userIcon)
            .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
            .into(avaImg)
        val nameText = holder.getView<TextView>(R.id.zb_tv_link_audience_name)
        nameText.text = record.nickName
        val paint = nameText.paint
        // Makes the nickname bold through the text paint, with no separate bold typeface.
        paint.isFakeBoldText = true
        // Any type other than 1 hides the cancel button and the instruction group and labels the
        // button as an invitation. Type 2 gets this layout, but the click handler below has no
        // branch for it.
        if (linkAudienceType != 1) {
            holder.setGone(R.id.zb_tv_link_audience_cancel, false)
                .setGone(R.id.zb_group_audience_ins, false)
                .setText(R.id.zb_tv_link_audience_apply, "邀请")
        } else {
            holder.setGone(R.id.zb_tv_link_audience_cancel, true)
                .setGone(R.id.zb_group_audience_ins, true)
                .setText(R.id.zb_tv_link_audience_apply, "接受")
                .setText(R.id.zb_tv_link_audience_time, record.applyTimeStr)
                .setText(
                    R.id.zb_tv_link_audience_ins,
                    (if (record.mediaType == "0") "视频申请" else "语音连线") + ' ' + (record.reason ?: "")
                )
        }

        val inviteText = holder.getView<TextView>(R.id.zb_tv_link_audience_apply)
        // The enabled state comes from the record, so a record already marked as inviting stays
        // disabled when its row is rebound.
        inviteText.isEnabled = !record.isInviting
        holder.getView<View>(R.id.zb_tv_link_audience_apply).setOnClickListener {
            // A click that CheckFastClick reports as fast is ignored.
            if (!run {
                    CheckFastClick.isFastClick()
                }) {
                when (linkAudienceType) {
                    1 -> {
                        // A negative adapter position means the row is no longer bound, so no
                        // request is sent; once the request succeeds the record's current row is
                        // removed.
                        val pos = holder.getAdapterPosition()
                        if (pos < 0) {
                            return@setOnClickListener
                        }
                        GLinkMicManager.getInstance().acceptZb2cLinkMic(
                            record.applyId, record.userId,
                            object : RequestCallBack {
                                override fun onSuccess() {
                                    // mContext is cast to FragmentActivity, so this adapter must
                                    // be attached from one; once the activity is no longer alive,
                                    // the list is left unchanged.
                                    if (!(mContext as FragmentActivity).isActivityAlive()) {
                                        return
                                    }
                                    removeItemAt(mData.indexOf(record))
                                }

                                override fun onError(errorCode: String?, errorInfo: String?) {}
                            })
                    }

                    3 -> {
                        GLinkMicManager.getInstance()
                            .requestFriendLinkMic(record.userId, object : RequestCallBack {
                                override fun onSuccess() {
                                    if (!(mContext as FragmentActivity).isActivityAlive()) {
                                        return
                                    }
                                    // Setting the flag on the record, and not just on the view,
                                    // keeps the button disabled when the row is bound again later.
                                    record.isInviting = true
                                    inviteText.text = "邀请中"
                                    inviteText.isEnabled = !record.isInviting
                                }

                                override fun onError(errorCode: String?, errorInfo: String?) {}
                            })
                    }

                    4 -> {
                        GLinkMicManager.getInstance()
                            .requestRoomUserLinkMic(record.userId, record.imUserId, object : RequestCallBack {
                                override fun onSuccess() {
                                    if (!(mContext as FragmentActivity).isActivityAlive()) {
                                        return
                                    }
                                    record.isInviting = true
                                    inviteText.text = "邀请中"
                                    inviteText.isEnabled = !record.isInviting
                                }

                                override fun onError(errorCode: String?, errorInfo: String?) {}
                            })
                    }
                }
            }
        }

        holder.getView<View>(R.id.zb_tv_link_audience_cancel).setOnClickListener {
            if (!run {
                    CheckFastClick.isFastClick()
                }) {
                // As with accept, a row that is no longer bound sends no reject request.
                val pos = holder.getAdapterPosition()
                if (pos < 0) {
                    return@setOnClickListener
                }
                GLinkMicManager.getInstance()
                    .rejectZb2cLinkMic(record.applyId, record.userId, object : RequestCallBack {
                        override fun onSuccess() {
                            if (!(mContext as FragmentActivity).isActivityAlive()) {
                                return
                            }
                            // The record is looked up again rather than using pos, since rows can
                            // shift while the request is in flight.
                            removeItemAt(mData.indexOf(record))
                        }

                        override fun onError(errorCode: String?, errorInfo: String?) {}
                    })
            }
        }
    }

    /** 移除索引处的数据  */
    private fun removeItemAt(index: Int) {
        // An index outside the current data, e.g. -1 for a record an earlier refresh dropped,
        // removes nothing.
        if (index >= 0 && index < mData.size) {
            remove(index)
        }
        // This runs after every removal attempt, so onRefreshData fires whenever the list is
        // empty, even when the index was out of range and nothing was removed.
        if (mData.size == 0) {
            onRefreshData()
        }
    }
}
