/*
 * Shows a paged list of the user's products. The user can mark rows and send the marked goods
 * either to poster creation or back to the caller, cancel collected products, order a product or
 * move one to the top. Data comes in through the presenter: getData or onRefresh request the first
 * page, onLoadmore asks for page pageIndex, and the view callbacks append rows and advance
 * pageIndex. collectList is shared state: it starts with the goods passed in the intent, marks
 * matching rows when select mode opens, and is rebuilt from the marked rows before it is sent. The
 * isOpenOrder flag gates getData, so onResume reloads only after actions that set it.
 */
package cn.cyroza.staff.buss.bill.goods.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.bill.R
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterGoodsListBean
import cn.cyroza.staff.buss.bill.creposter.ui.activity.CreaterPosterActivity
import cn.cyroza.staff.buss.bill.creposter.util.ActivityCodes
import cn.cyroza.staff.buss.bill.goods.bean.Sku
import cn.cyroza.staff.buss.bill.goods.ui.adapter.MyProductsListAdapter
import cn.cyroza.staff.buss.bill.goods.ui.contract.IMPLContract.IMyProductListPresenter
import cn.cyroza.staff.buss.bill.goods.ui.contract.IMPLContract.IMyProductListView
import cn.cyroza.staff.buss.bill.goods.ui.presenter.MyProductListPresenter
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean

import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper
import com.cyroza.mobile.widget.toast.ToastUtils

@IActivity(value = "/SToker/MyProductsListActivity", html = "/toker_goods_list.html")
class MyProductsListActivity : BaseMvpActivity<IMyProductListView, IMyProductListPresenter>(), View.OnClickListener, AbsListView.OnScrollListener, MyProductsListAdapter.OnItemCollectClickListener, MyProductsListAdapter.OnItemOpenClickListener, MyProductsListAdapter.OnProductSortReqUrlListener, IMyProductListView, OnLoadmoreListener, OnRefreshListener {

    private lateinit var mAdapter: MyProductsListAdapter
    private var mRecycleview: RecyclerView? = null
    private var statusLayout: StatusLayoutManager? = null
    private var check: TextView? = null

    private var mBottomLayout: RelativeLayout? = null
    private var mAddBottomLayout: RelativeLayout? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    /**
     * Page number sent to loadMoreList. getData sets it to 1, onRefresh sets it to 0, and each
     * completeLoadMore or completeFreshMore adds one.
     */
    var pageIndex: Int = 0
    /**
     * Goods chosen so far, seeded from the SELECT_KEY intent extra. This is the list that
     * addProductPost and onItemCollectClick send on.
     */
    var collectList = arrayListOf<PosterGoodsListBean>()
    /**
     * Read from FROM_KEY. A value of 1 routes the chosen goods into CreaterPosterActivity; any
     * other value returns them to the caller with result code 2.
     */
    var from: Int = 0
    val SELECT_KEY = "select_collect_goods"
    val FROM_KEY = "from_key"
    var storeCode: String = ""
    var orgId: String = ""
    /**
     * True while select mode is off, so the title button shows the choice label; false while rows
     * can be marked.
     */
    private var isCheckVisible = true
    /**
     * Gate for getData. It starts true so the first onResume loads, is cleared by each load, and
     * is set again by the add button, the reload click and a successful cancel, so only those lead
     * to a reload.
     */
    private var isOpenOrder = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bill_activity_products_list)
        StatusBarHelper.setup(this, Color.WHITE, 0, true)
        // The session's position code serves as the store code for every list, cancel and sort
        // request.
        storeCode = UserSessionManager.getInstance().user.positionCode
        orgId = UserSessionManager.getInstance().user.organizationId
        // Intent data is read before init, so collectList already holds the passed-in goods when
        // rows arrive.
        getIntentData()
        init()
        initTitle()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate, so mAdapter and mRefreshLayout are already set up by init. Because
        // of the isOpenOrder gate, coming back to this screen reloads only if something set the
        // flag.
        getData()
    }

    private fun initTitle() {
        // The right-side view is inflated without a parent and handed to the title bar, which
        // places it. check is kept so both toggle paths can change its label.
        val view = LayoutInflater.from(this).inflate(R.layout.bill_title_right_view, null, false)
        check = view.findViewById(R.id.bill_product_title_check)
        val jump: ImageView = view.findViewById(R.id.bill_product_title_jump)
        findViewById<TitleBar>(R.id.bill_tb_title).setTitleBarBuilder(TitleBar.Builder().isShowUnderline(false).leftViewClick(View.OnClickListener {
            onBackPressed()
        }).rightView(view))
        check?.setOnClickListener {
            clickTextButton(check)
        }
        jump.setOnClickListener {

        }
    }

    /**
     * Toggles select mode. Entering it first marks rows already in collectList, swaps the add bar
     * for the selection bar and switches the label to complete. Leaving it reverses the bars and
     * the label. With no loaded rows, nothing happens.
     */
    private fun clickTextButton(check: TextView?) {

        if (mAdapter.skus.isNotEmpty()) {
            //没有选择的点击复选
            if (isCheckVisible) {
                exchange()//设置选中效果
                mBottomLayout?.visibility = View.VISIBLE
                mAddBottomLayout?.visibility = View.GONE
                mAdapter.setSelectMode(true)
                isCheckVisible = false
                check?.setText(R.string.bill_title_complete)
            } else {
                mBottomLayout?.visibility = View.GONE
                mAddBottomLayout?.visibility = View.VISIBLE
                mAdapter.setSelectMode(false)
                isCheckVisible = true
                check?.setText(R.string.bill_title_choice)

            }

        }
    }

    /**
     * One-way form of clickTextButton: it enters select mode if rows are loaded and the mode is
     * not already on, and never leaves it.
     */
    private fun doMore(check: TextView?) {
        if (mAdapter.skus.isNotEmpty()) {
            //没有选择的点击复选
            if (isCheckVisible) {
                exchange()//设置选中效果
                mBottomLayout?.visibility = View.VISIBLE
                mAddBottomLayout?.visibility = View.GONE
                mAdapter.setSelectMode(true)
                isCheckVisible = false
                check?.setText(R.string.bill_title_complete)
            }

        }
    }

    private fun clickAddButton() {
        // Setting the gate before navigating makes the list reload in onResume when the user comes
        // back from the guide page.
        isOpenOrder = true
        GRouter.getInstance().build("/guide/GuidePagerActivity")
            .withInt("from_activity_type_key", 1)
            .navigation(this)
    }

    //用列表中选中的商品重建 collectList
    private fun change() {
        // Entries for loaded rows are rebuilt from the selected rows that are loaded now. Items
        // passed in through the intent whose rows are not loaded are kept.
        if (collectList != null) {
            // Example: collectList is [A, B] with A from the intent; loaded rows are B unmarked
            // and C marked. This line leaves [A], and the loop below gives [A, C]. So unmarking a
            // loaded row drops it, while intent items whose rows are not loaded survive.
            collectList.removeAll { c -> mAdapter.skus.any { it.skuNo != null && it.skuNo == c.skuNo } }
            for (sku in mAdapter.skus) {
                if (sku.isSelect) {
                    var model = PosterGoodsListBean()
                    model.priceDesc = sku.price
                    model.couponAmount = sku.couponValue
                    model.couponId = sku.couponId
                    model.couponType = sku.couponType
                    model.skuNo = sku.skuNo
                    model.skuId = sku.skuId
                    model.skuName = sku.skuName
                    model.src = sku.skuImgUrl
                    collectList.add(model)
                }
            }
        }
    }

    /**
     * Only adds marks. Loaded rows whose skuNo matches a collectList entry are set selected, and
     * rows already selected stay selected even without a match. Entries or rows with a null skuNo
     * never match.
     */
    private fun exchange() {
        if (collectList != null && !collectList.isEmpty()) {
            for (productsBean in collectList) {
                for (sku in mAdapter.skus) {
                    if (productsBean.skuNo != null && productsBean.skuNo == sku.skuNo) {
                        sku.isSelect = true
                    }
                }

            }

        }
    }

    private fun getIntentData() {
        if (intent != null) {
            val intent = intent
            // A missing or empty extra leaves collectList empty.
            val lists = intent.getParcelableArrayListExtra<PosterGoodsListBean>(SELECT_KEY)
            if (!ListUtils.isEmpty(lists)) {
                collectList.addAll(lists);
            }
            from = intent.getIntExtra(FROM_KEY, 0)
        }
    }

    private fun init() {
        mAdapter = MyProductsListAdapter(this)
        mRefreshLayout = findViewById(R.id.bill_product_list_refreshLayout)
        mRecycleview = findViewById(R.id.bill_product_recyclerview)
        mBottomLayout = findViewById(R.id.bill_product_bottom_layout)
        mAddBottomLayout = findViewById(R.id.bill_product_bottom_layout_add)
        mBottomLayout?.visibility = View.GONE
        mAddBottomLayout?.visibility = View.VISIBLE
        findViewById<View>(R.id.bill_add_product_cancel_bottom_layout).setOnClickListener(this)
        findViewById<View>(R.id.bill_add_product_bottom_layout).setOnClickListener(this)
        findViewById<View>(R.id.bill_collect_product_more_bottom_layout).setOnClickListener(this)
        findViewById<View>(R.id.bill_add_product_operator_bottom_layout).setOnClickListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecycleview?.layoutManager = linearLayoutManager
        mRecycleview?.adapter = mAdapter
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadmoreListener(this)
        // Pull-to-refresh is switched off, so paging happens only through automatic load-more.
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setEnableOverScrollBounce(false)
        mRefreshLayout?.setEnableOverScrollDrag(false)
        mRefreshLayout?.setEnableAutoLoadmore(true)
        mAdapter.setOnItemCollectClickListener(this)
        mAdapter.setOnItemOpenClickListener(this)
        mAdapter.setOnProductSortRequestListener(this)
        initEmptyView()
    }


    private fun initEmptyView() {
        // The status layout wraps the refresh layout that init has already looked up; the !!
        // throws if the content view lacks that id.
        statusLayout = StatusLayoutManager.Builder(mRefreshLayout!!)
            .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                override fun onReLoadClick(v: View) {
                    // The flag is set first; otherwise getData would skip the request.
                    isOpenOrder = true
                    getData()
                }
            })
            .setDefaultEmptyText("暂无商品")
            .build()
    }

    private fun getData() {
        if (isOpenOrder) {
            isOpenOrder = false
            // A fresh load always starts from page 1, drops all rows and re-enables load-more,
            // which an earlier completeLoadMore(false) may have turned off.
            pageIndex = 1
            mRefreshLayout?.setEnableLoadmore(true)
            mAdapter.skus.clear()
            presenter.loadLatestList(storeCode, "1", "10", orgId, "down")
        }

    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A pageIndex of 0 also makes loadView clear the rows before adding the returned page.
            pageIndex = 0
            if (pageIndex == 0) {
                mAdapter.skus.clear()
            }
            presenter.loadLatestList(storeCode, "1", "10", orgId, "up")
        } else {
            mRefreshLayout?.finishRefresh()
            ToastUtils.showLong("您的网络不太顺畅");
        }
    }

    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Requests page pageIndex with 10 rows. Without a network, the footer is closed and a
            // toast is shown instead.
            presenter.loadMoreList(storeCode, pageIndex.toString(), "10", orgId)
        } else {
            mRefreshLayout?.finishLoadmore()
            ToastUtils.showLong("您的网络不太顺畅");
        }
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        TODO("not implemented")
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        TODO("not implemented")
    }

    /**
     * Dispatches the four bottom-bar buttons by view id. A null view or any other id is ignored.
     */
    override fun onClick(v: View?) {

        if (v != null && v.id == R.id.bill_add_product_cancel_bottom_layout) {
            cancelCollectProduct();
        } else if (v != null && v.id == R.id.bill_add_product_bottom_layout) {
            addProductPost()
        } else if (v != null && v.id == R.id.bill_collect_product_more_bottom_layout) {
            clickAddButton()
        } else if (v != null && v.id == R.id.bill_add_product_operator_bottom_layout) {
            mBottomLayout?.visibility = View.VISIBLE
            mAddBottomLayout?.visibility = View.GONE
            doMore(check)


        }
    }

    private fun addProductPost() {
        // collectList is rebuilt from the marks first, so both the limit and the sent list reflect
        // what the user just changed.
        change()

        // More than 10 items is refused: with 10 the list is sent, with 11 only the toast appears
        // and nothing is sent.
        if (collectList.size > 10) {//做个数限制
            ToastUtils.showResource(R.string.bill_add_product_toast)
        } else {
            if (from == 1) {
                val intent = Intent(this, CreaterPosterActivity::class.java)
                intent.putParcelableArrayListExtra("postercre_goods_params", collectList)
                // Request code 1 is matched in onActivityResult, which then finishes this screen
                // as well.
                startActivityForResult(intent, 1)
            } else {
                val intent = Intent()
                intent.putParcelableArrayListExtra("postercre_goods_params", collectList);
                setResult(2, intent)
                finish()
            }
        }

    }

    private fun cancelCollectProduct() {
        // Collects the skuNos of marked rows. Rows with a null skuNo are left out, and the list
        // may be empty.
        val selectSkuNos = ArrayList<String>()
        for (sku in mAdapter.skus) {
            if (sku.isSelect) {
                //选择则把存一个id一个集合里面
                var skuNo = sku.skuNo
                if (skuNo != null) {
                    selectSkuNos.add(skuNo);
                }

            }
        }
        // A success report arrives in cancelSkuCollectSuccess, which reloads from page 1.
        presenter.cancelSkuCollect(storeCode, selectSkuNos)
    }

    override fun createPresenter(): IMyProductListPresenter {
        presenter = MyProductListPresenter.newInstance()
        return presenter
    }

    override fun showEmptyView() {
        statusLayout?.showEmptyLayout()
    }

    fun hideEmptyView() {
        statusLayout?.showSuccessLayout()
    }

    override fun showProgress() {
        showLoadingDialog()
    }

    override fun hideProgress() {
        hideLoadingDialog()
    }

    override fun showToast(str: String?) {
        ToastUtils.showText(str);
    }

    override fun showErrorView() {
        statusLayout?.showErrorLayout()
    }

    /**
     * Appends the page to the adapter. Rows are cleared first only when pageIndex is 0, which is
     * the onRefresh case, because getData has already cleared them.
     */
    override fun loadView(list: ArrayList<Sku>) {
        Log.d("zhangsan", "loadView : onSuccess")
        if (pageIndex == 0) {
            mAdapter.skus.clear()
        }
        mAdapter.addSkus(list)
    }

    override fun completeLoadMore(success: Boolean) {
        if (mRefreshLayout == null) return
        mRefreshLayout?.finishLoadmore()
        // A false result leaves load-more disabled until getData enables it again; pageIndex still
        // advances either way.
        mRefreshLayout?.setEnableLoadmore(success)
        pageIndex++//页数++
    }

    override fun completeFreshMore(success: Boolean) {
        if (mRefreshLayout == null) return
        mRefreshLayout?.finishRefresh()
        pageIndex++
    }

    override fun cancelSkuCollectSuccess() {
        // Setting the flag forces getData to clear the rows and reload page 1, so cancelled
        // products disappear.
        isOpenOrder = true
        getData()
    }

    override fun cancelSkuCollectFail() {

    }

    override fun productListSortSuccess() {
        //排序成功后刷新列表
        mAdapter.moveGoTopItemToFront()
    }

    override fun showNoNetView() {
        statusLayout?.showNoNetLayout()
    }

    override fun onItemOpenClick(view: View?, skuBean: Sku?, positon: Int) {
        // Order creation receives the row's skuNo, the session position code as the store code,
        // and source "1".
        val bean = CreordParamsBean();
        bean.skuNo = skuBean?.skuNo
        bean.storeCode = UserSessionManager.getInstance().user.positionCode
        bean.source = "1";
        GRouter.getInstance().build("/SCreord/CreateOrderActivity")
            .withParcelable("creordparamskey", bean)
            .navigation(this)
    }

    /**
     * Builds a poster bean from the tapped row with the same field mapping as change, appends it
     * to collectList, then routes by from exactly as addProductPost does: poster creation for 1,
     * otherwise a result back to the caller.
     */
    override fun onItemCollectClick(view: View?, skuBean: Sku, positon: Int) {
        val selectSkuNos = ArrayList<String>()
        var productsBean = PosterGoodsListBean()
        productsBean.priceDesc = skuBean.price
        productsBean.couponAmount = skuBean.couponValue
        productsBean.couponId = skuBean.couponId
        productsBean.couponType = skuBean.couponType
        productsBean.skuNo = skuBean.skuNo
        productsBean.skuId = skuBean.skuId
        productsBean.skuName = skuBean.skuName
        productsBean.src = skuBean.skuImgUrl
        collectList.add(productsBean);
        if (from == 1) {
            val intent = Intent(this, CreaterPosterActivity::class.java)
            intent.putParcelableArrayListExtra("postercre_goods_params", collectList)
            startActivityForResult(intent, 1)
        } else {
            val intent = Intent()
            intent.putParcelableArrayListExtra("postercre_goods_params", collectList);
            setResult(2, intent)
            finish()
        }
    }

    override fun onProductSortRequest(skuNo: String) {
        if (presenter != null) {
            // The sort request carries the tapped row's skuNo and the current session position
            // code.
            presenter.productSortUrlRequest(skuNo, UserSessionManager.getInstance().user.positionCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the poster-creation request (code 1) is handled. Its RESULT_CODE is passed up to
        // this screen's caller, and this screen finishes whatever the result.
        if (requestCode == 1) {
            if (resultCode == ActivityCodes.RESULT_CODE) {
                setResult(ActivityCodes.RESULT_CODE)
            }
            finish()
        }
    }


}
