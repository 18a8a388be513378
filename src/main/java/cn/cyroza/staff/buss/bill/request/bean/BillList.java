/*
 * One page of bills from the list endpoint: the page number, whether a further page exists, and
 * the bills themselves.
 */
package cn.cyroza.staff.buss.bill.request.bean;

import cn.cyroza.staff.buss.bill.bean.Bill;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class BillList extends MResponse {

    public int currentPage;
    public boolean hasNext;
    public List<Bill> posters;


}
