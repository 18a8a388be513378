/*
 * Request filter that matches requests by tag.
 */
package com.cyroza.liteav.api.core;

class TagRequestFilter implements RequestQueue.RequestFilter {
    @SuppressWarnings("FieldCanBeLocal")
    final Object tag;
    @SuppressWarnings("FieldCanBeLocal")
    final RequestQueue queue;

    TagRequestFilter(RequestQueue queue, Object tag) {
        this.queue = queue;
        this.tag = tag;
    }

    @Override
    public boolean apply(Request<?> request) {
        // Uses reference identity, so two equal but separately built strings do not match; a null
        // tag matches requests whose tag is null.
        return request.getTag() == tag;
    }

}
