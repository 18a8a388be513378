/*
 * Binds one ToolResponseItem into a recycler row that shows a menu name and an icon, and turns a
 * tap on either one into an analytics report plus a navigation. onBuilder writes the row position
 * into the item, and the click path reads it back from getData() when reporting. A click on the
 * text or the image goes through jumpToWap, which reports the template id, the 1-based position
 * and the permission code, then opens the item's entrance URL with SchemeJumper. An item with no
 * URL does nothing.
 */
package cn.cyroza.staff.buss.guide.buss.ui.dialog.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.guide.buss.base.recycler.BaseRecyclerHolder;
import cn.cyroza.staff.buss.guide.buss.ui.dialog.price.PriceTextUtil;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponseItem;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.sganalytics.SgAnalytics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义工作台
 */
@Keep
public class ToolDialogHolder extends BaseRecyclerHolder<ToolResponseItem> implements View.OnClickListener {
    private TextView mDialogItemText;
    private ImageView mDialogItemImage;
    private View mLayout;

    @Keep
    public ToolDialogHolder(View itemView) {
        super(itemView);
        mDialogItemText = itemView.findViewById(R.id.guide_orderlist_tool_dialog_item_text);
        mDialogItemImage = itemView.findViewById(R.id.guide_orderlist_tool_dialog_item_img);
        mLayout = itemView.findViewById(R.id.guide_orderlist_tool_dialog_item_layout);
        mDialogItemImage.setOnClickListener(this);
        mDialogItemText.setOnClickListener(this);
    }

    @Override
    public void onBuilder(ToolResponseItem data, int position) {
        // The position is stored on the item itself because reportClick later reads it from
        // getData(), not from the adapter.
        data.position =  position;
        setTextData(mDialogItemText, data.menuName);
        setImageData(mDialogItemImage, data.menuImg);
    }

    void setImageData(ImageView v, String image) {
        setImageData(v, image, View.VISIBLE);
    }

    void jumpToWap(View view) {
        if (null == getData())return;
        if (TextUtils.isEmpty(getData().entranceUrl))return;
        // The report is sent only after both checks pass, so an item without an entrance URL is
        // neither tracked nor opened.
        reportClick(view, getData().templetId,getData().position, getData().code);
        SchemeJumper.openUrl(getContext(), getData().entranceUrl);
    }

    /**
     * 上报点击埋点
     */
    void reportClick(View view, String templetID, int position, String code) {
        Map<String, Object> map = new HashMap<String, Object>(8);
        map.put("module_id", templetID);
        // The position is sent 1-based, so the first row (position 0) is reported as 1.
        map.put("position", position+1);
        map.put("permission_code", code);
        SgAnalytics.getInstance().trackClick(view, map);
    }

    /**
     * The third argument is the visibility used when the image string is empty. The two-argument
     * overload passes VISIBLE, so an empty icon still shows the grey default drawable.
     */
    void setImageData(ImageView v, String image, int gone) {
        if (!TextUtils.isEmpty(image)) {
            v.setVisibility(View.VISIBLE);
            ImageManager.getInstance().with(getContext()).load(image).
                    error(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large).into(v);// 加载图片
        } else {
            v.setVisibility(gone);
            v.setImageResource(cn.cyroza.staff.buss.theme.R.drawable.the_default_grey_large);
        }
    }

    void setTextData(TextView v, String text) {
        setTextData(v, text, View.INVISIBLE);
    }

    /**
     * An empty text gets the given visibility instead of being drawn. The two-argument overload
     * uses INVISIBLE, which keeps the row's space.
     */
    void setTextData(TextView v, String text, int invisible) {
        if (!TextUtils.isEmpty(text)) {
            v.setVisibility(View.VISIBLE);
            PriceTextUtil.setPriceText(v, text,16);
        } else {
            v.setVisibility(invisible);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == mDialogItemText || v == mDialogItemImage) {
            jumpToWap(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
