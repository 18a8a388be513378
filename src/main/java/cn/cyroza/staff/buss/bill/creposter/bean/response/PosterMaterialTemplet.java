/*
 * Groups a goods template, a video template and an image template, each set and read on its own.
 * Any of them may be null if it was never set, so callers must check each one before use. Only the
 * goods template is shown to carry a goods list.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

public class PosterMaterialTemplet {

    private PosterGoodsTempletBean goodsTemplet;
    private PosterVideoTempletBean videoTemplet;
    private PosterImageTempletBean imageTemplet;

    public PosterGoodsTempletBean getGoodsTemplet() {
        return goodsTemplet;
    }

    public void setGoodsTemplet(PosterGoodsTempletBean goodsTemplet) {
        this.goodsTemplet = goodsTemplet;
    }

    public PosterVideoTempletBean getVideoTemplet() {
        return videoTemplet;
    }

    public void setVideoTemplet(PosterVideoTempletBean videoTemplet) {
        this.videoTemplet = videoTemplet;
    }

    public PosterImageTempletBean getImageTemplet() {
        return imageTemplet;
    }

    public void setImageTemplet(PosterImageTempletBean imageTemplet) {
        this.imageTemplet = imageTemplet;
    }
}
