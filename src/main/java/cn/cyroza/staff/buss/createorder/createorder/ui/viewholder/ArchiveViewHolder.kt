/*
 * Shows the archive-filing section of an order form: a titled container whose rows are built in
 * code from a CraeteArchiceShowBean. onDataChanged stores the bean, its base info and the edit
 * flag, sets the title, clears the row container, then builds rows for the first delivery item
 * only or for every item with dividers, depending on productType. Each row is a RelativeLayout of
 * stacked text rows plus a right arrow, placed with id-based rules. When editing is allowed, a tap
 * either opens a day picker whose choice is saved through the OrderFormCallback, or opens the
 * build-file screen with values taken from the host activity and the cached base info. The
 * builders read the edit flag when they build and the click handlers read the cached beans when
 * tapped, so onDataChanged sets both before it builds any rows.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import cn.cyroza.staff.buss.areaddress.bean.InquireMemberCardInfo
import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectOptionDialogFragment
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CraeteArchiceShowBean
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordBaseInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.DeliverInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.DeliveryTypeListBean
import cn.cyroza.staff.buss.createorder.createorder.interfaces.OrderFormCallback
import cn.cyroza.staff.buss.createorder.createorder.utils.DateWeekFormatter
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportRequestParam
import cn.cyroza.staff.buss.createorder.jump.JumpRouter
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import cn.cyroza.staff.buss.order.widget.Spanny
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.IdGenerator as ViewIdUtils

import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds the callback it is given so later taps can read the goods count and save a chosen delivery
 * day.
 */
class ArchiveViewHolder(iOperationCreordDetail: OrderFormCallback) :
    BaseCreateOrderView<CraeteArchiceShowBean>() {

    /**
     * Nullable and only assigned here; every use goes through a safe call, so a null value turns
     * those calls into no-ops.
     */
    private var operationListener: OrderFormCallback? = iOperationCreordDetail
    /**
     * Compared with DeliverInfoBean.installCode to decide whether the orange hint is appended
     * after the install time.
     */
    private val notInstallCode = "NotInstall"
    /**
     * Appended in the orange tip colour when installation is supported, the install code matches
     * notInstallCode and no reason has been given yet.
     */
    private val notInstallHint = "请选择不安装原因"
    /**
     * Cached by onDataChanged so jumpBuildFile and the day picker can read customer, business and
     * seller values when a row is tapped later; each read falls back to an empty string when it is
     * null.
     */
    private var baseInfo: CreordBaseInfo? = null
    /**
     * Kept for its productType, which jumpBuildFile passes on to the build-file screen.
     */
    private var archiveBean: CraeteArchiceShowBean? = null

    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_viewholder_archive_container)
    }

    /**
     * The section stays hidden from initialisation until the first onDataChanged makes it visible,
     * so no empty title shows before data arrives.
     */
    override fun onInit() {
        super.onInit()
        val archive = view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout)
        archive.visibility = View.GONE
    }

    /**
     * Read by every row builder (arrow visibility) and by each add method (click listener and
     * background), so it has to be set before refreshDeliverInfo runs; it starts as true.
     */
    private var canEdit = true
    /**
     * Rebuilds the whole section from the bean on each call. The order matters: the edit flag and
     * cached beans are stored first, then the title, then the container is emptied, then the rows
     * are added.
     */
    override fun onDataChanged(archiceBean: CraeteArchiceShowBean) {
        super.onDataChanged(archiceBean)
        baseInfo = archiceBean.baseInfo
        archiveBean = archiceBean
        val archive = view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout)
        archive.visibility = View.VISIBLE
        canEdit = archiceBean.isCanEdit
        val star = view.findViewById<ImageView>(R.id.iv_star)
        // INVISIBLE rather than GONE keeps the star's space, so the title does not shift when the
        // star is hidden.
        star.visibility = if (archiceBean.isShowStar) View.VISIBLE else View.INVISIBLE
        val deliverInfos = archiceBean.deliverInfo
        // The title follows the first delivery item only: its bookingBuy headTitle when present,
        // else the fixed title text, which is also used for a null or empty list.
        if (deliverInfos != null && !ListUtils.isEmpty(deliverInfos)) {
            if (deliverInfos[0].bookingBuy != null) {
                val title = view.findViewById<TextView>(R.id.tv_title)
                title.text = deliverInfos[0].bookingBuy?.headTitle
            } else {
                val title = view.findViewById<TextView>(R.id.tv_title)
                title.text = "建　　档："
            }
        } else {
            val title = view.findViewById<TextView>(R.id.tv_title)
            title.text = "建　　档："
        }
        val infoContainer = view.findViewById<LinearLayout>(R.id.ly_textContainer)
        // Without this, each data change would stack a new set of rows under the old ones, because
        // refreshDeliverInfo only appends.
        infoContainer.removeAllViews()
        refreshDeliverInfo(archiceBean)
    }

    /**
     * Product type "2" gets one row per delivery item with its SKU name. Any other value,
     * including null, shows only the first item. The rows are appended to the container without
     * clearing it first.
     */
    fun refreshDeliverInfo(bean: CraeteArchiceShowBean) {
        if ("2" != bean.productType) {
            addDeliverInfo(bean)
        } else {
            addDeliverInfoList(bean)
        }
    }

    /**
     * Builds a single row from the first delivery item and does nothing for a null or empty list.
     * An item with bookingBuy gets a day-picker row; any other item gets a time row, or the
     * not-archived row, that opens the build-file screen.
     */
    fun addDeliverInfo(bean: CraeteArchiceShowBean) {
        val deliverInfos = bean.deliverInfo
        if (deliverInfos != null && !ListUtils.isEmpty(deliverInfos)) {
            val deliverInfo = deliverInfos[0]
            if (deliverInfo.bookingBuy != null) {
                // The non-null assertion holds because the enclosing check has just read
                // bookingBuy as non-null on the same item.
                val child = buildBookingView(deliverInfo.bookingBuy!!)
                child.isClickable = true
                child.setBackgroundResource(R.drawable.creord_item_bg_selector)
                child.setOnClickListener {
                    // "1" when the item carries a time fee, else "0"; the value is passed through
                    // unchanged to the picker and from there to saveDelivery.
                    val selectedTimeType = if (TextUtils.isEmpty(deliverInfo.timeFee)) "0" else "1"
                    // The picker only opens when both maxDays and startDate are present; if either
                    // is missing the tap does nothing.
                    val afterDay = deliverInfo.bookingBuy?.maxDays?.toInt()
                    if (afterDay != null) {
                        val afterYmd = deliverInfo.bookingBuy?.startDate
                        if (afterYmd != null) {
                            showDatePicker(
                                afterDay,
                                afterYmd,
                                deliverInfo.goodsinfo?.itemId,
                                selectedTimeType
                            )
                        }
                    }
                }
                // A listener is attached first and then removed when editing is off. Removing it
                // still leaves isClickable true, so only the background and listener show that the
                // row is read-only.
                if (!canEdit) {
                    child.setOnClickListener(null)
                }
                // Resource id 0 clears the background, so a read-only row shows no pressed-state
                // feedback; this overrides the selector set a few lines earlier.
                child.setBackgroundResource(if (canEdit) R.drawable.creord_item_bg_selector else 0)
                view.findViewById<LinearLayout>(R.id.ly_textContainer).addView(child)
            } else {
                // multi is false here, so buildDeliverView returns the not-archived row or the
                // single time row, never a SKU row.
                val child =
                    buildDeliverView(deliverInfo, false)
                child.isClickable = true
                child.setBackgroundResource(R.drawable.creord_item_bg_selector)
                child.setOnClickListener {
                    jumpBuildFile(
                        deliverInfo.goodsinfo?.itemId, bean.supportExact,
                        if (TextUtils.isEmpty(deliverInfo.timeFee)) "0" else "1"
                    )
                }
                if (!canEdit) {
                    child.setOnClickListener(null)
                }
                child.setBackgroundResource(if (canEdit) R.drawable.creord_item_bg_selector else 0)
                view.findViewById<LinearLayout>(R.id.ly_textContainer).addView(child)
            }
        }
    }

    /**
     * Adds one row per delivery item, with a divider between neighbours. For three items that is
     * row, divider, row, divider, row, so two dividers and none after the last row. A null list
     * adds nothing.
     */
    fun addDeliverInfoList(bean: CraeteArchiceShowBean) {
        val deliverInfos = bean.deliverInfo
        // The first row gets no top padding and later rows get 10.3dp; every row gets 13.7dp at
        // the bottom so it has room above the next divider.
        deliverInfos?.forEachIndexed { index, deliverInfo ->
            val child = buildDeliverView(deliverInfo, true)
            //添加paddingTop,添加点击事件
            child.setPadding(
                0, if (index == 0) 0
                else DensityUtils2.dpToPx(context, 10.3f), 0, DensityUtils2.dpToPx(context, 13.7f)
            )
            child.isClickable = true
            child.setBackgroundResource(R.drawable.creord_item_bg_selector)
            // Every row in the list opens the build-file screen; the booking day picker is only
            // offered in the single-item path.
            child.setOnClickListener {
                jumpBuildFile(
                    deliverInfo.goodsinfo?.itemId, bean.supportExact,
                    if (TextUtils.isEmpty(deliverInfo.timeFee)) "0" else "1"
                )
            }
            if (!canEdit) {
                child.setOnClickListener(null)
            }
            child.setBackgroundResource(if (canEdit) R.drawable.creord_item_bg_selector else 0)

            view.findViewById<LinearLayout>(R.id.ly_textContainer).addView(child)
            // index is never negative, so in effect this only skips the divider after the last
            // item.
            if (index >= 0 && index < deliverInfos.size - 1) {
                val dividerV = buildDivider()
                view.findViewById<LinearLayout>(R.id.ly_textContainer).addView(dividerV)
            }

        }
    }

    /**
     * Picks a builder from two facts: whether the list has several items and whether the item has
     * an install or deliver time. Single with no time shows the not-archived row, single with a
     * time shows the time row, multi with no time shows the SKU name over the not-archived label,
     * and multi with a time shows the SKU name over the time rows.
     */
    fun buildDeliverView(deliverInfoBean: DeliverInfoBean, multi: Boolean): View {
        val installTime = deliverInfoBean.installTime
        val deliverTime = deliverInfoBean.deliverTime
        // The item counts as having delivery info when either time string is non-empty; only both
        // being empty makes it count as not archived.
        val hasDeliverInfo =
            !(StringUtils.isEmpty(installTime) && TextUtils.isEmpty(deliverTime))
        return when {
            !multi && !hasDeliverInfo -> buildNotArchivedView()
            !multi && hasDeliverInfo -> buildDeliverTimeView(deliverInfoBean)
            multi && !hasDeliverInfo -> buildSkuView(deliverInfoBean)
            multi -> buildSkuTimeView(deliverInfoBean)
            else -> buildNotArchivedView()
        }
    }

    /**
     * A single line of grey text with the arrow on the right. The arrow is INVISIBLE instead of
     * GONE when editing is off, so the text keeps the same width either way.
     */
    fun buildNotArchivedView(): View {
        val layout = RelativeLayout(context)
        //icon
        val icon = ImageView(context)
        // Views made in code have no id, and the RelativeLayout rules below refer to siblings by
        // id, so each view that is referenced gets a generated one.
        icon.id = ViewIdUtils.generateId()
        icon.setImageResource(R.drawable.creord_rihgtarrow)
        icon.visibility = if (canEdit) View.VISIBLE else View.INVISIBLE
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dpToPx(context,12f)
        // For boolean rules such as ALIGN_PARENT_RIGHT, RelativeLayout only checks that the value
        // is non-zero, so passing the view's own id works as "true".
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, icon.id)
        params.addRule(RelativeLayout.CENTER_VERTICAL, icon.id)
        layout.addView(icon, params)

        //未建档
        val textNotArchived = TextView(context)
        textNotArchived.id = ViewIdUtils.generateId()
        textNotArchived.text = "未建档"
        textNotArchived.setSingleLine(true)
        textNotArchived.ellipsize = TextUtils.TruncateAt.END
        textNotArchived.setTextColor(ContextCompat.getColor(context, R.color.creord_color_7A7F85))
        textNotArchived.textSize = 15f
        textNotArchived.setPadding(0, 0, 0, DensityUtils2.dpToPx(context,3f));
        val paramNot = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        paramNot.rightMargin = DensityUtils2.dpToPx(context,5f);
        paramNot.addRule(RelativeLayout.ALIGN_PARENT_LEFT, textNotArchived.id)
        // LEFT_OF the arrow stops long text from running under the icon; ellipsize END then cuts
        // it off at the end.
        paramNot.addRule(RelativeLayout.LEFT_OF, icon.id)
        paramNot.addRule(RelativeLayout.ALIGN_PARENT_TOP, textNotArchived.id)
        layout.addView(textNotArchived, paramNot)

        return layout
    }

    /**
     * Shows the booked day when the booking bean has one, in the darker text colour; otherwise it
     * shows the grey "not chosen" text. Unlike the other rows, the text is padded 10dp from the
     * left.
     */
    fun buildBookingView(bookingBuyBean: DeliverInfoBean.BookingBuyBean): View {
        val layout = RelativeLayout(context)
        //icon
        val icon = ImageView(context)
        icon.id = ViewIdUtils.generateId()
        icon.setImageResource(R.drawable.creord_rihgtarrow)
        icon.visibility = if (canEdit) View.VISIBLE else View.INVISIBLE
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dpToPx(context,12f)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, icon.id)
        params.addRule(RelativeLayout.CENTER_VERTICAL, icon.id)
        layout.addView(icon, params)

        val textNotArchived = TextView(context)
        textNotArchived.id = ViewIdUtils.generateId()
        // Only a null check is made, so an empty selectedDate still takes this branch and shows an
        // empty line.
        if (bookingBuyBean.selectedDate != null) {
            textNotArchived.text = bookingBuyBean.selectedDate
            textNotArchived.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.creord_color_262C32
                )
            )
        } else {
            textNotArchived.text = "未选择"
            textNotArchived.setTextColor(ContextCompat.getColor(context, R.color.creord_color_7A7F85))
        }
        textNotArchived.setSingleLine(true)
        textNotArchived.ellipsize = TextUtils.TruncateAt.END
        textNotArchived.textSize = 15f
        textNotArchived.setPadding(DensityUtils2.dpToPx(context,10f), 0, 0, DensityUtils2.dpToPx(context,3f));
        val paramNot = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        paramNot.rightMargin = DensityUtils2.dpToPx(context,5f);
        paramNot.addRule(RelativeLayout.ALIGN_PARENT_LEFT, textNotArchived.id)
        paramNot.addRule(RelativeLayout.LEFT_OF, icon.id)
        paramNot.addRule(RelativeLayout.ALIGN_PARENT_TOP, textNotArchived.id)
        layout.addView(textNotArchived, paramNot)

        return layout
    }

    /**
     * Builds the single-item row from up to four stacked lines: the first line, an optional
     * description, an optional fee and an optional hint. With both times set, the first line is
     * the deliver time and the hint is the install text. With only one time set, that time is the
     * first line and there is no hint. Example: install "A", deliver "B", installation supported
     * and reason "R" gives "B" on top and "A：R" as the hint.
     */
    fun buildDeliverTimeView(deliverInfoBean: DeliverInfoBean): View {
        val strInstallTime = Spanny(deliverInfoBean.installTime)
        val strDeliverTime = Spanny(deliverInfoBean.deliverTime)
        // An empty fee stays null, so the fee line is skipped, and both the fee and hint placement
        // checks see it as missing.
        var strTimeFee: String? = null
        if (!TextUtils.isEmpty(deliverInfoBean.timeFee)) {
            strTimeFee = deliverInfoBean.timeFee
        }
        // The deliver time is the default for the first line; the branches below replace it only
        // when the deliver time is empty.
        var strInstallHint: Spanny? = strDeliverTime
        var strDeliverHint: Spanny? = null
        // When both times are set, only the hint line is changed; the first line keeps the deliver
        // time.
        if (!TextUtils.isEmpty(strInstallTime) && !TextUtils.isEmpty(strDeliverTime)) {
            // A given reason takes priority: it is joined to the install time with a full-width
            // colon into a new Spanny, so the orange hint is not added.
            if (StringUtils.isTrue(deliverInfoBean.supportInstall) && !TextUtils.isEmpty(
                    deliverInfoBean.notInstallReason
                )
            ) {
                strDeliverHint = Spanny(String.format("%s：%s", strInstallTime, deliverInfoBean.notInstallReason))
            } else {
                // With no reason given but the install code marked as not installing, the orange
                // hint is appended to strInstallTime in place. That same Spanny then becomes the
                // hint text.
                if (StringUtils.isTrue(deliverInfoBean.supportInstall) && notInstallCode == deliverInfoBean.installCode && TextUtils.isEmpty(
                        deliverInfoBean.notInstallReason
                    )
                ) {
                    strInstallTime
                        .append("：")
                        .appendWithSpan(
                            notInstallHint,
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.creord_color_orangeTip))
                        )
                }
                strDeliverHint = strInstallTime
            }
        } else {
            // Only the install time is set, so it becomes the first line with the same reason or
            // orange-hint handling, and the hint line stays absent.
            if (!TextUtils.isEmpty(strInstallTime)) {
                if (StringUtils.isTrue(deliverInfoBean.supportInstall) && !TextUtils.isEmpty(
                        deliverInfoBean.notInstallReason
                    )
                ) {
                    strInstallHint =
                        Spanny(String.format("%s：%s", strInstallTime, deliverInfoBean.notInstallReason))
                } else {
                    if (StringUtils.isTrue(deliverInfoBean.supportInstall) && notInstallCode == deliverInfoBean.installCode && TextUtils.isEmpty(
                            deliverInfoBean.notInstallReason
                        )
                    ) {
                        strInstallTime
                            .append("：")
                            .appendWithSpan(
                                notInstallHint,
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.creord_color_orangeTip
                                    )
                                )
                            )
                    }
                    strInstallHint = strInstallTime
                }
            } else if (TextUtils.isEmpty(strDeliverTime)) {
                strInstallHint = strDeliverHint
                strDeliverHint = strInstallHint
            }
        }
        val deliverDesc = deliverInfoBean.deliverDesc
        val layout = RelativeLayout(context)
        //icon
        val icon = ImageView(context)
        icon.id = ViewIdUtils.generateId()
        icon.setImageResource(R.drawable.creord_rihgtarrow)
        icon.visibility = if (canEdit) View.VISIBLE else View.INVISIBLE
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dpToPx(context,12f)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, icon.id)
        params.addRule(RelativeLayout.CENTER_VERTICAL, icon.id)
        layout.addView(icon, params)

        // Despite its name, this first line shows whichever text was chosen above. It may wrap
        // over several lines, unlike the single-line rows under it.
        val installTimeTv = TextView(context)
        installTimeTv.id = ViewIdUtils.generateId()
        installTimeTv.text = strInstallHint
        installTimeTv.setSingleLine(false)
        installTimeTv.ellipsize = TextUtils.TruncateAt.END
        installTimeTv.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
        installTimeTv.textSize = 15f
        val paramInstallTimeTv = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        paramInstallTimeTv.rightMargin = DensityUtils2.dpToPx(context,5f);
        paramInstallTimeTv.addRule(RelativeLayout.ALIGN_PARENT_LEFT, installTimeTv.id)
        paramInstallTimeTv.addRule(RelativeLayout.LEFT_OF, icon.id)
        paramInstallTimeTv.addRule(RelativeLayout.ALIGN_PARENT_TOP, installTimeTv.id)
        layout.addView(installTimeTv, paramInstallTimeTv)

        // The id is reserved before the description row exists, so the fee and hint rules below
        // can name it. The id only matches a view when addDeliverDesc actually adds the row.
        val deliverTimeId = ViewIdUtils.generateId()

        // Must run before the fee and hint rows are added, because their BELOW rules can point at
        // the description row's id.
        addDeliverDesc(layout, deliverDesc, installTimeTv, icon, deliverTimeId)

        //配送费
        val textFree = TextView(context)
        if (!TextUtils.isEmpty(strTimeFee)) {
            textFree.id = ViewIdUtils.generateId()
            textFree.text = strTimeFee
            textFree.setSingleLine(true)
            textFree.ellipsize = TextUtils.TruncateAt.END
            textFree.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
            textFree.textSize = 15f
            val paramFree = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            paramFree.topMargin = DensityUtils2.dpToPxFloat(context,5f).toInt();
            paramFree.rightMargin = DensityUtils2.dpToPx(context,5f);
            paramFree.addRule(RelativeLayout.ALIGN_LEFT, installTimeTv.id)
            paramFree.addRule(RelativeLayout.LEFT_OF, icon.id)
            // The fee goes under the description when there is one, otherwise directly under the
            // first line.
            paramFree.addRule(RelativeLayout.BELOW, if (TextUtils.isEmpty(deliverDesc)) installTimeTv.id else deliverTimeId)
            layout.addView(textFree, paramFree)
        }
        if (!TextUtils.isEmpty(strDeliverHint)) {
            val textDeliverHint = TextView(context)
            textDeliverHint.id = ViewIdUtils.generateId()
            textDeliverHint.text = strDeliverHint
            textDeliverHint.setSingleLine(true)
            textDeliverHint.ellipsize = TextUtils.TruncateAt.END
            textDeliverHint.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
            textDeliverHint.textSize = 15f
            val paramHint = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            paramHint.topMargin = DensityUtils2.dpToPxFloat(context,5f).toInt();
            paramHint.rightMargin = DensityUtils2.dpToPx(context,5f);
            paramHint.addRule(RelativeLayout.ALIGN_LEFT, installTimeTv.id)
            paramHint.addRule(RelativeLayout.LEFT_OF, icon.id)
            if (!TextUtils.isEmpty(strTimeFee)) {
                paramHint.addRule(RelativeLayout.BELOW, textFree.id)
            } else {
                paramHint.addRule(RelativeLayout.BELOW, installTimeTv.id)
            }
            // A second BELOW rule replaces the one set just above. The hint row therefore ends up
            // under the fee row when there is one, else under the description row, else under the
            // first row.
            if (!TextUtils.isEmpty(strTimeFee)) {
                paramHint.addRule(RelativeLayout.BELOW, textFree.id)
            } else if (!TextUtils.isEmpty(deliverDesc)) {
                paramHint.addRule(RelativeLayout.BELOW, deliverTimeId)
            } else {
                paramHint.addRule(RelativeLayout.BELOW, installTimeTv.id)
            }
            layout.addView(textDeliverHint, paramHint)
        }

        return layout
    }

    /**
     * Adds the description row under the given row only when deliverDesc is non-empty. The
     * reserved id goes to this row so the hint row can refer to it.
     */
    private fun addDeliverDesc(
        layout: RelativeLayout,
        deliverDesc: String?,
        installTimeTv: TextView,
        icon: ImageView,
        deliverTimeId: Int
    ) {
        val textDeliverDesc = TextView(context)
        if (!TextUtils.isEmpty(deliverDesc)) {
            textDeliverDesc.id = deliverTimeId
            textDeliverDesc.text = deliverDesc
            textDeliverDesc.setSingleLine(true)
            textDeliverDesc.ellipsize = TextUtils.TruncateAt.END
            textDeliverDesc.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
            textDeliverDesc.textSize = 15f
            val paramDeliverDesc = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            paramDeliverDesc.topMargin = DensityUtils2.dpToPxFloat(context,5f).toInt();
            paramDeliverDesc.rightMargin = DensityUtils2.dpToPx(context,5f);
            paramDeliverDesc.addRule(RelativeLayout.ALIGN_LEFT, installTimeTv.id)
            paramDeliverDesc.addRule(RelativeLayout.LEFT_OF, icon.id)
            paramDeliverDesc.addRule(RelativeLayout.BELOW, installTimeTv.id)
            layout.addView(textDeliverDesc, paramDeliverDesc)
        }
    }

    /**
     * Multi-item row for an item with no install or deliver time: the SKU name on top and the grey
     * not-archived label under it, aligned to the name's left edge.
     */
    fun buildSkuView(deliverInfoBean: DeliverInfoBean): View {
        val layout = RelativeLayout(context)

        //icon
        val icon = ImageView(context)
        icon.id = ViewIdUtils.generateId()
        icon.setImageResource(R.drawable.creord_rihgtarrow)
        icon.visibility = if (canEdit) View.VISIBLE else View.INVISIBLE
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dpToPx(context,12f)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, icon.id)
        params.addRule(RelativeLayout.CENTER_VERTICAL, icon.id)
        layout.addView(icon, params)

        val installTimeTv = TextView(context)
        installTimeTv.id = ViewIdUtils.generateId()
        // A missing goodsinfo leaves the name line with no text, but the line is still added, and
        // the label below stays anchored to it.
        installTimeTv.text = deliverInfoBean.goodsinfo?.skuName
        installTimeTv.setSingleLine(true)
        installTimeTv.ellipsize = TextUtils.TruncateAt.END
        installTimeTv.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
        installTimeTv.textSize = 15f
        val paramInstallTimeTv = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        paramInstallTimeTv.rightMargin = DensityUtils2.dpToPx(context,5f);
        paramInstallTimeTv.addRule(RelativeLayout.ALIGN_PARENT_LEFT, installTimeTv.id)
        paramInstallTimeTv.addRule(RelativeLayout.LEFT_OF, icon.id)
        paramInstallTimeTv.addRule(RelativeLayout.ALIGN_PARENT_TOP, installTimeTv.id)
        layout.addView(installTimeTv, paramInstallTimeTv)

        val textNotArchived = TextView(context)
        textNotArchived.id = ViewIdUtils.generateId()
        textNotArchived.text = "未建档"
        textNotArchived.setSingleLine(true)
        textNotArchived.ellipsize = TextUtils.TruncateAt.END
        textNotArchived.setTextColor(ContextCompat.getColor(context, R.color.creord_color_7A7F85))
        textNotArchived.textSize = 15f
        val paramNot = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        paramNot.topMargin = DensityUtils2.dpToPxFloat(context,5f).toInt();
        paramInstallTimeTv.rightMargin = DensityUtils2.dpToPx(context,5f)
        paramNot.addRule(RelativeLayout.ALIGN_LEFT, installTimeTv.id)
        paramNot.addRule(RelativeLayout.LEFT_OF, icon.id)
        // The label's top margin and rules are set on paramNot; the right margin line above acts
        // on the name row's params.
        paramNot.addRule(RelativeLayout.BELOW, installTimeTv.id)
        layout.addView(textNotArchived, paramNot)

        return layout
    }

    /**
     * Same text choice as buildDeliverTimeView, but with the SKU name as an extra top line. Rows
     * stack as name, time, optional description, optional fee, optional hint. The hint is aligned
     * to the name's left edge; the other rows line up with the time row.
     */
    fun buildSkuTimeView(deliverInfoBean: DeliverInfoBean): View {
        val strInstallTime = Spanny(deliverInfoBean.installTime)
        val strDeliverTime = Spanny(deliverInfoBean.deliverTime)
        var strTimeFee: String? = null
        if (!TextUtils.isEmpty(deliverInfoBean.timeFee)) {
            strTimeFee = deliverInfoBean.timeFee
        }
        // As in the single-item builder, the deliver time is the default text of the time line,
        // and the branches below may replace it with the install text.
        var strInstallHint: Spanny? = strDeliverTime
        var strDeliverHint: Spanny? = null
        if (!TextUtils.isEmpty(strInstallTime) && !TextUtils.isEmpty(strDeliverTime)) {
            if (StringUtils.isTrue(deliverInfoBean.supportInstall) && !TextUtils.isEmpty(
                    deliverInfoBean.notInstallReason
                )
            ) {
                strDeliverHint = Spanny(String.format("%s：%s", strInstallTime, deliverInfoBean.notInstallReason))
            } else {
                if (StringUtils.isTrue(deliverInfoBean.supportInstall) && notInstallCode == deliverInfoBean.installCode && TextUtils.isEmpty(
                        deliverInfoBean.notInstallReason
                    )
                ) {
                    strInstallTime
                        .append("：")
                        .appendWithSpan(
                            notInstallHint,
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.creord_color_orangeTip))
                        )
                }
                strDeliverHint = strInstallTime
            }
        } else {
            if (!TextUtils.isEmpty(strInstallTime)) {
                if (StringUtils.isTrue(deliverInfoBean.supportInstall) && !TextUtils.isEmpty(
                        deliverInfoBean.notInstallReason
                    )
                ) {
                    strInstallHint = Spanny(String.format("%s：%s", strInstallTime, deliverInfoBean.notInstallReason))
                } else {
                    if (StringUtils.isTrue(deliverInfoBean.supportInstall) && notInstallCode == deliverInfoBean.installCode && TextUtils.isEmpty(
                            deliverInfoBean.notInstallReason
                        )
                    ) {
                        strInstallTime
                            .append("：")
                            .appendWithSpan(
                                notInstallHint,
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.creord_color_orangeTip
                                    )
                                )
                            )
                    }
                    strInstallHint = strInstallTime
                }
            } else if (TextUtils.isEmpty(strDeliverTime)) {
                strInstallHint = strDeliverHint
                strDeliverHint = strInstallHint
            }
        }
        val deliverDesc = deliverInfoBean.deliverDesc
        val layout = RelativeLayout(context)

        //icon
        val icon = ImageView(context)
        icon.id = ViewIdUtils.generateId()
        icon.visibility = if (canEdit) View.VISIBLE else View.INVISIBLE
        icon.setImageResource(R.drawable.creord_rihgtarrow)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dpToPx(context,12f)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, icon.id)
        params.addRule(RelativeLayout.CENTER_VERTICAL, icon.id)
        layout.addView(icon, params)

        //商品名称
        val installTimeTv = TextView(context)
        installTimeTv.id = ViewIdUtils.generateId()
        installTimeTv.text = deliverInfoBean.goodsinfo?.skuName
        installTimeTv.setSingleLine(true)
        installTimeTv.ellipsize = TextUtils.TruncateAt.END
        installTimeTv.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
        installTimeTv.textSize = 15f
        val paramInstallTimeTv = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        paramInstallTimeTv.rightMargin = DensityUtils2.dpToPx(context,5f)
        paramInstallTimeTv.addRule(RelativeLayout.ALIGN_PARENT_LEFT, installTimeTv.id)
        paramInstallTimeTv.addRule(RelativeLayout.LEFT_OF, icon.id)
        paramInstallTimeTv.addRule(RelativeLayout.ALIGN_PARENT_TOP, installTimeTv.id)
        layout.addView(installTimeTv, paramInstallTimeTv)

        // Single-line here, unlike the wrapping first line of the single-item row, so long time
        // text is cut off with an ellipsis.
        val textDeliverTime = TextView(context)
        textDeliverTime.id = ViewIdUtils.generateId()
        textDeliverTime.text = strInstallHint
        textDeliverTime.setSingleLine(true)
        textDeliverTime.ellipsize = TextUtils.TruncateAt.END
        textDeliverTime.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
        textDeliverTime.textSize = 15f
        val paramDeliverTv = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        paramDeliverTv.topMargin = DensityUtils2.dpToPxFloat(context,5f).toInt();
        paramInstallTimeTv.rightMargin = DensityUtils2.dpToPx(context,5f);
        paramDeliverTv.addRule(RelativeLayout.ALIGN_LEFT, installTimeTv.id)
        paramDeliverTv.addRule(RelativeLayout.LEFT_OF, icon.id)
        paramDeliverTv.addRule(RelativeLayout.BELOW, installTimeTv.id)
        layout.addView(textDeliverTime, paramDeliverTv)

        // Reserved after the time row is added and passed to addDeliverDesc, so the description is
        // placed under the time row rather than under the SKU name.
        val deliverTimeId = ViewIdUtils.generateId()
        addDeliverDesc(layout, deliverDesc, textDeliverTime, icon, deliverTimeId)

        //配送费
        val textFree = TextView(context)
        if (!TextUtils.isEmpty(strTimeFee)) {
            textFree.id = ViewIdUtils.generateId()
            textFree.text = strTimeFee
            textFree.setSingleLine(true)
            textFree.ellipsize = TextUtils.TruncateAt.END
            textFree.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
            textFree.textSize = 15f
            val paramFree = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            paramFree.topMargin = DensityUtils2.dpToPxFloat(context,5f).toInt();
            paramFree.rightMargin = DensityUtils2.dpToPx(context,5f);
            // Here the fee sits under the time row, or under the description when there is one,
            // not under the SKU name.
            paramFree.addRule(RelativeLayout.ALIGN_LEFT, textDeliverTime.id)
            paramFree.addRule(RelativeLayout.LEFT_OF, icon.id)
            paramFree.addRule(RelativeLayout.BELOW, if (TextUtils.isEmpty(deliverDesc)) textDeliverTime.id else deliverTimeId)
            layout.addView(textFree, paramFree)
        }
        // Placement matches the single-item row: under the fee if present, else under the
        // description, else under the time row. The second set of BELOW rules is the one that
        // takes effect.
        if (!TextUtils.isEmpty(strDeliverHint)) {
            val textDeliverHint = TextView(context)
            textDeliverHint.id = ViewIdUtils.generateId()
            textDeliverHint.text = strDeliverHint
            textDeliverHint.setSingleLine(true)
            textDeliverHint.ellipsize = TextUtils.TruncateAt.END
            textDeliverHint.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
            textDeliverHint.textSize = 15f
            val paramHint = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            paramHint.topMargin = DensityUtils2.dpToPxFloat(context,5f).toInt();
            paramHint.rightMargin = DensityUtils2.dpToPx(context,5f)
            paramHint.addRule(RelativeLayout.ALIGN_LEFT, installTimeTv.id)
            paramHint.addRule(RelativeLayout.LEFT_OF, icon.id)
            if (!TextUtils.isEmpty(strTimeFee)) {
                paramHint.addRule(RelativeLayout.BELOW, textFree.id)
            } else {
                paramHint.addRule(RelativeLayout.BELOW, textDeliverTime.id)
            }
            if (!TextUtils.isEmpty(strTimeFee)) {
                paramHint.addRule(RelativeLayout.BELOW, textFree.id)
            } else if (!TextUtils.isEmpty(deliverDesc)) {
                paramHint.addRule(RelativeLayout.BELOW, deliverTimeId)
            } else {
                paramHint.addRule(RelativeLayout.BELOW, textDeliverTime.id)
            }
            layout.addView(textDeliverHint, paramHint)
        }

        return layout
    }

    /**
     * Builds a thin full-width divider for the multi-item list. It is inflated with no parent, so
     * its LinearLayout params are set explicitly; the 0.6dp height is converted to pixels and
     * truncated by toInt.
     */
    fun buildDivider(): View {
        val archive = inflater.inflate(R.layout.creord_cutoff, null)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DensityUtils2.dpToPxFloat(context,.6f).toInt()
        )
        archive.layoutParams = layoutParams
        return archive
    }

    /**
     * Collects the delivery type, address, card and pre-sale values from the host activity into an
     * InquireMemberCardInfo. That goes with the cached base info into JumpBuildFileParams, and
     * JumpRouter opens the build-file screen. Missing strings become empty strings.
     */
    private fun jumpBuildFile(
        manageNo: String?,
        supportExact: String?,
        selectedTimeType: String
    ) {
        val data = InquireMemberCardInfo()
        val deliveryInfo: DeliveryTypeListBean?
        var deliveryCode = "100"
        if (activity?.mViewHolderDeliver?.selectedDeliveryType != null) {
            deliveryInfo = activity?.mViewHolderDeliver?.selectedDeliveryType
            deliveryCode = when (deliveryInfo?.code) {
                "Deliver" -> {
                    "100"
                }
                "Bring" -> {
                    "101"
                }
                "Pick" -> {
                    "102"
                }
                else -> {
                    "100"
                }
            }
        }
        data.addressId = activity?.mCreordAddressUserInfo?.id
        // The string code is turned into the Int field; every value it can hold here is numeric,
        // so toInt cannot fail.
        data.deliveryType = deliveryCode.toInt()
        // The card id comes from the address info first, then from the delivery contract's
        // userCardNum. If both are empty, cardId is left unset.
        if (!TextUtils.isEmpty(activity?.mCreordAddressUserInfo?.cardId)) {
            data.cardId = activity?.mCreordAddressUserInfo?.cardId
        } else {
            if (!TextUtils.isEmpty(activity?.mDeliveryContractModle?.userCardNum)) {
                data.cardId = activity?.mDeliveryContractModle?.userCardNum
            }
        }
        // 0 only when isPreGoodsType is true; false, or a null activity, gives 1.
        data.isPreSell = if (activity?.isPreGoodsType==true) 0 else 1
        // The arguments are positional, so their order must match the JumpBuildFileParams
        // constructor. The customer id appears twice: once from the cached base info and once from
        // the activity's own base info.
        val jumpBuildFileParams = JumpBuildFileParams(
            baseInfo?.customerId ?: "",
            manageNo ?: "",
            baseInfo?.businessType ?: "",
            baseInfo?.customerType ?: "",
            baseInfo?.source ?: "",
            baseInfo?.sellerBillId ?: "",
            activity?.mBaseInfo?.customerId ?: "",
            data,
            archiveBean?.productType,
            operationListener?.getGoodsNum(),
            supportExact,
            selectedTimeType
        )
        val jump = JumpRouter()
        // The trailing 7 is passed unchanged to jumpToBuildFile.
        jump.jumpToBuildFile(
            activity,
            jumpBuildFileParams,
            baseInfo?.addressUserInfo,
            7
        )
    }

    /**
     * Builds a list of selectable days from the booking start date and shows it in a single-choice
     * dialog. The chosen day is saved through the callback as a self-pickup transport request.
     */
    private fun showDatePicker(
        afterDay: Int,
        afterYmd: String,
        itemId: String?,
        selectedTimeType: String
    ) {
        // Both parsing the start date and formatting the chosen day use this pattern, so the saved
        // value has the same yyyyMMdd shape as startDate. An unparsable start date makes parse
        // throw.
        val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val startDate = format.parse(afterYmd)
        val c = Calendar.getInstance()
        c.time = startDate
        // The start date is added first, and Calendar.add moves across month and year ends
        // correctly.
        val dates = ArrayList<Date>()
        dates.add(startDate)
        // The range is inclusive, so afterDay + 1 days are added after the start date. For
        // afterDay = 2 the list is the start date plus three following days, four entries in all.
        for (i in 0..afterDay) {
            c.add(Calendar.DAY_OF_MONTH, 1)
            dates.add(c.time)
        }
        // The formatted labels are in the same order as dates, which lets the selected option
        // index be used directly as a position in dates.
        val result = DateWeekFormatter().formatDateList(dates)
        val fragment = SelectOptionDialogFragment.newInstance(result, 0, object : OnOptionSelectListener {
            override fun optionSelectItem(option: Int) {
                // option is used without a range check, so it has to be an index into the list
                // passed to the dialog.
                val selectedDate = dates[option]
                val selectedYmd = format.format(selectedDate)
                // Saves the chosen day as a "CompanySelfPickDelivery" transport with the
                // selectedTimeType from the row. Missing customer, item, type, source and seller
                // values are sent as empty strings.
                operationListener?.saveDelivery(
                    baseInfo?.customerId ?: "",
                    itemId ?: "",
                    "1",
                    baseInfo?.customerType ?: "",
                    TransportRequestParam(
                        "CompanySelfPickDelivery",
                        selectedYmd,
                        null,
                        null,
                        null,
                        null,
                        selectedTimeType,
                        ""
                    ),
                    null,
                    baseInfo?.source ?: "",
                    baseInfo?.sellerBillId ?: ""
                )
            }
        })
        // The holder's context must be a FragmentActivity to get the support fragment manager; any
        // other context makes this cast throw.
        val ft = (context as FragmentActivity).supportFragmentManager
        fragment.show(ft, "selectDay")
    }
}
