/*
 * Shows a dialog with a title and two tappable text options, sending 1 or 2 to TwoOptionListener
 * depending on the view tapped. The constructor stores the texts and onCreate applies them. Taps
 * do nothing without a listener, and the dialog does not dismiss itself.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

public class TwoOptionDialog extends Dialog implements View.OnClickListener
{

	private TextView titleView,cameraView,phoneView;
	private String titleText,cameraText,phoneText;
	private TwoOptionListener listener;
	
	public TwoOptionDialog(Context context, int theme,String title,String cameraText,String phoneText) 
	{
		super(context,theme);
		
		titleText = title;
		this.cameraText = cameraText;
		this.phoneText = phoneText;
	}
	
	public void setListener(TwoOptionListener photoListener)
	{
		this.listener = photoListener;
	}
	
	
	public void onClick(View view)
	{
		// The code depends on the view id: tv_camera sends 1 and tv_phone sends 2, whatever their
		// texts say.
		switch (view.getId()) 
		{
			case R.id.tv_camera:
				if (listener!=null)
				{
					listener.dialog_photoBtnOnClickListener(1);
				}
				break;
			case R.id.tv_phone:
				if (listener!=null)
				{
					listener.dialog_photoBtnOnClickListener(2);
				}
				break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_photo);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		cameraView = (TextView) this.findViewById(R.id.tv_camera);
		phoneView = (TextView) this.findViewById(R.id.tv_phone);
		phoneView.setOnClickListener(this);
		cameraView.setOnClickListener(this);
		
		this.titleView.setText(titleText);
		this.cameraView.setText(cameraText);
		this.phoneView.setText(phoneText);
	}

}
