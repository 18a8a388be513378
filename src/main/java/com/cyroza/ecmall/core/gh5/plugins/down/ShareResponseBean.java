/*
 * Holds the share material that its setters fill and its getters hand out. A field that is never
 * set stays null, and ShowDialogUtil counts a null image list as zero images and a null video as
 * none.
 */
package com.cyroza.ecmall.core.gh5.plugins.down;

import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;

import java.util.List;

/**
 * The page's share material (MaterialDown.downloadShareMaterial): the images and video to save, the
 * text to copy and the mini program poster to render.
 */
public class ShareResponseBean {

    /**
     * Links of the images to save. ShowDialogUtil shows the size of this list as the image count
     * in the dialog.
     */
    private List<String> imageDownload;
    private String copyString;
    /**
     * A single video link rather than a list, so the dialog counts it as 1 when it is set and 0
     * when it is null.
     */
    private String videoDownLoad;
    private MiniProgramDownLaod miniProgramDownLaod;

    public List<String> getImageDownload() {
        return imageDownload;
    }

    public void setImageDownload(List<String> imageDownload) {
        this.imageDownload = imageDownload;
    }

    public String getCopyString() {
        return copyString;
    }

    public void setCopyString(String copyString) {
        this.copyString = copyString;
    }

    public String getVideoDownLoad() {
        return videoDownLoad;
    }

    public void setVideoDownLoad(String videoDownLoad) {
        this.videoDownLoad = videoDownLoad;
    }

    public MiniProgramDownLaod getMiniProgramDownLaod() {
        return miniProgramDownLaod;
    }

    public void setMiniProgramDownLaod(MiniProgramDownLaod miniProgramDownLaod) {
        this.miniProgramDownLaod = miniProgramDownLaod;
    }

    /** The poster's request: what ShareBridge.showSharePoster renders. */
    public static class MiniProgramDownLaod {

        private UniversalParam universalParam;
        /**
         * A list, so one poster request can carry several sets of template parameters beside the
         * one universal set.
         */
        private List<TemplateParam> templateParam;

        public UniversalParam getUniversalParam() {
            return universalParam;
        }

        public void setUniversalParam(UniversalParam universalParam) {
            this.universalParam = universalParam;
        }

        public List<TemplateParam> getTemplateParam() {
            return templateParam;
        }

        public void setTemplateParam(List<TemplateParam> templateParam) {
            this.templateParam = templateParam;
        }
    }
}
