/*
 * Lays out an editable list of poster goods in two cell sizes, both derived from the screen width
 * minus the given margins. getItemViewType picks the size, onCreateViewHolder inflates and sizes
 * the matching layout, and bindHolder passes each non-null bean to PosterGoodsHolder. Holders
 * report delete taps back through onIndexSelected, which edits the shared list in place and
 * rebinds everything.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.bill.R
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterGoodsListBean
import cn.cyroza.staff.buss.bill.creposter.ui.view.PositionCallback
import com.cyroza.mobile.frame.gutils.DensityUtils2

/**
 * des：商品列表适配器
 */
class PosterGoodsAdapter(mContext: Context, private val materialType: Int, private var goodsList: ArrayList<PosterGoodsListBean>?,leftMargin:Int, rightMargin:Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), PositionCallback {

    private var availableWidth = DensityUtils2.getScreenWidth(mContext) - leftMargin -  rightMargin
    /**
     * The large cell is the available width minus 7dp on each side: 1080px available at 3x density
     * gives 1080 - 42 = 1038px.
     */
    private val bigItemWidth = this.availableWidth - DensityUtils2.dip2px(mContext, 7f) * 2;
    /**
     * Half of what is left after the two 7dp gaps and a further 2dp: (1080 - 42 - 6) / 2 = 516px
     * at 3x density.
     */
    private val smallItemWidth = (this.availableWidth - DensityUtils2.dip2px(mContext, 7f) * 2 - DensityUtils2.dip2px(mContext, 2f)) / 2;

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindHolder(holder as PosterGoodsHolder, i)
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createHolder(group, i)
    }

    fun createHolder(viewGroup: ViewGroup, i: Int): PosterGoodsHolder {
        when (i) {

            1 -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.bill_cre_rv_item_big_goods, viewGroup, false)//VIEWTYPE_LARGE
                view.layoutParams.width = this.bigItemWidth
                // The large image is square and inset 18dp on each side: 1038 - 2 * 54 = 930px at
                // 3x.
                val imageWidth = this.bigItemWidth - DensityUtils2.dip2px(viewGroup.context, 18f) * 2;
                return PosterGoodsHolder(view, viewGroup.context, this.materialType, 1, imageWidth, this);
            }
            else -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.bill_cre_rv_item_small_goods, viewGroup, false)//VIEWTYPE_SMALL
                view.layoutParams.width = this.smallItemWidth
                // Small cells use their full cell width as the square image size.
                return PosterGoodsHolder(view, viewGroup.context, this.materialType, 2, this.smallItemWidth, this);
            }
        }

    }

    override fun getItemCount(): Int {
        return if (this.goodsList !== null) this.goodsList!!.size else 0
    }

    /**
     * 绑定数据
     */
    fun bindHolder(goodsHolder: PosterGoodsHolder, i: Int) {
        if (this.goodsList != null) {
            val posterGoodsListBean = this.goodsList!![i]
            if (posterGoodsListBean !== null) {
                goodsHolder.bind(posterGoodsListBean, i)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With an odd count, only position 0 is large and the remaining count is even: 5 items
        // give one large and four small, while 4 items give all small.
        return when (this.itemCount % 2 != 0 && position == 0) {
            true -> 1
            false -> 2
        }
    }

    override fun onIndexSelected(index: Int) {
        if (this.goodsList !== null && this.goodsList!!.size > index) {
            // A removal flips the count's parity, which changes position 0's view type. It also
            // shifts the positions that holders stored in bind, so notifyDataSetChanged rebinds
            // every holder.
            this.goodsList!!.removeAt(index);
            this.notifyDataSetChanged();
        }
    }
}
