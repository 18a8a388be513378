/*
 * Declares the one remote call that loads the warranty cart from the staffmobile warranty cart
 * path; the presenter builds it through HttpApi and passes an ApiCallback.
 */
package cn.cyroza.staff.buss.extendwarranty.api;

import a.b.e;
import a.b.k;
import a.b.t;
import a.c;

import cn.cyroza.staff.buss.extendwarranty.bean.request.QueryWarrantyCartRequest;
import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;

public interface WarrantyCartApi {

    @e
    @t(a = "staffmobile/cart/warranty/queryWarrantyCart")
    c<QueryWarrantyCartResponse> queryWarrantyCart(@k QueryWarrantyCartRequest requestBean);
}
