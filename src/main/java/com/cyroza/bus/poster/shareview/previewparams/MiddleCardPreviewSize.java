/*
 * Sizes the middle card preview. A visiting card that carries a share image uses that image's own
 * pixel size. Every other case uses 0.771 of the fitted width by 0.642 of the fitted height. The
 * card type is read once in the constructor, so later changes to params do not change it.
 */
package com.cyroza.bus.poster.shareview.previewparams;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.bus.poster.bean.DealShareViewParams;

public class MiddleCardPreviewSize extends BasePreviewSize{

    /**标准尺寸宽高比*/
    private float ratio = 0.56179774F;

    DealShareViewParams params;/** 底部分享栏需求参数*/

    private final String cardType;// 名片类型
    public MiddleCardPreviewSize(Context context, DealShareViewParams params) {
        this.params=params;
        // params and its renderParam must be non-null here, or the constructor throws a
        // NullPointerException.
        cardType = params.renderParam.isVisitingCard();
        computeSize(context, ratio);
    }

    @Override
    public int computeWidth() {
        // For example, a 1080×1920 screen gives 1080 / 0.56179774 ≈ 1922.4, which exceeds 1920. So
        // the box is about 1078.65 wide, and 1078.65 × 0.771 becomes 831.
        if (!TextUtils.isEmpty(cardType) && cardType.equals("isVisitedCard")) {
            if (params.renderParam.getShareIncomImgBean()!=null) {/**单独处理名片的宽度*/
                return  params.renderParam.getShareIncomImgBean().getImgWidth();
            }
            return (int) (getWidth() * 0.771);
        } else {
            return (int) (getWidth() *0.771);
        }
    }

    @Override
    public int computeHeight() {
        if (!TextUtils.isEmpty(cardType) && cardType.equals("isVisitedCard")) {
            if (params.renderParam.getShareIncomImgBean()!=null) {/**单独处理名片的高度*/
                return  params.renderParam.getShareIncomImgBean().getImgHeight();
            }
            // For the same screen, the fitted height of 1920 × 0.642 = 1232.64 becomes 1232.
            return (int) (getRatio() * 0.642);
        } else {
            return (int) (getRatio() * 0.642);
        }
    }
}
