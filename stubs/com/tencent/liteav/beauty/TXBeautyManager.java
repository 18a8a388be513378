// Stand-in for the live/RTC SDK's beauty filter, which no registry serves: it keeps the settings
// it is given; no camera picture is processed.
package com.tencent.liteav.beauty;

import java.util.HashMap;
import java.util.Map;

public class TXBeautyManager {
    private final Map<String, Object> settings = new HashMap<>();

    public void setBeautyStyle(int style) {
        settings.put("style", style);
    }

    public void setBeautyLevel(float level) {
        settings.put("beauty", level);
    }

    public void setWhitenessLevel(float level) {
        settings.put("whiteness", level);
    }

    public void setRuddyLevel(float level) {
        settings.put("ruddy", level);
    }

    public void setEyeScaleLevel(float level) {
        settings.put("eyeScale", level);
    }

    public void setFaceSlimLevel(float level) {
        settings.put("faceSlim", level);
    }

    public void setFaceVLevel(float level) {
        settings.put("faceV", level);
    }

    public void setFaceShortLevel(float level) {
        settings.put("faceShort", level);
    }

    public void setChinLevel(float level) {
        settings.put("chin", level);
    }

    public void setNoseSlimLevel(float level) {
        settings.put("noseSlim", level);
    }

    public void setEyeLightenLevel(float level) {
        settings.put("eyeLighten", level);
    }

    public void setToothWhitenLevel(float level) {
        settings.put("toothWhiten", level);
    }

    public void setWrinkleRemoveLevel(float level) {
        settings.put("wrinkleRemove", level);
    }

    public void setPounchRemoveLevel(float level) {
        settings.put("pounchRemove", level);
    }

    public void setFilter(Object image) {
        settings.put("filter", image);
    }

    public void setFilterStrength(float strength) {
        settings.put("filterStrength", strength);
    }

    /** An empty path takes the motion effect off. */
    public void setMotionTmpl(String path) {
        settings.put("motion", path);
    }

    /** Returns false when the path is empty: no green screen then. */
    public boolean setGreenScreenFile(String path) {
        settings.put("greenScreen", path);
        return path != null && !path.isEmpty();
    }
}
