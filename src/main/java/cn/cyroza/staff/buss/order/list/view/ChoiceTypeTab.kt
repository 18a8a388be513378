/*
 * A tab view that shows a caption beside an icon, which can be switched among up, down and normal
 * images. The text constructor inflates the layout, caches both child views and sets the caption.
 * After that, any of the three setters can change the icon at any time.
 */
package cn.cyroza.staff.buss.order.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cyroza.staff.buss.order.R

class ChoiceTypeTab : RelativeLayout {

    private lateinit var mTabText: TextView
    private lateinit var mTabImage: ImageView

    /**
     * Only this constructor inflates the layout and assigns the lateinit fields. A tab built
     * through the three-argument constructor throws when setUp, setDown or setNormal reads
     * mTabImage.
     */
    constructor(context: Context, text: String) : this(context, null, 0) {
        LayoutInflater.from(context).inflate(R.layout.or_tab_choice_type_tab, this, true)
        mTabText = findViewById(R.id.tv_tab_text)
        mTabImage = findViewById(R.id.iv_tab_icon)
        mTabText.text = text
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)


    fun setUp(){
        mTabImage.setImageResource(R.drawable.or_ic_choice_up)
    }

    fun setDown(){
        mTabImage.setImageResource(R.drawable.or_ic_choice_down)
    }

    fun setNormal(){
        mTabImage.setImageResource(R.drawable.or_ic_choice_normal)
    }

}
