/*
 * Shows a dialog with a title and up to three tappable text options, sending 1, 2 or 3 to
 * ThreeOptionListener depending on the view tapped. The constructor stores the texts and onCreate
 * applies them to the views. An empty third text hides the third option. Tapping an option does
 * not dismiss the dialog, and without a listener taps are ignored.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltaro.gao.view.main.R;

public class ThreeOptionDialog extends Dialog implements View.OnClickListener
{

	private TextView titleView,cameraView,phoneView,thirdView;
	private String titleText,cameraText,phoneText,thirdText;
	private ThreeOptionListener listener;
	
	public ThreeOptionDialog(Context context, int theme,String title,String cameraText,String phoneText,String thirdText) 
	{
		super(context,theme);
		
		titleText = title;
		this.cameraText = cameraText;
		this.phoneText = phoneText;
		this.thirdText = thirdText;
	}
	
	public void setListener(ThreeOptionListener listener)
	{
		this.listener = listener;
	}
	
	
	public void onClick(View view)
	{
		// The codes follow the views, not their labels: tv_camera always sends 1, whatever text it
		// shows.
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
			case R.id.tv_three:
				if (listener!=null)
				{
					listener.dialog_photoBtnOnClickListener(3);
				}
				break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_change_id);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		cameraView = (TextView) this.findViewById(R.id.tv_camera);
		phoneView = (TextView) this.findViewById(R.id.tv_phone);
		thirdView = (TextView) this.findViewById(R.id.tv_three);
		phoneView.setOnClickListener(this);
		cameraView.setOnClickListener(this);
		thirdView.setOnClickListener(this);
		
		this.titleView.setText(titleText);
		this.cameraView.setText(cameraText);
		this.phoneView.setText(phoneText);
		this.thirdView.setText(thirdText);
		// thirdText must be non-null because equals is called on it. An empty string sets GONE, so
		// the hidden option takes no space.
		if(thirdText.equals(""))
		{
			this.thirdView.setVisibility(View.GONE);
		}
	}

}
