/*
 * Holds the poster's picture list. The getter hands back the stored list itself, which is null
 * until set.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

import java.util.ArrayList;

/**
 * The picture template of a poster.
 */
public class PosterImageTempletBean {
    private ArrayList<ImgListBean> imgList;

    public ArrayList<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<ImgListBean> imgList) {
        this.imgList = imgList;
    }
}
