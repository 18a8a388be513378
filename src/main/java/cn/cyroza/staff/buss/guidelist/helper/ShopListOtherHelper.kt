/*
 * Builds and binds two kinds of rows for the guide list screen: a store-promotion title row and a
 * bundle row that shows either an add-on-purchase block or a selectable bundle group. The helper
 * creates each holder from an already inflated view and keeps the latest one in a lateinit field.
 * Holders are inner classes, so they reach the activity for routing and resources and reach the
 * presenter for selection and add-buy actions. Binding only reads a GuideListBean, and taps are
 * forwarded to the presenter, the router or a toast.
 */
package cn.cyroza.staff.buss.guidelist.helper

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cyroza.staff.buss.guidelist.bean.GuideListBean
import cn.cyroza.staff.buss.guidelist.mvp.GuideListPresenter2
import cn.cyroza.staff.buss.guidelist.view.AbstractViewHolder
import cn.cyroza.staff.buss.shoplist.R

import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.toast.ToastUtils
import com.cyroza.mobile.widget.view.textview.LabelTextView
import com.cyroza.mobile.widget.view.textview.TextLabelBean

/**
 * Owns the activity used for navigation and drawables and the presenter that the holders' click
 * handlers call through getPresenter().
 */
class ShopListOtherHelper(private val mContext: Activity, private var mGuideBasePresenter: GuideListPresenter2) {

    fun getPresenter(): GuideListPresenter2 {
        return mGuideBasePresenter
    }

    /**
     * Reading either field before its create method has run throws
     * UninitializedPropertyAccessException. Each create call replaces the stored reference, so
     * only the most recent holder is kept.
     */
    lateinit var mShopListTitleHolder: ShopListTitleHolder
    lateinit var mShopListTzHolder: ShopListTzHolder

    fun createTitleHolder(view: View): ShopListTitleHolder {
        mShopListTitleHolder = ShopListTitleHolder(view)
        return mShopListTitleHolder
    }

    fun createTzHolder(view: View): ShopListTzHolder {
        mShopListTzHolder = ShopListTzHolder(view)
        return mShopListTzHolder
    }

    inner class ShopListTitleHolder(internal var itemView: View) : AbstractViewHolder<GuideListBean>(itemView) {
        private var mTvPromotion: TextView? = null
        private var mLLTip: LinearLayout? = null

        init {
            // The nullable casts turn a missing view into null, which the later safe calls then
            // skip. A view of another type would still throw ClassCastException.
            mTvPromotion = findViewByIdHelper(R.id.tv_promotion) as TextView?
            mLLTip = findViewByIdHelper(R.id.ll_tip) as LinearLayout?
        }

        override fun bindView(data: GuideListBean?) {
            // A null bean or a missing promotion takes the else branch and hides the whole tip
            // row.
            if (data?.getStorePromInfo() != null) {
                mLLTip?.visibility = View.VISIBLE
                mTvPromotion?.setText(data?.getStorePromInfo()?.getStorePromDesc())
                mLLTip?.setOnClickListener {
                    // The listener reads the URL at click time from the bean captured by this
                    // bind.
                    GRouter.getInstance().build("/wap/BaseWapActivity")
                            .withString("wap_url", data?.getStorePromInfo()?.getStorePromUrl())
                            .navigation(mContext)
                }
            } else {
                // Hiding here matters because an earlier bind of the same view may have made the
                // row visible.
                mLLTip?.visibility = View.GONE
            }
        }

        override fun getView(): View {
            return itemView
        }
    }

    inner class ShopListTzHolder(internal var itemView: View) : AbstractViewHolder<GuideListBean>(itemView) {
        internal var mIv: ImageView? = null
        internal var lbZt: LabelTextView? = null
        private var tzll: LinearLayout? = null
        private var jjhgRl: RelativeLayout? = null
        private var jjhgTitle: TextView? = null
        private var jjhgContent: TextView? = null
        private var spaceView: View? = null

        init {
            mIv = findViewByIdHelper(R.id.iv_taozhaung) as ImageView?
            lbZt = findViewByIdHelper(R.id.lb_tz_title) as LabelTextView?
            tzll = findViewByIdHelper(R.id.ll_tz_type) as LinearLayout?
            jjhgRl = findViewByIdHelper(R.id.rl_jjhg_type) as RelativeLayout?
            jjhgTitle = findViewByIdHelper(R.id.tv_jjhg_title) as TextView?
            jjhgContent = findViewByIdHelper(R.id.tv_jjhg_content) as TextView?
            spaceView = findViewByIdHelper(R.id.top_jjhg_space)
        }

        override fun bindView(data: GuideListBean?) {
            if (data != null) {
                // The add-on-purchase block and the bundle block exclude each other. Each branch
                // sets the visibility of both, together with the spacer, so rebinding switches
                // cleanly.
                if (data.jjhgPromInfo != null) {
                    jjhgRl?.visibility = View.VISIBLE
                    spaceView?.visibility = View.VISIBLE
                    tzll?.visibility = View.GONE
                    jjhgTitle?.setText(data.jjhgPromInfo?.label)
                    jjhgContent?.setText(data.jjhgPromInfo?.canSelectPromDesc)
                    val drawable = mContext.resources.getDrawable(R.drawable.sh_shoplist_seemore)
                    // setCompoundDrawables draws with the bounds already set, so without this the
                    // arrow would have zero size.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    // When available, a tap opens the presenter's add-buy flow and the arrow is
                    // shown. Otherwise the content text is replaced by forbidTips, and the arrow
                    // and listener are cleared so an earlier bind's handler does not remain.
                    if (StringUtils.isTrue(data.jjhgPromInfo.isAvailable)) {
                        jjhgRl?.setOnClickListener {
                            getPresenter().jumpToAddBuy2()
                        }
                        jjhgContent?.setCompoundDrawables(null, null, drawable, null)
                    } else {
                        jjhgContent?.setText(data.jjhgPromInfo?.forbidTips)
                        jjhgContent?.setCompoundDrawables(null, null, null, null)
                        jjhgRl?.setOnClickListener(null)
                    }
                } else {
                    tzll?.visibility = View.VISIBLE
                    jjhgRl?.visibility = View.GONE
                    spaceView?.visibility = View.GONE
                    // Builds a single label entry with white text on the tag background, shown in
                    // front of the group name.
                    var tagList: ArrayList<TextLabelBean> = ArrayList<TextLabelBean>()
                    var textbean: TextLabelBean = TextLabelBean();
                    textbean.labelTitle = "套装"
                    textbean.txColor = "#ffffff"
                    textbean.labelBackgroudResource = R.drawable.sh_tz_tag_bg
                    tagList.add(textbean)
                    if (data.isJjhg) {
                        // INVISIBLE keeps the icon's space, so the title stays aligned with rows
                        // that show the icon.
                        mIv?.visibility = View.INVISIBLE
                    } else {
                        mIv?.visibility = View.VISIBLE
                    }
                    lbZt?.setMultiLabelContentText(tagList, data.getGroupName())
                    var prdGroup = data.prdGroup
                    if (prdGroup != null) {
                        // Three states: a selectable group shows a check icon whose tag tracks
                        // selection, a non-selectable group shows a toast on tap, and no group
                        // clears the icon.
                        if (StringUtils.isTrue(prdGroup.getCanSelect())) {
                            // the tag holds whether the group is currently selected
                            when (prdGroup.getIsSelected()) {
                                "Y" -> {
                                    // Only the exact value "Y" counts as selected. Any other
                                    // value, including null, falls into the unselected branch.
                                    mIv?.setTag(true)
                                    mIv?.setBackgroundResource(R.drawable.the_round_check_true)
                                }

                                else -> {
                                    mIv?.setBackgroundResource(R.drawable.the_round_can_check)
                                    mIv?.setTag(false)
                                }
                            }
                            mIv?.setOnClickListener { v ->
                                var list = ArrayList<String>()
                                list.add(data.getSellerBillId())
                                // The tag is read when tapped. A group bound with "Y" has tag true
                                // and sends "4", and any other group sends "5", each with a
                                // one-element list holding the bill id.
                                getPresenter().checkGuideItems(if (v.getTag() as Boolean) "4" else "5", list)
                            }
                        } else {
                            mIv?.setBackgroundResource(R.drawable.the_round_dont_check)
                            mIv?.setOnClickListener {
                                // Tapping a group that cannot be selected only shows its reason
                                // and changes nothing.
                                ToastUtils.showText(data?.getUnSelectReason())
                            }
                        }
                    } else {
                        // Resource id 0 removes the background, and clearing the listener stops a
                        // handler left from an earlier bind.
                        mIv?.setBackgroundResource(0)
                        mIv?.setOnClickListener(null)
                    }
                }
            }
        }

        override fun getView(): View {
            return itemView
        }
    }
}
