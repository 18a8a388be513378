/*
 * Shows the real-time order list and lets the user grab an order announced by a push message. On
 * each resume, requestData asks the presenter to load the list, or shows a network-error layout
 * when no network is available. The presenter answers through showOrderList, and showEmptyLayout
 * switches between the list and the empty page. EventBus events on the main thread drive the rest:
 * a matching update tip reloads the list, and an incoming push info is kept in pushInfo. That push
 * info then goes through a runtime permission request and an optional non-Wi-Fi confirmation
 * before it reaches presenter.grabOrder.
 */
package cn.cyroza.staff.buss.push.ui.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import cn.cyroza.staff.buss.base.app.AppBuss as BaseApplication
import cn.cyroza.staff.buss.base.app.UserSessionManager as GlobalConfig
import cn.cyroza.staff.buss.base.config.LogUtils
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.push.bean.IMPushInfo
import cn.cyroza.staff.buss.push.bean.RealVideoInfo
import cn.cyroza.staff.buss.push.ui.adapter.VideoNoticeAdapter
import cn.cyroza.staff.buss.push.ui.contract.RealVideoContract
import cn.cyroza.staff.buss.push.ui.presenter.RealOrderPresenter
import cn.cyroza.staff.buss.videoguide.R
import cn.cyroza.staff.buss.videoguide.permission.PermissionManager
import cn.cyroza.staff.buss.videoguide.util.SoundConfigUtils

import com.cyroza.ecmall.gpermission.GomePermissionListener
import com.cyroza.ecmall.gpermission.PermissionItem
import com.cyroza.ecmall.gpermission.PermissionRequest
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder
import com.cyroza.mobile.widget.statusview.OnReLoadClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils
import com.cyroza.mobile.widget.view.toast.ToastUtils

import kotlinx.android.synthetic.main.sv_activity_video_notice_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 实时抢单列表
 */

@IActivity(html = "/realOrderList.html", value = "SVideoGuide/RealOrderListActivity")
class RealOrderListActivity : BaseMvpActivity<RealVideoContract.View2, RealVideoContract.Presenter>() ,
        RealVideoContract.View2{
    private lateinit var mAdapter: VideoNoticeAdapter
    /**
     * Holds the latest push to grab; a newer push overwrites it before earlier dialogs are
     * answered, so grabOrder always receives the most recent one.
     */
    private var pushInfo:IMPushInfo?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sv_activity_video_notice_list)
        StatusBarUtils.setStatusBar(this, -1, 0, true)
        // Registration here is paired with unregister in onDestroy, so the activity receives
        // events for its whole lifetime, including while paused.
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every return to the foreground, so orders taken elsewhere
        // disappear without a manual refresh.
        requestData()
        SoundConfigUtils.getInstance(BaseApplication.mApplication).applyConfig()
    }

    /**
     * 请求任务列表接口数据
     */
    private fun requestData() {
        if(NetworkUtils.isNetworkAvailable(this)){
            presenter?.loadRealVideoList()
        } else {
            StatusLayoutManager.StatusLayoutBuilder(sv_fl_root)
                    .setOnReLoadClickListener(object : OnReLoadClickListener {
                        override fun onReLoadClick(view: View) {
                            // Reload is done by finishing this instance and starting a fresh one,
                            // so onCreate and onResume run again and redo the network check.
                            finish()
                            var intent = Intent(this@RealOrderListActivity, RealOrderListActivity::class.java)
                            startActivity(intent)
                        }
                    })
                    .build().showNetworkErrorLayout()
        }
    }

    /**
     *提示是无wifi环境的dialog
     */
    private fun showWifiDialog(activity: Activity?){
        // A dialog is not built for a missing or finishing activity, which avoids showing a window
        // on a dying context.
        if (activity == null || activity.isFinishing) {
            return
        }
        val builder = DialogBuilder(activity)
        builder.setTitle(activity.getString(R.string.sv_dialog_hint)).setMessage(activity.getString(R.string.sv_is_not_wifi_hint))
                .setPositiveText(activity.getString(R.string.sv_sure)).setNegativeText(activity.getString(R.string.sv_cancel))
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setPositiveListener(DialogInterface.OnClickListener { _, _ -> presenter?.grabOrder(pushInfo) })
        val dialog = builder.build()
        dialog.show()
    }

    /**
     * 显示权限dialog
     */
    private fun showPermissionDialog(activity: Activity?){
        if (activity == null || activity.isFinishing) {
            return
        }
        val builder = DialogBuilder(activity)
        builder.setMessage(activity.getString(R.string.sv_no_permission_hint))
                .setPositiveText(activity.getString(R.string.sv_no_permission_setting)).setNegativeText(activity.getString(R.string.sv_cancel))
                .setCancelable(false).setCanceledOnTouchOutside(false).setPositiveListener(PermissionSettingListener(activity))
        val dialog = builder.build()
        dialog.show()
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        val builder = TitleBar.TitleBuilder()
                .showLine(true)
                .middleTitle(getString(R.string.sv_spread_all_notification))
        sv_tb_real_order_list.setTitleBarBuilder(builder)
        sv_tb_real_order_list.setBackgroundColor(Color.WHITE)

        mAdapter = VideoNoticeAdapter(this)
        mAdapter.setListener(object : VideoNoticeAdapter.NoticeListener{
            // The adapter reports when its list becomes empty, so the empty page appears without a
            // reload.
            override fun onListEmpty() {
                showEmptyLayout(true)
            }
        })
        sv_rv_video_list.adapter = mAdapter
        sv_rv_video_list.layoutManager = LinearLayoutManager(this)
    }

    override fun createPresenter(): RealVideoContract.Presenter {
        // The presenter is kept in the field as well as returned, so later presenter?. calls reach
        // this same instance.
        presenter = RealOrderPresenter()
        return presenter
    }

    override fun showOrderList(realVideoInfoList: ArrayList<RealVideoInfo>) {
        // An empty result shows the empty page and leaves the adapter's old notices untouched.
        if(ListUtils.isEmpty(realVideoInfoList)){
            showEmptyLayout(true)
        }else {
            showEmptyLayout(false)
            mAdapter.setNotices(realVideoInfoList)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateReceive(tip: String){
        // Any String event other than the update tip text is ignored.
        if (tip == getString(R.string.sv_update_tip)){
            requestData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoReceive(pushInfo : IMPushInfo){
        // Only pushes whose pushType is 1 are handled; all other push infos are ignored.
        if (pushInfo.pushType == 1){
            val instence = GlobalConfig.getInstance()
            val extraFlag = instence.isExtraFlag
            // When the session's extra flag is set, no permission request is made and only a toast
            // is shown.
            if (!extraFlag)
            {
                this.pushInfo = pushInfo
                // pushInfo must be stored before the permission request, because the asynchronous
                // callback reads the field and not this parameter.
                chickPermission()
                LogUtils.logDebug("RealOrderListActivity ,onReceive: ",pushInfo.toString());
            }else{
                ToastUtils.show(R.string.sv_video_unavailable);
            }

        }

    }

    /**
     * 显示或隐藏无数据页面，同时切换列表的显示
     */
    private fun showEmptyLayout(isVisible : Boolean) {
        // Exactly one of the empty page and the list is visible at any time.
        sv_rl_default_page.visibility = (if (isVisible) View.VISIBLE else View.GONE)
        sv_rv_video_list.visibility = (if (isVisible) View.GONE else View.VISIBLE)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun chickPermission(){
        // The order of the items fixes the order of grantResults, so index 0 is camera, 1 is
        // storage and 2 is audio.
        val items = arrayOf(PermissionItem(Manifest.permission.CAMERA), PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PermissionItem(Manifest.permission.RECORD_AUDIO))

        //回调的监听
        val listener = object : GomePermissionListener {
            override fun onGomePermission(permissions: Array<String>, grantResults: IntArray) {
                //三个权限都同意时，检测网络状态后再抢单
                if (grantResults.size >= 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    // The helper runs a second permission check after all three grants before any
                    // grab is attempted.
                    val hasPermission = PermissionManager.getInstance().checkPermission(this@RealOrderListActivity)
                    if (hasPermission){
                        // The condition is true only when a network is available and it is not
                        // Wi-Fi. For example, mobile data shows the confirm dialog, while Wi-Fi,
                        // or no network at all, grabs at once.
                        if (!(!NetworkUtils.isNetworkAvailable(BaseApplication.mApplication)||NetworkUtils.isWifi(BaseApplication.mApplication))){
                            showWifiDialog(this@RealOrderListActivity)
                        }else{
                            presenter?.grabOrder(pushInfo)
                        }
                    }else{
                        LogUtils.logDebug("VideoGuidePermissionHelper", "no permission")
                    }
                } else {
                    //授权失败
                    showPermissionDialog(this@RealOrderListActivity)
                }
            }

        }

        // The request runs asynchronously, and the result arrives in onGomePermission above.
        PermissionRequest.Builder(items)
                .setListener(listener)
                .build().start(this)
    }

}
