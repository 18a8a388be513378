/*
 * Hosts a web page fragment on a screen with a close button, taking the URL and a show-title flag
 * from the intent extras. On first creation it builds a new fragment. After recreation it instead
 * takes back the fragment instance stored by onSaveInstanceState under FRAGMENT_TAG, and in both
 * cases places it in the container.
 */
package cn.cyroza.staff.buss.order.detail.activity

import android.os.Bundle
import android.widget.ImageView

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.wap.ui.fragment.BaseStaffWapFragment

/**
 * @description： 退货单提示
 */
class ReturnOrderTipActivity : BaseActivity() {
    private var mWapFragment: BaseStaffWapFragment? = null
    private val FRAGMENT_TAG = "BaseStaffWapFragment"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.or_activity_return_tip)
        initView(savedInstanceState)
    }

    private fun initView(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        // The activity must be started with extras, because the !! throws when intent.extras is
        // null.
        val url = bundle!!.getString("wap_url")
        val showTitle = bundle.getBoolean("wap_show_title", false)
        // A non-null state means the activity is being recreated, so the fragment saved earlier is
        // fetched rather than a second instance being created.
        if (savedInstanceState != null) {
            mWapFragment =
                supportFragmentManager.getFragment(savedInstanceState, FRAGMENT_TAG) as BaseStaffWapFragment
        } else {
            mWapFragment = BaseStaffWapFragment.newInstance(url, showTitle)
        }
        if (mWapFragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_wap_container, mWapFragment!!)
                .commit()
        }

        //关闭按钮
        val ivClose = findViewById<ImageView>(R.id.iv_or_close)
        ivClose.setOnClickListener {
            finish()
        }

    }

    /**
     * Stores the fragment under the same tag that initView reads back on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mWapFragment != null) {
            supportFragmentManager.putFragment(outState, FRAGMENT_TAG, mWapFragment!!)
        }
    }


}
