/*
 * Holds three strings about a store promotion, its link, its description and the selected item,
 * with get/set pairs and no other logic.
 */
package cn.cyroza.staff.buss.guidelist.bean;

public class StorePromInfo {
	/** 店铺活动动点击跳转连接 */
	private String storePromUrl;
	/** 店铺活动描述 */
	private String storePromDesc;
	/** 选定导购单中的一项，判断是商超单还是非商超单 */
	private String skuIdSelected;

	public void setStorePromDesc(String storePromDesc) {
		this.storePromDesc = storePromDesc;
	}

	public String getStorePromDesc() {
		return storePromDesc;
	}

	public void setSkuIdSelected(String skuIdSelected) {
		this.skuIdSelected = skuIdSelected;
	}

	public String getSkuIdSelected() {
		return skuIdSelected;
	}

	/**
	 * Returns null until setStorePromUrl is called; the text is not checked as a link.
	 */
	public String getStorePromUrl() {
		return storePromUrl;
	}

	public void setStorePromUrl(String storePromUrl) {
		this.storePromUrl = storePromUrl;
	}

}
