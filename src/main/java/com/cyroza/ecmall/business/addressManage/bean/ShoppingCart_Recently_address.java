package com.cyroza.ecmall.business.addressManage.bean;

import java.io.Serializable;
import java.util.List;

/**
* @Information:用户先前填写的近期配送地址实体类
* 
*/

public class ShoppingCart_Recently_address implements Serializable,Cloneable {

	/**    
         * serialVersionUID long
         */
        private static final long serialVersionUID = 1L;
	/** 默认地址 */
	public boolean isDefault;
	/** 地址类型;2是面对面；3是非面对面 */
	public int type = 2;
	/** 收货人姓名 */
	public String consignee;
	/** 所在地址 */
	public String address;
	/** 手机号 */
	public String mobile;
	/** 所在地址id */
	public String id;
	/**手机号*/
	public String phone;
	/**所在省或所在直辖市*/
	public String provinceName;
	/**所在市*/
	public String cityName;
	/**所在县或所在区*/
	public String districtName;
	/**所在乡镇或所在街道*/
	public String townName;
	/**所在地址省id*/
	public String provinceId;
	/**所在市id*/
	public String cityId;
	/**所在县或所在区id*/
	public String districtId;		
	/**所在地址乡镇id*/
	public String townId;
	/**所在收货人地图经度*/
	public String lng;
	/**所在收货人地图纬度*/
	public String lat;
	/**收货人姓名*/
	public String name;
	/**详细地址,取距离最近门店地址*/
	public String storeAddress;
	/**门店id*/
	public String storeId;
	/**门店名称,取距离最近的门店名称*/
	public String storeName;
	/**门店电话,取距离最近门店电话*/
	public String storePhone;
    /**
     * The one mutable collection here. clone shares it between the copy and the original.
     */
    public List<String> shopNos;
	/************UI相关***********/
	/**是否展示更多(底部有个箭头)*/
    public boolean isShowMore = false;
    /**是否到店自提的收货地址（底部新添加了一个顾客自提的item）*/
    public boolean isCustomerPick = false;
    /**地址选择的省、市、县*/
    public String selected;
    /**
     * UI相关: 地址类型
     * 0: 表示收货地址
     * 1: 表示到店自提
     */
    public int viewType = 0;

    /** 邮编 */
    public String zipCode;
    public String email;
    
    
	
    /**
     * 内部clone方法
     *
     * @return 拷贝出的对象，失败时为null
     */
    @Override
    public Object clone() {
        // Shallow copy: strings are shared and immutable, but shopNos is the same list in both
        // objects. Replace that list before mutating it on either side. Because this class
        // implements Cloneable, super.clone does not throw here.
        ShoppingCart_Recently_address recently_address = null;
        try {
            recently_address = (ShoppingCart_Recently_address)super.clone();
        } catch (CloneNotSupportedException e) {
        	e.printStackTrace();
        }
        return recently_address;
    }
}
