/*
 * Single no-argument callback signalling that a vote was sent successfully.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

public interface VoteView {

    void sendVoteSuccess();
}
