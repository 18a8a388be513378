/*
 * Lazily created single instance that forwards video guide data to whichever VideoGuideChat was
 * last registered through setVideoGuideChat. Until a handler is set, createVideoGuide does
 * nothing.
 */
package com.cyroza.ecmall.business.customerservice.service;

import com.cyroza.ecmall.business.customerservice.bean.response.VideoGuideServiceResponse;

public class ImChatService {
    private static ImChatService instance;
    private VideoGuideChat videoGuideChat;

    public static ImChatService getInstance() {
        if(instance == null){
            instance = new ImChatService();
        }
        return  instance;
    }

    /**
     * Replaces any earlier handler; passing null turns createVideoGuide back into a no-op.
     */
    public void setVideoGuideChat(VideoGuideChat videoGuideChat) {
        this.videoGuideChat = videoGuideChat;
    }

    public void createVideoGuide(VideoGuideServiceResponse.VideoGuideParam videoGuideParam){
        // With no handler set, the call is dropped silently, so a result that arrives before
        // registration is lost.
        if(videoGuideChat != null){
            videoGuideChat.createVideoGuideGroup(videoGuideParam);
        }
    }

    public interface VideoGuideChat{
        void createVideoGuideGroup(VideoGuideServiceResponse.VideoGuideParam videoGuideParam);
        void createGroupChat(String groupName,String groupId);
    }
}
