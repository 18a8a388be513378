/*
 * A plain holder for a goods template: its type string, numeric id and goods list. The getter
 * returns the stored list itself, so changing the returned list changes this bean.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

import java.util.ArrayList;

public class PosterGoodsTempletBean {

    private String tempType;
    private int tempId;
    private ArrayList<PosterGoodsListBean> goodsList;

    public String getTempType() {
        return tempType;
    }

    public void setTempType(String tempType) {
        this.tempType = tempType;
    }

    public int getTempId() {
        return tempId;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    public ArrayList<PosterGoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<PosterGoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }
}
