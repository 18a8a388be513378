/*
 * A FlutterBoost fragment that can make the host activity's status bar immersive and transparent,
 * switched on by a boolean fragment argument. The nested Builder writes that flag in createArgs,
 * and onCreate reads it back. Both onCreateView and setUserVisibleHint then try to apply the
 * status bar style, but it only takes effect once the view has been created and the fragment is
 * visible.
 */
package cn.cyroza.staff.flutter.support;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;
import com.idlefish.flutterboost.containers.FlutterFragment;

import io.flutter.embedding.android.FlutterView;

import java.util.HashMap;
import java.util.Map;

public class SFlutterFragment extends FlutterFragment {

    /**
     * Bundle key shared by Builder.createArgs, which writes it, and onCreate, which reads it.
     */
    protected static final String ARG_IMMERSIVE_MODE = "immersiveMode";
    private boolean isInitialized = false;
    /**
     * Starts true so that a fragment that never receives a visibility hint still applies immersive
     * mode when its view is created.
     */
    private boolean isVisible = true;
    private boolean isImmersiveMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isImmersiveMode = getArguments().getBoolean(ARG_IMMERSIVE_MODE, false);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Set before the call below so that setImmersiveStatusBar passes its guard; a hint that
        // arrives before the view exists is ignored until this point.
        isInitialized = true;
        if (isImmersiveMode) {
            setImmersiveStatusBar();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isImmersiveMode) {
            setImmersiveStatusBar();
        }
    }

    private void setImmersiveStatusBar() {
        // Both conditions must hold, so a hidden or not yet created fragment leaves the activity's
        // status bar untouched.
        if (isInitialized && isVisible) {
            StatusBarUtils.setImmersive(getActivity(), true);
            StatusBarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT, 0, false);
        }
    }

    public static Builder newBuilder() {
        return new Builder(SFlutterFragment.class);
    }

    public static class Builder extends FlutterFragment.NewEngineFragmentBuilder {

        private boolean immersiveMode = false;

        private Map<String, Object> params = new HashMap<>();

        // Route the base builder setters through this builder's own implementations
        @Override
        public FlutterFragment.NewEngineFragmentBuilder params(Map map) {
            return withParams(map);
        }

        @Override
        public FlutterFragment.NewEngineFragmentBuilder renderMode(FlutterView.RenderMode mode) {
            return withRenderMode(mode);
        }

        @Override
        public FlutterFragment.NewEngineFragmentBuilder transparencyMode(FlutterView.TransparencyMode mode) {
            return withTransparencyMode(mode);
        }

        @Override
        public FlutterFragment.NewEngineFragmentBuilder url(String url) {
            return withUrl(url);
        }

        public Builder() {
            super();
        }

        public Builder(Class<? extends FlutterFragment> tClass) {
            super(tClass);
        }

        public Builder setImmersiveMode(boolean mode) {
            immersiveMode = mode;
            return this;
        }

        public Builder withRenderMode(FlutterView.RenderMode mode) {
            // The cast relies on the base setter returning this same builder instance.
            return (Builder) super.renderMode(mode);
        }

        public Builder withUrl(String mode) {
            return (Builder) super.url(mode);
        }

        public Builder withParams(Map p) {
            // Replaces every earlier entry, whereas withParam adds one entry to what is already
            // there; for example, withParam("a", 1) followed by withParams(map) drops "a".
            params.clear();
            params.putAll(p);
            return (Builder) super.params(params);
        }

        public Builder withParam(String key, Object value) {
            params.put(key, value);
            return (Builder) super.params(params);
        }

        public Builder withTransparencyMode(FlutterView.TransparencyMode mode) {
            return (Builder) super.transparencyMode(mode);
        }

        @Override
        protected Bundle createArgs() {
            Bundle args = super.createArgs();
            // Adds the flag to the base arguments; onCreate falls back to false when the key is
            // absent.
            args.putBoolean(ARG_IMMERSIVE_MODE, immersiveMode);
            return args;
        }
    }

}
