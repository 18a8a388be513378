/*
 * Sends a prepared forward payload to one chat or to every selected chat, dispatching on the
 * payload's type string to the matching ChatUseCase or IMSDKManager send call. With isMultiSelect
 * set, each MultiFwdBean supplies its own group id and chat type, and gid and chatType are
 * ignored; otherwise only gid and chatType are used and the list is not read. A type string
 * matching no branch sends nothing.
 */
package com.cyroza.im.chat.forward.c;

import android.net.Uri;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.im.IMModule;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.model.entity.FileParamBean;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.mobile.frame.util.ListUtils;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ForwardSender {

    /**
     * A null extra returns before the use case is obtained; the list must be non-null whenever
     * isMultiSelect is true, since the multi-select branches iterate it directly.
     */
    public static void forwardMessages(ForwardMsgExtra extra, boolean isMultiSelect, String gid, int chatType, List<MultiFwdBean> multiFwdBeans) {
        if (extra == null) {
            return;
        }
        ChatUseCase chatUseCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class);
        if ("picture".equals(extra.getType())) {
            // An empty or missing picture list skips sending in both modes; e.g. three selected
            // chats and two URLs give three calls, each carrying both URLs.
            if (!ListUtils.isEmpty(extra.getPicList())) {
                if (isMultiSelect) {
                    for (MultiFwdBean multiFwdBean : multiFwdBeans) {
                        chatUseCase.sendToGroupMembers(multiFwdBean.getGroupId(), multiFwdBean.getChatType(), extra.getPicList(), false);
                    }
                } else {
                    chatUseCase.sendToGroupMembers(gid, chatType, extra.getPicList(), false);
                }
            }
        } else if ("video".equals(extra.getType())) {
            int time = extra.getLen();
            String fileName = extra.getFileName();
            String videoUrl = extra.getFilePath();
            String imageUrl = extra.getThumbPath();
            // The local file path is wrapped as a file Uri and passed together with the raw path
            // and thumbnail path; the same Uri is reused for every target.
            Uri fileUri = Uri.fromFile(new File(videoUrl));
            if (fileUri != null) {
                if (isMultiSelect) {
                    for (MultiFwdBean multiFwdBean : multiFwdBeans) {
                        chatUseCase.sendVideoMessage(multiFwdBean.getGroupId(), multiFwdBean.getChatType(), false, fileUri, time, fileName, videoUrl, imageUrl);
                    }
                } else {
                    chatUseCase.sendVideoMessage(gid, chatType, false, fileUri, time, fileName, videoUrl, imageUrl);
                }
            }

        } else if ("onShare".equals(extra.getType())) {
            if (isMultiSelect) {
                for (MultiFwdBean multiFwdBean : multiFwdBeans) {
                    chatUseCase.sendFavorite(multiFwdBean.getGroupId(), multiFwdBean.getChatType(), extra.getImShareBase());
                }
            } else {
                chatUseCase.sendFavorite(gid, chatType, extra.getImShareBase());
            }
        } else if ("merge_forward".equals(extra.getType())) {
            if (isMultiSelect) {
                for (MultiFwdBean multiFwdBean : multiFwdBeans) {
                    chatUseCase.sendForwardMessage(multiFwdBean.getGroupId(), multiFwdBean.getChatType(), extra.getMultiFwdMsgExtra());
                }
            } else {
                chatUseCase.sendForwardMessage(gid, chatType, extra.getMultiFwdMsgExtra());
            }
        } else if ("bigfile".equals(extra.getType())) {
            if (isMultiSelect) {
                // Multi-select files are batched: one FileParamBean per chat, each with group chat
                // type 0, goes into a single sendFileByUser call rather than one call per target.
                List<FileParamBean> fileParamBeans = new ArrayList<>();
                for (MultiFwdBean multiFwdBean : multiFwdBeans) {
                    FileParamBean bean = new FileParamBean();
                    bean.setGroupid(multiFwdBean.getGroupId());
                    bean.setGroupType(multiFwdBean.getChatType());
                    bean.setGroupChatType(0);
                    bean.setSendName(CommonConfig.getToken());
                    fileParamBeans.add(bean);
                }
                // Only the first picture-list entry is sent, and unlike the single-chat path the
                // list is read without an emptiness check, so it must hold at least one entry
                // here.
                IMSDKManager.getInstance().sendFileByUser(fileParamBeans, extra.getPicList().get(0));
            } else {
                if (!ListUtils.isEmpty(extra.getPicList())) {
                    // The single-chat path sends the whole list through sendToGroupMembersSimple
                    // instead of the SDK call.
                    chatUseCase.sendToGroupMembersSimple(gid, chatType, extra.getPicList());
                }
            }
        } else if ("local_smallvideo".equals(extra.getType())) {
            if (isMultiSelect) {
                for (MultiFwdBean multiFwdBean : multiFwdBeans) {
                    // The file path comes first here, ahead of the target, unlike the other send
                    // calls.
                    chatUseCase.sendLocalVideo(extra.getFilePath(), multiFwdBean.getGroupId(), multiFwdBean.getChatType());
                }
            } else {
                chatUseCase.sendLocalVideo(extra.getFilePath(), gid, chatType);
            }
        } else if ("share_text".equals(extra.getType())) {
            if (isMultiSelect) {
                for (MultiFwdBean multiFwdBean : multiFwdBeans) {
                    // Like merge_forward, this reuses the MultiFwdMsgExtra, but sends it through
                    // sendMultiForwardText.
                    chatUseCase.sendMultiForwardText(extra.getMultiFwdMsgExtra(), multiFwdBean.getGroupId(), multiFwdBean.getChatType());
                }
            } else {
                chatUseCase.sendMultiForwardText(extra.getMultiFwdMsgExtra(), gid, chatType);
            }
        }
    }
}
