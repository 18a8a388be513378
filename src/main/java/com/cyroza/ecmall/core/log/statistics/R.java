package com.cyroza.ecmall.core.log.statistics;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
    	public static final int app_name = 0x7f090198;
    	
    	public static final int scheme_uri_http = 0x7f0904dc;
    	public static final int scheme_uri_https= 0x7f0904dd;
    }
}
