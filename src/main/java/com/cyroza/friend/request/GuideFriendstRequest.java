/*
 * Holds public request fields for a keyword search with paging and several string filters. Callers
 * assign the fields directly; any field left unset stays null, and currentPage defaults to 0.
 */
package com.cyroza.friend.request;

import retrofit2.BaseRequest;

public class GuideFriendstRequest extends BaseRequest{
    /**
     * 关键字
     */
    public String keyword;
    /**
     * 当前页
     */
    public int currentPage;
    /**
     * 工作类型
     */
    public String workType;
    /**
     * 社交圈
     */
    public String socialId ;
    /**
     * 筛选状态
     */
    public String status ;
    /**
     * 筛选缩略活动码
     */
    public String busType ;


    /**
     * 是否快速上岗
     */
    public  String quicktype ;
    /**
     * 职业编号
     */
    public String jobcode ;
    /**
     * 门店编号
     */
    public String storeId ;
}
