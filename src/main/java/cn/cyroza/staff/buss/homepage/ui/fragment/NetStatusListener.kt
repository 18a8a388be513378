/*
 * Turns IM connection status codes into a status label and rebuilds the home page title bar with
 * it. Each change posts a task to the fragment's current middle view. The task builds a new text
 * view of title, environment name and IM status, then applies it through the fragment's title
 * builder and title bar.
 */
package cn.cyroza.staff.buss.homepage.ui.fragment

import androidx.fragment.app.FragmentActivity
import android.view.View
import cn.cyroza.staff.buss.base.config.LogUtils
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.im.callback.StatusListener
import cn.cyroza.staff.im.util.ImStatusChangeHelper
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateText

internal class NetStatusListener(private val activity: FragmentActivity, private val fragment: HomePageFragment) : StatusListener {

     /**
      * Status is matched against NetStatus ordinals; any unmatched value keeps the default online
      * label.
      */
     override fun onStatusChanged(status: Int) {

         var statusStr = "在线"
         LogUtils.logError("onNetChanged status222 ", status.toString() + "home")
         when(status){
             ImStatusChangeHelper.NetStatus.CONNECT_LOST.ordinal ->{
                 statusStr = "未连接"
             }
             ImStatusChangeHelper.NetStatus.CONNECTING.ordinal ->{
                 statusStr = "连接中..."
             }
             ImStatusChangeHelper.NetStatus.CONNECTED.ordinal ->{
                 statusStr = "在线"
             }
             ImStatusChangeHelper.NetStatus.CONNECT_FAIL.ordinal ->{
                 statusStr = "连接失败"
             }
             ImStatusChangeHelper.NetStatus.CONNECT_FETCH.ordinal ->{
                 statusStr = "收取中..."
             }
         }
         try{
             // A null mMiddleView makes !! throw, which the catch below absorbs, so that update is
             // skipped.
             fragment.mMiddleView!!.post(object :Runnable{
                 override fun run() {
                     // Rechecked inside run because the fragment or activity may be gone when the
                     // posted task executes.
                     if(fragment?.getActivity() != null && !fragment.isDetached) {
                         if (!activity.isFinishing){
                             // The new view replaces mMiddleView, so the next status change posts
                             // to it.
                             fragment.mMiddleView = TitleBarTemplateText(fragment.mContext, fragment.getString(R.string.gu_tx_app_home_title)+ " -- " + EnvironmentConfig.getInstance().getEnvironmentName()+" | IM:"+statusStr, View.OnClickListener {
                                 EnvironmentConfig.getInstance().showEnvironmentDialog(fragment.mContext)
                             })
                             fragment.mTitleBuilder.titleView(fragment.mMiddleView)
                             // Applying the builder only after titleView is set makes the bar show
                             // the new view.
                             fragment.mTitleBar.setTitleBarBuilder(fragment.mTitleBuilder)
                         }

                     }
                 }

             })
         }catch (e:Exception){
            e.printStackTrace()
         }


    }
}
