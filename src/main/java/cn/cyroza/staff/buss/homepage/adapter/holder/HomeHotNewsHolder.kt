/*
 * Shows the home page's hot-news strip. bind hands the part's nested hot-news list to updateNews,
 * which fills a ViewFlipper with one HotNewsView page per inner list. The flipper rotates pages
 * only when there is more than one. Tapping the title row opens a message page in the web activity
 * through the router. All views are looked up once in init, so every bind works on the same
 * flipper and its pages must be rebuilt each time.
 */
package cn.cyroza.staff.buss.homepage.adapter.holder

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ViewFlipper

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.homepage.bean.response.HomePagePart
import cn.cyroza.staff.buss.homepage.bean.response.HotNewsResp
import cn.cyroza.staff.buss.homepage.widget.HotNewsView
import cn.cyroza.staff.buss.homepage.widget.ImMessageNoticeView

import com.cyroza.mobile.frame.router.GRouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HomeHotNewsHolder(private val context: Context, convertView: View) : RecyclerView.ViewHolder(convertView), View.OnClickListener {
    private val mainView: LinearLayout?
    private val imMessageNoticeView: ImMessageNoticeView?
    private val titleFlipper: ViewFlipper?

    fun bind(part: HomePagePart?, position: Int) {
        updateNews(part?.hotNews)
    }

    /**
     * Each inner list becomes one flipper page. For example, three inner lists give three pages
     * with flipping on, and one list gives a single still page. A null or empty list hides both
     * the main view and the IM notice view.
     */
    private fun updateNews(hotNews: List<List<HotNewsResp.HotNewsInfo>>?) {
        if (hotNews != null && !hotNews.isEmpty()) {
            mainView?.setVisibility(View.VISIBLE)
            imMessageNoticeView?.requestImMessageUrl()
            // The holder is recycled, so flipping is stopped and old pages are removed first.
            // Without this, pages from the previous bind would pile up next to the new ones.
            titleFlipper?.stopFlipping()
            titleFlipper?.removeAllViews()
            for (newsList in hotNews) {
                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val hotNewsView: HotNewsView = HotNewsView(context)
                hotNewsView.updateView(newsList)
                titleFlipper?.addView(hotNewsView, layoutParams)
            }
            setAutoFlip(hotNews.size > 1)
        } else {
            mainView?.setVisibility(View.GONE)
            imMessageNoticeView?.setVisibility(View.GONE)
        }
    }

    /**
     * When the flag is false nothing changes here. Flipping was already stopped in updateNews, so
     * a single page stays still.
     */
    private fun setAutoFlip(shouldAutoFlip: Boolean) {
        if (shouldAutoFlip) {
            titleFlipper?.setAutoStart(true)
            titleFlipper?.getCurrentView()
            titleFlipper?.startFlipping()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val url: String = getWapUrl()
        val build = GRouter.getInstance().build("/wap/BaseWapActivity")
            .withString("wap_url", url)
        // The holder's context is cast to Activity here, so it must be an Activity or this click
        // throws ClassCastException.
        build.navigation(context as Activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * String.format joins the base URL and the page name directly, with no separator added between
     * them.
     */
    private fun getWapUrl(): String {
        return String.format("%s%s", EnvironmentConfig.laigouBaseUrl, "my_message.html")
    }

    init {
        mainView = convertView.findViewById(R.id.gu_hot_news_main_view)
        imMessageNoticeView = convertView.findViewById(R.id.gu_im_message_notice_view)
        // The title row's click listener is this holder, so a tap on it runs onClick.
        val llHotNewsTitle: LinearLayout = convertView.findViewById<View>(R.id.gu_hot_news_title_ll) as LinearLayout
        llHotNewsTitle.setOnClickListener(this)
        titleFlipper = convertView.findViewById(R.id.gu_hot_news_title_vf)
    }
}
