package com.mx.brivevel;

import com.mx.brivevel.model.UseCase;
import com.mx.brivevel.model.UseCaseManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A feature module of the app: it owns a UseCaseManager and, when started, registers its use
 * cases (and routes) in onStart.
 */
public abstract class Module {
    private static final List<Module> STARTED = new CopyOnWriteArrayList<>();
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
            STARTED.add(this);
            onStart(useCaseManager);
        }
    }

    /** The use case of the given type from the started module that registered it. */
    public static <T extends UseCase> T obtainRegisteredUseCase(Class<T> type) {
        for (Module module : STARTED) {
            if (module.useCaseManager.isRegistered(type)) {
                return module.useCaseManager.obtainUseCase(type);
            }
        }
        throw new IllegalStateException("no started module registers " + type.getName());
    }
}
