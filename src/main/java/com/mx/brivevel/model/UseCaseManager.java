package com.mx.brivevel.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the use cases of one module: each registered class is created on first request, opened,
 * and the same instance is handed out until the manager is closed.
 */
public class UseCaseManager {
    private final Map<Class<? extends UseCase>, UseCase> useCases = new HashMap<>();

    public synchronized void register(Class<? extends UseCase> type) {
        if (!useCases.containsKey(type)) {
            useCases.put(type, null);
        }
    }

    public synchronized boolean isRegistered(Class<? extends UseCase> type) {
        return useCases.containsKey(type);
    }

    public synchronized <T extends UseCase> T obtainUseCase(Class<T> type) {
        UseCase useCase = useCases.get(type);
        if (useCase == null) {
            try {
                useCase = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create use case " + type.getName(), e);
            }
            useCases.put(type, useCase);
        }
        useCase.open();
        return type.cast(useCase);
    }

    public synchronized void close() {
        for (UseCase useCase : useCases.values()) {
            if (useCase != null) {
                useCase.close();
            }
        }
    }
}
