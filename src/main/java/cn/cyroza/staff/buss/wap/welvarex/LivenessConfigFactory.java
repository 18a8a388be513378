package cn.cyroza.staff.buss.wap.welvarex;

import android.app.Activity;

import cn.cyroza.staff.buss.wap.welvarex.bean.WelvaRexParams;

import com.welvarex.ui.LFLivenessBuilder;
import com.welvarex.ui.enums.LFLivenessMotion;

import java.util.ArrayList;
import java.util.List;

/**
 * The liveness SDK's settings for a web page's face check: the motions the page names in its
 * sequence (LFLivenessMotion names), in that order. No builder (null) when the page's parameters
 * could not be read or name a motion the SDK does not know.
 */
public class LivenessConfigFactory {

    public static LFLivenessBuilder buildLivenessBuilder(Activity activity, WelvaRexParams params, boolean debug) {
        if (params == null) {
            return null;
        }
        List<LFLivenessMotion> motions = new ArrayList<>();
        if (params.sequence != null) {
            for (String name : params.sequence) {
                try {
                    motions.add(LFLivenessMotion.valueOf(name));
                } catch (IllegalArgumentException | NullPointerException e) {
                    return null;
                }
            }
        }
        return new LFLivenessBuilder(activity).setMotionList(motions).setDebug(debug);
    }
}
