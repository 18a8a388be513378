/*
 * Feeds a ListView with the rows of a topic being composed (pictures, products, shops and share
 * links), each backed by a StartTopicAddBean in the public topicAddBeans list. getView maps each
 * bean's type to one of four row layouts and reuses view holders kept in each row's tag. It binds
 * each row's description EditText so typed text is written back to the bean. Delete buttons
 * confirm through a dialog, then drop the bean, drop a local picture's path from
 * selectedPhotoPaths, and hide the list once it is empty. compressImages asks for storage
 * permission, compresses local pictures on a worker thread and reports back through
 * compressHandler to the registered OnCompressImageListener.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.cyroza.dalmevan.utils.WatchImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cyroza.common.utils.PhotoUtils;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.mx.velrivex.model.bean.StartTopicAddBean;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：发布话题内容适配
 */

public class PublishTopicAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Hidden by showDeleteDialog when the last row is removed, and set visible after any delete
     * that leaves rows.
     */
    private final ListView listView;
    private final LayoutInflater inflater;
    /**
     * Decode size used only for local pictures: half the screen width by a third of it, so a
     * 1080-pixel-wide display gives 540 by 360. Remote pictures are loaded without it.
     */
    private final com.facebook.imagepipeline.common.ResizeOptions resizeOptions;
    /**
     * 焦点EditText
     */
    private EditText focusEditText;
    /**
     * Written only by setCurrentEditTextWithLimit and read by getCurrentNumLimit; the touch path
     * in bindEditText goes through setCurrentEditText, which always stores -1.
     */
    private int focusPosition = -1;
    /**
     * 压缩图片监听
     */
    private OnCompressImageListener compressListener;
    /**
     * Receives the one result message posted by the compression thread in compressImages: what 0
     * means every local photo was saved, and what 1 means one failed, with arg1 holding its
     * 1-based ordinal. Built with the no-argument constructor, so it runs on the looper of the
     * thread that constructs the adapter. Any other what is only logged.
     */
    private final Handler compressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.logDebug("ShowPhotoAdapter", "2.压缩后的信息...");
            switch (msg.what) {
                case 0:
                    if (compressListener != null) {
                        compressListener.compressSuccess(true);
                    }
                    break;
                case 1:
                    LogUtils.logDebug("ShowPhotoAdapter", "压缩成Bitmap失败");
                    // Toast asks the user to upload the picture with ordinal arg1 again.
                    ToastUtils.showText("您的第" + msg.arg1 + "张图片上传失败，请重新上传");
                    if (compressListener != null) {
                        compressListener.compressSuccess(false);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The screen width is read once here, so resizeOptions keeps the width the display had when
     * the adapter was created.
     */
    public PublishTopicAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int designWidth = wm.getDefaultDisplay().getWidth();
        resizeOptions = new com.facebook.imagepipeline.common.ResizeOptions(designWidth / 2, designWidth / 3);
    }

    /**
     * Read directly by getView, deletes and getLocalPhotoPaths. After changing it from outside, call
     * notifyDataSetChanged.
     */
    public List<StartTopicAddBean> topicAddBeans = new ArrayList<>();

    @Override
    public int getCount() {
        return topicAddBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * Same bounds rule as List.get: a position outside topicAddBeans throws
     * IndexOutOfBoundsException.
     */
    public StartTopicAddBean getBean(int position) {
        return topicAddBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a row above is deleted.
        return position;
    }

    /**
     * 这个方法是根据position的位置判断当前item是哪个布局 这样才能实现多个item的布局引入
     */
    @Override
    public int getItemViewType(int position) {
        // Bean types 1, 2 and 3 (picture, product, shop) become view types 0, 1 and 2. Every other
        // type value, including 0 or an unknown code, falls to view type 3, the share-link row.
        switch (topicAddBeans.get(position).getType()) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the range getItemViewType returns, 0 to 3, because ListView requires every
        // view type to be below this count.
        return 4;// 4种不同的item(图片,商品,店铺,链接)
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Works in two phases. First it gets a holder, either by inflating the layout for the view
        // type and tagging the new view with a fresh holder, or by reading the holder from a
        // recycled convertView. Then it fills that holder from the bean. Only the holder for
        // itemType is non-null, and ListView recycles a view only into a row of the same view
        // type, so the tag cast matches.
        int itemType = getItemViewType(position);
        ImageViewHolder pictureHolder = null;
        ProductViewHolder productHolder = null;
        ShopViewHolder shopHolder = null;
        ShareLinkViewHolder shareLinkHolder = null;
        if (convertView == null) {
            switch (itemType) {
                case 0:
                    // Inflated with a null parent, so layout parameters on the layout's root
                    // element are not applied.
                    convertView = inflater.inflate(R.layout.layout_topic_image, null);
                    pictureHolder = new ImageViewHolder();
                    pictureHolder.ivPhoto = convertView.findViewById(R.id.iv_topic_pic);
                    pictureHolder.ivDeletePic = convertView.findViewById(R.id.iv_delete_pic);
                    pictureHolder.etPhotoInput = convertView.findViewById(R.id.et_image_descr);
                    convertView.setTag(pictureHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.layout_topic_product, null);
                    productHolder = new ProductViewHolder();
                    productHolder.ivProductIcon = convertView.findViewById(R.id.iv_product_icon);
                    productHolder.ivDeletePro = convertView.findViewById(R.id.iv_delete_pro);
                    productHolder.tvProductName = convertView.findViewById(R.id.tv_product_name);
                    productHolder.tvProductPrice = convertView.findViewById(R.id.tv_product_price);
                    productHolder.tvProductRebate = convertView.findViewById(R.id.tv_product_rebate);
                    productHolder.tvProductRebateLabel = convertView.findViewById(R.id.tv_product_rebate_label);
                    productHolder.etProductInput = convertView.findViewById(R.id.et_product_desrc);
                    convertView.setTag(productHolder);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.layout_topic_shop, null);
                    shopHolder = new ShopViewHolder();
                    shopHolder.ivShopIcon = convertView.findViewById(R.id.iv_shop_icon);
                    shopHolder.ivDeleteShop = convertView.findViewById(R.id.iv_delete_shop);
                    shopHolder.tvShopName = convertView.findViewById(R.id.tv_shop_name);
                    shopHolder.tvShopSales = convertView.findViewById(R.id.tv_shop_sales);
                    shopHolder.tvShopCoupon = convertView.findViewById(R.id.tv_shop_coupon);
                    shopHolder.tvShopStoreNums = convertView.findViewById(R.id.tv_shop_store);
                    shopHolder.etShopInput = convertView.findViewById(R.id.et_shop_desrc);
                    convertView.setTag(shopHolder);
                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.layout_topic_share_link, null);
                    shareLinkHolder = new ShareLinkViewHolder();
                    shareLinkHolder.ivShareIcon = convertView.findViewById(R.id.iv_share_icon);
                    shareLinkHolder.tvShareTitle = convertView.findViewById(R.id.tv_share_title);
                    shareLinkHolder.etShareInput = convertView.findViewById(R.id.et_share_link_desrc);
                    convertView.setTag(shareLinkHolder);
                    break;
            }
        } else {
            switch (itemType) {
                case 0:
                    pictureHolder = (ImageViewHolder) convertView.getTag();
                    break;
                case 1:
                    productHolder = (ProductViewHolder) convertView.getTag();
                    break;
                case 2:
                    shopHolder = (ShopViewHolder) convertView.getTag();
                    break;
                case 3:
                    shareLinkHolder = (ShareLinkViewHolder) convertView.getTag();
                    break;
            }
        }
        final StartTopicAddBean bean = topicAddBeans.get(position);
        switch (itemType) {
            case 0:
                // Binding the description first rewires the shared EditText to this bean before
                // anything else on the row changes.
                bindEditText(bean, pictureHolder.etPhotoInput, position);
                if (bean.isPhotoUrl()) {
                    ImageLoader2.loadImageWithListener(context, pictureHolder.ivPhoto, bean.getPhotoUrl(), new com.facebook.drawee.controller.BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            // The listener is untyped, so the image info is checked before its
                            // size is read.
                            if (imageInfo instanceof ImageInfo) {
                                ImageInfo info = (ImageInfo) imageInfo;
                                bean.setPhotoWidth(info.getWidth());
                                bean.setPhotoHeight(info.getHeight());
                            }
                        }
                    });
                } else {
                    ImageLoader2.loadImageWithSize(context, pictureHolder.ivPhoto, "file://" + bean.getPhotoUri(), resizeOptions);
                }
                // Opens a preview holding just this one picture at index 0. The local-file call
                // passes an extra true flag that the remote call does not.
                pictureHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        WatchImageUtils watchImageUtils = new WatchImageUtils(context);
                        List<String> picList = new ArrayList<>();
                        if (bean.isPhotoUrl()) {
                            picList.add(bean.getPhotoUrl());
                            watchImageUtils.injectPicsOverflow(picList, 0);
                        } else {
                            picList.add(bean.getPhotoUri());
                            watchImageUtils.injectPicsOverflow(picList, 0, true);
                        }
                    }
                });
                pictureHolder.ivDeletePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isPic is true here so a local picture's path is also dropped from
                        // selectedPhotoPaths.
                        showDeleteDialog(position, bean, true);
                    }
                });
                break;
            case 1:
                bindEditText(bean, productHolder.etProductInput, position);
                ImageLoader2.loadImage(context, productHolder.ivProductIcon, bean.getProductUrl());
                productHolder.tvProductName.setText(bean.getProductName());
                // Price is shown with a yuan sign in front.
                productHolder.tvProductPrice.setText("¥" + bean.getProductPrice());
                // Label and amount are hidden together when the rebate is empty; INVISIBLE keeps
                // their space so the row layout does not jump.
                productHolder.tvProductRebateLabel.setVisibility(TextUtils.isEmpty(bean.getProductRebate()) ? View.INVISIBLE : View.VISIBLE);
                productHolder.tvProductRebate.setVisibility(TextUtils.isEmpty(bean.getProductRebate()) ? View.INVISIBLE : View.VISIBLE);
                productHolder.tvProductRebate.setText("最高返¥" + bean.getProductRebate());
                productHolder.ivDeletePro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Product and shop rows pass isPic false, so selectedPhotoPaths is left
                        // alone.
                        showDeleteDialog(position, bean, false);
                    }
                });
                break;
            case 2:
                bindEditText(bean, shopHolder.etShopInput, position);
                ImageLoader2.loadImageByRatio(context, shopHolder.ivShopIcon, bean.getShopUrl(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                shopHolder.tvShopName.setText(bean.getShopName());
                // Appending an empty string hands setText a CharSequence; if the value were a bare
                // int, setText would treat it as a string-resource id.
                shopHolder.tvShopSales.setText(bean.getShopTotalSales() + "");
                shopHolder.tvShopCoupon.setVisibility(bean.isShopCouPon() ? View.VISIBLE : View.INVISIBLE);
                shopHolder.tvShopStoreNums.setText(bean.getShopStoreNums() + "");
                shopHolder.ivDeleteShop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(position, bean, false);
                    }
                });
                break;
            case 3:
                // Share-link rows have no delete button, so no delete listener is bound.
                bindEditText(bean, shareLinkHolder.etShareInput, position);
                String shareLinkUrl = bean.getShareLinkImgUrl();
                // With no image URL, the app launcher icon is shown instead.
                if (TextUtils.isEmpty(shareLinkUrl)) {
                    ImageLoader2.loadResourceImage(context, shareLinkHolder.ivShareIcon, R.drawable.ic_launcher);
                } else {
                    ImageLoader2.loadImageByRatio(context, shareLinkHolder.ivShareIcon, shareLinkUrl, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                }
                shareLinkHolder.tvShareTitle.setText(bean.getShareLinkTitle());
                break;
        }
        return convertView;
    }

    /**
     * Picture-row views cached in the row's tag so a recycled row skips findViewById.
     */
    private class ImageViewHolder {
        SimpleDraweeView ivPhoto;
        ImageView ivDeletePic;
        EditText etPhotoInput;
    }

    /**
     * Product-row views, cached the same way as ImageViewHolder.
     */
    private class ProductViewHolder {
        SimpleDraweeView ivProductIcon;
        TextView tvProductName;
        TextView tvProductPrice;
        TextView tvProductRebate;
        TextView tvProductRebateLabel;
        EditText etProductInput;
        ImageView ivDeletePro;
    }

    /**
     * Shop-row views, cached the same way as ImageViewHolder.
     */
    private class ShopViewHolder {
        SimpleDraweeView ivShopIcon;
        TextView tvShopName;
        TextView tvShopSales;
        TextView tvShopCoupon;
        TextView tvShopStoreNums;
        EditText etShopInput;
        ImageView ivDeleteShop;
    }

    /**
     * Share-link-row views. This row type has no delete button.
     */
    private class ShareLinkViewHolder {
        SimpleDraweeView ivShareIcon;
        TextView tvShareTitle;
        EditText etShareInput;
    }

    /**
     * EditText选中Item
     */
    private void selectItem(int position) {
        // Clearing every flag before setting one leaves at most one bean marked focused by this
        // method.
        for (StartTopicAddBean bean : topicAddBeans) {
            bean.setFocus(false);
        }
        topicAddBeans.get(position).setFocus(true);
    }

    /**
     * Rebinds a possibly recycled EditText to a new bean. The previous row's TextWatcher is kept
     * in the EditText's own tag and removed first. Without that, the setText below would fire the
     * old watcher and overwrite the previous bean's text, and typing would update several beans at
     * once. The text is restored from the bean, with emoji spans from SmileUtils, before the new
     * watcher is attached, so restoring never writes back.
     */
    private void bindEditText(final StartTopicAddBean bean, final EditText et, final int position) {
        if (et.getTag() instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) et.getTag());
        }
        et.setHint("输入描述（字数不限）");
        if (TextUtils.isEmpty(bean.getInputText())) {
            et.setText("");
        } else {
            et.setText(SmileUtils.getSmiledText(context, bean.getInputText(), false),
                    TextView.BufferType.SPANNABLE);
        }
        // The box may now show a different bean, so focus is dropped; it returns only through the
        // touch listener.
        if (et.isFocused()) {
            et.clearFocus();
        }
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.logDebug("PublishTopicAdapter", "position:" + position);
                // Above three lines, the parent chain is told not to intercept the gesture, so the
                // text box can scroll instead of the ListView.
                if (et.getLineCount() > 3) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // On finger up, the EditText is recorded as current, its bean is marked focused
                // and focus is requested. Returning false lets the EditText still handle the touch
                // itself, for example cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setCurrentEditText(et);
                    selectItem(position);
                    et.requestFocus();
                    et.onWindowFocusChanged(true);
                }
                return false;
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.logDebug("PublishTopicAdapter", String.valueOf(s));
                // Empty text is stored as null, which the TextUtils.isEmpty check above turns back
                // into an empty box on rebind.
                if (TextUtils.isEmpty(s)) {
                    bean.setInputText(null);
                } else {
                    bean.setInputText(String.valueOf(s));
                }
            }
        };
        et.addTextChangedListener(textWatcher);
        et.setTag(textWatcher);
        // The cursor is shown only while the box has focus.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et.setCursorVisible(hasFocus);
            }
        });
    }

    /**
     * The EditText last touched, or null before any touch. It is the row view itself, so after
     * recycling it may be showing a different bean.
     */
    public EditText getCurrentEditText() {
        return focusEditText;
    }

    public int getCurrentNumLimit() {
        return focusPosition;
    }

    public void setCurrentEditText(EditText editText) {
        setCurrentEditTextWithLimit(editText, -1);
    }

    /**
     * Stores both values together; setCurrentEditText reaches here with -1.
     */
    public void setCurrentEditTextWithLimit(EditText editText, int position) {
        this.focusEditText = editText;
        this.focusPosition = position;
    }

    /**
     * 获取发布时需要压缩的图片路径
     */
    public List<String> getLocalPhotoPaths() {
        // Collects only type-1 beans without a remote URL, in list order. compressImages numbers
        // its failure ordinal in this same order.
        List<String> photoUris = new ArrayList<>();
        for (int i = 0; i < topicAddBeans.size(); i++) {
            StartTopicAddBean bean = topicAddBeans.get(i);
            if (bean.getType() == 1) {// 图片
                if (!bean.isPhotoUrl()) {
                    photoUris.add(bean.getPhotoUri());
                }
            }
        }
        return photoUris;
    }

    /**
     * Filled by callers of this adapter; within this class, entries are only removed, when a local
     * picture row is deleted.
     */
    public List<String> selectedPhotoPaths = new ArrayList<>();

    /**
     * Compares each entry to olderPath with equals and removes matches by index while looping
     * forward.
     */
    private void removeSelectedPath(String olderPath) {
        for (int i = 0; i < selectedPhotoPaths.size(); i++) {
            String item = selectedPhotoPaths.get(i);
            if (item.equals(olderPath)) {
                selectedPhotoPaths.remove(i);
            }
        }
    }

    /**
     * position and bean are captured when the row is bound, and removal goes by that position.
     * Choosing the negative button changes nothing.
     */
    private void showDeleteDialog(final int position, final StartTopicAddBean bean, final boolean isPic) {
        new GCommonDialog.Builder(context).setTitle("确定删除该条内容吗？").setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View view) {
                // Only local pictures have an entry in selectedPhotoPaths; remote pictures and other
                // row types don't.
                if (isPic && !bean.isPhotoUrl()) {
                    removeSelectedPath(bean.getPhotoUri());
                }
                topicAddBeans.remove(position);
                // The list is hidden once no rows remain.
                listView.setVisibility(topicAddBeans.size() > 0 ? View.VISIBLE : View.GONE);
                notifyDataSetChanged();
            }
        }).build().show();
    }

    /**
     * 压缩图片
     */
    public void compressImages() {
        // Only one permission is requested, so grantResults[0] is its result. On denial a toast is
        // shown and compressListener is never called.
        requestPermission(context, new PermissionItem[]{
                        new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)},
                new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // Compression runs off the calling thread, and compressHandler carries
                            // the single result back to the handler's looper.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.logDebug("ShowPhotoAdapter", "1.准备压缩图片...");
                                    List<String> photoUris = getLocalPhotoPaths();
                                    Message msg = new Message();
                                    // The loop stops at the first failed photo. arg1 counts only
                                    // local photos from getLocalPhotoPaths, not all rows: if the 2nd
                                    // local photo fails, the toast names the 2nd picture. With no
                                    // local photos the loop never runs and what keeps its default
                                    // 0, so success is reported.
                                    for (int i = 0; i < photoUris.size(); i++) {
                                        String photoUri = photoUris.get(i);
                                        if (!PhotoUtils.saveSmallBitmap(context, photoUri)) {
                                            msg.what = 1;
                                            msg.arg1 = i + 1;
                                            break;
                                        }
                                        // what is reset to 0 after each saved photo, and the break
                                        // after a failure leaves it at 1 with arg1 set.
                                        msg.what = 0;
                                    }
                                    compressHandler.sendMessage(msg);
                                }
                            }).start();
                        } else {
                            ToastUtils.showResource(R.string.noSDCard);
                        }

                    }
                });
    }

    /**
     * Builds the permission request with the given items and callback, makes its dialog
     * cancellable and starts it against context.
     */
    private static void requestPermission(Context context, PermissionItem[] permissionItems, PermissionCallback
            callback) {
        new GomePermissionManager.Builder(permissionItems).setGomePermissionListener(callback)
                .setDialogCancel(true)
                .builder().request(context);

    }

    /**
     * Only one listener is kept; a later call replaces it, and null is allowed because
     * compressHandler checks before calling.
     */
    public void setCompressImageListener(OnCompressImageListener listener) {
        this.compressListener = listener;
    }

    /**
     * compressSuccess is called on compressHandler's thread with true when every local photo was
     * saved, or there were none, and false at the first failure.
     */
    public interface OnCompressImageListener {
        void compressSuccess(boolean isSuccess);
    }
}
