package com.taobao.weex;

public final class R {
	private R() {
	}

	public static final class drawable {
		public static final int weex_error = 2130839048;

		private drawable() {
		}
	}
}
