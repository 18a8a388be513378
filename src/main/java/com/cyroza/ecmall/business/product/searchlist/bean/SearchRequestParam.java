/*
 * Collects the parameters of a product search and turns them into the JSON body of the request.
 * Callers fill the public fields and may pass UI filter state through setFilterConValue and
 * setSpecialFilterConValue. They then call the static buildRequest, which writes a subset of the
 * fields and derives flags such as market, promoType and stock from specialFilterConList1. It adds
 * only the filter conditions that have selected values. filterSelect is the shared step that drops
 * conditions with no selection, both for the JSON and for the copied filter list.
 */
package com.cyroza.ecmall.business.product.searchlist.bean;

import android.text.TextUtils;

import com.cyroza.ecmall.core.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.BaseRequest;

/**
 * 搜索请求参数
 */
public class SearchRequestParam extends BaseRequest implements Serializable {
    public static final String TAG = "SearchRequestParam";
    public static final int SEARCH_IN_PROMO_TYPE = 1;//促销类型(此时搜索只搜索正价商品)
    public static final int SEARCH_NOT_IN_PROMO_TYPE = 0;//非促销类型(此时搜索正价商品和优惠商品)
    public static final int STOCK_STATE_ON_SALE = 1;//在售商品
    public static final int STOCK_STATE_ALL = 0;//全部
    public static final int JUST_NOT_MARKET = 22;//纯平台&全国发货
    public static final int MARKET_AND_NOT_MARKET = 20;//国县发货+平台
    /**
     * buildRequest sends this as market both when its deliveryType argument is "海外购" and when a
     * selected market filter is present; an unselected market filter sends MARKET_AND_NOT_MARKET
     * instead.
     */
    public static final int MARKET = 21;//国县发货
    public static final int DELIVERYTYPE_ALL = 0;//全部商家
    public static final int DELIVERYTYPE_GOME = 1;
    public static final int DELIVERYTYPE_SHOP = 2;
    public static final int SEARCH_REBATE_ALL = 0;//不返利
    public static final int SEARCH_REBATE_ONLY = 1;//返利
    public static final int SEARCH_TYPE_ALL = 0;//产品，分类，会场（app聚合搜索）
    public static final int SEARCH_TYPE_GOODLIST = 1;//产品
    public static final int SEARCH_TYPE_CATLIST = 2;//按书名搜索时的分类热区
    public static final int SEARCH_TYPE_CONLIST = 3;//图书聚合搜索-视频,音频,资讯
    public static final int PAGE_SIZE_20 = 20;

    public int searchType;          //搜索类型：0-产品，分类，会场（app聚合搜索）,1-产品
    public int currentPage;         //当前页:1,2,3,4...
    public int pageSize;            //每页条目数:传-1，没有页码限制,大于1时pageSize小于30
    public String from;             //来源： app_plus
    public int version;             //排序2.0,固定传2
    public String keyWord;          //搜索关键词
    public String extraWord;        //定制搜索关键词
    public String catId;            //分类id
    public int sortBy;              //排序方式: 1-默认排序(按相关度),2-销量降序,3-价格降序,4-价格升序,5-新品降序6-评论数降序,7-热搜降序
    public String regionID;
    public String region;
    /**
     * buildRequest serializes only entries with at least one selected value; setFilterConValue
     * replaces this list with stripped copies, or with null when nothing is selected.
     */
    public List<FilterCondition> filterConList;//全部过滤条件
    public String price;                        //价格区间 格式： 最低价格_最高价格
    /**
     * Defaults to empty rather than null, and buildRequest writes couponType unconditionally, so
     * the key is present even when no coupon is chosen.
     */
    public String couponType = "";//优惠券
    public String blueActivityId;
    public String crossShop;        //crossShop（期望值：N或Y）
    public String shoppingCartActivityId;
    public String bigPromo;         //招商大促活动ID
    public String channel;          //渠道商临时参数（字符串）
    public String rebateType;

    /**
     * Holds "Y" or "N" as set by setRewriteFlag, starting at "Y".
     */
    public String rewriteFlag = "Y";
    public String position;     //google 用户位置格式 (lon,lat)
    public String storeId;      //搜索商家优化传null
    public String shopId = "";  //APP本地化商家搜索传merchant
    public String merchantId;   //APP本地化商家搜索必传

    public String sourceKeyWord;
    public String isGome;
    public String fastDelivery;
    public String activityRequestId;
    public String shopRequestId;
    public String mid;
    //品牌专区四级页面二级品牌筛选
    public String[] brandCodes;

    public String reqType;
    public String orgId;
    public String gpsLatitude;/**"用户当前位置纬度 */
    public String gpsLongitude;/**用户当前位置经度 */
    public String priceTag;    //商品价格符号标识：0-可以带符号，1-不可以带符号
    public List<SearchDynamicConParams> dynamicConParams;//动态过滤条件集合
    public String extValOne;
    public String extValTwo;
    public String sapSecCategory;
    public String searchMode;

    /**
     * Read by buildRequest, which turns each recognised key (deliveryType, promoType, stock,
     * market, rebate) into a flag based on isSelectItme; other keys are ignored there.
     */
    public List<GomeFilterCondition> specialFilterConList1;
    //特殊过滤条件（货到付款）
    public List<FilterConBean> specialFilterConList = new ArrayList<FilterConBean>();

    /**
     * Presets from to "app_plus"; buildRequest does not write this field into its JSON.
     */
    public SearchRequestParam() {
        this.from = "app_plus";
    }

    public void setRewriteFlag(boolean rewriteFlag) {
        if (rewriteFlag) {
            this.rewriteFlag = "Y";
        } else {
            this.rewriteFlag = "N";
        }
    }


    /**
     * Fields are written in a fixed order, and JSONObject.put replaces an existing key, so later
     * steps win. A market filter in specialFilterConList1 overrides the market value set from a
     * "海外购" deliveryType. When several conditions share a key, the last one decides the flag. The
     * resulting JSON text is logged and returned.
     */
    public static String buildRequest(SearchRequestParam param, String deliveryType) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("searchType", param.searchType);
            jsonObject.put("currentPage", param.currentPage);
            jsonObject.put("pageSize", param.pageSize);
            jsonObject.put("version", param.version);
            jsonObject.put("keyWord", param.keyWord);
            jsonObject.put("couponType", param.couponType);
            // Optional strings such as bigPromo, channel, blueActivityId, crossShop and
            // shoppingCartActivityId are written only when non-empty, so the server sees no key
            // rather than an empty value.
            if (!TextUtils.isEmpty(param.bigPromo)) {
                jsonObject.put("bigPromo", param.bigPromo);
            }
            // Unlike the fields around it, extraWord is skipped only when it is exactly empty, so
            // a null value still reaches put.
            if (!"".equals(param.extraWord)) {//定制搜索关键词
                jsonObject.put("extraWord", param.extraWord);
            }
            if (!TextUtils.isEmpty(param.channel)) {
                jsonObject.put("channel", param.channel);
            }
            // A catId of "0" is left out, so "0" acts as no category; any other value, including
            // null, goes to put.
            if (!"0".equals(param.catId)) {
                jsonObject.put("catId", param.catId);
            }
            if (!TextUtils.isEmpty(param.blueActivityId)) {
                jsonObject.put("blueActivityId", param.blueActivityId);
            }
            if (!TextUtils.isEmpty(param.crossShop)) {
                jsonObject.put("crossShop", param.crossShop);
            }
            if (!TextUtils.isEmpty(param.shoppingCartActivityId)) {
                jsonObject.put("shoppingCartActivityId", param.shoppingCartActivityId);
            }
            jsonObject.put("sortBy", param.sortBy);
            jsonObject.put("regionID", param.regionID);
            // The isEmpty check guards the equals call, so a null deliveryType adds no market key
            // instead of throwing.
            if (!TextUtils.isEmpty(deliveryType) && deliveryType.equals("海外购")) {
                jsonObject.put("market", MARKET);
            }
            // Whenever a price range such as "100_500" is sent, priceTag goes with it as 1,
            // whatever the priceTag field holds.
            if (!TextUtils.isEmpty(param.price)) {
                jsonObject.put("price", param.price);
                jsonObject.put("priceTag", 1);
            }
            // Null entries are skipped. deliveryType, stock and rebate are sent as the strings
            // "1"/"0", promoType as the ints 1/0, and market as 21 when selected or 20 when not.
            if (param.specialFilterConList1 != null) {
                for (int i = 0; i < param.specialFilterConList1.size(); i++) {
                    GomeFilterCondition gomeFilterCondition = param.specialFilterConList1.get(i);
                    if (gomeFilterCondition != null) {
                        if ("deliveryType".equals(gomeFilterCondition.key)) {
                            if (gomeFilterCondition.isSelectItme) {
                                jsonObject.put("deliveryType", "1");
                            } else {
                                jsonObject.put("deliveryType", "0");
                            }
                        } else if ("promoType".equals(gomeFilterCondition.key)) {
                            if (gomeFilterCondition.isSelectItme) {
                                jsonObject.put("promoType", 1);
                            } else {
                                jsonObject.put("promoType", 0);
                            }
                        } else if ("stock".equals(gomeFilterCondition.key)) {
                            if (gomeFilterCondition.isSelectItme) {
                                jsonObject.put("stock", "1");
                            } else {
                                jsonObject.put("stock", "0");
                            }
                        } else if ("market".equals(gomeFilterCondition.key)) {
                            if (gomeFilterCondition.isSelectItme) {
                                jsonObject.put("market", MARKET);
                            } else {
                                jsonObject.put("market", MARKET_AND_NOT_MARKET);// 20 国县发货和平台配送的
                            }
                        } else if ("rebate".equals(gomeFilterCondition.key)) {
                            if (gomeFilterCondition.isSelectItme) {
                                jsonObject.put("rebate", "1");
                            } else {
                                jsonObject.put("rebate", "0");
                            }
                        }
                    }
                }
            }
            // filterSelect returns null for a null list and an empty list when nothing is
            // selected; in both cases no filterConList key is written.
            List<FilterCondition> selectFilterCon = filterSelect(param.filterConList);

            if (selectFilterCon != null && selectFilterCon.size() > 0) {
                JSONArray filterConList = new JSONArray();
                for (FilterCondition filterCondition : selectFilterCon) {
                    // For example, a condition "c1" with selected values v1 and v2 becomes
                    // {"filterConId":"c1","filterValList":[{"filterVal":"v1"},{"filterVal":"v2"}]}.
                    JSONObject itemFilter = new JSONObject();
                    itemFilter.put("filterConId", filterCondition.filterConId);
                    List<ConditionValue> conditionList = filterCondition.getSelectValues();
                    JSONArray filterValList = new JSONArray();
                    if (conditionList != null && conditionList.size() > 0) {
                        for (int i = 0; i < conditionList.size(); i++) {
                            ConditionValue conditionValue = conditionList.get(i);
                            JSONObject itemFilterList = new JSONObject();
                            // A null value still adds an empty object, so the array length always
                            // equals the number of selected values.
                            if (conditionValue != null) {
                                itemFilterList.put("filterVal", conditionValue.filterVal);
                            }
                            filterValList.put(itemFilterList);
                        }
                    }
                    itemFilter.put("filterValList", filterValList);
                    filterConList.put(itemFilter);
                }
                jsonObject.put("filterConList", filterConList);
            }

        } catch (JSONException e) {
            // On a JSONException the keys put so far are kept, and that partial object is still
            // logged and returned.
            e.printStackTrace();
        }
        LogUtils.logDebug(TAG, "request:" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Keeps, in order, the conditions whose getSelectValues is non-null and non-empty; the same
     * objects are returned, not copies.
     */
    private static List<FilterCondition> filterSelect(List<FilterCondition> list) {
        if (list == null) {
            return null;
        }
        List<FilterCondition> selectConditonList = new ArrayList<FilterCondition>();
        for (FilterCondition filterCondition : list) {
            if (filterCondition.getSelectValues() != null && filterCondition.getSelectValues().size() > 0) {
                selectConditonList.add(filterCondition);
            }
        }
        return selectConditonList;
    }

    @Override
    public String toString() {
        return "SearchRequestParam{" +
                "searchType=" + searchType +
                ", currentPage=" + currentPage +
                ", pageSize=" + pageSize +
                ", keyWord='" + keyWord + '\'' +
                ", extraWord='" + extraWord + '\'' +
                ", catId='" + catId + '\'' +
                ", sortBy=" + sortBy +
                ", regionID='" + regionID + '\'' +
                ", region='" + region + '\'' +
                ", filterConList=" + filterConList +
                ", price='" + price + '\'' +
                ", bigPromo='" + bigPromo + '\'' +
                ", channel=" + channel +
                '}';
    }

    /**
     * Merges special-filter UI state into this instance's specialFilterConList, while extValOne
     * and extValTwo are written on param, which may be another object. isSelectItme chooses the
     * condition's isSelect text (yesText) or its noSelect text (noText), and the list keeps
     * entries in their yes state. For example, with isSelect "1" and noSelect "0", a selected item
     * is added with value "1". Deselecting it later sets the cached value to "0", and the entry is
     * removed if isSelected() also returns false.
     */
    public void setSpecialFilterConValue(SearchRequestParam param, List<GomeFilterCondition> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                GomeFilterCondition gomeFilterCondition = list.get(i);
                if (gomeFilterCondition != null) {
                    String yesText = "";
                    String noText = "";
                    // Null or empty option texts fall back to "", so yesText and noText are never
                    // null.
                    if (!TextUtils.isEmpty(gomeFilterCondition.isSelect)) {
                        yesText = gomeFilterCondition.isSelect;
                    }
                    if (!TextUtils.isEmpty(gomeFilterCondition.noSelect)) {
                        noText = gomeFilterCondition.noSelect;
                    }
                    FilterConBean filterConBean = null;
                    if (this.specialFilterConList.size() > 0) {
                        Iterator<FilterConBean> iterator = this.specialFilterConList.iterator();

                        while (iterator.hasNext()) {
                            FilterConBean cacheBean = iterator.next();
                            // isEqulsBean decides whether a cached entry belongs to this
                            // condition's key; only the first match is updated.
                            if (cacheBean.isEqulsBean(gomeFilterCondition.key)) {
                                if (gomeFilterCondition.isSelectItme) {
                                    cacheBean.value = yesText;
                                } else {
                                    cacheBean.value = noText;
                                }
                                // An entry now holding noText is dropped only when isSelected()
                                // also returns false. The break right after stops the iterator
                                // from advancing on the changed list, which could otherwise throw
                                // ConcurrentModificationException.
                                if (cacheBean.value != null && cacheBean.value.equals(noText) && !gomeFilterCondition.isSelected()) {
                                    this.specialFilterConList.remove(cacheBean);
                                }
                                filterConBean = cacheBean;
                                break;
                            }
                        }

                        // 缓存中没有对应条件时新建
                        if (filterConBean == null) {
                            // A new entry is added only when its value equals yesText, so a
                            // deselected condition with no cache entry is not recorded; if yesText
                            // and noText are equal, it is added either way.
                            filterConBean = new FilterConBean();
                            filterConBean.key = gomeFilterCondition.key;
                            if (gomeFilterCondition.isSelectItme) {
                                filterConBean.value = yesText;
                            } else {
                                filterConBean.value = noText;
                            }
                            if (filterConBean.value != null && filterConBean.value.equals(yesText)) {
                                this.specialFilterConList.add(filterConBean);
                            }
                        }
                    } else {
                        // With an empty list the same rule applies as when no cached entry
                        // matches: only values equal to yesText are added.
                        filterConBean = new FilterConBean();
                        filterConBean.key = gomeFilterCondition.key;
                        if (gomeFilterCondition.isSelectItme) {
                            filterConBean.value = yesText;
                        } else {
                            filterConBean.value = noText;
                        }

                        if (filterConBean.value.equals(yesText)) {
                            this.specialFilterConList.add(filterConBean);
                        }
                    }

                    // extValOne and extValTwo carry the yes text while selected and are cleared to
                    // null otherwise, separately from the list update above.
                    if ("extValOne".equals(gomeFilterCondition.key)) {
                        if (gomeFilterCondition.isSelectItme) {
                            param.extValOne = yesText;
                        } else {
                            param.extValOne = null;
                        }
                    } else if ("extValTwo".equals(gomeFilterCondition.key)) {
                        if (gomeFilterCondition.isSelectItme) {
                            param.extValTwo = yesText;
                        } else {
                            param.extValTwo = null;
                        }
                    }
                }
            }

        }
    }

    /**
     * Replaces param.filterConList with new FilterCondition copies of the conditions that have
     * selections. Each copy holds only filterConId and a filterValList of new ConditionValue
     * objects with filterVal copied; other fields of the source conditions are not carried over.
     * If list is null or nothing is selected, param.filterConList becomes null.
     */
    public void setFilterConValue(SearchRequestParam param, List<FilterCondition> list) {
        List<FilterCondition> selectFilterCon = filterSelect(list);

        if (selectFilterCon != null && selectFilterCon.size() > 0) {
            List<FilterCondition> filterConList = new ArrayList<FilterCondition>();
            for (FilterCondition filterCondition : selectFilterCon) {
                FilterCondition fc = new FilterCondition();
                fc.filterConId = filterCondition.filterConId;
                List<ConditionValue> conditionList = filterCondition.getSelectValues();
                List<ConditionValue> filterValList = new ArrayList<ConditionValue>();
                if (conditionList != null && conditionList.size() > 0) {
                    for (int i = 0; i < conditionList.size(); i++) {
                        ConditionValue conditionValue = conditionList.get(i);
                        ConditionValue itemFilterList = new ConditionValue();
                        // A null source value still yields an empty ConditionValue, keeping one
                        // entry per selected value, as buildRequest does.
                        if (conditionValue != null) {
                            itemFilterList.filterVal = conditionValue.filterVal;
                        }
                        filterValList.add(itemFilterList);
                    }
                }
                fc.filterValList = filterValList;
                filterConList.add(fc);
            }
            param.filterConList = filterConList;
        } else {
            param.filterConList = null;
        }
    }

}
