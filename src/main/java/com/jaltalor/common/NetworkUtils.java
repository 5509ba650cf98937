/*
 * Reports whether ConnectivityManager's active network is currently connected.
 */
package com.jaltalor.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


public class NetworkUtils {

	/**
	 * 判断网络是否连接
	 *
	 * @param context
	 *            上下文
	 * @return boolean
	 */
	public static boolean isNetworkConnected(Context context) {
		// With no active network the info is null, which counts as not connected.
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		return networkInfo != null
				&& networkInfo.isConnected();
	}

	/**
	 * 获取活动网络信息
	 *
	 * @param context
	 *            上下文
	 * @return NetworkInfo
	 */
	@SuppressLint("MissingPermission")
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
		return cm.getActiveNetworkInfo();
	}
}
