package com.mx.brivevel;

import com.mx.brivevel.model.UseCaseManager;

/**
 * A feature module of the app: it owns a UseCaseManager and, when started, registers its use
 * cases (and routes) in onStart.
 */
public abstract class Module {
    private final UseCaseManager useCaseManager = new UseCaseManager();
    private boolean started;

    protected abstract void onStart(UseCaseManager useCaseManager);

    public UseCaseManager getUserCaseManager() {
        return useCaseManager;
    }

    /** Starts the module once; later calls do nothing. */
    public synchronized void moduleOnStart(UseCaseManager useCaseManager) {
        if (!started) {
            started = true;
            onStart(useCaseManager);
        }
    }
}
