/*
 * Holds replay settings (threshold, quality, upload type, cache size) with built-in defaults,
 * optionally filled from a JSON object. Each JSON value is range-checked by chooseValid, and the
 * quality level 0, 1 or 2 is mapped to 180, 240 or 360; getReplayQuality also turns an unset
 * quality of 0 into 180.
 */
package com.networkbench.agent.impl.session.screen;

import org.json.JSONObject;

public class ReplayConfig {

	//录屏阈值
	public int replayThreshold = 5;

	//质量：录屏质量
	public int replayQuality = 0;

	//上传方式
	public int replayUploadType = 0;

	//缓存大小
	public int replayCacheSize = 10;

	public ReplayConfig() {
		super();
	}

	public ReplayConfig(int replayThreshold, int replayQuality, int replayUploadType, int replayCacheSize) {
		super();
		this.replayThreshold = replayThreshold;
		this.replayQuality = replayQuality;
		this.replayUploadType = replayUploadType;
		this.replayCacheSize = replayCacheSize;
	}

	public ReplayConfig(JSONObject jsonObject) {
		try {
			// Keys are read in this order; if one is missing or not an int, getInt throws, the
			// catch ignores it, and that field and every later one keep their defaults.
			replayUploadType = chooseValid(jsonObject.getInt("replayUploadType"), replayUploadType, 1);
			replayCacheSize = chooseValid(jsonObject.getInt("replayCacheSize"), replayCacheSize, 1024);

			// Example: a replayQuality of 2 passes chooseValid (max 2) and becomes 360; a value of
			// 5 or 0 falls back to the default 0, which maps to 180.
			int tempQuality = chooseValid(jsonObject.getInt("replayQuality"), replayQuality, 2);

			if (tempQuality == 0) {
				replayQuality = 180;
			} else if (tempQuality == 1) {
				replayQuality = 240;
			} else if (tempQuality == 2) {
				replayQuality = 360;
			} else {
				replayQuality = 180;
			}
		} catch (Throwable e) {
		}
	}

	public int getReplayQuality() {
		if (replayQuality == 0)
			return 180;
		return replayQuality;
	}

	public int getReplayThreshold() {
		return replayThreshold;
	}

	public int getReplayUploadType() {
		return replayUploadType;
	}

	public int getReplayCacheSize() {
		return replayCacheSize;
	}

	@Override
	public String toString() {
		return "NBSSessionConfig{" +
				"replayThreshold=" + replayThreshold +
				", replayQuality=" + replayQuality +
				", replayUploadType=" + replayUploadType +
				", replayCacheSize=" + replayCacheSize +
				'}';
	}

	/**
	 * Returns right only when it lies in 1..max; for example, with max 1024, an input of 2000 or
	 * -1 yields _default.
	 */
	private int chooseValid(int right, int _default, int max) {
		if (right <= 0 || right > max)
			return _default;
		else
			return right;
	}
}
