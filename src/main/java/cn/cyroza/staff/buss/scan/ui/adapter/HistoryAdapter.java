/*
 * Feeds a list view with scan history rows, one per BarcodeResult. getView inflates the row layout
 * only when no recycled view is given. It caches the six child views in a ViewHolder kept as the
 * view's tag, then passes the holder and the item to bindItem. bindItem sets the time and chooses
 * which views show from the result type and from what its search result holds. updateData swaps in
 * a new list and asks the list to redraw.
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

import cn.cyroza.staff.buss.base.config.LocaleUtils;
import cn.cyroza.staff.buss.scan.R;
import cn.cyroza.staff.buss.scan.bean.BarcodeResult;

import com.cyroza.mobile.frame.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    /**
     * Read by getCount, getItem and bindItem through getView; only ever replaced whole by
     * updateData, never changed in place here.
     */
    private List<BarcodeResult> results;
    private Context context;

    public HistoryAdapter(Context context, List<BarcodeResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (results == null || results.size() <= 0) {
            return 0;
        }
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id names a different item after updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view;
        // Only a fresh row pays for inflation and the findViewById lookups; a recycled row reuses
        // the holder from its tag, so setTag must run on every freshly inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.sc_record_list_item,
                    null);
            holder.uriIv = (ImageView) view.findViewById(R.id.sc_record_uri);
            holder.timeTv = (TextView) view.findViewById(R.id.scan_record_time_tv);
            holder.nameTv = (TextView) view.findViewById(R.id.sc_record_name_tv);
            holder.barCodeTv = (TextView) view.findViewById(R.id.sc_record_bar_code_tv);
            holder.productIv = (ImageView) view.findViewById(R.id.scan_record_product_iv);
            holder.backLayout = (RelativeLayout) view.findViewById(R.id.sc_record_back_layout);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A recycled row still carries the previous item's text and visibilities, so bindItem has
        // to set each view it relies on.
        bindItem(holder, (BarcodeResult) getItem(position));
        return view;
    }


    /**
     * 更新数据
     *
     * @param datas
     */
    public void updateData(List<BarcodeResult> datas) {
        // A null or empty list is ignored: the old rows stay and no refresh happens, so this
        // cannot clear the list.
        if (datas == null || datas.size() == 0) {
            return;
        }
        this.results = datas;
        // Makes the list call getCount and getView again against the new list.
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param barcodeResult
     */
    private void bindItem(ViewHolder holder, BarcodeResult barcodeResult) {
        // timestamp is taken as epoch milliseconds and shown to the minute in the app locale;
        // seconds are dropped.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", LocaleUtils.getLocale()).format(new Date(barcodeResult.timestamp));
        holder.timeTv.setText(time);
        // Type 0 shows the scanned text on the code line, with the sc_history_wenben icon and the
        // sc_text_content label.
        if (barcodeResult.type==0) {
            holder.barCodeTv.setVisibility(View.VISIBLE);
            holder.barCodeTv.setText(barcodeResult.text);
            holder.uriIv.setVisibility(View.VISIBLE);
            holder.productIv.setVisibility(View.GONE);
            holder.backLayout.setVisibility(View.VISIBLE);
            holder.uriIv.setImageResource(R.drawable.sc_history_wenben);
            holder.nameTv.setText(context.getString(R.string.sc_text_content));
        } else if (barcodeResult.type ==1) {
            if(barcodeResult.barcodeSearchResult!=null) {
                String goodsName = barcodeResult.barcodeSearchResult.skuName;
                // A product name wins: the product image replaces the code line and icon
                // background, and the name becomes the title.
                if (!TextUtils.isEmpty(goodsName)) {
                    holder.barCodeTv.setVisibility(View.GONE);
                    holder.backLayout.setVisibility(View.GONE);
                    holder.productIv.setVisibility(View.VISIBLE);
                    loadImage(barcodeResult.barcodeSearchResult.skuImgUrl, holder.productIv, R.drawable.the_default_grey_little);
                    holder.nameTv.setText(goodsName);
                } else {
                    // Example: skuNo "123" gives false, so the product image loads, the code line
                    // shows sc_result_goods_bar_code formatted with 123, and the title is
                    // sc_no_goods_name; an empty skuNo instead shows the raw text under the
                    // sc_address label.
                    boolean isSkuNoEmpty = TextUtils.isEmpty(barcodeResult.barcodeSearchResult.skuNo);
                    holder.barCodeTv.setVisibility(View.VISIBLE);
                    holder.uriIv.setVisibility(View.VISIBLE);
                    holder.uriIv.setImageResource(R.drawable.sc_history_ie);
                    holder.backLayout.setVisibility(isSkuNoEmpty ? View.VISIBLE : View.GONE);
                    holder.productIv.setVisibility(isSkuNoEmpty ? View.GONE : View.VISIBLE);
                    if (!isSkuNoEmpty) {
                        loadImage(barcodeResult.barcodeSearchResult.skuImgUrl, holder.productIv, R.drawable.the_default_grey_little);
                    }
                    holder.barCodeTv.setText(isSkuNoEmpty ? barcodeResult.text : String.format(context.getString(R.string.sc_result_goods_bar_code), barcodeResult.barcodeSearchResult.skuNo));
                    holder.nameTv.setText(isSkuNoEmpty ? context.getString(R.string.sc_address) : context.getString(R.string.sc_no_goods_name));
                }
            }else {
                // No search result at all: same layout as type 0, but with the sc_history_ie icon
                // and the sc_address label.
                holder.barCodeTv.setVisibility(View.VISIBLE);
                holder.barCodeTv.setText(barcodeResult.text);
                holder.uriIv.setVisibility(View.VISIBLE);
                holder.productIv.setVisibility(View.GONE);
                holder.backLayout.setVisibility(View.VISIBLE);
                holder.uriIv.setImageResource(R.drawable.sc_history_ie);
                holder.nameTv.setText(context.getString(R.string.sc_address));
            }
        }
    }
    private void loadImage(String url, ImageView imageView, int resId) {
        // Shows resId until the image at url arrives; the load is tied to the adapter's context.
        ImageLoader.getInstance().with(context).load(url).placeholder(resId).into(imageView);
    }

    /**
     * Holds one row's child views so binding skips findViewById; its fields are filled only in
     * getView.
     */
    protected static class ViewHolder {
        private ImageView uriIv;
        private TextView timeTv;
        private TextView barCodeTv;
        private TextView nameTv;
        private ImageView productIv;
        private RelativeLayout backLayout;
    }
}
