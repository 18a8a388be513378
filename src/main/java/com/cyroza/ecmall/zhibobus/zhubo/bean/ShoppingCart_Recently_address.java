package com.cyroza.ecmall.zhibobus.zhubo.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCart_Recently_address implements Serializable, Cloneable{

	/**
	 * Fixed at 1 so serialized instances stay readable while fields change compatibly.
	 */
	private static final long serialVersionUID = 1L;

    public String storeId;// 所属门店id
    public String storeName;// 所属门店名称
    public String storeAddress;//所属门店地址
    public String storePhone;// 所属门店电话
    public String provinceId;   //省份id
    public String provinceName;   //省份名称
    public String cityId;   //城市id
    public String cityName;   //城市名称
    public String districtId;//所在区
    public String districtName;//所在区
    public String townId;   //乡镇id
    public String townName;   //乡镇名称
    public String consignee;//收货人
    public String selected;// 是否被选中 每个地址带有此属性，标识是否被选中。 1为选中，0或null为取消选中。
    public String phone;//电话号码
    public String address;//所在地区
    public String zipCode;//邮编
    public String name;//收货人姓名
    public String id;//收货地址ID
    public String mobile;//移动电话
    public String email;//电子邮件
    public boolean isDefault;// 是否是默认地址
    /**
     * Defaults to 2; 1 and 2 are the two values the field comment lists.
     */
    public int type=2;// type  bean 类型 1 门店地址  2 配送地址  
    public boolean isShowMore = false;
	public boolean isCustomerPick = false;
	public String lng;
	public String lat;
	public List<String> shopNos;
	public int viewType=0;//view 展示样式

	/**
	 * Object.clone() is shallow, so the copy shares the shopNos list with the original.
	 */
	@Override
	public Object clone() {
		ShoppingCart_Recently_address ra = null;
		try
		{
			ra = (ShoppingCart_Recently_address)super.clone();
		}catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}

		return ra;
	}
}
