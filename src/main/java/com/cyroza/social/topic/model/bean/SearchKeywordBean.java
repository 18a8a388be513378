package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of the goods keyword suggestions (ext/suggestion/itemKeywords).
 */
public class SearchKeywordBean extends MResponse {
}
