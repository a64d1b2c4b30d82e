/*
 * Builds toasts: show2 shows a plain text toast, and showSuccess shows a centered, short toast
 * built from a custom layout with the message filled in.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaro.gao.view.main.R;

public class ToastUtil {
	
	private static Toast toast;
	public static void show2(Context context,String msg)
	{
	Toast toast = Toast.makeText(context,msg,1);
	toast.show();
}
	
	public static void showSuccess(Context context,String msg)
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.mywidget_success_toast,
				null);
		TextView tv = (TextView) popupView.findViewById(R.id.message);
		tv.setText(msg);
		// Each call replaces the static field, so it holds only the latest success toast.
		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(popupView);
		toast.show();
	}

}
