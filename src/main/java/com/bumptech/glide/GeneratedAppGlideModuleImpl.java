/*
 * Connects Glide to the app's GlideModule: options, components and the manifest-parsing choice are
 * all forwarded to one GImageModule. No library module is excluded, and the request manager
 * factory makes Glide.with return GlideRequestManager instances.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.cyroza.mobile.frame.image.glide.GImageModule;
import com.cyroza.mobile.frame.image.glide.GlideRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The registration of the app's GlideModule (GImageModule), which Glide looks up by this name:
 * its options and components apply, and Glide.with hands out GlideRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The one module instance that every override forwards to.
     */
    private final GImageModule appGlideModule = new GImageModule();

    /**
     * The context is not needed here; the forwarded calls receive their own.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set: no library module is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference builds a GlideRequestManager from the arguments Glide passes
        // to the factory.
        return GlideRequestManager::new;
    }
}
