/*
 * Shows a waiting dialog with an optional message line below its layout content.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

public class WaitingDialog extends Dialog
{
	private String message;
	private TextView titleView;

	public WaitingDialog(Context context,int theme,String message) 
	{
		super(context,theme);
		
		this.message = message;
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_waitting);
		titleView = (TextView) this.findViewById(R.id.title);
		// message must be non-null; an empty string hides the title view with GONE.
		if (!message.equals(""))
		{
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(message);
		}
		else
		{
			titleView.setVisibility(View.GONE);
		}
		
	}
}
