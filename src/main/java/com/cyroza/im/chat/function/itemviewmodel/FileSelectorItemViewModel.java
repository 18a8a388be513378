/*
 * Backs one row of the file-selection list. When the list hands it a FileSelectItemViewBean, it
 * copies the icon, name, times, size and flags into public fields for the layout. A click toggles
 * the row's selection, writes it back to the bean and posts a FileSelectedChangeEvent. Selection
 * is capped by reading the static count on FileSelectorViewModel.
 */
package com.cyroza.im.chat.function.itemviewmodel;

import android.graphics.drawable.Drawable;

import cn.com.cyroza.dalmevan.utils.DateFormat;

import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.chat.chat.event.FileSelectedChangeEvent;
import com.cyroza.im.chat.function.utils.FileSizeUtils;
import com.cyroza.im.chat.function.viewbean.FileSelectItemViewBean;
import com.cyroza.im.chat.function.viewmodel.FileSelectorViewModel;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import java.util.Date;

public class FileSelectorItemViewModel extends RecyclerItemViewModel  {
    public Drawable icon;
    public String fileName;
    public String timeText;
    public String fileSizeText;
    public String expireText;

    public boolean selected;
    public boolean downloaded;

    @Override
    protected void onItemChange(Object oldItem, Object newItem) {
        bindItem((FileSelectItemViewBean) oldItem,(FileSelectItemViewBean) newItem);
    }

    protected void bindItem(FileSelectItemViewBean oldItem, FileSelectItemViewBean newItem ){
        // The bean carries a drawable resource id, which is resolved through the context's
        // resources.
        icon = getContext().getResources().getDrawable(newItem.getResId());
        fileName = newItem.getFileName();
        timeText = DateFormat.getTime(new Date(newItem.getFileTime()));
        expireText = DateFormat.getExpireTime(new Date(newItem.getExpireTime()))+ "\u5230\u671f";
        // Sizes are rendered by FileSizeUtils, so 2048 becomes 2.00KB.
        fileSizeText = FileSizeUtils.formatFileSize(newItem.getFileSize());
        downloaded = newItem.isDowload();
        selected = newItem.isSelected();
        notifyChange();
    }

    public OnClickCommand getClickCommand(){
        return new OnClickCommand() {
            @Override
            public void execute(int index) {
               // Deselecting always succeeds. Selecting is refused with a toast when count already
               // equals 9; the row is left unchanged and nothing is posted.
               if(selected){
                   selected = false;
               }else{
                   if(FileSelectorViewModel.count == 9) {
                       ToastUtil2.showToast(getContext(), "\u60a8\u6700\u591a\u80fd\u9009\u62e99\u4e2a\u6587\u4ef6\u54e6");
                       return;
                   }
                   selected = true;
               }
               ((FileSelectItemViewBean) getItem()).setSelected(selected);
               FileSelectedChangeEvent event = new FileSelectedChangeEvent();
               postEvent(event);
               notifyChange();
            }
        };
    }
}
