/*
 * ViewHolder base that keeps the item view's Context and the item last bound to it. setData stores
 * the item before calling the subclass's onBuilder, so getData already returns the new item inside
 * onBuilder.
 */
package cn.cyroza.staff.buss.guide.buss.base.recycler;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

@Keep
public abstract class BaseRecyclerHolder<D> extends RecyclerView.ViewHolder {
    private Context mContext;
    private D mData;

    @Keep
    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public Context getContext() {
        return mContext;
    }

    public D getData() {
        return mData;
    }

    public void setData(D mData, int position) {
        this.mData = mData;
        onBuilder(mData, position);
    }

    public abstract void onBuilder(D data, int position);
}
