/*
 * JSON response bean extending MResponse. It holds a consumer's address list and current address,
 * plus store addresses and a store-display flag. The annotated fields name their JSON keys
 * explicitly.
 */
package cn.cyroza.staff.buss.areaddress.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 地址信息汇总应答类
 */
public class ConsInfoAddress extends MResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 消费者全部地址列表
     */
    @JSONField(name = "addressList")
    public List<RecentlyAddress> addressList;

    @JSONField(name = "currentAddress")
    public RecentlyAddress currentAddress;

    public List<RecentlyAddress> storeAddressList;
    public String isShowStore;
}
