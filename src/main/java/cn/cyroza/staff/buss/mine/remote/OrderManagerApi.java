package cn.cyroza.staff.buss.mine.remote;

import a.b.e;
import a.b.h;
import a.b.t;

import cn.cyroza.staff.buss.mine.bean.response.orderList.OrderManagerListResponse;
import cn.cyroza.staff.buss.mine.bean.response.ordercount.OrderManagerCountResponse;

public interface OrderManagerApi {

    @e
    @t(a = "/staffmobile/order/forward/orderManageList")
    a.c<OrderManagerListResponse> loadOrderList(@a.b.c(a = "") String requestData);

    /**
     * Both arguments are strings, so swapping role and storeId still compiles but sends the values
     * under each other's names.
     */
    @e
    @t(a = "/staffmobile/order/forward/orderManageCount")
    a.c<OrderManagerCountResponse> loadOrderCount(@h(a = "dectorRoleQueryExtent") String role, @a.b.c(a = "storeId") String storeId);
}
