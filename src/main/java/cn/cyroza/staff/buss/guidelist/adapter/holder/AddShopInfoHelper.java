/*
 * Shows one add-on purchase item in a list row and handles its purchase button. bindView fills the
 * row's views from bean.itemShopListsEntity and picks the normal or grey style from bean.grayed
 * and the entity's budgetState. In the normal style the button carries the bean as its tag, and
 * onClick reads that tag to decide the action. For an unselected item, onBuyClick checks the host
 * activity's select count against bean.limitBuyCount, then opens order creation with a JJHGParams
 * built from the bean. For a selected item, showConfirmDialog asks the user to confirm, then
 * passes the item's sbId to presenter.deleteGuideList.
 */
package cn.cyroza.staff.buss.guidelist.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.guidelist.bean.AddBuyBaseBean;
import cn.cyroza.staff.buss.guidelist.bean.response.ItemShopListsEntity;
import cn.cyroza.staff.buss.guidelist.mvp.GuideListPresenter;
import cn.cyroza.staff.buss.guidelist.ui.activity.AdditionalBuyActivity;
import cn.cyroza.staff.buss.guidelist.view.BorderImageView;
import cn.cyroza.staff.buss.scheme.creord.JJHGParams;
import cn.cyroza.staff.buss.scheme.creord.bean.JJHGPromInfo;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AddShopInfoHelper implements View.OnClickListener {

    private Context context;
    private BorderImageView goodsImage;
    private TextView goodsName;
    private TextView price;
    private TextView priceLabel;
    private TextView countView;
    private TextView goodsNumber;
    private TextView buyButton;
    private TextView divider;
    /**
     * Null when the one-argument constructor is used, and only the confirm dialog's positive
     * button reads it.
     */
    private GuideListPresenter presenter;
    private TextView noGoodsView;

    /**
     * Leaves presenter null, so this instance should not be used for rows whose selected item can
     * reach the confirm dialog.
     */
    public AddShopInfoHelper(Context context) {
        this.context = context;
    }

    public AddShopInfoHelper(Context context, GuideListPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * One helper binds many rows, so the view fields are looked up again on every call and always
     * point at the row bound most recently. If the entity is null the method returns after the
     * lookups, so a recycled row keeps what it showed before.
     */
    public void bindView(final AddBuyBaseBean bean, BaseHolder viewHolder) {
        goodsImage = (BorderImageView) viewHolder.findView(R.id.iv_goods_image);
        goodsName = (TextView) viewHolder.findView(R.id.tv_goods_name);
        price = (TextView) viewHolder.findView(R.id.tv_price);
        priceLabel = (TextView) viewHolder.findView(R.id.tv_price_label);
        countView = (TextView) viewHolder.findView(R.id.tv_count);
        goodsNumber = (TextView) viewHolder.findView(R.id.tv_good_number);
        buyButton = (TextView) viewHolder.findView(R.id.tv_gotobuy);
        divider = (TextView) viewHolder.findView(R.id.tv_divider);
        noGoodsView  = (TextView) viewHolder.findView(R.id.tv_no_goods);

        final ItemShopListsEntity itemShopListsEntity = bean.itemShopListsEntity;
        if(itemShopListsEntity==null)return;
        ImageManager.getInstance().with(context).load(itemShopListsEntity.skuImgUrl).error(R.drawable.the_default_rounded_square).into(goodsImage);
        goodsName.setText(itemShopListsEntity.skuName);
        price.setText(itemShopListsEntity.hgPrice);
        // An empty label price clears the text so a recycled row never shows the previous item's
        // price.
        if (!TextUtils.isEmpty(itemShopListsEntity.labelPrice)){
            priceLabel.setText("价签价"+itemShopListsEntity.labelPrice);
        } else {
            priceLabel.setText("");
        }
        // This adds strike-through to the paint's existing flags. It runs on every
        // bind, whether or not a label price was set.
        TextPaint paint = priceLabel.getPaint();
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        countView.setText(itemShopListsEntity.quantityStr);
        if (!TextUtils.isEmpty(itemShopListsEntity.skuNo)){
            goodsNumber.setText("商品编号："+ itemShopListsEntity.skuNo);
        } else {
            goodsNumber.setText("");
        }
        // The last item in a group hides its divider, and every other item shows it.
        if (itemShopListsEntity.isLast){
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }

        // The button text follows the entity's selected flag: the cancel label when selected, the
        // plain purchase label otherwise.
        if (bean.itemShopListsEntity != null && StringUtils.isTrue(bean.itemShopListsEntity.selected))
            buyButton.setText("取消换购");
        else
            buyButton.setText("换购");

        String budgetState = bean.itemShopListsEntity.budgetState;
        // The equals call is made on the literal, so a null budgetState counts as "not 4" and
        // shows the no-goods view.
        if (!"4".equals(budgetState)){
            noGoodsView.setVisibility(View.VISIBLE);
        }else {
            noGoodsView.setVisibility(View.GONE);
        }
        // Both conditions must hold for the active style. Example: grayed false and budgetState
        // "4" gives dark text and an enabled button; grayed false and budgetState "3", or grayed
        // true and "4", gives grey text and a disabled button.
        if (!StringUtils.isTrue(bean.grayed)
                && "4".equals(budgetState)) {
            goodsName.setTextColor(context.getResources().getColor(R.color.sh_00050A));
            price.setTextColor(context.getResources().getColor(R.color.sh_FF4800));
            priceLabel.setTextColor(context.getResources().getColor(R.color.sh_5A6066));
            countView.setTextColor(context.getResources().getColor(R.color.sh_FF4800));
            goodsNumber.setTextColor(context.getResources().getColor(R.color.sh_5A6066));
            if (bean.itemShopListsEntity != null && StringUtils.isTrue(bean.itemShopListsEntity.selected)) {
                buyButton.setBackgroundResource(R.drawable.the_shap_cancleadd);
                buyButton.setTextColor(context.getResources().getColor(R.color.sh_0BB887));
            } else {
                buyButton.setBackgroundResource(R.drawable.the_shap_addbuy_nomal);
                buyButton.setTextColor(context.getResources().getColor(R.color.sh_white));
            }
            buyButton.setEnabled(true);
            // The shared listener cannot tell rows apart, so the bean is stored as the button's
            // tag for onClick to read.
            buyButton.setOnClickListener(this);
            buyButton.setTag(bean);
        } else {
            goodsName.setTextColor(context.getResources().getColor(R.color.sh_B3B8BD));
            price.setTextColor(context.getResources().getColor(R.color.sh_B3B8BD));
            priceLabel.setTextColor(context.getResources().getColor(R.color.sh_B3B8BD));
            countView.setTextColor(context.getResources().getColor(R.color.sh_B3B8BD));
            goodsNumber.setTextColor(context.getResources().getColor(R.color.sh_B3B8BD));
            buyButton.setBackgroundResource(R.drawable.the_shap_addbuy_gray);
            buyButton.setTextColor(context.getResources().getColor(R.color.sh_white));
            // The tag and listener from an earlier bind are left in place, but a disabled view
            // delivers no clicks, so they are not used.
            buyButton.setEnabled(false);
        }
    }

    /**
     * Branches on the item's selected flag: unselected starts a new add-on purchase, selected asks
     * to cancel it.
     */
    private void onBuyClick(View v, AddBuyBaseBean bean) {
        //当前是否已选择了换购
        if (bean != null && !StringUtils.isTrue(bean.itemShopListsEntity.selected)) {
            // The context must be an AdditionalBuyActivity, or this cast throws.
            int selectCount = ((AdditionalBuyActivity)context).getSelectCount();
            // Example: limitBuyCount 2 with 2 items already chosen shows the limit toast and
            // returns without navigating.
            if (selectCount >= bean.limitBuyCount) {
                ToastUtils.showText("无法换购，当前换购方案最大可换购" + bean.limitBuyCount + "种", Gravity.CENTER);
                return;
            }
            // type, itemCount and operateType are fixed values, and userId reuses customerId.
            JJHGParams params = new JJHGParams();
            params.businessType = bean.businessType;
            params.customerId = bean.customerId;
            params.customerType = bean.customerType;
            params.type = "Pick";
            params.skuNo = bean.itemShopListsEntity.skuNo;
            params.promId = bean.promId;
            params.userId = bean.customerId;
            params.itemCount = "1";
            params.operateType = "1";
            params.cardId = bean.cardId;
            JJHGPromInfo info = new JJHGPromInfo();
            info.promId = bean.promId;
            info.groupNo = bean.groupId;
            // Concatenating with an empty string turns the numeric quantity into the string the
            // prom info expects.
            info.quantity = bean.itemShopListsEntity.quantity + "";
            info.sellerBillIds = bean.itemShopListsEntity.sellBillIds;
            List<JJHGPromInfo> p = new ArrayList<>();
            p.add(info);

            params.promInfos = p;
            // The receiving activity must read the params under this same extra key.
            GRouter.getInstance().build("/SCreord/CreateOrderActivity")
                    .withParcelable("jjhg_creordparamskey", params).navigation((Activity) context);

        } else {
            // Reached when the item is already selected.
            showConfirmDialog(bean);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the purchase button is handled, and a missing tag does nothing.
        int id = v.getId();
        if (id == R.id.tv_gotobuy) {
            AddBuyBaseBean tag = (AddBuyBaseBean) v.getTag();
            if (tag != null) {
                onBuyClick(v, tag);
            }
        }
        // Runs after every click, including clicks that end with the limit toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }




    /**
     * The dialog cannot be cancelled by back or an outside touch, so only its two buttons close
     * it.
     */
    public void showConfirmDialog(final AddBuyBaseBean addBuyBaseBean) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setPositiveText(context.getResources().getString(R.string.sh_dialog_confirm))
                .setNegativeText(context.getResources().getString(R.string.sh_dialog_cancel))
                .setContent(context.getResources().getString(R.string.sh_jjhg_content))
                .setPositiveTextColor(ContextCompat.getColor(context, R.color.sh_0BB887))
                .setNegativeTextColor(ContextCompat.getColor(context, R.color.sh_262C32))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setShowTitle(false)
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // If the entity is null the list stays empty and deleteGuideList receives
                        // no ids.
                        ArrayList<String> id = new ArrayList<>();
                        if (addBuyBaseBean.itemShopListsEntity != null)
                            id.add(addBuyBaseBean.itemShopListsEntity.sbId);
                        // Needs the presenter given to the two-argument constructor.
                        presenter.deleteGuideList(id);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
        builder.build().show();
    }
}
