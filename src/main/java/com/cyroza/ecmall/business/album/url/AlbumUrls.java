/*
 * Holds three upload endpoints, each built by appending a path to the inherited SERVER_URL, which
 * the picture adapter chooses between by upload type.
 */
package com.cyroza.ecmall.business.album.url;

import com.cyroza.ecmall.core.app.AppConfig2;

public class AlbumUrls extends AppConfig2 {
	public static final String RETURN_PIC_UPLOAD_URL = SERVER_URL + "/order/return/newReturnPicUploader.jsp";
	public static final String APPRAISE_PIC_UPLOAD_URL = SERVER_URL + "/profile/appraise/appraisePicUploader.jsp";
	public static final String SUPPLY_PIC_UPLOAD_URL = SERVER_URL + "/order/return/supplyPic.jsp";
}
