/*
 * Converts dp to pixels and records the screen size in AppConstants. initScreenSize reads the
 * default display's width and height and looks up the status bar height by reflection on the
 * platform's internal dimension resources. It then stores the height minus that bar.
 */
package com.taltaro.gao.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.taltaro.gao.net.AppConstants;

import java.lang.reflect.Field;

public class ScreenUtil {
	//dp转为px
	public static int dpToPx(Context context,double fDp){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();  
	    // Adding 0.5 before the int cast rounds positive values to the nearest pixel; e.g. 7 dp at
	    // density 1.5 gives 10.5 + 0.5 = 11.
	    double fPx=fDp*metrics.density+0.5;
	    return (int)fPx;
	}
	
	//初始化屏幕分辨率
		public static void initScreenSize(Context context){
			int screenWidth = 0;
			int screenHeight = 0;
			int statusBarHeight = 0;
			WindowManager windowManager = (WindowManager)(context.getSystemService(Context.WINDOW_SERVICE));
			screenWidth = windowManager.getDefaultDisplay().getWidth();
			screenHeight = windowManager.getDefaultDisplay().getHeight();
			try{ 
				Class<?> c = Class.forName("com.android.internal.R$dimen"); 
				Object o = c.newInstance(); 
				Field field = c.getField("status_bar_height"); 
	            // The field holds a resource id, and getDimensionPixelSize turns it into pixels
	            // for this device.
	            int x = Integer.parseInt(field.get(o).toString()); 
	            statusBarHeight = context.getResources().getDimensionPixelSize(x); 
	     	}catch(Exception e){ 
	     		e.printStackTrace();
	     	}
			AppConstants.screenWidth = screenWidth;
			AppConstants.screenHeight = screenHeight-statusBarHeight;
			AppConstants.statusBarHeight = statusBarHeight;
			AppConstants.edgeSize = screenWidth;
		}
}
