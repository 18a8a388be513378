/*
 * Compound RelativeLayout that shows one product row in an order list: an image, a title with an
 * optional label, a product code, a count, prices, pre-sale and video markers, and a divider line.
 * The two-argument constructor inflates the row layout and binds its child views into the lateinit
 * fields, and every setter then writes straight into those views. Callers fill a row by calling
 * the setters one by one. Order matters because setGoodDescription, setIsVideo and setGoodTitle
 * can only show or hide certain views, while the four-argument setGoodMoney decides both the
 * description's visibility and the title's line count. Whichever of these runs last decides the
 * final state.
 */
package cn.cyroza.staff.buss.order.list.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cyroza.staff.buss.order.R

import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.widget.textview.LabelTextView
import com.cyroza.mobile.widget.textview.TextLabelBean

class GoodItem : RelativeLayout{
    //图片
    lateinit var mGoodImage: ImageView
    //标题
    lateinit var mGoodTitle: LabelTextView
    //标题数量
    lateinit var mGoodCount: TextView
    //赠品描述
    lateinit var mGoodDescription: TextView
    //价格标记
    lateinit var mMoneyLabel: TextView
    //"商品编号"
    lateinit var mGoodNumber: TextView
    //价格
    lateinit var mGoodMoney: TextView
    //换购价
    lateinit var mGoodMoneyPromPrice: TextView
    //预售标识
    lateinit var mPreSell: TextView
    //item
    lateinit var mItemLayout: RelativeLayout
    //视频标识图:
    lateinit var mGoodVideo: LinearLayout
    //线
    lateinit var mLine: TextView

    /**
     * Assigned in the two-argument constructor and passed to ImageManager as the loading context
     * in setGoodImage.
     */
    lateinit var mContext: Context

    constructor(context: Context,  pAttrs: AttributeSet?, pDefStyle: Int) : super(context, pAttrs, pDefStyle)
    /**
     * Inflation and view binding happen only in this constructor, so every setter depends on the
     * fields assigned here; the delegated three-argument constructor only calls the superclass.
     */
    constructor(context: Context,  pAttrs: AttributeSet?) : this(context, pAttrs,0) {
        mContext = context
        // Passing true as the last argument attaches the inflated layout as children of this view,
        // so the following findViewById calls search that layout.
        LayoutInflater.from(context).inflate(R.layout.or_item_orderlist_good_item, this, true)
        mGoodImage = findViewById<View>(R.id.iv_good_img) as ImageView
        mGoodTitle = findViewById<View>(R.id.tv_good_title) as LabelTextView
        mGoodCount = findViewById<View>(R.id.tv_good_count) as TextView
        mGoodDescription = findViewById<View>(R.id.tv_good_description) as TextView
        mMoneyLabel = findViewById<View>(R.id.tv_re_money_label) as TextView
        mGoodNumber = findViewById<View>(R.id.tv_good_number) as TextView
        mGoodMoney = findViewById<View>(R.id.tv_good_money) as TextView
        mGoodMoneyPromPrice = findViewById<View>(R.id.tv_good_money_promPrice) as TextView
        mPreSell = findViewById<View>(R.id.tv_good_presell) as TextView
        mItemLayout = findViewById<View>(R.id.rl_item_layout) as RelativeLayout
        mGoodVideo = findViewById<View>(R.id.ll_good_video) as LinearLayout
        mLine = findViewById<View>(R.id.tv_good_line) as TextView
    }

    fun setGoodImage(pUrl : String?): Unit {
        // A null or empty URL starts no load and only shows the grey placeholder; a real URL falls
        // back to the same drawable if loading fails.
        if(pUrl == null || pUrl == ""){
            ImageManager.getInstance().with(mContext)
                    .placeholder(R.drawable.the_default_grey_little)
                    .into(mGoodImage)
        }else {
            ImageManager.getInstance().with(mContext)
                    .load(pUrl)
                    .error(R.drawable.the_default_grey_little)
                    .into(mGoodImage)
        }
    }

    fun setGoodNumber(pNumber : String?): Unit {
        mGoodNumber.setText("商品编码:" + pNumber)
    }

    fun setGoodDescription(pNumber : String?): Unit {
        // This method only ever makes the description visible and never hides it, so hiding is
        // left to the four-argument setGoodMoney.
        if(!pNumber.isNullOrEmpty()) {
            mGoodDescription.setText(pNumber)
            mGoodDescription.visibility = View.VISIBLE
        }
    }

    fun setMoneyLabel(pIsVisibility : Boolean): Unit {
        if(pIsVisibility){
            mMoneyLabel.visibility = View.VISIBLE
        }else{
            mMoneyLabel.visibility = View.GONE
        }
    }

    fun setGoodCount(count : String): Unit {
        mGoodCount.setText(count)
    }

    /**
     * pIsActive         : 促销形式
     * pGoodsMoney       : 商品金额
     * pMoneyActiveGoods : 促销商品金额
     * pGoodsDescription : 商品描述
     */
    fun setGoodMoney(pGoodsMoney : String?, pIsActive: String?, pMoneyActiveGoods : String?, pGoodsDescription : String?): Unit {
        // If all three values are null or empty, the method returns without touching any view and
        // the row keeps whatever it showed before. Any pIsActive other than "0" or "1" also
        // changes nothing.
        if(pIsActive.isNullOrEmpty() && pGoodsMoney.isNullOrEmpty() && pMoneyActiveGoods.isNullOrEmpty())
            return
        if (pIsActive == "0") {//不是促销商品 显示商品金额
            mGoodMoneyPromPrice.visibility = View.GONE
            // When a description is present, the title is cut to one line to leave room for it;
            // otherwise the title gets two lines and the description is hidden.
            if(!pGoodsDescription.isNullOrEmpty()) {
                mGoodTitle.textView.setLine(1)
                mGoodTitle.textView.setMaxLines(1)
                mGoodDescription.visibility = View.VISIBLE
            }else {
                mGoodTitle.textView.setLine(2)
                mGoodTitle.textView.setMaxLines(2)
                mGoodDescription.visibility = View.GONE
            }
            mGoodMoney.text = pGoodsMoney                          //实际售价
            // The text size is set only in this non-promotion branch. The promotion branch leaves
            // the size as it was.
            mGoodMoney.textSize = 13f
        } else if (pIsActive == "1")//是促销商品 显示促销单价
        {
            //促销
            mGoodMoneyPromPrice.visibility = View.VISIBLE
            // Example: pMoneyActiveGoods "5" and pGoodsMoney "20" give "换购价5" in the
            // exchange-price view and "售    价20" in the price view.
            mGoodMoneyPromPrice.text = "换购价" + pMoneyActiveGoods     //实际售价
            mGoodTitle.setTextLine(1)
            mGoodMoney.text = "售    价" + pGoodsMoney                     //促销单价
            // In promotion mode the description is always hidden, even when pGoodsDescription is
            // non-empty, which overrides an earlier setGoodDescription call.
            mGoodDescription.visibility = View.GONE
        }
    }

    /**
     * pIsActive         : 促销形式
     * pGoodsMoney       : 商品金额
     * pMoneyActiveGoods : 促销商品金额
     */
    fun setGoodMoney(pGoodsMoney : String?, pIsActive: String?, pMoneyActiveGoods : String?): Unit {
        // Works like the four-argument overload, but it never touches the description view.
        // Instead it ends the title with an ellipsis when the text overflows its line limit.
        if(pIsActive.isNullOrEmpty() && pGoodsMoney.isNullOrEmpty() && pMoneyActiveGoods.isNullOrEmpty())
            return
        if (pIsActive == "0") {//不是促销商品 显示商品金额
            mGoodMoneyPromPrice.visibility = View.GONE
            mGoodTitle.setTextLine(2)
            mGoodTitle.textView.setEllipsize(TextUtils.TruncateAt.END )
            mGoodMoney.text = pGoodsMoney                          //实际售价
            mGoodMoney.textSize = 13f
        } else if (pIsActive == "1")//是促销商品 显示促销单价
        {
            //促销
            mGoodMoneyPromPrice.visibility = View.VISIBLE
            mGoodMoneyPromPrice.text = "换购价" + pMoneyActiveGoods     //实际售价
            mGoodTitle.setTextLine(1)
            mGoodTitle.textView.setEllipsize(TextUtils.TruncateAt.END )
            mGoodMoney.text = "售    价" + pGoodsMoney
        }
    }

    /**
     * 只显示金额
     */
    fun setGoodMoney(money : String): Unit {
            mGoodMoney.text = money
    }

    fun setItemBackGround(pColor: Int): Unit {
            mItemLayout.setBackgroundColor(pColor)
    }

    /**
     * 设置线
     */
    fun setLine(pVisibility: Int): Unit {
        // Expects one of the View visibility constants, such as View.VISIBLE or View.GONE.
        mLine.visibility = pVisibility
    }

    /**
     * 视频标识
     */
    fun setIsVideo(pVideoUserId: String?): Unit {
        // A non-empty id swaps the pre-sale marker for the video marker. Null or empty input
        // changes nothing, so this method never reverts the swap.
        if(!pVideoUserId.isNullOrEmpty()) {
            mPreSell.visibility = View.GONE
            mGoodVideo.visibility = View.VISIBLE
        }
    }

    /**
     * 设置商品title
     */
    fun setGoodTitle(productType:String?, goodTitle:String?,isPackageItem:String? = null,isBarterGoods:String? = null,infoTag: Map<String, String>?=null): Unit {
        var textLabelBean : TextLabelBean? = null
        // If productType is null or not one of "0" to "3", this block sets no title text at all.
        // The title then stays unchanged unless one of the later flags applies.
        if(productType != null){
            when(productType){
                "0","3" -> { mPreSell.visibility = View.GONE
                    mGoodTitle.setLabelContentText(null, goodTitle)
                }
                "1" -> {
                    // Type "1" is the only case that adds the pre-sale label without hiding
                    // mPreSell.
                    textLabelBean = TextLabelBean()
                    textLabelBean.labelBackgroudResource = R.drawable.or_good_gift_border
                    textLabelBean.txColor = this.resources.getString(R.string.or_list_goods_item_label_color)
                    textLabelBean.labelTitle = "预售"
                    mGoodTitle.setLabelContentText(textLabelBean, goodTitle)
                }
                "2" -> { mPreSell.visibility = View.GONE
                    textLabelBean = TextLabelBean()
                    textLabelBean.labelBackgroudResource = R.drawable.or_good_gift_border
                    textLabelBean.txColor = this.resources.getString(R.string.or_list_goods_item_label_color)
                    textLabelBean.labelTitle = "赠品"
                    mGoodTitle.setLabelContentText(textLabelBean, goodTitle)
                }
            }
        }
        // Each later match calls setLabelContentText again and replaces the earlier label. The
        // order of precedence is bookingBuy, then barter, then package, then productType. Example:
        // productType "2" with isBarterGoods "1" ends with the "换购" label and not "赠品".
        if("1" == isPackageItem){
            mPreSell.visibility = View.GONE
            textLabelBean = TextLabelBean()
            textLabelBean.labelBackgroudResource = R.drawable.or_good_gift_border
            textLabelBean.txColor = this.resources.getString(R.string.or_list_goods_item_label_color)
            textLabelBean.labelTitle = "套装"
            mGoodTitle.setLabelContentText(textLabelBean, goodTitle)
        }
        if("1" == isBarterGoods){
            mPreSell.visibility = View.GONE
            textLabelBean = TextLabelBean()
            textLabelBean.labelBackgroudResource = R.drawable.or_good_gift_border
            textLabelBean.txColor = this.resources.getString(R.string.or_list_goods_item_label_color)
            textLabelBean.labelTitle = "换购"
            mGoodTitle.setLabelContentText(textLabelBean, goodTitle)
        }

        // Every map entry is checked, but only the "bookingBuy" key matters, and only a non-blank
        // value adds a label. That label sets only a background image, with no title text or
        // colour.
        if(infoTag!=null){
            for(mutableEntry in  infoTag){
                if(mutableEntry.key=="bookingBuy"){
                    if(!mutableEntry.value.isNullOrBlank()){
                        textLabelBean= TextLabelBean()
                        textLabelBean.labelBackgroudResource = R.drawable.or_img_label_booking_buy
                        mGoodTitle.setLabelContentText(textLabelBean, goodTitle)
                    }
                }
            }
        }
    }
}
