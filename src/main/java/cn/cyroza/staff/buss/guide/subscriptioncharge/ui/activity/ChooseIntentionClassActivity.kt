/*
 * Lets the user tick intention classes from a list handed over in the starting intent, then
 * returns that list as the activity result. initParams reads the list and sets the "select all"
 * toggle; initViews then builds the adapter on the same list object, so both share one set of
 * items. The toggle's click handler rewrites every item's selected flag and refreshes the adapter.
 * Saving sends the list back under the key it arrived with.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.IntentionClass
import cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.contact.SelectIntentionContact
import cn.cyroza.staff.buss.guide.subscriptioncharge.mvp.presenter.SelectIntentionPresenter
import cn.cyroza.staff.buss.guide.subscriptioncharge.ui.adapter.ChooseIntentionClassAdapter

import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.annotation.IActivity

import java.io.Serializable

@IActivity("/guide/SelectIntentionActivity")
class ChooseIntentionClassActivity :
    BaseMvpActivity<SelectIntentionContact.SelectIntentionView, SelectIntentionContact.SelectIntentionPre>(),
    SelectIntentionContact.SelectIntentionView {
    private lateinit var mSelectPre: SelectIntentionContact.SelectIntentionPre

    /**
     * Items are mutated in place by the toggle and passed back unchanged in identity on save.
     */
    private lateinit var intentionCat: List<IntentionClass>

    private lateinit var mCategoryClassAdapterChoose: ChooseIntentionClassAdapter

    override fun createPresenter(): SelectIntentionContact.SelectIntentionPre {
        mSelectPre = SelectIntentionPresenter()
        return mSelectPre
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gu_sub_activity_choose_intention)
        initParams()
        initViews()
    }

    private fun initParams() {
        // The starting intent must carry this extra as a list of IntentionClass; a missing extra
        // makes the cast to a non-null List throw.
        intentionCat = intent.getSerializableExtra("guide_sub_intention") as List<IntentionClass>
        // The toggle starts selected only for a non-empty list, and the loop below clears it if
        // any item is not marked yes: [Y, Y] leaves it on, while [Y, N] and [] leave it off.
        findViewById<ImageView>(R.id.iv_category_all_check).isSelected = intentionCat.isNotEmpty()
        findViewById<RelativeLayout>(R.id.rl_all_check).isSelected = intentionCat.isNotEmpty()
        for (ic: IntentionClass in intentionCat) {
            if (!StringUtils.isYes(ic.selected)) {
                findViewById<ImageView>(R.id.iv_category_all_check).isSelected = false
                findViewById<RelativeLayout>(R.id.rl_all_check).isSelected = false
            }
        }
        // The adapter is referenced here but only assigned in initViews; this is workable because
        // no click can arrive before onCreate has run both methods.
        findViewById<RelativeLayout>(R.id.rl_all_check).setOnClickListener {
            // The layout's selected state is taken as the current toggle state, so each click
            // flips it and writes the matching "N" or "Y" into every item.
            if (findViewById<RelativeLayout>(R.id.rl_all_check).isSelected) {
                findViewById<RelativeLayout>(R.id.rl_all_check).isSelected = false
                findViewById<ImageView>(R.id.iv_category_all_check).isSelected = false
                for (ic: IntentionClass in intentionCat) {
                    ic.selected = "N"
                }
                mCategoryClassAdapterChoose.notifyDataSetChanged()
            } else {
                findViewById<RelativeLayout>(R.id.rl_all_check).isSelected = true
                findViewById<ImageView>(R.id.iv_category_all_check).isSelected = true
                for (ic: IntentionClass in intentionCat) {
                    ic.selected = "Y"
                }
                mCategoryClassAdapterChoose.notifyDataSetChanged()
            }

        }
    }

    private fun initViews() {
        // The adapter gets the same list instance, so flag changes made by the toggle show up
        // after notifyDataSetChanged.
        mCategoryClassAdapterChoose = ChooseIntentionClassAdapter(this, intentionCat)
        mCategoryClassAdapterChoose.setAllSelectedImage(findViewById(R.id.iv_category_all_check))
        mCategoryClassAdapterChoose.setAllSelectedLayout(findViewById(R.id.rl_all_check))
        findViewById<RecyclerView>(R.id.rv_intention).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_intention).adapter = mCategoryClassAdapterChoose
        findViewById<TextView>(R.id.tv_save_seleted_intention).setOnClickListener {
            val intent = Intent()
            // The mutated list goes back under the same key it was read from, so the caller reads
            // both with one name.
            intent.putExtra("guide_sub_intention", intentionCat as Serializable)
            // 101 is the result code the caller receives along with the list.
            setResult(101, intent)
            finish()
        }
    }
}
