package com.cyroza.im.business.collection.http.bean;

/**
 * One page of the user's collected contents (ContentCollectService.getFavorites).
 */
public class CollectionListResponse extends ContentCollectBaseResponse {
}
