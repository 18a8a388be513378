package com.cyroza.ecmall.business.dao.bean;

public class ListPromotion {

	public int promType;//Int
	public String promDesc;//String 促销描述

}
