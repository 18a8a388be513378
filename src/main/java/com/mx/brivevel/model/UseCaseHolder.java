package com.mx.brivevel.model;

/**
 * What runs use cases, named by an id.
 */
public interface UseCaseHolder {
    String getUseCaseHolderId();
}
