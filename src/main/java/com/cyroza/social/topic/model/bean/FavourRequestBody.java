package com.cyroza.social.topic.model.bean;

/**
 * A praise given to a topic (POST praise/like).
 */
public class FavourRequestBody {
}
