/*
 * Label and value string pair on a BaseTabModel subclass, kept per product in
 * ListProduct.featureList.
 */
package com.cyroza.ecmall.business.dao.bean;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;

public class FeatureInfo extends BaseTabModel {

	public String label;
	public String value;
}
