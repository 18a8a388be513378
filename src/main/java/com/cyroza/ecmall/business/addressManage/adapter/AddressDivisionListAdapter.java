/*
 * Lists the divisions of one selector level in a RecyclerView and keeps one selected row by
 * position. setData copies the given divisions into the adapter's own list and takes the selected
 * row from their isSelected flags. setSelectedPosition and clearData change the selection later,
 * and every change redraws all rows. getLetterPosition lets the letter bar jump to a letter group,
 * and a tap hands the division and its current row to the listener.
 */
package com.cyroza.ecmall.business.addressManage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.address.R;

import cn.cyroza.staff.buss.areaddress.bean.Division;

import java.util.ArrayList;
import java.util.List;

/**
 * The divisions of one selector level: a row a division (its letter, at the first of each letter
 * group, and its name); the selected row is marked, a tap reports the division and its row.
 */
public class AddressDivisionListAdapter extends RecyclerView.Adapter<AddressDivisionListAdapter.DivisionHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, Division division, int position);
    }

    private final LayoutInflater inflater;
    private final Context context;
    private final List<Division> divisions = new ArrayList<>();
    /**
     * -1 means no row is selected: no row's position equals it, so every name is drawn in the
     * normal color.
     */
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public AddressDivisionListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The selected row is the division marked isSelected, if any. */
    public void setData(List<Division> data) {
        // The list is cleared and refilled rather than replaced, so later changes to the caller's
        // list don't reach the adapter until the next setData.
        divisions.clear();
        divisions.addAll(data);
        selectedPosition = -1;
        // The loop has no break, so the last flagged division wins: flags false, true, true select
        // row 2, and no flags leave -1.
        for (int i = 0; i < divisions.size(); i++) {
            if (divisions.get(i).isSelected) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        divisions.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Not checked against the list size; a position outside it marks no row.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** The first row of the letter's group, -1 when none. */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < divisions.size(); i++) {
            // TextUtils.equals lets a null letter match a division whose firstPinyinCode is null;
            // the scan stops at the first match.
            if (TextUtils.equals(letter, divisions.get(i).firstPinyinCode)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return divisions.size();
    }

    @Override
    public DivisionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DivisionHolder(inflater.inflate(R.layout.baddress_division_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final DivisionHolder holder, int position) {
        final Division division = divisions.get(position);
        // The letter column shows pinyinName, or a blank when it is null.
        holder.letter.setText(division.pinyinName == null ? "" : division.pinyinName);
        holder.name.setText(division.divisionName);
        holder.name.setTextColor(ContextCompat.getColor(context, position == selectedPosition
                ? R.color.baddress_division_selected : R.color.color_333333));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time rather than captured at bind time, so
                    // the reported row stays right after rows move; it is -1
                    // (RecyclerView.NO_POSITION) while the row is being removed.
                    listener.onItemClick(v, division, holder.getAdapterPosition());
                }
            }
        });
    }

    static class DivisionHolder extends RecyclerView.ViewHolder {
        final TextView letter;
        final TextView name;

        DivisionHolder(View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.baddress_division_letter);
            name = itemView.findViewById(R.id.baddress_division_name);
        }
    }
}
