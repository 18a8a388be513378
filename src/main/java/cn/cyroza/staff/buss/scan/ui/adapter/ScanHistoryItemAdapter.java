/*
 * A list adapter that renders scan history entries (BarcodeResult). Each row shows the scan time
 * and then one of several layouts, chosen by the entry's type and by whether lookup data, a
 * product name and a SKU are present. getView inflates a row or reuses a recycled one through a
 * ViewHolder tag, then hands it to bindViewHolder. bindViewHolder sets the visibility of most row
 * views on each branch, because a recycled row keeps whatever the previous entry set. updateData
 * swaps in a new list only when that list is non-empty.
 */
package cn.cyroza.staff.buss.scan.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.util.LocaleHelper;
import cn.cyroza.staff.buss.scan.R;
import cn.cyroza.staff.buss.scan.bean.BarcodeResult;

import com.cyroza.mobile.frame.image.ImageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScanHistoryItemAdapter extends BaseAdapter {
    private Context context;
    private List<BarcodeResult> barcodeResults;

    public ScanHistoryItemAdapter(Context context, List<BarcodeResult> barcodeResults) {
        this.context = context;
        this.barcodeResults = barcodeResults;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so the list never calls getItem on a null list.
        return barcodeResults != null && barcodeResults.size() > 0 ? barcodeResults.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return barcodeResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sc_record_list_item, null);
            viewHolder.mScanUrlImage = (ImageView) convertView.findViewById(R.id.sc_record_uri);
            viewHolder.mScanTime = (TextView) convertView.findViewById(R.id.scan_record_time_tv);
            viewHolder.mScanTitle = (TextView) convertView.findViewById(R.id.sc_record_name_tv);
            viewHolder.mScanContext = (TextView) convertView.findViewById(R.id.sc_record_bar_code_tv);
            viewHolder.mProductImageView = (ImageView) convertView.findViewById(R.id.scan_record_product_iv);
            viewHolder.mScanBackground = (RelativeLayout) convertView.findViewById(R.id.sc_record_back_layout);
            // The holder is stored as the row's tag, so a recycled row skips the findViewById
            // lookups on later binds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(viewHolder, (BarcodeResult) getItem(position));
        return convertView;
    }

    /**
     * A null or empty list is ignored and the old rows stay on screen. A non-empty list is kept by
     * reference, not copied.
     */
    public void updateData(List<BarcodeResult> barcodeResults) {
        if (null != barcodeResults && barcodeResults.size() != 0) {
            this.barcodeResults = barcodeResults;
            notifyDataSetChanged();
        }
    }

    private void bindViewHolder(ViewHolder viewHolder, BarcodeResult result) {
        // A formatter is built on each bind, using the app's locale. The timestamp is passed to
        // Date, so it is read as epoch milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", LocaleHelper.getLocale());
        String displayTime = dateFormat.format(new Date(result.timestamp));
        viewHolder.mScanTime.setText(displayTime);
        // Type 0 is a text entry: it shows the raw text with a text icon and a fixed title.
        if (result.type == 0) {
            viewHolder.mScanContext.setVisibility(View.VISIBLE);
            viewHolder.mScanContext.setText(result.text);
            viewHolder.mScanUrlImage.setVisibility(View.VISIBLE);
            viewHolder.mProductImageView.setVisibility(View.GONE);
            viewHolder.mScanBackground.setVisibility(View.VISIBLE);
            viewHolder.mScanUrlImage.setImageResource(R.drawable.sc_history_wenben);
            viewHolder.mScanTitle.setText(context.getString(R.string.sc_text_content));
        } else if (result.type == 1){
            // For type 1 with lookup data, a non-empty product name selects the product row.
            // Otherwise the SKU decides between the barcode-only row and the address-style row.
            if (result.barcodeSearchResult != null) {
                // 商品
                String productImageUrl = result.barcodeSearchResult.skuImgUrl;
                String productName = result.barcodeSearchResult.skuName;
                String productSkuNo = result.barcodeSearchResult.skuNo;
                if (!TextUtils.isEmpty(productName)) {
                    // The product row hides the code text and icon background and shows the remote
                    // image. mScanUrlImage's visibility is left as it was.
                    viewHolder.mScanContext.setVisibility(View.GONE);
                    viewHolder.mScanBackground.setVisibility(View.GONE);
                    viewHolder.mProductImageView.setVisibility(View.VISIBLE);
                    loadImage(productImageUrl, viewHolder.mProductImageView, R.drawable.the_default_grey_little);
                    viewHolder.mScanTitle.setText(productName);
                } else {
                    // 地址
                    boolean addressFlag = TextUtils.isEmpty(productSkuNo);
                    viewHolder.mScanContext.setVisibility(View.VISIBLE);
                    viewHolder.mScanUrlImage.setVisibility(View.VISIBLE);
                    viewHolder.mScanUrlImage.setImageResource(R.drawable.sc_history_ie);
                    viewHolder.mScanBackground.setVisibility(addressFlag ? View.VISIBLE : View.GONE);
                    viewHolder.mProductImageView.setVisibility(!addressFlag ? View.VISIBLE : View.GONE);
                    if (!addressFlag) {
                        loadImage(productImageUrl, viewHolder.mProductImageView, R.drawable.the_default_grey_little);
                    }
                    viewHolder.mScanContext.setText(addressFlag ? result.text : String.format(context.getString(R.string.sc_result_goods_bar_code), result.barcodeSearchResult.skuNo));
                    viewHolder.mScanTitle.setText(addressFlag ? context.getString(R.string.sc_address) : context.getString(R.string.sc_no_goods_name));

                }
            } else {
                // 非条码
                viewHolder.mScanContext.setVisibility(View.VISIBLE);
                viewHolder.mScanContext.setText(result.text);
                viewHolder.mScanUrlImage.setVisibility(View.VISIBLE);
                viewHolder.mProductImageView.setVisibility(View.GONE);
                viewHolder.mScanBackground.setVisibility(View.VISIBLE);
                viewHolder.mScanUrlImage.setImageResource(R.drawable.sc_history_ie);
                viewHolder.mScanTitle.setText(context.getString(R.string.sc_address));

            }
        }

    }

    /**
     * Loads the URL through ImageManager into the view and shows the given drawable if the load
     * fails.
     */
    private void loadImage(String url, ImageView imageView, int defaultImgId) {
        ImageManager.getInstance().with(context)
                .load(url)
                .error(defaultImgId)
                .into(imageView);
    }

    /**
     * Caches the six row views found once per inflated row and reused on every later bind.
     */
    static protected class ViewHolder {
        private ImageView mScanUrlImage;
        private TextView mScanTitle;
        private TextView mScanContext;
        private TextView mScanTime;
        private RelativeLayout mScanBackground;
        private ImageView mProductImageView;

    }
}
