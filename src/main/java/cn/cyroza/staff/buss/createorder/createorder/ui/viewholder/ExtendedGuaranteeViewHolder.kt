/*
 * Renders the extended-warranty row of the create-order screen and sends taps on it to the
 * warranty selection route. `onInit` hides the row container, and `onDataChanged` shows it again,
 * saves `baseInfo` and `canEdit`, clears `ly_textContainer` and calls `bindWarranties`, which
 * either fills it or hides the container once more. There are two layouts: a single product, where
 * the whole container is the tap target, and a list, where each row is its own tap target and rows
 * are separated by dividers. Every row view is built in code by one of four factory methods,
 * chosen from whether a SKU name and a warranty list are both present. `canEdit` and `baseInfo`
 * are shared state, so they must be set before any row is built or any navigation runs.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordBaseInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.ExtendedGuaranteeShowBean
import cn.cyroza.staff.buss.createorder.createorder.bean.Warranty
import cn.cyroza.staff.buss.createorder.createorder.bean.WarrantyInfo
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import cn.cyroza.staff.buss.scheme.yanbaoselect.YanBaoSelectParamsBean

import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 延保容器
 */
class ExtendedGuaranteeViewHolder : BaseCreateOrderView<ExtendedGuaranteeShowBean>() {

    //基础信息
    private var baseInfo: CreordBaseInfo? = null

    /**
     * 是否可编辑（隐藏小箭头，item的点击事件也会屏蔽）
     */
    private var canEdit = true

    /**
     * Inflates the container layout; the row views are added to its `ly_textContainer` later, in
     * code.
     */
    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_viewholder_extended_guarantee_container)
    }

    /**
     * Hides the container until data arrives, so an unbound view shows nothing; `onDataChanged`
     * turns it visible again.
     */
    override fun onInit() {
        super.onInit()
        // 点击跳转延保页面
        view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout).visibility =
            View.GONE
    }

    /**
     * A single parameter object reused by every call to `navigateToYanbaoSelect`, which overwrites
     * all of its fields before each navigation.
     */
    private var yanBaoParams = YanBaoSelectParamsBean()
    override fun onDataChanged(t: ExtendedGuaranteeShowBean) {
        super.onDataChanged(t)

        // Saved so that click handlers run later can copy its business and customer fields into
        // the navigation parameters.
        baseInfo = t.baseInfo

        // 点击跳转延保页面
        view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout).visibility =
            View.VISIBLE
        // Must be set before `bindWarranties` runs, because the row factories read it to show or
        // hide the arrow and the bind methods read it to drop listeners.
        canEdit = t.isCanEdit

        //必填标识
        view.findViewById<ImageView>(R.id.iv_star).visibility = if (t.isShowStar) {
            // INVISIBLE rather than GONE, so the star keeps its space and the title does not shift
            // when the field is optional.
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        //标题
        view.findViewById<TextView>(R.id.tv_title).text = "延　　保："

        //移除所有的订单结算页的文本条目
        view.findViewById<LinearLayout>(R.id.ly_textContainer).removeAllViews()

        //绑定延保条目
        bindWarranties(t)
    }

    /**
     * 绑定保障条目
     * @param t ExtendedGuaranteeShowBean
     */
    fun bindWarranties(t: ExtendedGuaranteeShowBean) {
        // Only the exact string "2" selects list mode; a null or any other `productType` falls
        // through to single-product mode.
        if ("2" != t.productType) {
            bindSingleWarranty(t)
        } else {
            bindWarrantyList(t)
        }
    }

    /**
     * 绑定单品保障
     * @param t ExtendedGuaranteeShowBean
     */
    fun bindSingleWarranty(t: ExtendedGuaranteeShowBean) {
        // Hides the container and returns when there is no first entry, when it has no goods info,
        // or when its `itemId` is empty, since a tap would then have no item to select; only the
        // first entry is ever used here.
        if (t.warrantyInfos == null || ListUtils.isEmpty(t.warrantyInfos) || t.warrantyInfos?.get(0)?.goodsInfo == null || TextUtils.isEmpty(
                t.warrantyInfos?.get(0)?.goodsInfo?.itemId
            )
        ) {
            view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout).visibility =
                View.GONE
            return
        }
        // The emptiness check inside is always false at this point because the guard above already
        // returned on an empty list.
        t.warrantyInfos?.let { infos ->
            val warrantyInfo: WarrantyInfo? = if (ListUtils.isEmpty(infos)) null else infos[0]
            // `false` routes `createItemView` to either the placeholder view or the warranty-text
            // view, never to the two-line SKU layouts.
            val textItemView: View = createItemView(warrantyInfo, false)
            view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout).isClickable = true
            view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout)
                .setBackgroundResource(R.drawable.creord_item_bg_selector)

            // In single mode the whole container is the tap target, and it navigates with the
            // first entry's `itemId`.
            view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout)
                .setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(view: View) {
                        // 点击跳转延保页面

                        val itemId = warrantyInfo?.goodsInfo?.itemId
                        navigateToYanbaoSelect(itemId)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                })
            // The listener is set first and then removed when editing is off, so a read-only row
            // does not navigate.
            if (!canEdit) {
                view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout).setOnClickListener(null)
            }
            // Overrides the selector set a few lines above, so a read-only row shows no
            // pressed-state background.
            view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout)
                .setBackgroundResource(if (canEdit) R.drawable.creord_item_bg_selector else 0)
            view.findViewById<LinearLayout>(R.id.ly_textContainer)
                .addView(textItemView)
        }
    }

    /**
     * 绑定购物单保障
     * @param t ExtendedGuaranteeShowBean
     */
    fun bindWarrantyList(t: ExtendedGuaranteeShowBean) {
        // Hides the container for a null or empty list; unlike single mode, entries without goods
        // info or `itemId` are still shown.
        if (t.warrantyInfos == null || ListUtils.isEmpty(t.warrantyInfos)) {
            view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout).visibility =
                View.GONE
            return
        }

        t.warrantyInfos?.let { infos ->
            infos.forEachIndexed { index, info ->
                if (index == 0) {
                    // Runs once, at the first entry. In list mode the container gets a plain white
                    // background and a listener that only records the click, so navigation comes
                    // from the per-row listeners below.
                    view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout).isClickable = true
                    view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout).setBackgroundColor(
                        ContextCompat.getColor(context, android.R.color.white))
                    view.findViewById<RelativeLayout>(R.id.rl_creord_archive_layout)
                        .setOnClickListener(object : View.OnClickListener {
                            @SensorsDataInstrumented
                            override fun onClick(view: View) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                            }
                        })
                }

                val textItemView = createItemView(info, true)

                // Rows after the first get 10.3dp top padding to leave room after the divider, and
                // every row gets 13.7dp bottom padding.
                textItemView.setPadding(
                    0,
                    if (index == 0) 0 else DensityUtils2.dp2px(context, 10.3f),
                    0,
                    DensityUtils2.dp2px(context, 13.7f)
                )
                textItemView.isClickable = true
                textItemView.setBackgroundResource(R.drawable.creord_item_bg_selector)

                // Each row captures its own `info`, so tapping the second row navigates with the
                // second entry's `itemId`.
                textItemView.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(view: View) {
                        val itemId = info?.goodsInfo?.itemId


                        // 点击跳转延保页面
                        navigateToYanbaoSelect(itemId)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                })
                // Same pattern as single mode: when editing is off, the listener is cleared and
                // the background is removed on the next lines.
                if (!canEdit) {
                    textItemView.setOnClickListener(null)
                }
                textItemView.setBackgroundResource(if (canEdit) R.drawable.creord_item_bg_selector else 0)
                view.findViewById<LinearLayout>(R.id.ly_textContainer)
                    .addView(textItemView)

                //分割线
                if (index >= 0 && index < infos.size - 1) {
                    // A divider is added after every row except the last; for three entries, that
                    // is after index 0 and index 1, giving two dividers.
                    val dividerView = createDividerView()
                    view.findViewById<LinearLayout>(R.id.ly_textContainer)
                        .addView(dividerView)
                }
            }
        }
    }

    /**
     * 创建保障条目
     * @param warrantyInfo WarrantyInfo?，保障信息
     * @param isMultiLines Boolean 是否是多个条目
     * @return View
     */
    fun createItemView(warrantyInfo: WarrantyInfo?, isMultiLines: Boolean): View {
        // Treats a SKU as present only when its name is non-empty and its warranty list is
        // non-empty. For example, a name with an empty warranty list counts as absent, so single
        // mode shows the placeholder and list mode shows the name with a placeholder line.
        val skuInfoExist =
            !StringUtils.isEmpty(warrantyInfo?.goodsInfo?.skuName) && !ListUtils.isEmpty(warrantyInfo?.warrantyList)
        return if (!isMultiLines && !skuInfoExist) {
            createUnselectedView()
        } else if (!isMultiLines && skuInfoExist) {
            //延保
            createWarrantyView(warrantyInfo)
        } else if (isMultiLines && !skuInfoExist) {
            //sku id
            createSkuView(warrantyInfo)
        } else if (isMultiLines && skuInfoExist) {
            //sku id 和延保
            createSkuWarrantyView(warrantyInfo)
        } else {
            //未选择
            createUnselectedView()
        }
    }

    /**
     * 创建分割线
     * @return View
     */
    fun createDividerView(): View {
        // The layout is inflated with no parent, so its XML layout params are not applied; the
        // params set below supply full width and a height of 0.6dp converted to pixels, with
        // `toInt` truncating the fraction.
        val dividerView: View = inflater.inflate(R.layout.creord_cutoff, null)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtils2.dp2pxFloat(context, 0.6f).toInt()
        )
        dividerView.layoutParams = params
        return dividerView
    }

    /**
     * 创建未选择条目
     * @return View
     */
    fun createUnselectedView(): View {
        // Builds a placeholder row: an arrow on the right and the fixed placeholder text on the
        // left, in gray.
        val rl = RelativeLayout(context)

        val rightArrowIv = ImageView(context)
        // Children get generated ids because the RelativeLayout rules below refer to siblings by
        // id.
        rightArrowIv.id = IdGenerator.nextId()
        rightArrowIv.setImageResource(R.drawable.creord_rihgtarrow)
        rightArrowIv.visibility = if (canEdit) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        var params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dp2px(context, 12.0f)
        // The id is passed as the rule value. For parent-alignment and centering rules, any
        // non-zero value enables the rule, so this depends on the generated id not being zero.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rightArrowIv.id)
        params.addRule(RelativeLayout.CENTER_VERTICAL, rightArrowIv.id)
        rl.addView(rightArrowIv, params)

        val notSelectTv = TextView(context)
        notSelectTv.id = IdGenerator.nextId()
        notSelectTv.text = "未选择"
        notSelectTv.isSingleLine = true
        notSelectTv.ellipsize = TextUtils.TruncateAt.END
        notSelectTv.setTextColor(ContextCompat.getColor(context, R.color.creord_color_7A7F85))
        notSelectTv.textSize = 15f
        // The 15dp bottom padding stands in for the row spacing that the list mode adds through
        // row padding.
        notSelectTv.setPadding(
            0, 0, 0, DensityUtils2.dp2px(context, 15.0f)
        )
        params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dp2px(context, 5.0f)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, notSelectTv.id)
        // Keeping the text left of the arrow makes long text end in an ellipsis instead of running
        // under the arrow.
        params.addRule(RelativeLayout.LEFT_OF, rightArrowIv.id)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, notSelectTv.id)
        rl.addView(notSelectTv, params)

        return rl
    }

    /**
     * 创建延保条目
     * @param warrantyInfo WarrantyInfo?
     */
    fun createWarrantyView(warrantyInfo: WarrantyInfo?): View {
        // Builds a warranty-only row. It is reached only from single mode with a SKU present, so
        // the name check below passes and the warranty text is shown.
        var skuName: String? = warrantyInfo?.goodsInfo?.skuName
        var warrantyStr: String? = null

        //延保内容
        val warrantyList: List<Warranty>? = warrantyInfo?.warrantyList
        // Each warranty becomes one line of "desc  price  quantity", and lines after the first
        // start with a newline; for example, two entries give "A  99  1\nB  199  2".
        val builder = StringBuilder()
        warrantyList?.let {
            it.forEach { warranty ->
                if (TextUtils.isEmpty(builder.toString())) {
                    builder.append("${warranty.desc}  ${warranty.price}  ${warranty.quantity}")
                } else {
                    builder.append("\n${warranty.desc}  ${warranty.price}  ${warranty.quantity}")
                }
            }
        }
        val warrantyText = builder.toString()

        //是否显示延保
        if (!TextUtils.isEmpty(skuName) && !ListUtils.isEmpty(warrantyList)) {
            // `warrantyStr` stays null unless the SKU name and the list are both present, and a
            // null text leaves the view empty.
            warrantyStr = warrantyText
        } else if (TextUtils.isEmpty(skuName)) {
            TextUtils.isEmpty(warrantyText)
        }


        val rl = RelativeLayout(context)

        val rightArrowIv = ImageView(context)
        rightArrowIv.id = IdGenerator.nextId()
        rightArrowIv.setImageResource(R.drawable.creord_rihgtarrow)
        rightArrowIv.visibility = if (canEdit) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        var params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dp2px(context, 12.0f)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rightArrowIv.id)
        params.addRule(RelativeLayout.CENTER_VERTICAL, rightArrowIv.id)
        rl.addView(rightArrowIv, params)

        val skuTv = TextView(context)
        skuTv.id = IdGenerator.nextId()
        // This text view is not set to single line, so every warranty line built above is shown.
        skuTv.text = warrantyStr
        skuTv.ellipsize = TextUtils.TruncateAt.END
        skuTv.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
        skuTv.textSize = 15f
        params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dp2px(context, 5.0f)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, skuTv.id)
        params.addRule(RelativeLayout.LEFT_OF, rightArrowIv.id)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, skuTv.id)
        rl.addView(skuTv, params)

        return rl
    }


    /**
     * 创建商品名称及未选择条目
     * @return View
     */
    fun createSkuView(warrantyInfo: WarrantyInfo?): View {
        // Builds a two-line row for list mode when no SKU is counted as present: the SKU name on
        // top, and the placeholder text below it, aligned to the name's left edge.
        val rl = RelativeLayout(context)

        val rightArrowIv = ImageView(context)
        rightArrowIv.id = IdGenerator.nextId()
        rightArrowIv.setImageResource(R.drawable.creord_rihgtarrow)
        rightArrowIv.visibility = if (canEdit) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        var params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dp2px(context, 12.0f)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rightArrowIv.id)
        params.addRule(RelativeLayout.CENTER_VERTICAL, rightArrowIv.id)
        rl.addView(rightArrowIv, params)

        val skuTv = TextView(context)
        skuTv.id = IdGenerator.nextId()
        // This can be null or empty here, because `createItemView` also routes entries with a
        // missing name to this layout; the top line is then blank.
        skuTv.text = warrantyInfo?.goodsInfo?.skuName
        skuTv.isSingleLine = true
        skuTv.ellipsize = TextUtils.TruncateAt.END
        skuTv.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
        skuTv.textSize = 15f
        params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dp2px(context, 5.0f)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, skuTv.id)
        params.addRule(RelativeLayout.LEFT_OF, rightArrowIv.id)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, skuTv.id)
        rl.addView(skuTv, params)

        val notSelectTv = TextView(context)
        notSelectTv.id = IdGenerator.nextId()
        notSelectTv.text = "未选择"
        notSelectTv.isSingleLine = true
        notSelectTv.ellipsize = TextUtils.TruncateAt.END
        notSelectTv.setTextColor(ContextCompat.getColor(context, R.color.creord_color_7A7F85))
        notSelectTv.textSize = 15f
        params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The placeholder sits 5dp below the name through the BELOW rule on the name's id, so the
        // name view must be added to the container first.
        params.topMargin = DensityUtils2.dp2pxFloat(context, 5.0f).toInt()
        params.addRule(RelativeLayout.ALIGN_LEFT, skuTv.id)
        params.addRule(RelativeLayout.LEFT_OF, rightArrowIv.id)
        params.addRule(RelativeLayout.BELOW, skuTv.id)
        rl.addView(notSelectTv, params)

        return rl
    }

    /**
     * 创建商品名称及延保条目
     * @return View
     */
    fun createSkuWarrantyView(warrantyInfo: WarrantyInfo?): View {
        // Builds the list-mode row for an entry with a SKU: the single-line name on top and the
        // multi-line warranty text beneath it.
        var skuName: String? = warrantyInfo?.goodsInfo?.skuName
        var warrantyStr: String? = null

        //延保内容
        val warrantyList: List<Warranty>? = warrantyInfo?.warrantyList
        val builder = StringBuilder()
        // Uses the same line format as `createWarrantyView`, one line per warranty, separated by
        // newlines.
        if (warrantyList != null) {
            for (warranty in warrantyList) {
                if (TextUtils.isEmpty(builder.toString())) {
                    builder.append("${warranty.desc}  ${warranty.price}  ${warranty.quantity}")
                } else {
                    builder.append("\n${warranty.desc}  ${warranty.price}  ${warranty.quantity}")
                }
            }
        }
        val warrantyText = builder.toString()

        //是否显示延保，无商品名称时改为显示延保内容
        if (!TextUtils.isEmpty(skuName) && !ListUtils.isEmpty(warrantyInfo?.warrantyList)) {
            // Taken whenever the name and the list are both non-empty, which `createItemView`
            // guarantees for this method, so the warranty text goes to the lower view.
            warrantyStr = warrantyText
        } else if (TextUtils.isEmpty(skuName)) {
            // Applies only when the name is empty: the warranty text moves up into the name slot,
            // and `warrantyStr` stays null, so no second line is added.
            skuName = if (!TextUtils.isEmpty(warrantyText)) {
                warrantyText
            } else {
                warrantyStr
            }
        }

        val rl = RelativeLayout(context)

        val rightArrowIv = ImageView(context)
        rightArrowIv.id = IdGenerator.nextId()
        rightArrowIv.setImageResource(R.drawable.creord_rihgtarrow)
        rightArrowIv.visibility = if (canEdit) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        var params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dp2px(context, 12.0f)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rightArrowIv.id)
        params.addRule(RelativeLayout.CENTER_VERTICAL, rightArrowIv.id)
        rl.addView(rightArrowIv, params)

        val skuTv = TextView(context)
        skuTv.id = IdGenerator.nextId()
        skuTv.text = skuName
        skuTv.isSingleLine = true
        skuTv.ellipsize = TextUtils.TruncateAt.END
        skuTv.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
        skuTv.textSize = 15f
        params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = DensityUtils2.dp2px(context, 5.0f)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, skuTv.id)
        params.addRule(RelativeLayout.LEFT_OF, rightArrowIv.id)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, skuTv.id)
        rl.addView(skuTv, params)

        // The second line is added only when there is warranty text left for it, so an entry whose
        // text moved into the name slot shows a single line.
        if (!TextUtils.isEmpty(warrantyStr)) {

            val warrantyTv = TextView(context)
            warrantyTv.id = IdGenerator.nextId()
            warrantyTv.text = warrantyStr
            warrantyTv.ellipsize = TextUtils.TruncateAt.END
            warrantyTv.setTextColor(ContextCompat.getColor(context, R.color.creord_color_262C32))
            warrantyTv.textSize = 15f
            params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Positioned 5dp below the name and aligned to its left edge, with the same right
            // margin as the name, so both texts end before the arrow.
            params.topMargin = DensityUtils2.dp2pxFloat(context, 5.0f).toInt()
            params.rightMargin = DensityUtils2.dp2px(context, 5.0f)
            params.addRule(RelativeLayout.ALIGN_LEFT, skuTv.id)
            params.addRule(RelativeLayout.LEFT_OF, rightArrowIv.id)
            params.addRule(RelativeLayout.BELOW, skuTv.id)
            rl.addView(warrantyTv, params)
        }

        return rl
    }

    /**
     * 跳转到延保页面
     * @param itemid String? 商品id
     */
    fun navigateToYanbaoSelect(itemid: String?) {
        // Copies the current `baseInfo` into the shared parameter object each time. Missing string
        // fields become empty strings, while `itemid` and `operationType` may stay null; because
        // the object is reused, every field must be reassigned here.
        yanBaoParams.businessType = baseInfo?.businessType ?: ""
        yanBaoParams.customerType = baseInfo?.customerType ?: ""
        yanBaoParams.customerId = baseInfo?.customerId ?: ""
        yanBaoParams.sellerBillId = baseInfo?.sellerBillId ?: ""
        yanBaoParams.source = baseInfo?.source ?: ""
        yanBaoParams.itemid = itemid
        yanBaoParams.operationType = baseInfo?.operationType

        // Routes to the warranty selection path with the filled parameters under a fixed key,
        // passing the hosting `activity` and the value 10 to `navigation`.
        GRouter.getInstance()
            .build("/Yanbao/YanbaoSelectActivity")
            .withParcelable("yanbaoxuanzselectparamskey", yanBaoParams)
            .navigation(activity, 10)
    }

}
