/*
 * Resolves theme-dependent drawables, colors and status-view images for the anchor side from the
 * resource provider held by the GZhiboBusConfig singleton, falling back to bundled resources. Each
 * lookup reads the singleton again, so a provider set later is used by the next call. The get
 * methods return resource IDs or colors, while the config and set methods apply them to a TextView
 * or a StatusLayoutManager.Builder. Two fallback rules coexist: some methods treat a zero ID or
 * color as unset, while the status-view getters fall back only when the theme config or provider
 * is null.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.layout.PkLayoutHelper
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoDimensionProvider
import com.cyroza.mobile.widget.statusview.StatusLayoutManager

class ZhuboConfigThemeUtils {
    companion object {
        @JvmStatic
        fun getTextViewBackgroudThemeRes(context: Context): Int {
            // Passes the provider's value through with no fallback, so a zero result is returned
            // unchanged.
            return GZhiboBusConfig.getInstance().themeConfig.resourceProvider.getFollowButtonRes(context)
        }

        @JvmStatic
        fun getFlowTagButtonRes(context: Context?): Int {
            // A zero ID counts as unset and selects the bundled flow-tag selector; otherwise the
            // provider is queried a second time for the value it returns.
            return if (GZhiboBusConfig.getInstance().themeConfig.resourceProvider.getPriceTagBgRes(context) != 0) {
                GZhiboBusConfig.getInstance().themeConfig.resourceProvider.getPriceTagBgRes(context)
            } else R.drawable.zb_selecter_flow_tag
        }
        @JvmStatic
        fun getZhuboAdSelectedIcon(context: Context?): Int {
            // Same zero-means-unset rule: a non-zero unread icon from the provider wins, otherwise
            // the bundled selected-ad icon is used.
            return if (GZhiboBusConfig.getInstance().themeConfig.resourceProvider.getUnreadIconRes(context) != 0) {
                GZhiboBusConfig.getInstance().themeConfig.resourceProvider.getUnreadIconRes(context)
            } else R.drawable.zb_zhub_ad_selected
        }

        @JvmStatic
        fun getThemeColor(context: Context): Int {
            // A color of 0 counts as unset and falls back to a bundled color. getRedBagSelectedBg
            // uses this for its stroke.
            return if (GZhiboBusConfig.getInstance().themeConfig.resourceProvider.getGradientEndColor(context) != 0) {
                GZhiboBusConfig.getInstance().themeConfig.resourceProvider.getGradientEndColor(context)
            } else {
                ContextCompat.getColor(context, R.color.zb_zhub_00B986)
            }
        }

        /**
         * Null when either the theme config or its resource provider is null; the status-view
         * getters below rely on this to choose their bundled fallbacks.
         */
        val resConfig: ZhuBoDimensionProvider?
            get() = if (GZhiboBusConfig.getInstance().themeConfig != null
                    && GZhiboBusConfig.getInstance().themeConfig.resourceProvider != null)
                GZhiboBusConfig.getInstance().themeConfig.resourceProvider
            else null

        @JvmStatic
        fun configTextViewBackgroudThemeRes(textview: TextView?) {
            resConfig?.let {
                // Only a positive resource ID is applied, so a null view, a missing provider or an
                // ID of 0 leaves the existing background untouched.
                if (textview != null && it.getFollowButtonRes(textview.context) > 0)
                    textview.setBackgroundResource(it.getFollowButtonRes(textview.context))
            }

        }

        @JvmStatic
        fun configTextViewThemeColor(textview: TextView?) {
            if (textview != null) {
                textview.setTextColor(GZhiboBusConfig.getInstance().themeConfig.resourceProvider.getGradientEndColor(textview.context))
            }
        }

        @JvmStatic
        fun configPriceTextViewThemeColor(textview: TextView?) {
            if (textview != null) {
                textview.setTextColor(GZhiboBusConfig.getInstance().themeConfig.resourceProvider.getGradientStartColor(textview.context))
            }
        }
        @JvmStatic
        fun setTextRightDrawable(textView: TextView) {
            // The arrow ID is passed straight to ResourcesCompat.getDrawable, and the view is
            // changed only when a drawable comes back.
            var iconResRight=GZhiboBusConfig.getInstance().themeConfig.resourceProvider.getGoodsArrowRes(textView.context)
            val drawableRight = ResourcesCompat.getDrawable(textView.context.resources, iconResRight, null)
            drawableRight?.let {
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first. A drawable whose bounds are still empty would take up no
                // space.
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                // Replaces all four compound drawables, clearing any left, top or bottom icon the
                // view already had.
                textView.setCompoundDrawables(null, null, it, null) //设置右图标

            }

        }

        @JvmStatic
        fun getDefaultImgRes(): Int {
            val config = GZhiboBusConfig.getInstance()
            config?.let {
                if (it.themeConfig != null) {
                    // Returns the theme's value whenever a theme config exists, even if that value
                    // is 0; the bundled grey image is used only when there is no theme config.
                    return it.themeConfig.defaultImageRes
                }
            }
            return R.drawable.gt_default_grey_large
        }

        @JvmStatic
        fun getUserDefaultImgRes(): Int {
            val config = GZhiboBusConfig.getInstance()
            config?.let {
                if (it.userCallback != null) {
                    // Returns the user callback's avatar whenever the callback exists; otherwise
                    // the bundled user photo is returned.
                    return it.userCallback.defaultAvatarRes
                }
            }
            return R.drawable.zb_user_photo_default

        }

        @JvmStatic
        fun configDefaultStatusView(context: Context, builder: StatusLayoutManager.Builder): StatusLayoutManager.Builder {
            // Mutates the given builder in place and returns the same instance, so callers can
            // keep chaining. Each image and button comes from the getters below.
            builder.setDefaultEmptyImg(getDefaultEmptyImg(context))
                    .setEmptyRefreshBtnResID(getDefaultEmptyReloadButtonRes(context))
                    .setDefaultErrorImg(getDefaultErrorImg(context))
                    .setLoadErrorRefreshBtnImgID(getDefaultErrorRefreshButtonRes(context))
                    .setNoNetImg(getDefaultNoNetImg(context))
                    .setNoNetReloadBtnImgID(getDefaultNoNetRefreshButtonRes(context))
            return builder
        }
        @JvmStatic
        fun getDefaultEmptyImg(context: Context): Int {
            // The fallback applies only when resConfig is null; a provider that returns 0 passes
            // that 0 through.
            return resConfig?.let {
                it.getMoreNoDataRes(context)
            } ?: R.drawable.zb_zhub_no_goods

        }

        @JvmStatic
        fun getDefaultEmptyReloadButtonRes(context: Context): Int {
            return resConfig?.let {
                it.getHomeNoDataRes(context)
            } ?: R.drawable.the_7_37_bg_selector
        }

        @JvmStatic
        fun getDefaultErrorImg(context: Context): Int {
            return resConfig?.let {
                it.getLoadErrorRes(context)
            } ?: R.drawable.st_no_data_icon
        }

        @JvmStatic
        fun getDefaultErrorRefreshButtonRes(context: Context): Int {
            return resConfig?.let {
                it.getLoadErrorButtonRes(context)
            } ?: R.drawable.the_7_37_bg_selector
        }

        @JvmStatic
        fun getDefaultNoNetImg(context: Context): Int {
            return resConfig?.let {
                it.getNoNetRes(context)
            } ?: R.drawable.sh_no_net_icon
        }

        @JvmStatic
        fun getDefaultNoNetRefreshButtonRes(context: Context): Int {
            return resConfig?.let {
                it.getNoNetButtonRes(context)
            } ?: R.drawable.the_9_37_bg_selector
        }

        @JvmStatic
        fun getRedBagSelectedBg(context: Context): Drawable {
            return GradientDrawable().apply {
                this.cornerRadius = PkLayoutHelper.dpToPx(context, 20f).toFloat()
                setStroke(PkLayoutHelper.dpToPx(context, 1f), getThemeColor(context))
                setColor(Color.TRANSPARENT)
                // Each call builds a new GradientDrawable, so callers can change it without
                // affecting others. Both red-bag backgrounds share the 20dp corners, 1dp stroke
                // and transparent fill.
                this.getPadding(Rect(PkLayoutHelper.dpToPx(context, 30f), PkLayoutHelper.dpToPx(context, 10f), PkLayoutHelper.dpToPx(context, 30f), PkLayoutHelper.dpToPx(context, 10f)))
            }
        }

        @JvmStatic
        fun getRedBagUnselectedBg(context: Context): Drawable {
            return GradientDrawable().apply {
                this.cornerRadius = PkLayoutHelper.dpToPx(context, 20f).toFloat()
                // Uses a fixed stroke color parsed from a hex string instead of the theme color,
                // so the unselected state ignores theming.
                setStroke(PkLayoutHelper.dpToPx(context, 1f), Color.parseColor("#666666"))
                setColor(Color.TRANSPARENT)
                this.getPadding(Rect(PkLayoutHelper.dpToPx(context, 30f), PkLayoutHelper.dpToPx(context, 10f), PkLayoutHelper.dpToPx(context, 30f), PkLayoutHelper.dpToPx(context, 10f)))
            }
        }

    }
}
