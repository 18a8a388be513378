/*
 * Carries what prepareDownload reports for one URL: total bytes to fetch and bytes already
 * complete, with the URL kept for toString.
 */
package com.cyroza.im.manager.attach.download;

public class LoadInfo {
	
	public int fileSize;
	private int complete;
	private String urlString;
	public LoadInfo(int fileSize, int complete, String urlString) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlString = urlString;
	}
	
	public LoadInfo() {
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getComplete() {
		return complete;
	}

	@Override
	public String toString() {
		return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete
				+ ", urlstring=" + urlString + "]";
	}

	

}
