/*
 * Shows a list of video guide entries and reacts to pushes and list events delivered over
 * EventBus. Each time the screen resumes, requestData asks the presenter for the list, and the
 * presenter's result comes back through showOrderList, which fills the adapter or shows the
 * default page. A push of type 4 is stored in pushInfo and starts a permission check. From there,
 * answerOrder is called with that stored push, either directly or after the user confirms a
 * non-wifi dialog. EventBus registration in onCreate is paired with unregistration in onDestroy.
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
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import cn.cyroza.staff.buss.base.app.AppBuss as BaseApplication
import cn.cyroza.staff.buss.base.app.UserSessionManager as GlobalConfig
import cn.cyroza.staff.buss.base.config.LogUtils
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.push.bean.IMPushInfo
import cn.cyroza.staff.buss.push.bean.RefuseEvent
import cn.cyroza.staff.buss.push.bean.RemoveItemEvent
import cn.cyroza.staff.buss.push.bean.VideoGuideInfo
import cn.cyroza.staff.buss.push.ui.adapter.VideoGuideAdapter
import cn.cyroza.staff.buss.push.ui.contract.VideoGuideContract
import cn.cyroza.staff.buss.push.ui.presenter.VideoGuidePresenter
import cn.cyroza.staff.buss.videoguide.R
import cn.cyroza.staff.buss.videoguide.permission.PermissionManager
import cn.cyroza.staff.buss.videoguide.util.SoundConfigUtils

import com.cyroza.ecmall.gpermission.GomePermissionListener
import com.cyroza.ecmall.gpermission.PermissionItem
import com.cyroza.ecmall.gpermission.PermissionRequest
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.ecmall.gpermission.util.SettingsPage
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder
import com.cyroza.mobile.widget.statusview.OnReLoadClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils
import com.cyroza.mobile.widget.view.toast.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@IActivity(html = "/videoGuideList.html", value = "SVideoGuide/VideoGuideListActivity")
class VideoGuideListActivity : BaseMvpActivity<VideoGuideContract.View2, VideoGuideContract.Presenter>(), VideoGuideContract.View2 {


    /**
     * Holds the last accepted type-4 push so the asynchronous permission callback and the wifi
     * dialog can pass it to answerOrder later. It stays null until the first such push arrives,
     * and each new push overwrites it, so an open dialog answers the newest push.
     */
    private var pushInfo: IMPushInfo? = null


    /**
     * Assigned in initView; the remove and list callbacks below use it directly.
     */
    private lateinit var mAdapter: VideoGuideAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sv_activity_video_guide_list)
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, 0, true)
        // Registration makes the @Subscribe methods below receive events, until onDestroy
        // unregisters this instance.
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate makes the list reload every time the screen returns
        // to the foreground, for example after the settings page opened from the permission
        // dialog.
        requestData()
        // Releases sound resources held by the shared SoundConfigUtils instance, obtained with the
        // application context.
        SoundConfigUtils.getInstance(BaseApplication.mApplication).release()
    }


    /**
     * Loads the list only when a network is available; otherwise it covers the root frame with a
     * network error layout.
     */
    private fun requestData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter?.loadVideoGuideList()
        } else {
            StatusLayoutManager.StatusLayoutBuilder(findViewById<FrameLayout>(R.id.sv_fl_root))
                    .setReLoadClickListener(object : OnReLoadClickListener {
                        override fun onReLoadClick(view: View?) {
                            // Retry replaces this screen with a fresh instance instead of calling
                            // requestData again; the new instance's onResume performs the load.
                            finish()
                            startActivity(Intent(this@VideoGuideListActivity, VideoGuideListActivity::class.java))
                        }
                    })
                    .build().showNetworkErrorLayout()
        }
    }


    private fun initView() {
        val builder = TitleBar.TitleBuilder().showLine(true)
                .middleTitle("视频导购通知")
        findViewById<TitleBar>(R.id.sv_tb_real_order_list).setTitleBarBuilder(builder)
        findViewById<TitleBar>(R.id.sv_tb_real_order_list).setBackgroundColor(Color.WHITE)
        // When the adapter reports that it has become empty, for example after removeItem takes
        // out the last row, the default page replaces the list.
        mAdapter = VideoGuideAdapter(this)
        mAdapter.setListener(object : VideoGuideAdapter.GuideListener {
            override fun onListEmpty() {
                showEmptyLayout(true)
            }
        })
        findViewById<RecyclerView>(R.id.sv_rv_video_list).adapter = mAdapter
        findViewById<RecyclerView>(R.id.sv_rv_video_list).layoutManager = LinearLayoutManager(this)
    }

    override fun createPresenter(): VideoGuideContract.Presenter {
        presenter = VideoGuidePresenter()
        return presenter
    }


    /**
     * Presenter callback with the loaded list; on an empty result the adapter keeps its old rows,
     * hidden behind the default page.
     */
    override fun showOrderList(realVideoInfoList: ArrayList<VideoGuideInfo>) {
        if (ListUtils.isEmpty(realVideoInfoList)) {
            showEmptyLayout(true)
        } else {
            showEmptyLayout(false)
            mAdapter.setGuides(realVideoInfoList)
        }
    }

    /**
     * refresh list
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateReceive(tip: String) {
        // Every String posted on the bus reaches this handler, but only one equal to the localized
        // sv_update_tip text triggers a reload, so senders must post that same resource string.
        if (tip == getString(R.string.sv_update_tip)) {
            requestData()
        }
    }

    /**
     * 接收推过来的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoReceive(pushInfo: IMPushInfo) {
        // Only pushType 4 is handled; any other push is ignored here.
        if (pushInfo.pushType == 4) {
            // When the flag is set, the push is not stored and only a toast is shown.
            if (!GlobalConfig.getInstance().isExtraFlag) {
                this.pushInfo = pushInfo
                chickPermission()
                LogUtils.logDebug("RealOrderListActivity " + ",onReceive: ", "$pushInfo")
            } else {
                ToastUtils.show(R.string.sv_video_unavailable)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefuseHungup(pushInfo: RefuseEvent) {
        // Forwards the refuse event to the presenter unchanged.
        presenter?.refuseVideoGuide(pushInfo)
    }

    /**
     * 移除列表item
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemRemove(itemEvent: RemoveItemEvent) {
        // Removes the row at the position carried by the event; if that empties the adapter, the
        // onListEmpty listener switches to the default page.
        mAdapter.removeItem(itemEvent.updatePosition)
    }


    private fun showEmptyLayout(isVisible: Boolean) {
        // The default page and the list are toggled in opposite directions, so exactly one of them
        // is visible.
        findViewById<RelativeLayout>(R.id.sv_rl_default_page).visibility = if (isVisible) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.sv_rv_video_list).visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     *
     * 检查权限
     *
     */
    private fun chickPermission() {
        // The order here fixes the indexes the callback checks: 0 is camera, 1 is storage, 2 is
        // audio.
        val gomePermission = arrayOf(
                PermissionItem(Manifest.permission.CAMERA),
                PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PermissionItem(Manifest.permission.RECORD_AUDIO))
        val permissionRequest = PermissionRequest.Builder(gomePermission).setListener(object : GomePermissionListener {
            override fun onGomePermission(permissions: Array<out String>, grantResults: IntArray) {
                // The size check guards the index reads below; all three permissions must be
                // granted.
                if (grantResults.size >= 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    ///如果已授权的权限
                    if (PermissionManager.getInstance().hasPermission(this@VideoGuideListActivity))
                        // Offline answers directly, wifi answers directly, and any other
                        // connection asks first. For example, on mobile data the wifi dialog
                        // appears, and only its positive button calls answerOrder.
                        if (NetworkUtils.isNetworkAvailable(BaseApplication.mApplication)) {
                            if (!NetworkUtils.isWifi(BaseApplication.mApplication)) {
                                //显示wifi弹框
                                showWifiDialog(this@VideoGuideListActivity)
                            } else {
                                presenter?.answerOrder(pushInfo)
                            }
                        } else {
                            presenter?.answerOrder(pushInfo)
                        }
                    else
                        LogUtils.logDebug("VideoGuidePermissionHelper", "no permission")
                } else {
                    // If any of the three permissions is denied, a dialog offers the settings page
                    // instead of answering.
                    showPermissionDialog(this@VideoGuideListActivity)
                }
            }
        }).build()
        // The request is started with this activity, and its result arrives in the listener above.
        permissionRequest.start(this)
    }


    private fun showWifiDialog(activity: Activity?) {
        // The dialog is skipped when the activity is null or finishing. It cannot be cancelled by
        // back or outside taps, and the negative button has no listener, so cancelling simply
        // leaves the push unanswered.
        if (null != activity && !activity.isFinishing) {
            DialogBuilder(activity).setTitle(activity.getString(R.string.sv_dialog_hint)).setMessage(activity.getString(R.string.sv_is_not_wifi_hint))
                    .setPositiveButton(activity.getString(R.string.sv_sure))
                    .setNegativeButton(activity.getString(R.string.sv_cancel))
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .setPositiveListener(DialogInterface.OnClickListener { _, _ ->
                        presenter?.answerOrder(pushInfo)
                    }).create().show()
        }
    }

    private fun showPermissionDialog(activity: Activity?) {
        if (null != activity && !activity.isFinishing) {
            // Same guard and non-cancelable setup as the wifi dialog; only the positive button
            // does anything.
            DialogBuilder(activity).setMessage(activity.getString(R.string.sv_no_permission_hint))
                    .setPositiveButton(activity.getString(R.string.sv_no_permission_setting))
                    .setNegativeButton(activity.getString(R.string.sv_cancel))
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .setPositiveListener(PermissionSettingClickListener(activity)).create().show()
        }
    }


    /**
     * A nested, non-inner class, so it holds only the activity it is given. It opens the settings
     * page, and returning from there runs onResume again.
     */
    private class PermissionSettingClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            SettingsPage.open(activity)
        }
    }
}
