/*
 * Binds anchor records in a link or PK dialog. linkPKType, fixed at construction, chooses the
 * mode: 1 is invite PK, 2 is invite link, 3 is PK history. bindRecord fills the avatar, name and
 * viewer count, then sets the win/lose icon, the divider, the secondary text and the apply button
 * width for that mode. A click on the button sends a link request in mode 2 or a PK request in
 * modes 1 and 3 through LinkMicPKManager. A successful link marks the record as inviting, while a
 * successful PK request passes the record and inviteId to onReqPKUserSuccess.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.ext.dpToPx
import com.cyroza.ecmall.zhibobus.ext.isNullOrEmpty
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestPKCallBack
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LinkAnchorResult
import com.cyroza.ecmall.zhibobus.utils.isActivityAlive
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.frame.util.CheckFastClick

/**
 * For a linkPKType outside 1 to 3, no views are toggled and a click sends nothing.
 */
class ZhuboPKDialogAdapter(private val linkPKType: Int, private val onReqPKUserSuccess: (LinkAnchorResult.LinkAnchorRecord, String?) -> Unit) : BaseQuickAdapter<LinkAnchorResult.LinkAnchorRecord, BaseViewHolder>(R.layout.zb_item_link_recycler_layout) {

    override fun convert(holder: BaseViewHolder, item: LinkAnchorResult.LinkAnchorRecord?) {

        bindRecord(holder, item)
    }

    protected fun bindRecord(holder: BaseViewHolder, record: LinkAnchorResult.LinkAnchorRecord?) {
        if (record == null) {
            return
        }

        ImageManager.getInstance().with(mContext).load(record?.anchorUserIcon).error(ZhuboConfigThemeUtils.getUserDefaultImgRes()).into(holder.getView<ImageView>(R.id.zb_img_link_ava))

        var nameView = holder.getView<TextView>(R.id.zb_tv_link_zhubo_name)
        nameView.text = record?.anchorNickName
        val paint = nameView.paint
        // Fake bold thickens the name through its paint without loading a bold typeface.
        paint.isFakeBoldText = true

        val viewerNum = record.visitorCount
        // A null count shows as "0观众"; a count of 12 shows as "12观众".
        holder.setText(R.id.zb_tv_link_audience_num, "${viewerNum ?: "0"}观众")

        val applyBtn = holder.getView<TextView>(R.id.zb_tv_link_apply)
        // The cast expects the button's parent to be a ConstraintLayout. The width is changed on
        // lp and applied once, after the when.
        val lp = applyBtn?.layoutParams as ConstraintLayout.LayoutParams
        when (linkPKType) {
            1 -> { //邀请PK

                holder.setGone(R.id.zb_img_link_win_or_lose, false).setGone(R.id.zb_view_link_divider, false).setGone(R.id.zb_tv_link_linking_zhubo_name, false).setText(R.id.zb_tv_link_apply, "邀请PK")
               lp.width = 75.dpToPx() //设置邀请PK按钮宽度

            }
            2 -> { //邀请连线

                holder.setGone(R.id.zb_img_link_win_or_lose, false).setText(R.id.zb_tv_link_apply, "邀请连线")
                // A non-empty connectedUser list means the anchor is already linked, so the
                // divider and the "连线" text are shown.
                val isLinking = !record.connectedUser.isNullOrEmpty()
                if (!isLinking) {
                    holder.setGone(R.id.zb_view_link_divider, false).setGone(R.id.zb_tv_link_linking_zhubo_name, false)

                } else {
                    holder.setGone(R.id.zb_view_link_divider, true).setGone(R.id.zb_tv_link_linking_zhubo_name, true)
                    // One user gives that user's nickname, and two or more give the first nickname
                    // plus "等". For example, users A and B show "连线 A等".
                    var teamUserStr = record.connectedUser?.let {
                        if (it.size == 1) {
                            it[0].nickName
                        } else {
                            "${it[0].nickName}等"
                        }
                    }

                    holder.setText(R.id.zb_tv_link_linking_zhubo_name, "连线 ${teamUserStr ?: ""}")

                }
                // isInviting is stored on the record, so a row that is bound again after scrolling
                // keeps its disabled state.
                applyBtn.isEnabled = !record.isInviting  //正在邀请另一个主播连线的时候，不能再找其他主播连线
                lp.width = 84.dpToPx()

            }
            3 -> { //PK 战绩
                // "1" shows the win icon and "-1" the lose icon; any other value, null included,
                // shows the draw icon.
                val pkWinFlag = record.pkResult
                var winLoseIconRes = when (pkWinFlag) {
                    "1" -> R.drawable.zb_icon_link_history_win
                    "-1" -> R.drawable.zb_icon_link_history_lose
                    else -> R.drawable.zb_icon_link_history_draw
                }
                Glide.with(mContext).load(winLoseIconRes).into(holder.getView<ImageView>(R.id.zb_img_link_win_or_lose))

                // History mode reuses the secondary text view for the PK start time and shows "-"
                // when it is missing.
                holder.setGone(R.id.zb_img_link_win_or_lose, true)
                        .setGone(R.id.zb_view_link_divider, true).setGone(R.id.zb_tv_link_linking_zhubo_name, true)
                        .setText(R.id.zb_tv_link_apply, "邀请PK").setText(R.id.zb_tv_link_linking_zhubo_name, "${record.pkStartTimeStr ?: "-"}")
                lp.width = 75.dpToPx() //设置邀请PK按钮宽度
            }


        }


        // Setting layoutParams again triggers a new layout, so the width set above takes effect.
        applyBtn.layoutParams = lp

        // Each bind sets a new listener in place of the old one, so the click always acts on the
        // record currently bound to the row.
        applyBtn.setOnClickListener {
            // Rapid repeated taps are dropped, so a single tap sends only one request.
            if (!CheckFastClick.isFastClick()) {

                when (linkPKType) {
                    2 -> { //请求连线
                        LinkMicPKManager.getInstance().requestLineLinkMic(record.anchorUserId, record.liveRoomId, object : RequestCallBack {
                            override fun onSuccess() {
                                // mContext must be a FragmentActivity. A callback that arrives
                                // after the activity is gone is dropped, so no views are touched.
                                if (!((mContext as FragmentActivity).isActivityAlive())) {

                                    return
                                }

                                // The flag is set before the button is updated, so any later
                                // rebind of this row also shows it disabled.
                                record.isInviting = true

                                applyBtn.text = "邀请中"
                                applyBtn.isEnabled = !record.isInviting  //正在邀请另一个主播连线的时候，不能再找其他主播连线

                            }

                            override fun onError(errorCode: String?, errorInfo: String?) {
                            }


                        })
                    }
                    // History rows invite PK the same way as mode 1.
                    1, 3 -> { //请求PK
                        LinkMicPKManager.getInstance().requestPKWithAnchor(record.anchorUserId, record.liveRoomId, object : RequestPKCallBack {
                            override fun onSuccess(inviteId: String?) {
                                if (!((mContext as FragmentActivity).isActivityAlive())) {
                                    return
                                }
                                // The record and the returned inviteId go to the owner; the
                                // adapter leaves the row unchanged.
                                onReqPKUserSuccess.invoke(record, inviteId)
                            }

                            override fun onError(errorCode: String?, errorInfo: String?) {
                            }
                        })
                    }

                }


            }
        }
    }
}
