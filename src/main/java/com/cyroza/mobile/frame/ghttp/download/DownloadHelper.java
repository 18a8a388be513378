/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyroza.mobile.frame.ghttp.download;

public class DownloadHelper {

}
