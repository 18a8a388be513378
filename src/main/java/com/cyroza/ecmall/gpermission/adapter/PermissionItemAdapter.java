/*
 * Feeds a RecyclerView with one row per permission. Each row shows the permission's name and a
 * sentence built from a string-resource template, filled with the app display name from the
 * permission config, the permission name and its description. The name and description lists are
 * parallel and are indexed by adapter position. The template and app name are read once in the
 * constructor, so later config changes do not reach an existing adapter.
 */
package com.cyroza.ecmall.gpermission.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.gpermission.R;
import com.cyroza.ecmall.gpermission.config.GomePermissionConfigManager;

import java.util.List;

public class PermissionItemAdapter extends RecyclerView.Adapter {
    private String dialogMessage;
    private Context context;
    private List<String> names;
    private List<String> descriptions;
    private String appName;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only ever returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public PermissionItemAdapter(Context context, List<String> names, List<String> descriptions) {
        this.context = context;
        this.names = names;
        this.descriptions = descriptions;

        dialogMessage = context.getResources().getString(R.string.gpermission_dialog_msg);
        appName = GomePermissionConfigManager.getInstance().getToastStr();
    }

    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gpermission_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(names.get(position));
        // Template arguments go in the order app name, permission name, description.
        final String desc = String.format(dialogMessage, appName, names.get(position), descriptions.get(position));
        holder.tvDesc.setText(desc);
    }

    @Override
    public int getItemCount() {
        // Row count follows descriptions, so names must hold at least as many entries or bindItem
        // throws on get.
        return descriptions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvDesc;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.permission_name);
            tvDesc = (TextView) view.findViewById(R.id.permission_desc);
        }
    }
}
