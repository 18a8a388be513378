/*
 * Supplies the rows of the hot-news flipper, where each HotNewsInfo shows its type followed by a
 * full-width colon, plus its title. setItems stores the caller's list. Binding attaches a click
 * listener that routes through GRouter to a web page activity carrying the message center URL. The
 * list is lateinit, so setItems must run with non-empty data before RecyclerView asks for the item
 * count.
 */
package cn.cyroza.staff.buss.homepage.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.homepage.bean.response.HotNewsResp.HotNewsInfo

import com.cyroza.mobile.frame.router.GRouter

class HotNewsItemAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inflater = LayoutInflater.from(context)
    private lateinit var mDataList: List<HotNewsInfo>

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        bindItemHolder(viewHolder as HotNewsItemHolder, i)
    }


    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createItemHolder(group, i)
    }

    /**
     * 设置数据并刷新视图
     */
    fun setItems(data: List<HotNewsInfo>?) {
        // Null or empty input is ignored. The caller's list is kept by reference rather than
        // copied.
        if (data != null && data.isNotEmpty()) {
            mDataList = data
            notifyItemRangeChanged(0, data.size)
        }
    }

    private fun countItems(): Int {
        return mDataList.size
    }


    override fun getItemCount(): Int {
        return countItems()
    }

    fun getContext(): Context {
        return context
    }

    fun createItemHolder(viewGroup: ViewGroup, i: Int): HotNewsItemHolder {
        val itemView = inflater.inflate(
            R.layout.gu_adapter_hot_news_flipper_item, viewGroup, false
        )
        return HotNewsItemHolder(itemView)
    }

    class HotNewsItemHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val title: TextView
        private val des: TextView

        init {
            title = view.findViewById(R.id.gu_flipper_item_title)
            des = view.findViewById(R.id.gu_flipper_item_des)
        }

        fun bindData(hotNewsInfo: HotNewsInfo?) {
            // A null entry prints the text null before the colon, because String.format renders a
            // null argument that way.
            title.text = String.format("%s：", hotNewsInfo?.type)
            des.text = hotNewsInfo?.title
        }
    }

    fun bindItemHolder(viewHolder: HotNewsItemHolder, i: Int) {
        val entity = mDataList[i]
        if (entity != null) {
            viewHolder.bindData(entity)
            // Every row opens the same message URL, whichever item was tapped. The cast requires
            // the adapter's context to be an Activity.
            viewHolder.itemView.setOnClickListener {
                GRouter.getInstance().build("/wap/BaseWapActivity")
                    .withString("wap_url", getMessageUrl()).navigation(getContext() as Activity)
            }
        }
    }

    //获取消息中心url地址
    private fun getMessageUrl(): String {
        // The base URL and page name are joined directly, with no separator added between them.
        return String.format("%s%s", EnvironmentConfig.laigouBaseUrl, "my_message.html")
    }
}
