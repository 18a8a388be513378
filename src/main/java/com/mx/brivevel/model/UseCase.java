package com.mx.brivevel.model;

/**
 * A piece of a module's business logic that its UseCaseManager creates once and opens before
 * handing it out; closing it lets it drop what it holds (pending calls and such).
 */
public abstract class UseCase {
    private boolean opened;

    protected abstract void onOpen();

    protected abstract void onClose();

    final void open() {
        if (!opened) {
            opened = true;
            onOpen();
        }
    }

    final void close() {
        if (opened) {
            opened = false;
            onClose();
        }
    }
}
