/*
 * Shows a row of code-entry slots backed by the caller's Integer list, where each slot holds a
 * digit or -1. addDigit fills the first empty slot, deleteDigit empties the last filled slot and
 * clearDigits empties them all, and each one then calls notifyDataSetChanged. The list is changed
 * in place, so the caller's list always matches the input. getInputCode returns the entered digits
 * only when exactly four are present.
 */
package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mim.R;

import java.util.List;

public class NumberRecyViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Integer> keys;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((myHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NumberRecyViewAdapter(Context context, List<Integer> keys) {
        this.context = context;
        this.keys = keys;
    }

    public myHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.im_facenumber_item, null);
        myHolder holder = new myHolder(v);
        return holder;
    }

    public void bindHolder(myHolder holder, int position) {
        // A filled slot shows its digit. The visibility of both views is set on every bind because
        // holders are reused.
        int num = keys.get(position);
        // -1 marks an empty slot
        if (num == -1) {
            holder.txtView.setVisibility(View.GONE);
            holder.imgView.setVisibility(View.VISIBLE);
            holder.imgView.setImageResource(R.drawable.im_facetag);
        } else {
            holder.imgView.setVisibility(View.GONE);
            holder.txtView.setVisibility(View.VISIBLE);
            holder.txtView.setText(String.valueOf(num));
        }


    }

    @Override
    public int getItemCount() {
        if (keys != null) {
            return keys.size();
        } else {
            return 0;
        }
    }

    /**
     * When no slot is -1, the digit is dropped and the list still redraws.
     */
    public void addDigit(int digit) {
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i) == -1) {
                keys.set(i, digit);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Scanning from the end removes digits in reverse order of entry; when every slot is already
     * empty, nothing changes.
     */
    public void deleteDigit() {
        for (int i = keys.size() - 1; i >= 0; i--) {
            if (keys.get(i) != -1) {
                keys.set(i, -1);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void clearDigits() {
        for (int i = keys.size() - 1; i >= 0; i--) {
            if (keys.get(i) != -1) {
                keys.set(i, -1);
            }
        }
        notifyDataSetChanged();
    }

    public String getInputCode() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i) != -1) {
                buffer.append(keys.get(i));
            }
        }
        // Four digits are required: [3,7,-1,-1] gives "37", which has length 2, so "" is returned,
        // while [3,7,1,0] gives "3710".
        if (buffer.length() == 4) {
            return buffer.toString();
        } else {
            return "";
        }
    }


    class myHolder extends RecyclerView.ViewHolder {
        private ImageView imgView;
        private TextView txtView;

        public myHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.number_icon);
            txtView = itemView.findViewById(R.id.number);


        }

    }
}
