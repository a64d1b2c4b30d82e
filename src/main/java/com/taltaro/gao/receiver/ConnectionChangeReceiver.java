/*
 * On each broadcast, checks whether the most recent task's top activity has the package name
 * com.taltaro.gao.view.main. If it does, it reads the Wi-Fi and mobile network states and shows a
 * toast when neither one is connected.
 */
package com.taltaro.gao.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

/**  
* @Description: 程序运行时监听网络连接状态并作出提示
* 例:当前程序有网络是，进入无网络状况，弹出Toast提示 
*/
public class ConnectionChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the single most recent task is examined; when its top activity belongs to any other
		// package the receiver does nothing, so no toast appears.
		if("com.taltaro.gao.view.main".equals(((ActivityManager.RunningTaskInfo) ((ActivityManager) context.getSystemService(Context. ACTIVITY_SERVICE)).getRunningTasks(1)
		         .get(0)).topActivity.getPackageName())){								
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).getState();
				boolean isNetConnected = false;
				NetworkInfo.State mobileState = null;
				if(NetworkInfo.State.CONNECTED == wifiState)
				{
					isNetConnected = true;
					System.out.println("");
					AppConstants.networkConnected = true;
				}
				else {
					isNetConnected = false;
				}
					
				//判断手机网络是是否连接
				if(connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE) != null){
					mobileState = connectivityManager.getNetworkInfo(
							ConnectivityManager.TYPE_MOBILE).getState();
				}else{
					// When the device reports no mobile network info, the Wi-Fi state is used in
					// its place, so the mobile check below repeats the Wi-Fi result instead of
					// failing on a null.
					mobileState = wifiState;
				}
					
				//有连接执行的操作
				if(NetworkInfo.State.CONNECTED == mobileState)
				{
					isNetConnected = true;
					System.out.println("手机网络连接了");
				}
				
				if(!isNetConnected)
				{
					ToastUtil.show2(context, "网络没有连接");
				}
		}
	}
}
