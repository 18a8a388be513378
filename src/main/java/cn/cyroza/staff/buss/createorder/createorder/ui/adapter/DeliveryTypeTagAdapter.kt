/*
 * Builds the tag views for a list of delivery-type beans shown in a TagFlowLayout, each tag being
 * a TextView whose background and text colour follow the bean's selected flag. The getView and
 * setSelected overrides pass straight through to the public createTagView and selectTag, so the
 * same logic can be reached from outside or from a subclass of this open class. The tag count
 * comes from the nullable list given at construction.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.DeliveryTypeListBean
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.widget.view.flowlayout.BaseTagAdapter
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

open class DeliveryTypeTagAdapter(
    context: Context,
    private val tagFlowView: TagFlowLayout,
    private val catList: List<DeliveryTypeListBean>?
) :
    BaseTagAdapter<DeliveryTypeListBean>(catList) {
    /**
     * Created once from the constructor's context and reused for every tag that is inflated.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(parent: FlowLayout, position: Int, bean: DeliveryTypeListBean): View {
        return createTagView(parent, position, bean)
    }

    override fun setSelected(position: Int, bean: DeliveryTypeListBean?): Boolean {
        return selectTag(position, bean)
    }

    override fun getCount(): Int {
        // A null list yields zero tags, so the flow layout shows nothing instead of failing.
        return catList?.size ?: 0
    }


    fun selectTag(position: Int, bean: DeliveryTypeListBean?): Boolean {
        // Must call super, because this class's setSelected override calls here and an unqualified
        // call would recurse without end.
        return super.setSelected(position, bean)
    }

    fun createTagView(
        parent: FlowLayout,
        position: Int,
        searchFilterCat: DeliveryTypeListBean
    ): View {
        // Inflated against tagFlowView with attachToRoot false, so the view is not added to it
        // here; the cast requires the layout's root to be a TextView, and position is not used.
        val flowView: TextView =
            inflater.inflate(R.layout.creord_flowlayout_item, tagFlowView, false) as TextView

        with(flowView) {
            text = searchFilterCat.label
            // Only a selected flag that StringUtils.isTrue accepts gets the green selected style;
            // anything else, null included, gets the unselected one.
            if (StringUtils.isTrue(searchFilterCat.selected)) {
                setBackgroundResource(R.drawable.creord_radiobutton_selected)
                setTextColor(
                    ContextCompat.getColor(
                        parent.context,
                        R.color.creord_color_green
                    )
                )
            } else {
                setBackgroundResource(R.drawable.creord_radiobutton_unselect)
                setTextColor(
                    ContextCompat.getColor(
                        parent.context,
                        R.color.creord_color_262C32
                    )
                )
            }
        }
        return flowView
    }

}
