/*
 * A fragment that loads refund records page by page through
 * returnRequestListModel.getReturnRecordsData and turns each return request into display rows
 * (Divider, OrderInformation, DividerLine, Product, Parameter) in productList. onSuccess rebuilds
 * productList from the response and copies its paging fields; onComplete then picks the normal
 * view and passes the rows to completedLoad or completeFresh. The error, failure and no-network
 * callbacks show a full-screen error or no-network view only while the adapter is empty; otherwise
 * they fall back to ApiObserver's own handling, so rows already shown stay visible. The query
 * values read in onCreate feed every request.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

import android.os.Bundle
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.bean.response.Divider
import cn.cyroza.staff.buss.returns.bean.response.DividerLine
import cn.cyroza.staff.buss.returns.bean.response.OrderInformation
import cn.cyroza.staff.buss.returns.bean.response.Parameter
import cn.cyroza.staff.buss.returns.bean.response.Product
import cn.cyroza.staff.buss.returns.bean.response.ReturnRecordsResponse
import cn.cyroza.staff.buss.returns.model.ReturnRequestListModel

/**
 * 退款记录
 */
class RefundRecodsFragmentReturn : ReturnApplyRecordsFragmentReturn() {

  /**
   * Overrides the inherited styleLabel with 2 for this fragment.
   */
  override var styleLabel: Int = 2

  /**
   * Copies the query values from the fragment arguments. A null bundle changes nothing, a missing
   * dectorRoleQueryExtent becomes an empty string, and orderType is set only when its key is
   * present, so the inherited value is kept rather than replaced by getInt's 0.
   */
  private fun loadArguments() {
    val bundle = this.arguments
    if (bundle != null) {
      storeId = bundle.getString("storeId")
      dectorRoleQueryExtent = bundle.getString("dectorRoleQueryExtent") ?: ""
      if (bundle.containsKey("orderType")) {
        orderType = bundle.getInt("orderType")
      }

    }

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs after super.onCreate so storeId, dectorRoleQueryExtent and orderType hold the argument
    // values before any request is built from them.
    loadArguments()

  }


  /**
   * Requests currentPage with PAGE_SIZE and always reports the result through completedLoad with
   * false, never through completeFresh.
   */
  override fun lazyLoad() {
    showDialog()
    returnRequestListModel.getReturnRecordsData(currentPage,
                                                PAGE_SIZE,
                                                storeId,
                                                dectorRoleQueryExtent,orderType, object : ApiObserver<ReturnRecordsResponse>() {
      override fun onComplete() {
        // An empty result still shows the normal view instead of the error view; the empty list
        // goes to completedLoad and hide() is called as well.
        if (productList.size == 0) {
          showNormalView()
          completedLoad(productList, false)
          hide()
        } else if (productList.size > 0) {
          showNormalView()
          completedLoad(productList, false)
        } else

          showErrorView()

        disappearDialog()
      }

      // The full error view appears only when nothing is listed yet; completedLoad still runs so
      // the loading state ends either way.
      override fun onError(errorCode: String?, errorMsg: String?, response: ReturnRecordsResponse?) {
        if (adapter.itemCount == 0) {
          showErrorView()
        } else {
          super.onError(errorCode, errorMsg, response)
        }
        completedLoad(productList, false)
        disappearDialog()
      }

      override fun onFailure(throwable: Throwable?) {
        if (adapter.itemCount > 0) {
          super.onFailure(throwable)
        } else {
          showErrorView()
        }
        completedLoad(productList, false)
        disappearDialog()
      }


      override fun onNetError() {
        if (adapter.itemCount > 0) {
          super.onNetError()
        } else {
          showNoNetView()
        }
        completedLoad(productList, false)
        disappearDialog()
      }

      override fun onSuccess(returnRecordsResponse: ReturnRecordsResponse?) {
        // Clearing first means productList holds only this response's rows, which onComplete then
        // hands on.
        productList.clear()
        if (returnRecordsResponse != null) {
          // The response's paging values overwrite the fragment's own, including currentPage.
          currentPage = returnRecordsResponse.currentPage
          currentPageSize = returnRecordsResponse.pageSize
          totalPage = returnRecordsResponse.totalPage
          totalCount = returnRecordsResponse.totalCount

          val returnRequestList = returnRecordsResponse.returnRequestList

          if (returnRequestList != null) {
            for (bean in returnRequestList) {
              // Every request except the first gets a leading Divider. The test uses equals, so a
              // later entry equal to the first also gets none.
              if (bean != returnRequestList[0]) {
                productList.add(Divider())
              }
              // returnRequestId is passed for both of the first two values. A request without
              // userInfoDto throws a NullPointerException here.
              productList.add(OrderInformation(bean.returnRequestId, bean.returnRequestId, bean.userInfoDto!!.returnUserName, bean.userInfoDto!!.returnMobilePhone,
                                               bean.requestDateTime, bean.returnRequestState))
              productList.add(DividerLine())
              val orderProduct = bean.orderProduct
              // A request without orderProduct adds only its header rows. Example: two requests,
              // the second without a product, give OrderInformation, DividerLine, Product,
              // Parameter, Divider, OrderInformation, DividerLine, which is 7 rows.
              if (orderProduct != null) {
                productList.add(Product("", orderProduct.prodName, orderProduct.imageurl, "", orderProduct.quantity,
                                        orderProduct.freeGiftItemFlag, orderProduct.jjhgItemFlag, orderProduct.allowanceRatio, orderProduct.fullDepositItemFlag))
                productList.add(Parameter(bean.isShowViewReturnRequestButton,bean.invokeFrom,bean.returnOrderId,orderProduct.detailId,
                                          orderProduct.commerceItemId,orderProduct.shipId,bean.returnRequestId,orderProduct.quantity,bean.isShowCancelReturnRequestButton,
                                          bean.orderSource))

              }
            }
          }
        }
      }
    })
  }


  /**
   *获取数据
   */
  override fun questData(currentpage: Int, returnRequestListModel: ReturnRequestListModel, boolean: Boolean) {
    // Fetches the given page with the given model. The boolean selects completeFresh when true and
    // completedLoad with true when false, in every callback.
    showDialog()
    returnRequestListModel.getReturnRecordsData(currentpage,
                                                PAGE_SIZE,
                                                storeId,
                                                dectorRoleQueryExtent,orderType, object : ApiObserver<ReturnRecordsResponse>() {
      override fun onComplete() {
        // An empty first page shows the normal view, delivers the empty list and calls hide(),
        // then returns early so the error-view branch below is skipped.
        if (currentpage == 1) {
          if (productList.size == 0) {
            showNormalView()
            if (boolean) {
              completeFresh(productList)
            } else {
              completedLoad(productList, true)
            }

            hide()
            disappearDialog()
            return
          }
        }

        // On a later page, an empty response still keeps the normal view when the adapter already
        // shows rows; only when both are empty does the error view appear.
        if (productList.size > 0 || adapter.itemCount > 0) {
          showNormalView()
          if (boolean) {
            completeFresh(productList)
          } else {
            completedLoad(productList, true)
          }
        } else {
          showErrorView()
        }

        disappearDialog()
      }

      // As in lazyLoad, the full-screen states replace the list only when the adapter is empty.
      override fun onError(errorCode: String?, errorMsg: String?, response: ReturnRecordsResponse?) {
        if (adapter.itemCount == 0) {
          showErrorView()
        } else {
          super.onError(errorCode, errorMsg, response)
        }
        if (boolean) {
          completeFresh(productList)
        } else {
          completedLoad(productList, true)
        }
        disappearDialog()
      }

      override fun onFailure(throwable: Throwable?) {
        if (adapter.itemCount > 0) {
          super.onFailure(throwable)
        } else {
          showErrorView()
        }
        if (boolean) {
          completeFresh(productList)
        } else {
          completedLoad(productList, true)
        }
        disappearDialog()
      }

      override fun onNetError() {
        if (adapter.itemCount > 0) {
          super.onNetError()
        } else {
          showNoNetView()
        }
        if (boolean) {
          completeFresh(productList)
        } else {
          completedLoad(productList, true)
        }
        disappearDialog()
      }

      override fun onSuccess(returnRecordsResponse: ReturnRecordsResponse?) {
        productList.clear()
        if (returnRecordsResponse != null) {
          currentPage = returnRecordsResponse.currentPage
          currentPageSize = returnRecordsResponse.pageSize
          totalPage = returnRecordsResponse.totalPage
          totalCount = returnRecordsResponse.totalCount

          val returnRequestList = returnRecordsResponse.returnRequestList

          if (returnRequestList != null) {
            for (bean in returnRequestList) {
              // Only the first entry of page 1 goes without a Divider, so the first request of a
              // later page is separated from the rows already listed.
              if (currentpage != 1 || bean != returnRequestList[0]) {
                productList.add(Divider())
              }
              productList.add(OrderInformation(bean.returnRequestId, bean.returnRequestId, bean.userInfoDto!!.returnUserName, bean.userInfoDto!!.returnMobilePhone,
                                               bean.requestDateTime, bean.returnRequestState))
              productList.add(DividerLine())
              val orderProduct = bean.orderProduct
              if (orderProduct != null) {
                productList.add(Product("", orderProduct.prodName, orderProduct.imageurl, "", orderProduct.quantity,
                                        orderProduct.freeGiftItemFlag, orderProduct.jjhgItemFlag, orderProduct.allowanceRatio, orderProduct.fullDepositItemFlag))
                productList.add(Parameter(bean.isShowViewReturnRequestButton,bean.invokeFrom,bean.returnOrderId,orderProduct.detailId,
                                          orderProduct.commerceItemId,orderProduct.shipId,bean.returnRequestId,orderProduct.quantity,bean.isShowCancelReturnRequestButton,
                                          bean.orderSource))
              }
            }
          }

        }

      }
    })

  }


  /**
   * Only delegates to the superclass.
   */
  override fun onDestroyView() {
    super.onDestroyView()

  }
}
