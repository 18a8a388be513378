/*
 * Drives a RecyclerView that shows accounts, a title and posts from one flat list, choosing each
 * row's view type by the runtime class of the item. setItems loads the data and checks the first
 * account; if that account has type "4", it appends a title and that account's posts. Without
 * accounts, posts are checked by their default flag. Account clicks rewrite the post part of the
 * list and then call selectAccount, while post clicks call selectPosition. The checked flags are
 * stored on the data objects themselves, and getCheckedAccount and getCheckedPosition read them
 * back.
 */
package cn.cyroza.staff.buss.choiceposts.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.login.R
import cn.cyroza.staff.buss.login.bean.KaPositionInfo
import cn.cyroza.staff.buss.login.bean.PositionInfo

import com.cyroza.mobile.frame.gutils.StringUtils

class ChoicePostsAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //账号总数
    private var accountCount: Int? = null
    /**
     * Holds String titles, KaPositionInfo accounts and PositionInfo posts. Titles and posts added
     * by this adapter always go after the incoming data, which selectPosition relies on when it
     * refreshes from the first post to the end.
     */
    private var items: MutableList<Any> = mutableListOf()

    /**
     * items添加数据
     */
    fun setItems(data: List<Any>?) {
        data?.let {
            // Appends rather than replaces, so rows from an earlier call stay in the list.
            items.addAll(data)
            val kaList = it.filterIsInstance<KaPositionInfo>()
            //多个账号的情况下
            if (kaList.isNotEmpty()) {
                // Kept for ChoiceAccountHolder, which compares it with the adapter position to
                // hide the divider line.
                accountCount = kaList.size
                kaList.forEachIndexed { index, kaPositionInfo ->
                    //默认选中第一个账户
                    kaPositionInfo.checked = index == 0
                    //如果默认选中的账号类型为4，则需要出现对应的岗位数据
                    if (kaPositionInfo.checked && kaPositionInfo.userType == "4") {
                        // Only the account at index 0 can reach here, so at most one title and one
                        // post block are added. For example, three accounts whose first has type
                        // "4" with two posts give the three accounts, then the title, then the two
                        // posts.
                        kaPositionInfo.positionInfo?.let { itemData ->
                            itemData.forEach { posts ->
                                posts.checked = StringUtils.isTrue(posts.isDefault)
                            }
                            //添加"选择岗位"的标题
                            items.add("选择您的岗位")
                            items.addAll(itemData)
                        }
                    }
                }
            } else {
                //默认选中的岗位,可能有一级岗位账号
                it.filterIsInstance<PositionInfo>().forEach { item ->
                    item.checked = StringUtils.isTrue(item.isDefault)
                }
            }
            this.notifyDataSetChanged()
        }
    }
    /**
     * 刷新选中岗位
     */
    private fun selectPosition(positionCode: String?) {
        //刷新岗位状态
        items.filterIsInstance<PositionInfo>().forEach {
            // Radio-style: the post whose positionCodeAll matches becomes checked and every other
            // post is cleared.
            it.checked = positionCode == it.positionCodeAll
        }
        //先刷局部
        val position = items.indexOfFirst { item -> item is PositionInfo }
        // Called only from a post click, so at least one post exists and the index is never -1.
        // Account rows above the posts are not redrawn.
        notifyItemRangeChanged(position, items.size - position)
    }

    /**
     * 刷新选中账号
     */
    private fun selectAccount(userId: String?) {
        //刷新账号状态
        items.filterIsInstance<KaPositionInfo>().forEach {
            // Only the account with the matching userId stays checked.
            it.checked = userId == it.userId
        }
        //重置岗位(岗位数据可能是二级账号)
        items.filterIsInstance<PositionInfo>().forEach { item ->
            item.checked = StringUtils.isTrue(item.isDefault)
        }
        // A full refresh is needed because the click handler may have added or removed post rows
        // before this call.
        notifyDataSetChanged()
    }

    /**
     * 获取选中的岗位
     */
    fun getCheckedPosition(): PositionInfo? {
        val positions = items.filterIsInstance<KaPositionInfo>()
        //可能存在为一级岗位用户的情况
        if (positions.isNotEmpty()) {
            // first throws if no account is checked. setItems checks index 0 and account clicks
            // always check one, so this holds after setItems has seen accounts.
            val check = positions.first { item -> item.checked }
            // Type "4" returns the post the user checked, and type "10" returns the account's
            // first post whatever its flag. Any other type returns null.
            return when (check.userType) {
                "4" -> check.positionInfo?.firstOrNull { it.checked }
                "10" -> check.positionInfo?.get(0)
                else -> null
            }
        }
        // Without accounts, this returns null when no post is checked.
        return items.filterIsInstance<PositionInfo>()
            .firstOrNull { item -> item.checked }
    }

    /**
     * 获取选中的账号
     */
    fun getCheckedAccount(): KaPositionInfo? {
        //可能存在为一级岗位用户的情况
        return items.filterIsInstance<KaPositionInfo>().run {
            if (isNotEmpty()) {
                // This return leaves getCheckedAccount itself, not just the run block, with the
                // checked account.
                return this.first { item -> item.checked }
            }
            //一级岗位没有账户信息
            null
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ChoiceTitleHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.lo_item_choice_title, parent, false)
            )
            1 -> ChoiceAccountHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.lo_item_choice_account, parent, false)
            )
            2 -> ChoicePostsHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.lo_item_choice_posts, parent, false)
            )
            else -> ChoiceTitleHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.lo_item_choice_title, parent, false)
            )
        }
    }

    /**
     * These codes must match the branches of onCreateViewHolder, because the holder class chosen
     * there decides how onBindViewHolder casts the item.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            //标题
            is String -> 0
            //账号
            is KaPositionInfo -> 1
            //岗位
            is PositionInfo -> 2
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is ChoiceTitleHolder -> {
                // The cast holds because the holder was created from this same item's class in
                // getItemViewType.
                holder.bindData(item as String)
            }
            is ChoiceAccountHolder -> {
                holder.bindData(item as KaPositionInfo, position)
            }
            is ChoicePostsHolder -> {
                holder.bindData(item as PositionInfo)
            }
        }
    }

    inner class ChoiceTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(titleText: String) {
            itemView.findViewById<TextView>(R.id.tv_title_name).text = titleText
        }
    }

    inner class ChoiceAccountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //当前数据
        var data: KaPositionInfo? = null

        init {
            itemView.setOnClickListener {
                data?.let { itemData ->
                    //不能重复选中一个账号
                    if (itemData.checked.not()) {
                        // Post rows and the title are removed by matching the same literal that
                        // setItems adds, so the two strings must stay identical. Types other than
                        // "4" and "10" leave the rows as they are.
                        itemData.userType?.let { type ->
                            when (type) {
                                //类型10:移除岗位数据
                                "10" -> {
                                    items.removeAll { item ->
                                        item is PositionInfo || item == "选择您的岗位"
                                    }
                                }
                                //类型4:替换为该账号的岗位数据
                                "4" -> {
                                    itemData.positionInfo?.let { posts ->
                                        items.removeAll { item ->
                                            item is PositionInfo || item == "选择您的岗位"
                                        }
                                        //添加"选择岗位"的标题
                                        items.add("选择您的岗位")
                                        items.addAll(posts)
                                    }
                                }
                            }
                        }
                        // The rows are rewritten before this call, so the full refresh in
                        // selectAccount covers the new list. selectAccount also resets the posts
                        // to their default flags.
                        itemData.userId?.let { id ->
                            selectAccount(id)
                        }
                    }
                }
            }
        }

        fun bindData(itemData: KaPositionInfo, position: Int) {
            // Rebinding replaces data, so the click listener always acts on the item the recycled
            // view currently shows.
            data = itemData
            itemView.findViewById<TextView>(R.id.tv_account_name).text = itemData.userName
            itemView.findViewById<TextView>(R.id.tv_account_type).text = itemData.userTypeDesc
            itemView.findViewById<ImageView>(R.id.check_account).setBackgroundResource(
                if (itemData.checked) R.drawable.the_round_check_true
                else R.drawable.the_round_can_check
            )
            itemView.findViewById<View>(R.id.view_account_line).visibility =
                if (accountCount != null && position == accountCount) {
                    View.GONE
                } else View.VISIBLE
        }
    }

    inner class ChoicePostsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //当前数据
        var data: PositionInfo? = null

        init {
            itemView.setOnClickListener {
                data?.let { item ->
                    //不能重复选中一个岗位
                    if (item.checked.not()) {
                        // A post without positionCodeAll cannot be selected, since it has no code
                        // to match.
                        item.positionCodeAll?.let { posValue ->
                            selectPosition(posValue)
                        }
                    }
                }
            }
        }

        fun bindData(postsResponse: PositionInfo) {
            // Rebinding replaces data, so the listener set in init always acts on the post
            // currently shown.
            data = postsResponse
            itemView.findViewById<TextView>(R.id.tv_posts_name).text = postsResponse.positionDesc
            itemView.findViewById<ImageView>(R.id.check_posts).setBackgroundResource(
                if (postsResponse.checked) R.drawable.the_round_check_true
                else R.drawable.the_round_can_check
            )
        }
    }

}
