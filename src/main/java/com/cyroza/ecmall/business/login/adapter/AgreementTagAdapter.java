/*
 * Adapter for the agreement tag view that turns each agreement entry into a TextView showing its
 * content text. The list passed in goes to the superclass and is also kept here, so the count and
 * the views follow later changes to that same list.
 */
package com.cyroza.ecmall.business.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagAdapter;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.ecmall.login.R;

import java.util.List;

public class AgreementTagAdapter extends TagAdapter<MyGomeQuickAccountBean> {
    private Context context;
    private TagFlowLayout tagFlowLayout;
    private List<MyGomeQuickAccountBean> contents;
    public AgreementTagAdapter(Context context, TagFlowLayout tagFlowLayout, List<MyGomeQuickAccountBean> datas) {
        super(datas);
        this.context = context;
        this.tagFlowLayout = tagFlowLayout;
        this.contents = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero tags instead of throwing.
        return contents!=null ? contents.size() : 0;
    }



    @Override
    public boolean isSelected(int position, MyGomeQuickAccountBean t) {

        // Uses the superclass selection rule unchanged.
        return super.isSelected(position, t);
    }

    @Override
    public View getView(FlowLayout parent, final int position, MyGomeQuickAccountBean bean) {

        // Passing the flow layout as parent provides layout params, and false leaves adding the
        // view to the flow layout.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.login_account_aggree,
                tagFlowLayout, false);

        // Reads the entry by position from the kept list rather than from the bean argument; both
        // refer to the same list.
        tv.setText(contents.get(position).content);

        return tv;
    }

}
