/*
 * Shows one product row of an order: image, title, code, price, background and divider. The
 * two-argument constructor inflates the layout and looks up its views, and the setters then fill
 * them, each one writing only its own view. The title setter can put a gift or package icon over
 * the first character of the name, chosen by two string flags.
 */
package cn.cyroza.staff.buss.videoguide.view

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cyroza.staff.buss.returns.view.CenteredImageSpan
import cn.cyroza.staff.buss.videoguide.R
import com.cyroza.mobile.frame.image.ImageLoader

/**
 * 商品 LAYOUT
 */
class VideoGoodItem : RelativeLayout {
    /**
     * Kept from the constructor and used as the ImageLoader context in setGoodImage.
     */
    private lateinit var mContext: Context
    private lateinit var mGoodImage: ImageView
    private lateinit var mGoodTitle: TextView
    private lateinit var mGoodNumber: TextView
    private lateinit var mGoodMoney: TextView
    private lateinit var mItemLayout: RelativeLayout
    private lateinit var mLine: TextView

constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Only this constructor inflates the layout and binds the views, so the setters need the view
     * to be created through it, as happens when it is declared in XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        this.mContext = context
        // With attachToRoot true the inflated children are added directly to this RelativeLayout,
        // so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.sv_item_orderlist_good_item, this, true)
        mGoodImage = findViewById(R.id.iv_good_img)      //商品图片
        mGoodTitle = findViewById(R.id.tv_good_title)    //商品标题
        mGoodNumber = findViewById(R.id.tv_good_number)  //商品编码
        mGoodMoney = findViewById(R.id.tv_good_money)    //商品金额
        mItemLayout = findViewById(R.id.rl_item_layout)  //商品 LAYOUT
        mLine = findViewById(R.id.tv_good_line)    //商品分割线


    }

    /**
     * 商品图片
     */
    fun setGoodImage(url: String?) {
        // A null or empty URL goes to the else branch, which loads the grey placeholder itself
        // instead of a remote image.
        if (url != null && url != "") {

            // The placeholder shows while a non-empty URL is loading.
            ImageLoader.getInstance().with(mContext).load(url).placeholder(R.drawable.the_default_grey_little).into(mGoodImage)
        } else {
            ImageLoader.getInstance().with(mContext).load(R.drawable.the_default_grey_little).into(mGoodImage)
        }
    }

    /**
     * 商品编码
     */
    fun setGoodNumber(number: String?) {
        // A null number still shows the label, e.g. null gives "商品编码:".
        mGoodNumber.text = "商品编码:" + (number ?: "")
    }

    /**
     * 商品金额
     */
    fun setGoodMoney(money: String?) {
        // A null amount shows "￥0.00", and any non-null string, even an empty one, is shown as
        // given.
        mGoodMoney.text = money ?: "￥0.00"

    }

    /**
     * 商品LAYOUT背景色
     */
    fun setItemBackGround(color: Int) {
        mItemLayout.setBackgroundColor(color)
    }

    /**
     * 商品分割线显示
     */
    fun setLine(v: Int) {
        // v is a View visibility constant such as View.VISIBLE or View.GONE.
        mLine.visibility = v
    }

    /**
     * 根据类型，设置商品标题信息
     *  isFreebie = 1 在商品名称前面加赠品图片
     *  isFreebie = 0 && configType = 1 在商品名称前面加套餐图片
     *  isFreebie = 0 && configType = 0 商品名称前面不加图片
     */
    fun setTitleByType(isFreebie: String?, configType: String?, name: String?) {

        // An isFreebie or configType other than "0" or "1" matches no branch and leaves the
        // previous title text in place.
        when (isFreebie) {
            "0" -> {
                when (configType) {
                    "0" -> {
                        mGoodTitle.text = name
                    }
                    "1" -> {
                        val spannableString = SpannableString(name)
                        val drawable = ContextCompat.getDrawable(context, R.drawable.sv_order_suit)
                        drawable?.let {
                            // Drawable bounds start empty, so they are set to the minimum size for
                            // the icon to be drawn. If getDrawable returns null, the title is not
                            // updated at all.
                            it.setBounds(0, 0, it.getMinimumWidth(), it.getMinimumHeight())
                            val span = CenteredImageSpan(it)
                            // The span covers index 0 to 1, so the icon is drawn over the name's
                            // first character.
                            spannableString.setSpan(span, 0, 1, 1)
                            mGoodTitle.text = spannableString
                        }

                    }
                }
            }
            "1" -> {
                // Same steps as the package case, with the gift icon.
                val spannableString = SpannableString(name)
                val drawable = ContextCompat.getDrawable(context, R.drawable.sv_order_gift)
                drawable?.let {
                    it.setBounds(0, 0, it.getMinimumWidth(), it.getMinimumHeight())
                    val span = CenteredImageSpan(it)
                    spannableString.setSpan(span, 0, 1, 1)
                    mGoodTitle.text = spannableString
                }
            }
        }


    }
}
