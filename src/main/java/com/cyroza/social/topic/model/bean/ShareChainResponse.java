package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of rebate/shareChain/kid: the kid that the goods of a topic are shared under.
 */
public class ShareChainResponse extends MResponse {
    public ShareChainData data;

    public static class ShareChainData {
        public String kid;
    }
}
