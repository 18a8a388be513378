/*
 * Shows a list of intention entries passed in through the intent extra "guide_sub_intention", lets
 * the user mark one row through the adapter, and returns the list under the same key. onCreate
 * sets the layout, reads the extra and only then builds the list, so the adapter always receives
 * loaded data. The adapter is given this same list and changes its beans' selected flags in place,
 * which is why the save handler can send intentionCat back without copying selections over.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.NewProductReservationIntentionBean
import cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact.NewProductSelectIntentionContact.NewProductSelectIntentionPre
import cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact.NewProductSelectIntentionContact.NewProductSelectIntentionView
import cn.cyroza.staff.buss.guide.newproductreservation.mvp.presenter.NewProductSelectIntentionPresenter
import cn.cyroza.staff.buss.guide.newproductreservation.ui.adapter.NewProductChooseIntentionClassAdapter
import com.cyroza.mobile.frame.router.annotation.IActivity
import kotlinx.android.synthetic.main.gu_new_sub_activity_choose_intention.*
import java.io.Serializable

@IActivity("/guide/NewProductChooseIntentionClassActivity")
class NewProductChooseIntentionClassActivity :
	BaseMvpActivity<NewProductSelectIntentionView, NewProductSelectIntentionPre>(), NewProductSelectIntentionView {
	private lateinit var mSelectPre: NewProductSelectIntentionPre
	private lateinit var intentionCat: List<NewProductReservationIntentionBean>
	private lateinit var mCategoryClassAdapterChoose: NewProductChooseIntentionClassAdapter
	/**
	 * Keeps the created presenter in mSelectPre as well as handing it to the base class.
	 */
	override fun createPresenter(): NewProductSelectIntentionPre {
		mSelectPre = NewProductSelectIntentionPresenter()
		return mSelectPre
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.gu_new_sub_activity_choose_intention)
		initParams()
		initViews()
	}

	private fun initParams() {
		// The target type is non-null, so a missing extra makes this cast throw.
		intentionCat = intent.getSerializableExtra("guide_sub_intention") as List<NewProductReservationIntentionBean>
	}
	private fun initViews() {
		mCategoryClassAdapterChoose = NewProductChooseIntentionClassAdapter(this, intentionCat)
		rv_intention.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		rv_intention.adapter = mCategoryClassAdapterChoose
		tv_save_seleted_intention.setOnClickListener {
			val intent = Intent()
			intent.putExtra("guide_sub_intention", intentionCat as Serializable)
			// Result code 101 is the value the calling screen must check before reading the
			// returned list.
			setResult(101, intent)
			finish()
		}
	}

}
