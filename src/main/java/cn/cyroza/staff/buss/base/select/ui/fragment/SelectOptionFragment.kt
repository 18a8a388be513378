/*
 * Shows a list of text options as a single-choice list and reports the tapped position to a
 * caller-supplied listener. newInstance packs the strings and the preselected index into the
 * arguments bundle; onCreateView inflates the layout and initViews turns each string into a
 * SelectOptionBean whose selected flag marks the default. Each tap records the position, notifies
 * the listener, moves the selected flag to that row and redraws the list. The lifecycle overrides
 * call super and then forward the event to SensorsDataAutoTrackHelper.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import androidx.fragment.app.Fragment

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.api.OnOptionItemListener
import cn.cyroza.staff.buss.base.select.adapter.SelectOptionAdapter
import cn.cyroza.staff.buss.base.select.bean.SelectOptionBean

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.util.ArrayList

class SelectOptionFragment : Fragment() {
    lateinit var bingView:View
    lateinit var listView: ListView
    lateinit var optionAdapter: SelectOptionAdapter
    /**
     * Starts at -1, is overwritten with defaultPosition in initViews, and then follows each tapped
     * position.
     */
    var valuePosition:Int=-1
    lateinit var listener: OnOptionItemListener
    /**
     * Left uninitialized when the argument list is empty, because initViews returns before
     * building it.
     */
    lateinit var dataList:ArrayList<SelectOptionBean>

    companion object{
        // The listener is set as a field, not stored in the bundle, so only the strings and the
        // index live in the arguments.
        fun newInstance(data:ArrayList<String> , defaultPosition:Int , listener: OnOptionItemListener):SelectOptionFragment{
            val bundle= Bundle().apply {
                putStringArrayList("dataList",data)
                putInt("defaultPosition",defaultPosition)
            }
            return SelectOptionFragment().apply {
                this.listener=listener
                arguments=bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bingView=inflater.inflate(R.layout.bu_fragment_delivery_select_option,container,false)
        initViews()
        return bingView
    }

    private fun initViews(){
        // Missing arguments read as an empty list and a default position of 0.
        val dataList=arguments?.getStringArrayList("dataList")?: arrayListOf()
        val defaultPosition=arguments?.getInt("defaultPosition", 0)?:0
        valuePosition=defaultPosition
        // With no options nothing is bound, so the adapter and listView stay uninitialized and the
        // list shows nothing.
        if(dataList.isEmpty()){
            return
        }
        this.dataList=ArrayList()
        // Example: data ["A","B","C"] with defaultPosition 1 marks only "B" selected; an
        // out-of-range index such as -1 marks none.
        dataList.forEachIndexed { index, content ->
            this.dataList.add(SelectOptionBean(content,defaultPosition==index))
        }
        // Without an attached context no adapter or click handling is wired.
        context?.let {
            optionAdapter= SelectOptionAdapter(it,this.dataList)
            listView=bingView.findViewById(R.id.lv_select_option)
            listView.adapter=optionAdapter
            listView.onItemClickListener=object : AdapterView.OnItemClickListener{
                @SensorsDataInstrumented
                override fun onItemClick( parent: AdapterView<*>?,
                    view: View?, position: Int, id: Long) {
                        valuePosition=position
                        // the listener is only set when created through newInstance
                        if(this@SelectOptionFragment::listener.isInitialized){
                            // The listener gets the new position before the row flags are updated.
                            this@SelectOptionFragment.listener.optionSelectItem(valuePosition)
                        }
                        this@SelectOptionFragment.dataList[position].apply { isSelect=true}
                        // Keeps exactly one row selected: tapping row 2 of three sets row 2 true
                        // and rows 0 and 1 false.
                        this@SelectOptionFragment.dataList.forEachIndexed { index, selectOptionBean ->
                            if(index!=position){
                                this@SelectOptionFragment.dataList[index].apply { isSelect=false }
                            }
                        }
                        // The adapter shares this list, so the flag changes show only after this
                        // refresh.
                        optionAdapter.notifyDataSetChanged()
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
