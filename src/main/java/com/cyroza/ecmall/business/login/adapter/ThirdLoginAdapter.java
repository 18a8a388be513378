/*
 * List adapter that shows third-party login options, each as a ThirdLoginView with an icon and a
 * name. On every bind, the icon container is emptied and filled again. The icon comes from
 * LoginManager's image download adapter when one is set and it returns a view. Otherwise a plain
 * ImageView is loaded through LoginImageTask, with the same placeholder drawable in both cases.
 * Row clicks report the position to the item click listener. That listener must be set before rows
 * are bound, because getView attaches click handlers only while it is non-null.
 */
package com.cyroza.ecmall.business.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.business.login.bean.ThirdLogin;
import com.cyroza.ecmall.business.login.layout.ThirdLoginView;
import com.cyroza.ecmall.business.login.task.LoginImageTask;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.LoginManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ThirdLoginAdapter extends BaseAdapter {
    private Context context;
    private List<ThirdLogin> logins;
    private ThirdLoginItemOnClickListener itemClickListener;
    private ViewHolder holder;


    public ThirdLoginAdapter(Context context, List<ThirdLogin> logins) {
        this.context = context;
        this.logins = logins;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; there is no null check here.
        return logins.size();
    }

    @Override
    public Object getItem(int position) {
        return logins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThirdLogin login = logins.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            ThirdLoginView thirdLoginView = new ThirdLoginView(context);
            convertView = thirdLoginView;
            // The holder keeps the row's own icon container and name view, so later binds skip the
            // lookup.
            holder.iconViewLayout = thirdLoginView.iconViewLayout;
            holder.nameView = thirdLoginView.nameView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clears the icon from the previous bind; without this, a recycled row would stack one
        // icon on top of another.
        holder.iconViewLayout.removeAllViews();

        View iconView;
        ImageView imageView;
        if (LoginManager.getInstance().getImageDownLoadAdapter() == null) {
            imageView = new ImageView(context);
            iconView = imageView;
            LoginImageTask.downLoadUrlImg(context, login.imgPath, imageView, R.drawable.third_login_load_icon);
        } else {
            iconView = LoginManager.getInstance().getImageDownLoadAdapter().createView(context, login.imgPath, R.drawable.third_login_load_icon);
            // When the download adapter returns null, the code uses the same ImageView loader as
            // when no download adapter exists.
            if (iconView == null) {
                imageView = new ImageView(context);
                iconView = imageView;
                LoginImageTask.downLoadUrlImg(context, login.imgPath, imageView, R.drawable.third_login_load_icon);
            }
        }
        // The icon fills its container completely.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.iconViewLayout.addView(iconView, params);
        holder.nameView.setText(login.loginName);
        // Rows bound while no listener is set get no click handler until they are bound again.
        if (itemClickListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. A recycled row gets a new handler on each
                    // bind, so it reports its current position.
                    itemClickListener.onItemClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    public void setOnItemClickListener(ThirdLoginItemOnClickListener listener) {
        itemClickListener = listener;
    }

    class ViewHolder {
        private FrameLayout iconViewLayout;
        private TextView nameView;
    }

    /**
     * Receives the adapter position of the tapped login option.
     */
    public interface ThirdLoginItemOnClickListener {
        public void onItemClick(int position);
    }
}
