package com.cyroza.mobile.frame.location;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	private R() {

	}

	public static final class string {
		private string() {}

		public static final int app_name = 0x7f0c0224;

	}
}
