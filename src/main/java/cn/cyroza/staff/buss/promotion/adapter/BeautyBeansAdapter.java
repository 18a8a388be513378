/*
 * Single-choice list of promotion entities in a dialog, with the selection stored on each entity
 * as a "Y" or "N" string. Every holder built here reports clicks through one shared listener,
 * which updates the entities, refreshes only the rows that changed, then asks the registered
 * listener to close the dialog. getSelectedItem later reads back the chosen entity.
 */
package cn.cyroza.staff.buss.promotion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.guidelist.adapter.AbstractRecycleBaseAdapter;
import cn.cyroza.staff.buss.guidelist.view.AbstractRecycleBaseHolder;
import cn.cyroza.staff.buss.promotion.checklist.CheckedPositionListener;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;
import cn.cyroza.staff.buss.promotion.ui.dialog.BeautyBeansHolder;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.List;

public class BeautyBeansAdapter extends AbstractRecycleBaseAdapter {

    private List<PromEntity> promEntities = null;

    /**
     * Index of the last row chosen, or -1 before any choice. Holders can also set it directly
     * through getCurrentCheckedPosition.
     */
    public int selectedPosition = -1; // 单选，当前选择的位置

    private DismissDialogListener dismissListener;

    public BeautyBeansAdapter(Context context, List<PromEntity> dataList) {
        super(context, dataList);
        this.promEntities = dataList;
    }

    @Override
    public AbstractRecycleBaseHolder buildHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sh_item_beans_checked_layout, parent, false);

        return new BeautyBeansHolder(view, checkListener);
    }

    private CheckedPositionListener checkListener=new CheckedPositionListener() {//点击当前item监听

        @Override
        public void getCurrentCheckedPosition(int currentCheckPosition) {
            selectedPosition =currentCheckPosition;
        }

        @Override
        public void onCheckClickListener(int currentCheckPosition) {
            String isSelected = "N";
            // Clicking the remembered row toggles it, so the single choice can be cleared. The
            // index itself is kept, so a row marked N stays the remembered one.
            if (currentCheckPosition == selectedPosition) {//如果选中最后一次点击的，则切换选中状态
                if("Y".equalsIgnoreCase(promEntities.get(currentCheckPosition).getSelected())){
                    isSelected = "N";
                }else {
                    isSelected = "Y";
                }

                promEntities.get(currentCheckPosition).setSelected(isSelected);
                notifyItemChanged(currentCheckPosition);

            } else {
                // The old row is cleared first so at most one entity is Y. With row 2 selected,
                // clicking row 4 sets row 2 to N and row 4 to Y, and remembers 4.
                if(selectedPosition!=-1){//之前有选中的条目时取消其选中
                    promEntities.get(selectedPosition).setSelected("N");
                    notifyItemChanged(selectedPosition);
                }

                isSelected = "Y";
                promEntities.get(currentCheckPosition).setSelected(isSelected);
                notifyItemChanged(currentCheckPosition);

                selectedPosition = currentCheckPosition;//保存当前打点击的位置
            }

            // The dialog closes after every click, whether the row was selected or cleared.
            if (dismissListener!=null){
                dismissListener.dismissDialog();
            }
        }
    };

    public PromEntity getSelectedItem(){
        // Returns the first entity marked Y, compared case-insensitively, or null when the list is
        // empty or nothing is selected.
        if(!ListUtils.isEmpty(promEntities)){
            for (int i = 0; i < promEntities.size(); i++) {
                if("Y".equalsIgnoreCase(promEntities.get(i).getSelected())){
                    return promEntities.get(i);
                }
            }
        }

        return null;
    }

    public void setDismissDialogListener(DismissDialogListener listener){
        this.dismissListener = listener;
    }

    public interface DismissDialogListener{
        void dismissDialog();
    }
}
