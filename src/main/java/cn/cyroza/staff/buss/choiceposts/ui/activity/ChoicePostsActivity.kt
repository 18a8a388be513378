/*
 * Shows the positions or accounts handed over by login, lets the user pick one, and completes
 * login once the presenter confirms the choice. onCreate reads a bundle from the intent and builds
 * one list: a header string followed by either account or position entries. It passes that list to
 * the presenter. The presenter answers through notifyDataChange, which fills the adapter and
 * enables the confirm button. Confirming asks the presenter to act, getChoicePost and
 * getChoiceAccount expose the adapter's checked item, and callBack routes the outcome.
 */
package cn.cyroza.staff.buss.choiceposts.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.listener.LoginManager2
import cn.cyroza.staff.buss.choiceposts.ui.adapter.ChoicePostsAdapter
import cn.cyroza.staff.buss.choiceposts.ui.presenter.ChoicePostsPresenter
import cn.cyroza.staff.buss.choiceposts.ui.view.contract.ChoicePostsContract
import cn.cyroza.staff.buss.login.R
import cn.cyroza.staff.buss.login.bean.KaPositionInfo
import cn.cyroza.staff.buss.login.bean.PositionInfo
import cn.cyroza.staff.buss.login.ui.view.activity.BaseLoginActivity
import cn.cyroza.staff.buss.scheme.SchemeJumper

import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ChoicePostsActivity : BaseLoginActivity<ChoicePostsContract.ChoicePostsView, ChoicePostsPresenter>(), ChoicePostsContract.ChoicePostsView {
  private lateinit var mAdapter: ChoicePostsAdapter
  private var mPushSchemeUrl: String? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.lo_activity_choice_posts)
    StatusBarHelper.setStatusBar(this, 0, 0, true)
    val manager = LinearLayoutManager(this)
    findViewById<RecyclerView>(R.id.rv_choice_posts).layoutManager = manager
    mAdapter = ChoicePostsAdapter(this)
    findViewById<RecyclerView>(R.id.rv_choice_posts).adapter = mAdapter
    // The caller must put the "login_posts_data" bundle in the intent, because a null result fails
    // the non-null declaration here.
    val postsData: Bundle = intent.getBundleExtra("login_posts_data")
    val flag = postsData.getBoolean("login_multi_account_flag")
    val kaPositionInfos = postsData.getParcelableArrayList<KaPositionInfo>("login_ka_posts_data")
    val positionInfos = postsData.getParcelableArrayList<PositionInfo>("login_default_posts_data")
    val data: MutableList<Any> = ArrayList()
    // The flag picks which list is shown. For example, true with two accounts gives a header
    // followed by both entries. If the chosen list is null, initData is never called and the
    // adapter stays empty.
    if (flag) {
      if (kaPositionInfos != null) {
        data.add("选择使用的账号")
        data.addAll(kaPositionInfos)
        presenter.initData(data)
      }
    } else {
      if (positionInfos != null) {
        data.add("选择您的岗位")
        data.addAll(positionInfos)
        presenter.initData(data)
      }
    }
    // Calls the private function that shares the property's name, storing the push scheme URL that
    // callBack later checks.
    mPushSchemeUrl()
    setListener()
  }

  private fun mPushSchemeUrl() {
    mPushSchemeUrl = intent.getStringExtra("pushSchemeUrl")
  }

  private fun setListener() {
    findViewById<Button>(R.id.btn_sure).setOnClickListener { v ->
      presenter.confirmPosts()
      SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
  }

  /**
   * A null or empty result returns early, so the adapter keeps its old items and the button's
   * enabled state is not changed.
   */
  override fun notifyDataChange(result: List<Any>?) {
    if (ListUtils.isEmpty(result)) return
    mAdapter.setItems(result)
    val button = findViewById<Button>(R.id.btn_sure)
    button.isEnabled = true
  }

  override fun createPresenter(): ChoicePostsPresenter {
    presenter = ChoicePostsPresenter()
    return presenter
  }

  override fun getChoicePost(): PositionInfo? = mAdapter.getCheckedPosition()

  override fun getChoiceAccount(): KaPositionInfo? = mAdapter.getCheckedAccount()

  /**
   * On success, the stored push URL is opened if it is non-empty, otherwise the home route is
   * opened; then login listeners are notified and the screen closes. Code 2003 shows the message
   * in a dialog, and any other failure shows it as a toast.
   */
  override fun callBack(isSuccess: Boolean, message: String?, code: Int) {
    if (isSuccess) {
      if (!TextUtils.isEmpty(mPushSchemeUrl)) {
        SchemeJumper.openUrl(this, mPushSchemeUrl)
      } else {
        GRouter.getInstance().navigation(this, "/home/GomeStaffHomeActivity")
      }
      LoginManager2.getInstance().notifyLogin()
      finish()
    } else if (code == 2003) {
      CommonDialogBuilder(this).setMessage(message).setConfirmText(getString(R.string.lo_known)).build().show()
    } else {
      toast(message)
    }
  }

  private fun getSchemeDesc(): String {
    val descUrl = UserSessionManager.getInstance().appConfig.positionDescUrl
    val manager = UserSessionManager.getInstance()
    return descUrl + "?positionDesc=" + manager.getUser().positionDesc
  }

  override fun isRuledOut(): Boolean {
    return true
  }

  // Swallow the back key so this screen cannot be left without choosing
  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    // Returning true consumes the key; every other key returns false without reaching the
    // superclass handler.
    return keyCode == KeyEvent.KEYCODE_BACK
  }
}
