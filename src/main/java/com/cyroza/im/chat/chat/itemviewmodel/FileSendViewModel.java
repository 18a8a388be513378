/*
 * Draws one outgoing file-message row in the chat list and drives its upload controls.
 * createViewDataBinding inflates the row, and onUpdateView passes each bean to bindView, which
 * fills in the name, size, type icon and progress. bindView then wires three entry points: a
 * progress listener on the AttachViewBean, a click on the fail indicator that cancels or restarts
 * the upload through ImManager, and a click on the content that retries, previews or offers a
 * download. Every path ends in updateStatus, which maps the bean's AttachStatus onto the status
 * text, the progress views and the indicator icon. The bean holds the shared state: a click sets
 * its status first, and the row is then redrawn from it.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.function.utils.FileSizeUtils;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.MediaFileUtils;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgFileSendBinding;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.Map;

public class FileSendViewModel extends ChatBaseItemViewModel{


    @Override
    protected void onUpdateView(ViewDataBinding itemViewBinding, Object itemViewBean) {
        // The bean must be an AttachViewBean, because bindView casts it; any other BaseViewBean
        // subtype fails there.
        bindView(itemViewBinding, (BaseViewBean) itemViewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view;
        // The view is inflated with no parent, so its layout params are set by hand next: full
        // width, with the height wrapped to the content.
        view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_file_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding itemViewBinding, final BaseViewBean itemViewBean) {
        final ImChatMsgFileSendBinding oBinding = (ImChatMsgFileSendBinding) itemViewBinding;
        // Hands the shared row views to the base updateView, with nulls in the slots this row has
        // no view for. If both methods set the fail indicator, updateStatus runs later, so its
        // state is the one shown.
        this.updateView(itemViewBean, oBinding.avatorItem.avatarView, null, oBinding.failIndicatorView, oBinding.timeItem.timeText, null, null, oBinding.containerLayout, oBinding.revokeItem.revokeText, oBinding.checkImgView);

        final AttachViewBean attachViewBean = (AttachViewBean) itemViewBean;
        // The status is drawn before the listener is attached, so the row is right even if no
        // progress event ever arrives.
        updateStatus(oBinding, attachViewBean.getStatus(), attachViewBean);
        oBinding.fileNameText.setText(attachViewBean.getFileName());
        oBinding.fileSizeText.setText(FileSizeUtils.formatFileSize(attachViewBean.getFileSize()));
        // The listener is replaced on each bind, and it redraws the row only while the row is
        // still bound to this bean.
        oBinding.getRoot().setTag(attachViewBean);
        attachViewBean.setProgressListener(new AttachViewBean.ProgressListener() {
            @Override
            public void onProgressChange(int progress) {
                if (oBinding.getRoot().getTag() != attachViewBean) {
                    return;
                }
                // Any value other than exactly 100 shows the bar. For example, 37 clips the bar to
                // 37 and shows "37%"; 100 hides both views.
                if (progress != 100) {
                    oBinding.progressBar.setVisibility(View.VISIBLE);
                    oBinding.progressText.setVisibility(View.VISIBLE);
                    oBinding.progressBar.setClip(progress);
                    oBinding.progressText.setText(progress + "%");
                } else {
                    oBinding.progressBar.setVisibility(View.GONE);
                    oBinding.progressText.setVisibility(View.GONE);
                }
                // This runs after the branch above and sets the same views again by status. So at
                // 100, while the status is still loading, the bar and the text become visible
                // again; they stay hidden only once the status has moved off loading.
                updateStatus(oBinding, attachViewBean.getStatus(), attachViewBean);
            }
        });
        // Seeds the bar and the percent text with the bean's current progress; whether they are
        // visible is left to updateStatus above.
        oBinding.progressBar.setClip(attachViewBean.getProgress());
        oBinding.progressText.setText(attachViewBean.getProgress() + "%");
        // The indicator toggles the upload. Loading cancels it and becomes stop; failed or stop
        // restarts it and becomes loading; success and init change nothing but still redraw.
        oBinding.failIndicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                XMessage xMessage = attachViewBean.getXMessage();
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.loading) {
                    ImManager.getInstance().cancelUpload(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.stop);     //本地设置状态;
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.failed) {
                    ImManager.getInstance().uploadFile(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);      //本地设置状态;
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.stop) {
                    ImManager.getInstance().uploadFile(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);      //本地设置状态;
                }
                // Redraws from the status just set locally, without waiting for an event from
                // ImManager.
                updateStatus(oBinding, attachViewBean.getStatus(), attachViewBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Fallback icon for any extension not matched below.
        int finalResId = R.drawable.im_unknow_icon;
        // Takes the text after the last dot, and the tests below ignore case: "Plan.PDF" gives
        // "PDF" and the pdf icon. A name with no dot, such as "README", makes lastIndexOf return
        // -1, so substring(0) yields the whole name and the unknown icon stays. The file name must
        // be non-null here.
        String fileExt = attachViewBean.getFileName().substring(attachViewBean.getFileName().lastIndexOf(".")+1);
        if ("pdf".equalsIgnoreCase(fileExt)) {
            finalResId = R.drawable.im_pdf_icon;
        } else if ("ppt".equalsIgnoreCase(fileExt) || "pptx".equalsIgnoreCase(fileExt)) {
            finalResId = R.drawable.im_ppt_icon;
        } else if ("doc".equalsIgnoreCase(fileExt) || "docx".equalsIgnoreCase(fileExt)) {
            finalResId = R.drawable.im_doc_icon;
        } else if ("txt".equalsIgnoreCase(fileExt)) {
            finalResId = R.drawable.im_txt_icon;
        } else if ("zip".equalsIgnoreCase(fileExt) || "rar".equalsIgnoreCase(fileExt)) {
            finalResId = R.drawable.im_zip_icon;
        } else if ("xlsx".equalsIgnoreCase(fileExt)) {
            finalResId = R.drawable.im_xlsx_icon;
        } else if ("mp4".equalsIgnoreCase(fileExt)){
            finalResId = R.drawable.im_video_icon;
        } else if ("gif".equalsIgnoreCase(fileExt)
                || "jpg".equalsIgnoreCase(fileExt)
                || "jpeg".equalsIgnoreCase(fileExt)
                || "bmp".equalsIgnoreCase(fileExt)
                || "png".equalsIgnoreCase(fileExt)) {
            finalResId = R.drawable.im_image_icon;
        }
        ImageLoader2.loadResourceImage(getContext(), oBinding.fileImageView, finalResId);
        oBinding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the content retries a failed upload, the same as tapping the fail
                // indicator.
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.failed) {
                    XMessage xMessage = attachViewBean.getXMessage();
                    ImManager.getInstance().uploadFile(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                } else {
                    XMessage xMessage = attachViewBean.getXMessage();
                    String filePath = null;
                    // The local original path wins. Only without it is a path built from the
                    // download folder and the attach URL, which are joined as is with no separator
                    // added.
                    if (!TextUtils.isEmpty(xMessage.getOriginalPath())) {
                        filePath = xMessage.getOriginalPath();
                    } else if (!TextUtils.isEmpty(xMessage.getAttachUrl())) {
                        filePath = MediaFileUtils.getDownloadDirPath() + xMessage.getAttachUrl();
                    }

                    // The file is previewed only when a path was found and the file exists on
                    // disk; otherwise the user is asked to download it.
                    if (filePath != null && new File(filePath).exists()) {
                        FilePreviewActivity.start(getContext(), filePath);
                    } else {
                        showDownloadDialog(oBinding, attachViewBean);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        oBinding.contentLayout.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), itemViewBean));
        // While selection checkboxes are shown, the bubble ignores taps and long presses and takes
        // the plain card background.
        oBinding.contentLayout.setClickable(!itemViewBean.isShowCheckBox());
        oBinding.contentLayout.setLongClickable(!itemViewBean.isShowCheckBox());
        oBinding.contentLayout.setBackgroundResource(itemViewBean.isShowCheckBox() ? R.drawable.im_message_send_card_normal: R.drawable.im_send_visit_card_bg);
    }

    /**
     * Asks before fetching a file that is not on disk. On confirm, the message goes to
     * ImManager.pauseTransfer, the bean's attach status is set from the ordinal of
     * ProgressState.LOADING, and the row is redrawn from whatever getStatus then reports.
     */
    private void showDownloadDialog(final ImChatMsgFileSendBinding fileBinding, final AttachViewBean attachViewBean) {
        GCommonDialog.Builder builder = new GCommonDialog.Builder(getContext());
        builder.setContent("非本地文件需下载后才能查看,确定下载?")
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        XMessage xMessage = attachViewBean.getXMessage();
                        ImManager.getInstance().pauseTransfer(xMessage);
                        attachViewBean.setAttachStatus(ProgressState.LOADING.ordinal());
                        updateStatus(fileBinding, attachViewBean.getStatus(), attachViewBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        GCommonDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Maps an AttachStatus onto the row: the status text, the file status label, the progress bar
     * and percent, and the fail indicator's icon and visibility. A status that matches none of the
     * five branches leaves visibility untouched and only clears the text.
     */
    private void updateStatus(ImChatMsgFileSendBinding binding, AttachViewBean.AttachStatus status, BaseViewBean attachViewBean) {
        String statusStr = "";
        if (status == AttachViewBean.AttachStatus.success) {
            statusStr = "已发送";
            binding.fileStatusText.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            // Even after success, the indicator shows the failed icon when the bean's isShowFailed
            // is set. Otherwise it goes INVISIBLE, which keeps its space.
            if (attachViewBean.isShowFailed()) {
                binding.failIndicatorView.setBackgroundResource(R.drawable.im_attach_msg_failed);
                binding.failIndicatorView.setVisibility(View.VISIBLE);
            } else {
                binding.failIndicatorView.setVisibility(View.INVISIBLE);
            }
            // The cast requires the hosting activity to be a ChatActivity. Once a message is sent,
            // it is removed from that activity's map of unsuccessful messages; the containsKey
            // check only guards the remove.
            Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
            if (mUnSuccessMsgMap.containsKey(attachViewBean.getMessageId())) {
                mUnSuccessMsgMap.remove(attachViewBean.getMessageId());
            }
        } else if (status == AttachViewBean.AttachStatus.loading) {
            statusStr = "正在发送";
            binding.fileStatusText.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressText.setVisibility(View.VISIBLE);
            // While sending, the indicator shows the cancel icon, and the click handler above
            // treats a tap in this state as cancel.
            binding.failIndicatorView.setVisibility(View.VISIBLE);
            binding.failIndicatorView.setBackgroundResource(R.drawable.im_attach_msg_cancel);
        } else if (status == AttachViewBean.AttachStatus.failed) {
            statusStr = "发送失败";
            binding.fileStatusText.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            binding.failIndicatorView.setVisibility(View.VISIBLE);
            binding.failIndicatorView.setBackgroundResource(R.drawable.im_attach_msg_failed);
        } else if (status == AttachViewBean.AttachStatus.stop) {
            // Paused rows reuse the failed icon, and a tap on it restarts the upload.
            statusStr = "已暂停";
            binding.fileStatusText.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            binding.failIndicatorView.setVisibility(View.VISIBLE);
            binding.failIndicatorView.setBackgroundResource(R.drawable.im_attach_msg_failed);
        } else if (status == AttachViewBean.AttachStatus.init) {
            statusStr = "";
            binding.fileStatusText.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the row keeps the indicator's space.
            binding.failIndicatorView.setVisibility(View.INVISIBLE);
        }
        binding.fileStatusText.setText(statusStr);
    }

}
