/*
 * Binds the chat row for a received file message: file name, formatted size, an icon chosen by
 * extension, download progress and a status line. AttachViewBean carries both status and progress.
 * bindView registers a progress listener on it, and the two click handlers change its status after
 * calling ImManager transfer methods. updateStatus is the one place that turns a status into
 * visibility and text for the status, progress and indicator views, and each of those paths ends
 * by calling it. The root view's tag records which bean the row currently shows, so callbacks from
 * a bean the row no longer shows are ignored.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.function.utils.FileSizeUtils;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgFileReceiveBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 接收的文件消息
 */
public class FileReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object viewBean) {
        this.bindView(binding, (BaseViewBean) viewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_file_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(final ViewDataBinding binding, BaseViewBean baseViewBean) {
        final ImChatMsgFileReceiveBinding fileReceiveBinding = (ImChatMsgFileReceiveBinding) binding;
        // Received layout: null for the send-status slots, name views supplied, and
        // containerLayout as the content area.
        updateView(baseViewBean, fileReceiveBinding.avatorItem.avatarView, null, null, fileReceiveBinding.timeItem.timeText, fileReceiveBinding.nameItem.userIdText, fileReceiveBinding.nameItem.userPositionText,
                fileReceiveBinding.containerLayout, fileReceiveBinding.revokeItem.revokeText, fileReceiveBinding.checkImgView);

        final AttachViewBean attachViewBean = (AttachViewBean) baseViewBean;
        fileReceiveBinding.fileNameText.setText(attachViewBean.getFileName());
        fileReceiveBinding.fileSizeText.setText(FileSizeUtils.formatFileSize(attachViewBean.getFileSize()));
        // The listener holds this binding and redraws the row as download progress arrives,
        // as long as the row is still bound to this bean.
        fileReceiveBinding.getRoot().setTag(attachViewBean);
        attachViewBean.setProgressListener(new AttachViewBean.ProgressListener() {
            @Override
            public void onProgressChange(int progress) {
                // The check compares references. Each bind replaces the root tag, so a listener
                // left on a bean whose row has since been reused for another message returns here.
                if (fileReceiveBinding.getRoot().getTag() != attachViewBean) {
                    return;
                }
                // Any progress other than 100 shows the bar and text, for example 42 clips the bar
                // at 42 and shows "42%", while 100 hides both. updateStatus runs afterwards, and
                // its choices for the current status override these visibilities; a bean still in
                // loading at 100 shows the bar again.
                if (progress != 100) {
                    fileReceiveBinding.progressBar.setVisibility(View.VISIBLE);
                    fileReceiveBinding.progressText.setVisibility(View.VISIBLE);
                    fileReceiveBinding.progressBar.setClip(progress);
                    fileReceiveBinding.progressText.setText(progress + "%");
                } else {
                    fileReceiveBinding.progressBar.setVisibility(View.GONE);
                    fileReceiveBinding.progressText.setVisibility(View.GONE);
                }
                updateStatus(fileReceiveBinding, attachViewBean.getStatus());
            }
        });

        // The stored progress is written before updateStatus decides visibility, so a row rebound
        // mid-download shows the current percentage at once.
        fileReceiveBinding.progressBar.setClip(attachViewBean.getProgress());
        fileReceiveBinding.progressText.setText(attachViewBean.getProgress() + "%");
        updateStatus(fileReceiveBinding, attachViewBean.getStatus());
        // The unknown icon is the default. The extension is the text after the last dot; a name
        // with no dot gives index -1 + 1 = 0, so the whole name is compared and, for example,
        // "README" gets the unknown icon. Matching ignores case, so "A.PDF" gets the pdf icon.
        // Only the listed extensions have their own icons.
        int typeImage = R.drawable.im_unknow_icon;
        String fileName = attachViewBean.getFileName();
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        if ("pdf".equalsIgnoreCase(fileType)) {
            typeImage = R.drawable.im_pdf_icon;
        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
            typeImage = R.drawable.im_ppt_icon;
        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
            typeImage = R.drawable.im_doc_icon;
        } else if ("txt".equalsIgnoreCase(fileType)) {
            typeImage = R.drawable.im_txt_icon;
        } else if ("zip".equalsIgnoreCase(fileType) || "rar".equalsIgnoreCase(fileType)) {
            typeImage = R.drawable.im_zip_icon;
        } else if ("xlsx".equalsIgnoreCase(fileType)) {
            typeImage = R.drawable.im_xlsx_icon;
        } else if ("mp4".equalsIgnoreCase(fileType)) {
            typeImage = R.drawable.im_video_icon;
        } else if ("gif".equalsIgnoreCase(fileType) || "jpg".equalsIgnoreCase(fileType)
                || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)
                || "png".equalsIgnoreCase(fileType)) {
            typeImage = R.drawable.im_image_icon;
        }
        ImageLoader2.loadResourceImage(getContext(), fileReceiveBinding.fileImageView, typeImage);

        fileReceiveBinding.failIndicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                XMessage xMessage = attachViewBean.getXMessage();
                // The indicator moves loading to stop, and failed or stop to loading, each after
                // an ImManager transfer call on the message. Success and init are left unchanged,
                // and the row is redrawn in every case.
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.loading) {
                    //如果下载中,表示要取消
                    ImManager.getInstance().resumeTransfer(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.stop);
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.failed) {
                    ImManager.getInstance().pauseTransfer(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.stop) {
                    ImManager.getInstance().pauseTransfer(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                }
                updateStatus(fileReceiveBinding, attachViewBean.getStatus());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        fileReceiveBinding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Tapping the content opens a preview of the local file path when the download
                // succeeded and starts a download when it is still init. Other statuses do nothing
                // apart from the click tracking.
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.success) {
                    XMessage xMessage = attachViewBean.getXMessage();
                    String path = ImManager.getInstance().getLocalAttachPath(xMessage);
                    FilePreviewActivity.start(getContext(), path);
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.init) {
                    XMessage xMessage = attachViewBean.getXMessage();
                    //如果消息发送时间超过7天，则不再重新下载
                    if (System.currentTimeMillis() - xMessage.getSendTime() > 604800000L) {
                        ToastUtil2.showToast(getContext(), "该文件不存在或已失效");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    //未下载时开始下载
                    ImManager.getInstance().pauseTransfer(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        fileReceiveBinding.contentLayout.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), baseViewBean));
        // In checkbox mode the content does not take clicks or long-presses, and it uses the plain
        // received background instead of the normal one.
        fileReceiveBinding.contentLayout.setClickable(!baseViewBean.isShowCheckBox());
        fileReceiveBinding.contentLayout.setLongClickable(!baseViewBean.isShowCheckBox());
        fileReceiveBinding.contentLayout.setBackgroundResource(baseViewBean.isShowCheckBox() ? R.drawable.im_message_received_normal : R.drawable.im_received_msg_bg);

    }

    /**
     * Each of the five statuses sets the status text: "已下载" for success, empty for loading, "下载失败"
     * for failed, "已暂停" for stop and "未下载" for init. The status text is hidden only while loading,
     * and the bar and percentage show only in that state. The indicator is INVISIBLE, keeping its
     * space, for success and init. It shows the cancel image for loading and the failed image for
     * failed and stop. Any other status leaves visibilities as they were and clears the text.
     */
    private void updateStatus(ImChatMsgFileReceiveBinding binding, AttachViewBean.AttachStatus attachStatus) {
        String desc = "";
        if (attachStatus == AttachViewBean.AttachStatus.success) {
            desc = "已下载";
            binding.fileStatusText.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            binding.failIndicatorView.setVisibility(View.INVISIBLE);
        } else if (attachStatus == AttachViewBean.AttachStatus.loading) {
            desc = "";
            binding.fileStatusText.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressText.setVisibility(View.VISIBLE);
            binding.failIndicatorView.setVisibility(View.VISIBLE);
            binding.failIndicatorView.setBackgroundResource(R.drawable.im_attach_msg_cancel);
        } else if (attachStatus == AttachViewBean.AttachStatus.failed) {
            desc = "下载失败";
            binding.fileStatusText.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            binding.failIndicatorView.setVisibility(View.VISIBLE);
            binding.failIndicatorView.setBackgroundResource(R.drawable.im_attach_msg_failed);
        } else if (attachStatus == AttachViewBean.AttachStatus.stop) {
            desc = "已暂停";
            binding.fileStatusText.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            binding.failIndicatorView.setVisibility(View.VISIBLE);
            binding.failIndicatorView.setBackgroundResource(R.drawable.im_attach_msg_failed);
        } else if (attachStatus == AttachViewBean.AttachStatus.init) {
            desc = "未下载";
            binding.fileStatusText.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            binding.failIndicatorView.setVisibility(View.INVISIBLE);
        }
        binding.fileStatusText.setText(desc);
    }
}
