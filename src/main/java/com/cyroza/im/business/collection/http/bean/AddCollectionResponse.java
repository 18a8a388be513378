package com.cyroza.im.business.collection.http.bean;

/**
 * The answer to a new collection (createFavorite); the chat reads only its code.
 */
public class AddCollectionResponse extends ContentCollectBaseResponse {
}
