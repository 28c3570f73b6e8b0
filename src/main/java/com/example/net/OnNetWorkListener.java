/*
 * Callbacks for a transfer's success, its failure message, and total-versus-current progress.
 */
package com.example.net;

public interface OnNetWorkListener
{
	/**
	 * 上传&下载成功
	 */
	void onSuccess();

	/**
	 * 错误
	 */
	void onFailure(String message);

	/**
	 * 进度
	 */
	void onLoading(long total, long current);
}
