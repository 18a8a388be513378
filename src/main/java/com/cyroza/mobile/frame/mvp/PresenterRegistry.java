/*
 * Maps view ids to presenters so that a presenter can be found by its view's id. putPresenter
 * rejects a null id or presenter and replaces an existing id's presenter in place. getPresenter
 * returns null for an unknown id and casts unchecked to the caller's type, so a wrong type fails
 * only where the result is used.
 */
package com.cyroza.mobile.frame.mvp;

import java.util.Map;

/**
 * <pre>
 *     desc   : Presenter 存储
 * </pre>
 *
 */
class PresenterRegistry {

    private final Map<String, PresenterEntry> presenters = new androidx.collection.ArrayMap<String, PresenterEntry>();

    public <P> P getPresenter(String viewId) {
        final PresenterEntry entry = presenters.get(viewId);
        return entry == null ? null : (P) entry.presenter;
    }

    public void putPresenter(String viewId, MvpPresenter<? extends MvpView> presenter) {
        if (viewId == null) throw new NullPointerException("ViewId is null");
        if (presenter == null) throw new NullPointerException("Presenter is null");

        PresenterEntry entry = presenters.get(viewId);
        if (entry == null) {
            entry = new PresenterEntry();
            entry.presenter = presenter;
            presenters.put(viewId, entry);
        } else {
            entry.presenter = presenter;
        }
    }

    public void removePresenter(String viewId) {
        if (viewId == null) throw new NullPointerException("View Id is null");
        presenters.remove(viewId);
    }

    public void clear() {
        presenters.clear();
    }

    static final class PresenterEntry {
        private MvpPresenter<?> presenter;
    }

}
