/*
 * Checks address form input, then drives the address model and reports progress and results to an
 * attached AddressView. attachView stores the view and builds a new model; until then, every
 * public method except getMemoryAddress quietly does nothing. detachView clears only the view, so
 * responses that arrive later are dropped by the null-view checks in each callback. The presenter
 * also serves as the model's AddressListener and turns selector and GPS results into view updates.
 */
package cn.cyroza.staff.buss.address.ui.presenter.impl;

import android.content.Context;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.address.bean.response.AddressCheckAvaliableResponse;
import cn.cyroza.staff.buss.address.bean.response.AddressCreateNewRegionResponse;
import cn.cyroza.staff.buss.address.callback.AddressListener;
import cn.cyroza.staff.buss.address.ui.model.IAddressModel;
import cn.cyroza.staff.buss.address.ui.model.impl.IAddressModelImpl;
import cn.cyroza.staff.buss.address.ui.presenter.AddressPresenter;
import cn.cyroza.staff.buss.address.ui.view.AddressView;
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.base.callback.ApiCallback;

import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.regex.Pattern;

public class AddressPresenterImpl implements AddressListener,AddressPresenter {

    /**
     * Rebuilt on every attachView. While it is null, the presenter has not been attached yet.
     */
    private IAddressModel model;
    private AddressView view;
    private Context context;

    public AddressPresenterImpl(Context context){
        this.context = context;
    }

    @Override
    public void createNewAddress(final String name, final String phone, final RecentlyAddress address, String userId, final String detailAddress) {
        if(view == null || model == null) {
            return;
        }
        // Checks run in order and stop at the first failure, so the view gets one message per
        // call. For example, an empty name is reported before any phone or region problem.
        if("".equals(name)){
            view.showAddressText(context.getResources().getString(R.string.ac_address_name));
            return;
        }
        // A name of 30 characters passes, and one of 31 characters is rejected.
        if(name.length()>30){
            view.showAddressText(context.getResources().getString(R.string.ac_address_name_length));
            return;
        }
        if("".equals(phone)){
            view.showAddressText(context.getResources().getString(R.string.ac_address_phone));
            return;
        }
        if(!isValidPhone(phone)){
            view.showAddressText(context.getResources().getString(R.string.ac_address_correct_phone));
            return;
        }
        // All four region ids must be non-empty, because the model copies every one of them into
        // the request.
        if(address == null || "".equals(address.provinceId) || "".equals(address.cityId) || "".equals(address.districtId) || "".equals(address.townId)){
            view.showAddressText(context.getResources().getString(R.string.ac_address_select));
            return;
        }
        if("".equals(detailAddress)){
            view.showAddressText(context.getResources().getString(R.string.ac_address_detail));
            return;
        }
        // Up to 80 characters are accepted; 81 are rejected.
        if(detailAddress.length()>80){
            view.showAddressText(context.getResources().getString(R.string.ac_address_length));
            return;
        }


        // Each of the three callback paths below hides this dialog again, as long as a view is
        // still attached.
        view.showAddressLoadingDialog();
        model.createNewAddress(name, phone, address, userId, detailAddress, new ApiCallback<AddressCreateNewRegionResponse>() {
            @Override
            protected void onError(String code, String message, AddressCreateNewRegionResponse response) {
                if (view == null) {
                    return;
                }
                view.hideAddressLoadingDialog();
                view.showAddressText(message);
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (view != null) {
                    view.hideAddressLoadingDialog();
                }
            }

            @Override
            protected void onSuccess(AddressCreateNewRegionResponse response) {
                if (view == null) {
                    return;
                }
                view.hideAddressLoadingDialog();
                if (response != null) {
                    // Fills the caller's own RecentlyAddress with the submitted contact data and
                    // the server's new id. The view then receives the complete saved address in
                    // that same object.
                    address.mobile = phone;
                    address.name = name;
                    address.address = detailAddress;
                    address.id = response.getId();
                    view.getResultAddress(address);
                }
            }
        });
    }

    @Override
    public void checkAddressAvailable(String divisionCode) {
        if(view == null || model == null) {
            return;
        }
        view.showAddressLoadingDialog();
        model.checkAddressAvailable(divisionCode, new ApiCallback<AddressCheckAvaliableResponse>() {
            @Override
            protected void onError(String code, String message, AddressCheckAvaliableResponse response) {
                super.onError(code, message, response);
                if (view == null) {
                    return;
                }
                view.hideAddressLoadingDialog();
                view.showAddressText(message);
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (view != null) {
                    view.hideAddressLoadingDialog();
                }
            }

            @Override
            protected void onSuccess(AddressCheckAvaliableResponse response) {
                if (view == null) {
                    return;
                }
                view.hideAddressLoadingDialog();
                if (response != null) {
                    // The server's result is passed on unchanged, and the view decides what it
                    // means.
                    view.setAddressAvaliable(response.getResult());
                }
            }
        });
    }

    @Override
    public void showAddressDialog(RecentlyAddress addressLevel) {
        if(model == null){
            return;
        }
        // Passes this presenter as the listener, so the chosen address comes back through
        // onAddressLoaded.
        model.showAddressDialog(context, addressLevel, this);
    }

    @Override
    public void onAddressLoaded(RecentlyAddress address) {
        if(view != null) {
            // Also hides the loading dialog before showing the chosen region.
            view.hideAddressLoadingDialog();
            view.showRegion(address);
        }
    }

    @Override
    public void onDivisionLoaded(InventoryDivision division) {
        if(view != null) {
            view.getCurrencyInventoryDivision(division);
        }
    }

    @Override
    public void getCurrAddress(String longitude, String laitude) {
        if(model != null){
            model.getCurrAddress(longitude, laitude, this);
        }
    }

    /**
     * 获取缓存地址
     * @return
     */
    @Override
    public InventoryDivision getMemoryAddress() {
        // attachView must have run first, because model is read here without a null check.
        return model.getMemoryAddress();
    }

    /**
     * Accepts only an 11-character string: a 1, then a second digit from the set 3 to 9, then nine
     * more digits. For example, "13" followed by nine digits passes, while a second digit of 2
     * fails, as does any null or other length.
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null || phone.length() != 11)
            return false;
        Pattern p = Pattern.compile("^1[3459678][0-9]\\d{8}$");
        return p.matcher(phone).matches();
    }

    @Override
    public void attachView(MvpView mvpView) {
        // A view of another type leaves the stored view unchanged, but a new model is built either
        // way.
        if(mvpView instanceof AddressView){
            view = (AddressView)mvpView;
        }
        model = new IAddressModelImpl(context);
    }

    @Override
    public void detachView(boolean b) {
        // Context and model are kept. Callbacks still in flight then see a null view and stop, and
        // the next attachView replaces the model.
        view = null;
    }
}
