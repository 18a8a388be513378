package cn.com.cyroza.dalmevan.logic.search.model.bean;

/**
 * The user's shop as the person info payload carries it (ComboPersonInfoBean.MainInfo.shop).
 */
public class SearchShopInfo {
}
