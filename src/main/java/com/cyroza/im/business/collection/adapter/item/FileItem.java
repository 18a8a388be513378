/*
 * Shows a collected file with its name, a formatted size, an icon picked from the file extension,
 * and an upload progress bar. The progress views are tagged with the collect id and registered
 * with FileProgressManager under that id. They are shown only while the file's attach status is 1.
 */
package com.cyroza.im.business.collection.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.function.utils.FileSizeUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.base.view.adapter.item.BaseViewHolder2;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.util.FileProgressManager;
import com.cyroza.im.chat.widget.UploadProgressBar;
import com.cyroza.mim.R;

public class FileItem extends CollectionItem {
    public FileItem(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_file_image_item;
    }

    @Override
    public void bindContent(BaseViewHolder2 holder, View itemView, ContentCollectionBean contentBean, int position) {
        ContentCollectionBean.FileBean fileBean = contentBean.getFileBean();
        String name = "";
        // Stays "0" when there is no file bean or the size is not positive. Only a positive size
        // is passed to FileSizeUtils.formatFileSize.
        String size = "0";
        UploadProgressBar uploadProgress = (UploadProgressBar) holder.getView(R.id.upload_progress);
        TextView progressTV = (TextView) holder.getView(R.id.tv_progress);
        // The views are tagged and registered before the null check, so progress binding happens
        // even when there is no file bean.
        uploadProgress.setTag(contentBean.getCollectId());
        progressTV.setTag(contentBean.getCollectId());
        FileProgressManager.getInstance().bindProgress(contentBean.getCollectId(), uploadProgress, progressTV);
        if (fileBean != null) {
            String text = fileBean.getName();
            name = TextUtils.isEmpty(text) ? "" : text;//文件名
            if (fileBean.getFileSize() > 0) {
                size = FileSizeUtils.formatFileSize(fileBean.getFileSize());//文件大小
            }
            if (fileBean.getAttachStatus() == 1) {//文件上传中
                uploadProgress.setVisibility(View.VISIBLE);
                progressTV.setVisibility(View.VISIBLE);
            } else {
                // Clearing the text means a reused row does not show an old percentage while
                // hidden.
                uploadProgress.setVisibility(View.GONE);
                progressTV.setVisibility(View.GONE);
                progressTV.setText("");
            }
        } else {
            uploadProgress.setVisibility(View.GONE);
            progressTV.setVisibility(View.GONE);
            progressTV.setText("");
        }

        SimpleDraweeView iconImg = (SimpleDraweeView) holder.getView(R.id.iv_file_icon);
        int icon = R.drawable.im_unknow_icon;
        // The extension is the text after the last dot. For example, "report.v2.PDF" gives "PDF",
        // which matches pdf because the match ignores case. A name ending in "." gives "" and
        // keeps the unknown icon.
        if (!TextUtils.isEmpty(name) && name.contains(".")) {
            String type = name.substring(name.lastIndexOf(".") + 1);
            if ("pdf".equalsIgnoreCase(type)) {//pdf
                icon = R.drawable.im_pdf_icon;
            } else if ("ppt".equalsIgnoreCase(type) || "pptx".equalsIgnoreCase(type)) {//ppt
                icon = R.drawable.im_ppt_icon;
            } else if ("doc".equalsIgnoreCase(type) || "docx".equalsIgnoreCase(type)) {//word
                icon = R.drawable.im_doc_icon;
            } else if ("txt".equalsIgnoreCase(type)) {//txt
                icon = R.drawable.im_txt_icon;
            } else if ("zip".equalsIgnoreCase(type) || "rar".equalsIgnoreCase(type)) {//zip
                icon = R.drawable.im_zip_icon;
            } else if ("xlsx".equalsIgnoreCase(type)) {//excel
                icon = R.drawable.im_xlsx_icon;
            } else if ("mp4".equalsIgnoreCase(type)) {//mp4
                icon = R.drawable.im_video_icon;
            } else if ("gif".equalsIgnoreCase(type) || "jpg".equalsIgnoreCase(type) || "jpeg".equalsIgnoreCase(type) || "bmp".equalsIgnoreCase(type) || "png".equalsIgnoreCase(type)) {//图片
                icon = R.drawable.im_image_icon;
            }
        }

        // The icon is always loaded as a local drawable resource, never from a URL.
        ImageLoader2.loadResourceImage(holder.getContext(), iconImg, icon);
        TextView nameTV = (TextView) holder.getView(R.id.tv_name);
        TextView sizeTV = (TextView) holder.getView(R.id.tv_size);
        nameTV.setText(name);
        sizeTV.setText(size);
    }

    @Override
    public int getItemType() {
        // The collection type code for files. It must match the bean's item type.
        return 5;
    }
}
