/*
 * Shows a dialog anchored to the bottom of the screen that lists brands in a RecyclerView, one
 * checkbox row per brand, with a close image in the title bar and a confirm button. onCreate sets
 * the frameless style, onCreateView inflates the root into bingView and calls initViews, and
 * onResume sizes and places the window. The click listener rewrites isSelected on the adapter's
 * items and asks for a full rebind. The bind listener then turns each isSelected into checkbox and
 * text state. newInstance packs its arguments into a bundle and sets the listener.
 */
package cn.cyroza.staff.buss.order.list.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.list.adapter.RecyclerViewAdapter
import cn.cyroza.staff.buss.order.list.adapter.attachAdapter
import cn.cyroza.staff.buss.order.list.adapter.listener.OnBindViewHolderListener
import cn.cyroza.staff.buss.order.list.adapter.listener.OnCreateViewHolderListener
import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemClickListener
import cn.cyroza.staff.buss.order.list.adapter.holder.RecyclerViewHolder
import cn.cyroza.staff.buss.order.list.adapter.registerItemType
import cn.cyroza.staff.buss.order.list.adapter.util.putItems
import cn.cyroza.staff.buss.order.list.model.Brand
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage

class SelectBrandDialogFragment : DialogFragment(),View.OnClickListener{

    lateinit var tvClose:TextView

    lateinit var tvSure:TextView

    lateinit var listView: ListView

    lateinit var optionAdapter: SelectOptionAdapter2

    lateinit var dataList:ArrayList< SelectOptionBean>

    var valuePosition:Int = -1

    /**
     * Set only by newInstance, so a fragment built any other way leaves this uninitialized.
     */
    lateinit var listener:BrandSelectListener

    /**
     * Built inside initViews, and only while an activity is attached; the bind and click listeners
     * read items through it.
     */
    private lateinit var brandDialogAdapter: RecyclerViewAdapter<Brand>

    /**
     * Root view inflated in onCreateView; initViews and the title setup find their child views in
     * it, so both must run after inflation.
     */
    lateinit var bingView:View


    override fun onClick(_v: View?) {
        TODO("not implemented")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.bu_sku_dialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bingView = inflater.inflate(R.layout.or_dialog_search_brand_result, container, false)
        // Window features must be requested before content is added to the window, so this runs
        // before the returned view reaches the dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initViews()
        return bingView
    }

    private fun initViews() {

        // Fourteen Brand entries, each built from three empty strings, become the rows put into
        // the adapter below.
        val brandList = arrayListOf<Brand>()
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))
        brandList.add(Brand("","",""))

        val userOrderButton = bingView.findViewById(R.id.or_bu_search_brand_result) as Button
        val searchBrandResultListView = bingView.findViewById(R.id.or_rv_search_brand_result_list) as RecyclerView
        // Without a layout manager the RecyclerView lays out no rows.
        searchBrandResultListView.layoutManager = LinearLayoutManager(activity)
        // Everything below, including the adapter, the title bar and the button handler, runs only
        // while the fragment has an activity; otherwise brandDialogAdapter stays unset.
        activity?.let {
            brandDialogAdapter = RecyclerViewAdapter<Brand>(it).registerItemType(
                Brand::class,
                R.layout.or_item_order_search_brand_result
            )
                .setListener(object: OnCreateViewHolderListener<RecyclerViewHolder> {
                override fun onCreateViewHolder(any: RecyclerViewHolder) {
                    val holder: RecyclerViewHolder = any

                }
            }).setListener(object: OnBindViewHolderListener<RecyclerViewHolder> {
                override fun onBindViewHolder(any: RecyclerViewHolder, i: Int, payloads: MutableList<Any?>?) {
                    val holder: RecyclerViewHolder = any
                    // Reads the item by adapter position, and both branches below write every view
                    // state because holders are reused and would otherwise keep an earlier row's
                    // state.
                    var item = brandDialogAdapter.getItem(i)
                    val searchBrandResultDesc =  holder.findView<TextView>(R.id.or_tv_search_brand_result)
                    searchBrandResultDesc.text = item.desc
                    // 初始化值
                    if(item.isSelected.equals("")){
                        searchBrandResultDesc.isFocusable = true
                        searchBrandResultDesc.isSelected = true
                    }else{
                        searchBrandResultDesc.isFocusable = false
                        searchBrandResultDesc.isSelected = false
                    }

                    holder.findView<CheckBox>(R.id.or_cb_search_brand_result).isChecked = item.isSelected.equals("")
                }
            }).setListener(object: OnItemClickListener<RecyclerViewHolder> {
                override fun onClick(any: RecyclerViewHolder, i: Int) {
                    var holder: RecyclerViewHolder = any
                    var item = brandDialogAdapter.getItem(i)
                    val searchBrandResultDesc =  holder.findView<TextView>(R.id.or_tv_search_brand_result)
                    val searchBrandResultCb =  holder.findView<CheckBox>(R.id.or_cb_search_brand_result)
                    // Rewrites isSelected on every item, then on the clicked one, so a click sets
                    // state for the whole list and not just this row.
                    for ( item in brandDialogAdapter.items) {
                        item.isSelected = ""
                    }

                    item.isSelected = ""
                    // notifyDataSetChanged rebinds every visible row, which is how the other rows'
                    // checkboxes and text pick up the new isSelected values; the holder views
                    // fetched above are never changed directly.
                    brandDialogAdapter.notifyDataSetChanged()
                    // 重新更新当前页面
                    brandDialogAdapter.notifyDataSetChanged()
                }
            }).attachAdapter(searchBrandResultListView)
            // 渲染列表,并设置值
            brandDialogAdapter.putItems(brandList)

            // The dialog is passed in so the title bar's close image can dismiss it.
            setBrandSelectDialogTitle(bingView, dialog!!)
            userOrderButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Prints the desc of each matching item, once from the adapter's items and
                    // once from brandList; the loop that follows has an empty body.
                    var selectData =  brandDialogAdapter.items.filter { item -> "".equals(item.isSelected) }
                    for (   item in selectData) {
                        println(item.desc)
                    }
                    var selectData1 =  brandList.filter { item -> "".equals(item.isSelected) }
                    for (  item in selectData1) {
                        println(item.desc)
                        println("brandList")
                    }
                    for ( item in brandDialogAdapter.items) {
                        if( "".equals(item.isSelected) ){

                        }
                    }
                }
            })
        }

    }

    /**
     * Hides the title bar's left view and puts a close image on the right whose click dismisses
     * the given dialog.
     */
    private fun setBrandSelectDialogTitle(parent: View, dialog: Dialog) {
        val rightListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        }
        parent.apply {

            val rightIMg = TitleBarTemplateImage(
                this@SelectBrandDialogFragment.context,
                R.drawable.or_close, rightListener
            )
            (findViewById(R.id.or_tb_search_brand_result_title) as TitleBar)
                .setTitleBarBuilder(
                    TitleBar.Builder().leftViewVisiable(View.GONE)
                        .rightView(rightIMg)
                )
        }
    }


    override fun onResume() {
        super.onResume()
        dialog!!.apply {
            // Bottom gravity, together with full width and wrapped height below, pins the dialog
            // along the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            window.setWindowAnimations(R.style.bu_select_time_anim)
            // Touches outside the window do not close it; the title bar's close image dismisses
            // it.
            setCanceledOnTouchOutside(false)

            window.run {
                // The params are read, edited and assigned back, because the reassignment is what
                // makes the window apply them; a dimAmount of 0.5 dims the content behind halfway.
                val p = attributes
                p.width = WindowManager.LayoutParams.MATCH_PARENT
                p.height = WindowManager.LayoutParams.WRAP_CONTENT
                p.dimAmount = 0.5f //设置灰色背景深度
                attributes = p
            }
        }
    }

    /**
     * Replaces the base show with a transaction committed through commitAllowingStateLoss, so
     * showing after the host saved its state does not throw, though the add can be lost on
     * restore; a null manager throws at the !!.
     */
    override fun show(fragmentManager: FragmentManager?, tag: String?) {
        val ft = fragmentManager!!.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }



    companion object {
        /**
         * Stores data under "dataList" and defaultPosition under "defaultPosition" in the
         * arguments; the listener goes into a field, so it lives only on this instance and is not
         * restored with the arguments.
         */
        fun newInstance(
            data: ArrayList<String>,
            defaultPosition: Int,
            listener: BrandSelectListener,
        ): SelectBrandDialogFragment {
            val bundle = Bundle()
            bundle.putStringArrayList("dataList", data)
            bundle.putInt("defaultPosition", defaultPosition)
            val fragment = SelectBrandDialogFragment()
            fragment.listener = listener
            fragment.arguments = bundle
            return fragment
        }

    }
}
