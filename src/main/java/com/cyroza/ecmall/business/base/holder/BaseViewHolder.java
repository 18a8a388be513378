/*
 * Base row holder: the constructor stores the context and runs initView, so subclasses look up
 * child views there. bind records the item in data before calling bindData. onClick only reports
 * the click to the Sensors Data auto-track helper.
 */
package com.cyroza.ecmall.business.base.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * 呈现的item的数据.
     */
    public T data;

    /**
     * 上下文.
     */
    public Context context;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param view    当前View
     */
    public BaseViewHolder(final Context context, final View view) {
        super(view);
        this.context = context;
        // This runs inside the superclass constructor, so subclass field initialisers have not run
        // yet when initView is called.
        initView(view);
    }

    protected abstract void initView(View view);

    public abstract void bindData(T data, int position);

    public void bind(T data, int position) {
        // Stored first so click handlers see the item currently shown in this row.
        this.data = data;
        bindData(data, position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
