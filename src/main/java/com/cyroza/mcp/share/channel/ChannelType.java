/*
 * String constants for channel types; ShareChannel starts its channelType as CHANNEL_TWO.
 */
package com.cyroza.mcp.share.channel;

public class ChannelType {
	/** 快分享 */
	public final static String CHANNEL_ONE = "channel one";
	/** 账号渠道 */
	public final static String CHANNEL_TWO = "channel two"; 
	/** ios分享渠道 */
	public final static String CHANNEL_THREE = "channel three"; 

}
