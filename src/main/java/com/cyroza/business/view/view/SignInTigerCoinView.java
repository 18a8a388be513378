/*
 * Custom frame layout that inflates a sign-in layout and fills its coin row with one item view per
 * sign-in day. setData clears the row, finds the index flagged as today, and then inflates each
 * day in order. The icon each day gets depends on where it sits relative to that index, so the
 * today scan must finish before any item is built.
 */
package com.cyroza.business.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.SignInfoRes;

import java.util.List;

public class SignInTigerCoinView extends FrameLayout {
    private View rootView;
    private Context mContext;
    /**
     * Index of the last entry flagged as today, kept as a field so addView can compare each
     * position with it.
     */
    private int todayPosition;
    private LinearLayout coin_show_view;

    public SignInTigerCoinView(@NonNull Context context) {
        super(context);
        initView(context);
    }
    public SignInTigerCoinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context){

        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.bv_sign_in_tiger_coin_view, null);
        addView(rootView);

        coin_show_view = rootView.findViewById(R.id.coin_show_view);

    }

    public void setData( List<SignInfoRes.DataBean.SignInfoListDTO> mData) {
        // Clearing first makes repeated calls replace the row instead of appending to it, and a
        // null list leaves the row empty.
        coin_show_view.removeAllViews();
        if(mData==null){
            return;
        }

        // If several entries are flagged as today, the last one wins.
        for(int i=0;i<mData.size();i++){
            if(mData.get(i).getToday()){
                todayPosition = i;
            }
        }

        for(int i=0;i<mData.size();i++){
            addView(i,mData.get(i));
        }
    }

    private void addView(int i, SignInfoRes.DataBean.SignInfoListDTO data){
        // Inflated against the row so its layout params match the row, but attached explicitly at
        // the end instead of by the inflater.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.bv_sign_in_tiger_coin_itemview, coin_show_view,false);
        TextView day_count_tv = rootView.findViewById(R.id.day_count_tv);
        TextView day_date_tv = rootView.findViewById(R.id.day_date_tv);
        ImageView day_coin_image = rootView.findViewById(R.id.day_coin_image);
        day_count_tv.setText(data.getGoldCoinsFmt());

        day_date_tv.setText(data.getDateStrFmt());
        // Later days get the not-collected icon, today always gets the collected icon, and earlier
        // days follow their sign status; with seven days and today at index 3, indexes 4 to 6 show
        // not collected, 3 shows collected, and 0 to 2 show collected or failed.
        if(i>todayPosition){
            day_coin_image.setImageResource(R.drawable.bv_signin_coin_noget);
        }else if(todayPosition == i){
            day_coin_image.setImageResource(R.drawable.bv_signin_coin_geted);
        }else{
            if(data.getSignStatus()){
                day_coin_image.setImageResource(R.drawable.bv_signin_coin_geted);
            }else{
                day_coin_image.setImageResource(R.drawable.bv_signin_coin_fail);
            }
        }


        coin_show_view.addView(rootView);
    }
}
