/*
 * Sizes the small card preview. A visiting card with a share image takes that image's pixel size.
 * Every other path falls back to 0.64 of the fitted width by 0.534 of the fitted height. The card
 * type is read once at construction from params, which must be non-null with a renderParam.
 */
package com.cyroza.bus.poster.shareview.previewparams;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.bus.poster.bean.DealShareViewParams;

public class SmallCardPreviewSize extends BasePreviewSize{
    /**标准尺寸宽高比*/
    private float ratio3 = 0.56179774F;
    private final String cardType;
    private DealShareViewParams params;/**底部分享栏需求参数*/

    public SmallCardPreviewSize(Context context, DealShareViewParams params) {
        this.params=params;
        cardType = params.renderParam.isVisitingCard();
        computeSize(context,ratio3);
    }

    @Override
    public int computeWidth() {
        if (!TextUtils.isEmpty(cardType) && cardType.equals("isVisitedCard")) {
            if (params.renderParam.getShareIncomImgBean()!=null) {/**单独处理名片的宽度*/
                return  params.renderParam.getShareIncomImgBean().getImgWidth();
            }
            // On a 1080×1920 screen, the fitted width of about 1078.65 × 0.64 becomes 690.
            return (int) (getWidth() * 0.64);
        } else {
            return (int) (getWidth() *0.64);
        }
    }

    @Override
    public int computeHeight() {
        if (!TextUtils.isEmpty(cardType) && cardType.equals("isVisitedCard")) {
            if (params.renderParam.getShareIncomImgBean()!=null) {/**单独处理名片的高度*/
                return  params.renderParam.getShareIncomImgBean().getImgHeight();
            }
        } else {
            return (int) (getRatio() *0.534);
        }
        // Reached only when the card is a visiting card without a share image. It uses the same
        // 0.534 fraction as the non-card branch, so a height of 1920 gives 1025.
        return (int) (getRatio() *0.534);
    }
}
