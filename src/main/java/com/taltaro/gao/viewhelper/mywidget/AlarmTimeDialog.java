/*
 * Shows a dialog where the user picks a reminder lead time from a cyclic wheel of six fixed
 * labels, and reports the choice through AlarmTimeListener. onCreate builds the label list, binds
 * it to the wheel and sizes the wheel text from the screen width. onClick then reports the pressed
 * button id, with the wheel's current index for OK or -1 for cancel. Set the listener before
 * showing; without one, clicks do nothing, and the dialog never dismisses itself.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.datetimepicker.ListWheelAdapter;
import com.taltaro.gao.viewhelper.datetimepicker.WheelView;

import java.util.ArrayList;

public class AlarmTimeDialog extends Dialog implements	View.OnClickListener 
{
	private String titleText;
	private String okText;
	private String cancelText;
	
	private Button okButton;
	private Button cancelButton;
	
	private WheelView hourWheel;
	private Context context;
	private AlarmTimeListener listener;
	private ArrayList<String> reminderOptions;
	/**
	 * The button and title labels are fixed here, and the theme is passed straight to Dialog.
	 */
	public AlarmTimeDialog(Context context, int theme) 
	{
		super(context, theme);
		this.context = context;
		
		this.titleText = "提醒时间";
		this.cancelText = "取消";
		this.okText = "确定";
	}

	public void setListener(AlarmTimeListener listener)
	{
		this.listener = listener;
	}

	public void onClick(View view)
	{
		switch (view.getId()) 
		{
		case R.id.btn_cancel:
			if (listener!=null)
			{
				listener.dialog_AlarmTimeBtnOnClickListener(R.id.btn_cancel,-1);
			}
			break;
		case R.id.btn_ok:
			if (listener!=null)
			{
				// The index is a position in reminderOptions, 0 to 5. For example, 2 means the
				// third label. hourWheel only exists after onCreate has run.
				listener.dialog_AlarmTimeBtnOnClickListener(R.id.btn_ok,hourWheel.getCurrentItem());
			}
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_alarmtime);
		
		okButton = (Button) this.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		okButton.setText(okText);
		
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		cancelButton.setText(cancelText);
		reminderOptions = new ArrayList<String>();
		reminderOptions.add("不提醒");
		reminderOptions.add("提前15分钟");
		reminderOptions.add("提前半小时");
		reminderOptions.add("提前1小时");
		reminderOptions.add("提前2小时");
		reminderOptions.add("提前3小时");
		
		hourWheel = (WheelView) findViewById(R.id.hour);
		// The adapter range 0..size-1, here 0..5, covers every label exactly once.
		hourWheel.setAdapter(new ListWheelAdapter(0, reminderOptions.size()-1,reminderOptions));
		hourWheel.setCyclic(true);
		hourWheel.setLabel("");
		
		// Dividing by 100 first truncates the width. For example, 1080 / 100 = 10, times 6 gives
		// 60, so textSize = 40 and textSpacing = 45.
		int temp = AppConstants.screenWidth/100*6;
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		//自定义wheel的字体
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Kartika.ttf"));
		paint.setTextSize(temp);
		float notextwidth = (float) Math.ceil(Layout.getDesiredWidth("0",paint))*2;
		hourWheel.textSize = temp*2/3;
		hourWheel.textSpacing = temp*3/4;
		
		// The wheel's visible height is 200 dp converted to pixels for this device.
		hourWheel.visibleHeight = ScreenUtil.dpToPx(context, 200.0);
	}
}
