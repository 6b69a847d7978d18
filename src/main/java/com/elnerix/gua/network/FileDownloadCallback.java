package com.elnerix.gua.network;

/**
 * Every hook is empty; FileDownloadTask calls them on the main thread through AsyncTask.
 */
public class FileDownloadCallback {

	/**
	 * 下载开始
	 */
	public void onStart() {

	}

	/**
	 * 下载过程
	 *
	 * @param progress    进度
	 * @param networkSpeed  网速（字节/秒）
	 */
	public void onProgress(int progress, long networkSpeed) {

	}

	/**
	 * 下载失败
	 */
	public void onFailure() {

	}

	/**
	 * 下载成功
	 */
	public void onDone() {

	}
}
