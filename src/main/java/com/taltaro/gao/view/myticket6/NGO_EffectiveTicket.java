/*
 * Shows one ticket, read from AppDatabase by the "ticketid" extra: its image, price, dates, place,
 * description and ticket number, with the number also drawn as a QR code. Tapping the time view
 * opens AlarmTimeDialog. Its OK button with a non-zero index stores a reminder record and
 * schedules an RTC_WAKEUP alarm aimed at AlarmReceiver. The header image comes from
 * DrawableLoader, either at once or later through onImageLoaded.
 */
package com.taltaro.gao.view.myticket6;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.MyTicket_Model;
import com.taltaro.gao.data_model.Remind_Child_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.service.AlarmReceiver;
import com.taltaro.gao.util.AlarmHelper;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.view.common.Common_Activity_Info_Detail;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.AlarmTimeDialog;
import com.taltaro.gao.viewhelper.mywidget.AlarmTimeListener;
import com.taltaro.gao.viewhelper.qrcode.QrCodeEncoder;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class NGO_EffectiveTicket extends BaseActivity implements View.OnClickListener,
																ImageLoadListener,
																AlarmTimeListener{
	private ActionBar actionBar;
	private Button deleteButton;
	
	private ImageView ticketHeadView;
	private TextView alarmTimeText;
	private View usedView ;
	private View timeView;
	private TextView priceText;
	private TextView typeText;
	private ImageView qrImageView;
	private TextView dateText;
	private TextView locationText;
	private TextView nameText;
	private TextView infoText;
	private TextView orderIdText;
	private RelativeLayout ticketLayout;
	
	private MyTicket_Model ticket;
	private String groupId;
	private AlarmTimeDialog alarmTimeDialog; 
	private DrawableLoader imageLoader;
	private String ticketId = "";
	/**
	 * Alarm dialog index to minutes before the start, in the dialog's order: no reminder, 15
	 * minutes, half an hour, 1, 2 and 3 hours.
	 */
	private int[] reminderMinutes = {0,15,30,60,120,180};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before the content view is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myticket6_effectiveticket);
		initViews();
		loadTicket();
		initActionBar();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consume=true;
		switch(item.getItemId()){
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			consume=true;
			break;
		default:
			consume = super.onOptionsItemSelected(item);
			break;
		}
		
		return consume;
	}
	private void initViews(){
		actionBar = getActionBar();
		// Keeps an existing loader so a repeat call does not make a second one.
		imageLoader = imageLoader == null ? new DrawableLoader(this) : imageLoader;
		deleteButton = (Button)findViewById(R.id.btn_delete);
		// The delete button from the shared layout is not used on this screen.
		deleteButton.setVisibility(View.GONE);
		ticketHeadView = (ImageView)findViewById(R.id.iv_tick_head);
		alarmTimeText = (TextView)findViewById(R.id.tv_alarmtime);
		usedView = findViewById(R.id.view_used);
		timeView = findViewById(R.id.view_time);
		timeView.setOnClickListener(this);
		priceText = (TextView)findViewById(R.id.tv_price);
		typeText = (TextView)findViewById(R.id.tv_type);
		qrImageView = (ImageView)findViewById(R.id.iv_image);
		dateText = (TextView)findViewById(R.id.tv_date);
		locationText = (TextView)findViewById(R.id.tv_location);
		nameText = (TextView)findViewById(R.id.tv_name);
		infoText = (TextView)findViewById(R.id.tv_info);
		orderIdText = (TextView)findViewById(R.id.tv_order_id);
		ticketLayout = (RelativeLayout)findViewById(R.id.rl_ticket);
	}
	private void loadTicket(){
		ticketId = getIntent().getStringExtra("ticketid");
		groupId = getIntent().getStringExtra("eventid");
		// A null ticket leaves every view at its layout defaults.
		ticket = AppDatabase.getTicket(this, ticketId);
		if(ticket != null){
			// When loadDrawable returns null, the header image appears only if onImageLoaded later
			// delivers it.
			Drawable d = imageLoader.loadDrawable(ticket.getBigImageURL(), this);
			if(d != null){
				ticketHeadView.setImageDrawable(d);
			}
			// Only a payState of exactly "3" shows the used overlay.
			if(ticket.getpayState().equals("3")){
				usedView.setVisibility(View.VISIBLE);
			}else{
				usedView.setVisibility(View.GONE);
			}
			// A price of exactly "0" shows the free label; any other value gets the currency unit
			// appended.
			if(ticket.getprice().equals("0")){
				priceText.setText("免费");
			}else{
				priceText.setText(ticket.getprice()+"元");
			}
			typeText.setText(ticket.gettitle());
			dateText.setText(TimeFormatter.formatChineseDateTime(ticket.getbeginTime()) + " 至 " + TimeFormatter.formatPostTime(ticket.getendTime()));
			locationText.setText(ticket.getexhibitLocation());
			nameText.setText(ticket.getexhibitName());
			if(ticket.getspec() != null && !ticket.getspec().equals("")){
				// Descriptions longer than 60 characters are cut to their first 50 and given a
				// coloured link suffix that opens the full text. A 70-character text shows 50
				// characters plus the suffix, while one of 51 to 60 characters is shown whole and
				// is not clickable.
				if(ticket.getspec().length()>60){
					String temp = ticket.getspec().substring(0, 50);
					SpannableString sp = new SpannableString(temp+"...查看详情>>");
					sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dowload_yun_blue)), temp.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					infoText.setText(sp);
					infoText.setOnClickListener(this);
				}else{
					infoText.setText(ticket.getspec());
					infoText.setClickable(false);
				}
			}else{
				infoText.setVisibility(View.GONE);
			}
			orderIdText.setText(ticket.getticketNo());
			try {
				// The QR code holds the ticket number at 120 dp converted to pixels; if encoding
				// fails, the image stays empty.
				Bitmap qrBitmap = QrCodeEncoder.encode(ticket.getticketNo(), ScreenUtil.dpToPx(this, 120.0));
				qrImageView.setImageBitmap(qrBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}
	private void initActionBar(){
		actionBar.setTitle("门票详情");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}
	
	public void scheduleAlarm(int type) {
		// type is the dialog index, so any value outside 0 to 5 throws; parseLong also throws if
		// beginTime is not numeric.
		int min = reminderMinutes[type];
		// beginTime is parsed as epoch milliseconds. For 120 minutes, 7,200,000 ms are subtracted.
		long alaemDate = Long.parseLong(ticket.getbeginTime()) - min*60*1000;
		getSharedPreferences("TEST", MODE_PRIVATE);
		Intent intent = new Intent(this,AlarmReceiver.class);
		intent.putExtra("title", ticket.getexhibitName());
		intent.putExtra("time", 
				TimeFormatter.formatDate(ticket.getbeginTime())
				+ "-" + TimeFormatter.formatDate(ticket.getendTime()));
		PendingIntent sender = AlarmHelper.sender(this, intent, ticket.getexhibitName(), String.valueOf(min));
		//得到AlamManager实例
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
		Calendar c = Calendar.getInstance();
		Date c2 = new Date(alaemDate);
		// Setting the time zone before setTime does not move the instant, so getTimeInMillis
		// returns alaemDate unchanged.
		c.setTimeZone(TimeZone.getTimeZone("GMT"));  
		c.clear();  
		c.setTime(c2);
		// RTC_WAKEUP fires at that wall-clock instant and wakes the device if it is asleep.
		am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);
	}
	@Override
	public void dialog_AlarmTimeBtnOnClickListener(int type, int index) {
		switch(type){
		case R.id.btn_ok:
			if(alarmTimeDialog != null){
				alarmTimeDialog.dismiss();
			}
			// "不提醒" stores and schedules nothing.
			if(index == 0){
				break;
			}
			// The reminder keeps the start time, the event id from the "eventid" extra and the
			// lead time in minutes as a string; it is stored before the alarm is set.
			Remind_Child_Model remind = new Remind_Child_Model();
			remind.setdate(ticket.getbeginTime());
			remind.setExhibitName(ticket.getexhibitName());
			remind.setGroupId(groupId);
			remind.settime(""+reminderMinutes[index]);
			remind.setname(ticket.getexhibitName());
			AppDatabase.insertRemind(this, remind);
			scheduleAlarm(index);
			break;
		case R.id.btn_cancel:
			if(alarmTimeDialog != null){
				alarmTimeDialog.dismiss();
			}
			break;
		}
	}
	
	@Override
	public void onPause(){
    	super.onPause();
    	MobclickAgent.onPageEnd("有效门票");
    	MobclickAgent.onPause(this);
    }
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("有效门票");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.view_time:
			// A new dialog is made on each tap and kept in the field so the callback can dismiss
			// it.
			alarmTimeDialog = new AlarmTimeDialog(this, R.style.MyDialog);
			alarmTimeDialog.setListener(this);
			alarmTimeDialog.show();
			System.out.println("点击了我");
			break;
		case R.id.tv_info:
			Intent intent = new Intent(NGO_EffectiveTicket.this,Common_Activity_Info_Detail.class);
			// The description is sent as both the title and the content.
			intent.putExtra("t_title",ticket.getspec());
			intent.putExtra("t_content", ticket.getspec());
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		}
	}
	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		if(drawable != null){
			// A drawable for any other URL is ignored, so only this ticket's image is shown.
			if(imageUrl.equals(ticket.getBigImageURL())){
				ticketHeadView.setImageDrawable(drawable);
			}
		}
	}
}
