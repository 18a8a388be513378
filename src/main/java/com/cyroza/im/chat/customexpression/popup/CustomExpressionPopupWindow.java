/*
 * Previews one custom expression from a list supplied at construction, in a wrap-content popup
 * dropped below an anchor view. showExpression picks the entry by position and passes its md5,
 * local path and url to ImageLoadHelper for loading. It then shows the popup at the given offsets.
 */
package com.cyroza.im.chat.customexpression.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyroza.im.base.view.dialog.popupwindow.BasePopupWindow;
import com.cyroza.im.chat.chat.utils.ImageLoadHelper;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.mim.R;

import java.util.List;

/**
 * <p>自定义表情预览popupWindow</p>
 */
public class CustomExpressionPopupWindow extends BasePopupWindow {
    private ImageView expressionImageView;
    private List<CustomExpressionEntity> expressions;

    public CustomExpressionPopupWindow(List<CustomExpressionEntity> expressions, Context context) {
        super(context);
        this.context = context;
        this.expressions = expressions;
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poupwindow_custom_expression;
    }

    @Override
    protected void initView(View view) {
        expressionImageView = (ImageView) view.findViewById(R.id.iv_custom_expression);
    }

    public void showExpression(int position, View anchor, int xOffset, int yOffset) {
        // Empty lists and positions at or past the end show nothing.
        if (expressions == null || expressions.isEmpty() || position >= expressions.size()) return;
        CustomExpressionEntity entity = expressions.get(position);
        if (entity == null) return;
        String url = entity.getUrl();
        String localPath = entity.getLocalPath();
        String md5 = entity.getMd5();
        // Protocol-relative urls get an explicit http scheme, so the loader receives a complete
        // url.
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            url = "http:" + url;
        }
        // 加载表情图片
        ImageLoadHelper.displayImageAndCache(expressionImageView, md5, localPath, url, false);
        showAsDropDown(anchor, xOffset, yOffset);
    }
}
