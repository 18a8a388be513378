/*
 * Handles the reply to a check of whether a newly picked region is served, and updates the shared
 * presenter's address state and the view. On a supported reply it replaces the presenter's
 * customerAddress with a new one built from the pick, moves townAddress's codes to it, and redraws
 * the region text. Otherwise it shows the refusal dialog. Every outcome hides the loading
 * indicator, but only while a view is attached.
 */
package cn.cyroza.staff.buss.appointment

import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.record.bean.response.AddressSellResult
import cn.cyroza.staff.buss.order.detail.record.bean.response.CustomerAddress

class AddressSellCallback(private val presenter: AppointmentAddressPresenter, private val recentlyAddress: RecentlyAddress) : ApiCallback<AddressSellResult>() {

    override fun onSuccess(result: AddressSellResult?) {
        if (presenter.isViewAttached) {
            presenter.view.hideLoading()
            // A null result or a null data block also counts as unsupported, so the dialog then
            // gets a null message.
            if ("Y" != result?.dataInfo?.isSupport) {
                presenter.view.showAddressNotSupportDialog(result?.dataInfo?.queryMessage)
            } else {
                //界面展示的地址
                val realAddress = CustomerAddress("", "",
                        provinceCode = recentlyAddress.provinceId,
                        provinceName = recentlyAddress.provinceName,
                        cityCode = recentlyAddress.cityId,
                        cityName = recentlyAddress.cityName,
                        countyCode = recentlyAddress.districtId,
                        countyName = recentlyAddress.districtName,
                        townCode = recentlyAddress.townId,
                        townName = recentlyAddress.townName,
                        detailAddress = ""
                )
                // The consignee fields and detail address start blank here. save fills them from
                // the form later.
                presenter.customerAddress = realAddress

                presenter.townAddress?.countyCode = recentlyAddress.districtId
                // When townAddress is null, this test is true whenever the picked town id is
                // non-null. The service time is then cleared even though no town code gets stored.
                if (presenter.townAddress?.townCode != recentlyAddress.townId) {
                    presenter.townAddress?.townCode = recentlyAddress.townId

                    //先清空服务时间，让用户重新选择
                    presenter.view.showServiceTime("")

                    // The install date from this reply overwrites the one in the loaded record's
                    // flags, and a missing value in the reply sets it to null. If the record or
                    // its flags are null, nothing changes.
                    presenter.queryRecordInfo?.apply {
                        upaFlags?.installDate = result?.dataInfo?.upaFlags?.installDate
                    }
                }

                val addressDetail = recentlyAddress.provinceName + "  " +
                        recentlyAddress.cityName + "  " +
                        recentlyAddress.districtName + "  " + recentlyAddress.townName
                presenter.view.showUserSelectAddressInfo(addressDetail)
            }
        }
    }

    override fun onNetError() {
        if (presenter.isViewAttached) {
            presenter.view.toastUtil(R.string.bu_comm_request_network_unavailable)
            presenter.view.hideLoading()
        }
    }

    override fun onError(errorCode: String?, errorMsg: String?, response: AddressSellResult?) {
        if (presenter.isViewAttached) {
            if (!errorMsg.isNullOrEmpty()) {
                presenter.view.toastUtil(errorMsg)
            }
            presenter.view.hideLoading()
        }
    }

    override fun onFailure(throwable: Throwable?) {
        if (presenter.isViewAttached) {
            presenter.view.hideLoading()
        }
    }

}
