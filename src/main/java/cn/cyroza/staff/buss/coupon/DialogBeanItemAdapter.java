/*
 * Shows PromEntity rows as single-choice checkable text items inside a BottomDialog. Each entity's
 * "Y"/"N" selected flag is kept in step with the base class's selectedItems. The constructor seeds
 * the selection from flags already set, and binding sets each row's check mark and colour from its
 * flag. A tap rewrites the flags through toggleSelection and then dismisses the dialog, whose
 * dismiss reports getSelectedItems to its confirm listener.
 */
package cn.cyroza.staff.buss.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.coupon.dialog.AbstractDialogItemAdapter;
import cn.cyroza.staff.buss.coupon.factory.BeanViewHolderFactory;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DialogBeanItemAdapter extends AbstractDialogItemAdapter<PromEntity> {

    /**
     * Entities whose flag is exactly "Y" start out selected; null entries are skipped.
     */
    public DialogBeanItemAdapter(List<PromEntity> items) {
        super(items);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                PromEntity promEntity = items.get(i);
                if (promEntity != null) {
                    if ("Y".equals(promEntity.getSelected())) {
                        if (selectedItems == null) {
                            selectedItems = new ArrayList<>();
                        }
                        selectedItems.add(promEntity);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BeanViewHolderFactory(parent, R.layout.bu_creord_bean_item).createViewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BeanViewHolderFactory.BeanViewHolder) {
            BeanViewHolderFactory.BeanViewHolder beanViewHolder = (BeanViewHolderFactory.BeanViewHolder) holder;
            PromEntity promEntity = items.get(position);
            // The entity's flag, not the view's earlier state, decides the check mark, so a
            // recycled holder shows the state of the row it now holds.
            boolean isChecked = StringUtils.isYes(promEntity.getSelected());
            CheckedTextView checkedTextView = beanViewHolder.checkedTextView;
            checkedTextView.setText(promEntity.getBeanDesc());
            checkedTextView.setChecked(isChecked);
            checkedTextView.setTextColor(isChecked ? ContextCompat.getColor(beanViewHolder.itemView.getContext(), R.color.bu_select_0BB887) : ContextCompat.getColor(beanViewHolder.itemView.getContext(), R.color.bu_select_color_262C32));
            // Rebinding a checked row adds it again, which addSelected ignores if it is already
            // present.
            if (isChecked) {
                addSelected(promEntity);
            }
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The check mark was set from the flag at bind time, so this is the state
                    // before the tap; toggleSelection has to run before dismiss so the confirm
                    // listener sees the new selection.
                    boolean isChecked = ((CheckedTextView) view).isChecked();
                    toggleSelection(promEntity, isChecked);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * isChecked is the state before the tap. Tapping a checked row clears it and leaves nothing
     * selected. Tapping an unchecked row makes it the only one: with A marked "Y" and B "N",
     * tapping B sets A to "N" and removes it, then sets B to "Y" and adds it, leaving
     * selectedItems as [B].
     */
    private void toggleSelection(PromEntity entity, boolean isChecked) {
        if (isChecked) {
            entity.setSelected("N");
            removeSelected(entity);
        } else {
            if (!ListUtils.isEmpty(items)) {
                for (PromEntity temp : items) {
                    temp.setSelected(temp == entity ? "Y" : "N");
                    if (temp != entity) {
                        removeSelected(temp);
                    } else {
                        addSelected(temp);
                    }
                }
            }
        }
        // Rebinds every row so check marks and text colours follow the rewritten flags.
        notifyDataSetChanged();
    }
}
