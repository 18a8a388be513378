/*
 * Binds product rows into GuideProductHolder views and owns the two dialogs a row can open. Each
 * dialog is built lazily on first use, then kept and reused with the new item swapped in. The
 * adapter also tracks the one row whose SlideLayout is open, closing it when another row is
 * touched, so at most one row stays slid open through these callbacks.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.impl.ConfigurableDialog;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.adapter.dialog.ProductDialogBuilder;
import cn.cyroza.staff.buss.guide.orderlist.ui.adapter.dialog.ProductDialogHelper;
import cn.cyroza.staff.buss.guide.orderlist.ui.adapter.dialog.price.ProductPriceDialogBuilder;
import cn.cyroza.staff.buss.guide.orderlist.ui.adapter.dialog.price.ProductPriceDialogHelper;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.product.GuideProductHolder;
import cn.cyroza.staff.buss.guide.ui.recycler.adapter.BaseGuideAdapter;

import com.cyroza.mobile.widget.view.slidelayout.SlideLayout;

public class GuideProductAdapter extends BaseGuideAdapter<GuideProductItemBean, GuideProductHolder> implements SlideLayout.OnStateChangeListener {
    /**
     * The row last reported open; cleared only when onSlideClosed reports that same layout.
     */
    private SlideLayout currentSlideLayout;
    private Dialog priceDialog, predictDialog;
    private ProductPriceDialogBuilder priceDialogView;
    private ProductDialogBuilder predictDialogView;
    /**
     * Passed to every holder when it is created; the adapter does not inspect it itself.
     */
    private Class<?> holderClass;
    /**
     * Sort type pushed into each holder on bind, so a change through setType shows only on rows
     * bound afterwards.
     */
    public String type = "0";

    public GuideProductAdapter(Class<?> clazz) {
        holderClass = clazz;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public GuideProductHolder createHolder(ViewGroup parent) {
        View productView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gu_orderlist_product_item_layout_new, parent, false);
        GuideProductHolder holder = new GuideProductHolder(productView, this, holderClass);
        holder.setAdapter(this);
        return holder;
    }

    // type 2 shows the price dialog, type 1 the predict dialog
    public void showProductDialog(View fragment, GuideProductItemBean bean, int type) {
        // Any type other than 1 or 2 does nothing. The view argument is used only for its context
        // when a dialog is first built.
        if (type == 2) {
            // The first call builds the dialog with this bean. Later calls keep the same dialog
            // and only replace its item, so builder settings are fixed at first creation.
            if (priceDialog == null) {
                priceDialogView = new ProductPriceDialogBuilder(fragment.getContext());
                priceDialog = ConfigurableDialog.asBuilder(priceDialogView)
                        .setTheme(R.style.gu_orderlistdialog_style)
                        .setDialogClass(ProductPriceDialogHelper.class)
                        .setItem(bean)
                        .create();
                WindowManager.LayoutParams params = priceDialog.getWindow().getAttributes();
                // Dims the content behind the dialog to 70 percent.
                params.dimAmount = 0.7f;
                priceDialog.getWindow().setAttributes(params);
            } else {
                priceDialogView.setItem(bean);
            }
            priceDialog.show();
        } else if (type == 1) {
            if (predictDialog == null) {
                predictDialogView = new ProductDialogBuilder(fragment.getContext());
                // The predict dialog takes only bean.productPredict, not the whole bean.
                predictDialog = ConfigurableDialog.asBuilder(predictDialogView)
                        .setTheme(R.style.gu_orderlistdialog_style)
                        .setDialogClass(ProductDialogHelper.class)
                        .setProduct(bean.productPredict)
                        .create();
                WindowManager.LayoutParams params = predictDialog.getWindow().getAttributes();
                params.dimAmount = 0.7f;
                predictDialog.getWindow().setAttributes(params);
            } else {
                predictDialogView.setProduct(bean.productPredict);
            }
            predictDialog.show();
        }
    }

    @Override
    public void bindItem(GuideProductHolder holder, int position) {
        // Set before bind so the holder already has the sort type when it fills the row.
        holder.setSortType(type);
        holder.bind(getData().get(position));
    }

    @Override
    public void onItemClick(int position, GuideProductHolder holder) {
        super.onItemClick(position, holder);
    }

    @Override
    public void onSlideClosed(SlideLayout slideLayout) {
        // A stale close for a row that is no longer tracked leaves the current one in place.
        if (slideLayout == currentSlideLayout) {
            currentSlideLayout = null;
        }
    }

    @Override
    public void onSlideTouched(SlideLayout slideLayout) {
        // Touching the open row itself does nothing; touching a different row asks the open one to
        // close.
        if (currentSlideLayout != null && slideLayout != currentSlideLayout) {
            currentSlideLayout.closeSlide();
        }
    }

    @Override
    public void onSlideOpened(SlideLayout slideLayout) {
        // The latest opened row replaces any earlier one as the tracked row.
        currentSlideLayout = slideLayout;
    }

    /**
     * Closes the tracked row if there is one; the field itself is reset only through
     * onSlideClosed.
     */
    public void closeSlideLayout(){
        if (currentSlideLayout != null){
            currentSlideLayout.closeSlide();
        }
    }
}
