/*
 * Backs one row of the local file browser. bindItem copies a LocalFileSelectItemViewBean into the
 * fields the layout reads, including the path and whether the entry is a directory. A click on a
 * directory posts a LoadFileDataEvent carrying its path, so a listener can load that folder. A
 * click on a file toggles its selection, stores it on the bean and posts a
 * LocalFileSelectedChangeEvent.
 */
package com.cyroza.im.chat.function.itemviewmodel;

import android.graphics.drawable.Drawable;

import cn.com.cyroza.dalmevan.utils.DateFormat;

import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.chat.chat.event.LoadFileDataEvent;
import com.cyroza.im.chat.chat.event.LocalFileSelectedChangeEvent;
import com.cyroza.im.chat.function.utils.FileSizeUtils;
import com.cyroza.im.chat.function.viewbean.LocalFileSelectItemViewBean;
import com.cyroza.im.chat.function.viewmodel.LocalFileSelectorViewModel;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import java.util.Date;

public class LocalFileSelectorItemViewModel extends RecyclerItemViewModel {

    public Drawable icon;
    public String fileName;
    public String timeText;
    public String fileSizeText;
    public String filePath;

    public boolean directory;
    public boolean selected;

    @Override
    protected void onItemChange(Object oldItem, Object newItem) {
        bindItem((LocalFileSelectItemViewBean) oldItem,(LocalFileSelectItemViewBean) newItem);
    }

    protected void bindItem(LocalFileSelectItemViewBean oldItem, LocalFileSelectItemViewBean newItem ){
        icon = getContext().getResources().getDrawable(newItem.getIconRes());
        fileName = newItem.getFileName();
        timeText = DateFormat.getTime(new Date(newItem.getFileTime()));
        fileSizeText = FileSizeUtils.formatFileSize(newItem.getFileSize());
        // Kept so that a directory click can pass the path on in its event.
        filePath = newItem.getFilePath();
        directory = newItem.isDirectory();
        selected = newItem.isSelected();
        notifyChange();
    }

    public OnClickCommand getClickCommand(){
        return new OnClickCommand() {
            @Override
            public void execute(int index) {
                // Directories are never selected; clicking one only navigates.
                if(directory){
                    LoadFileDataEvent event = new LoadFileDataEvent();
                    event.filePath = filePath;
                    postEvent(event);
                }else {
                    if (selected) {
                        selected = false;
                    } else {
                        // The limit is checked against LocalFileSelectorViewModel.count. When that
                        // count is 9, selecting shows a toast and returns before the bean or the
                        // event is touched.
                        if(LocalFileSelectorViewModel.count == 9) {
                            ToastUtil2.showToast(getContext(), "\u60a8\u6700\u591a\u80fd\u9009\u62e99\u4e2a\u6587\u4ef6\u54e6");
                            return;
                        }
                        selected = true;
                    }

                    ((LocalFileSelectItemViewBean) getItem()).setSelected(selected);
                    LocalFileSelectedChangeEvent event = new LocalFileSelectedChangeEvent();
                    postEvent(event);
                    notifyChange();
                }
            }
        };
    }
}
