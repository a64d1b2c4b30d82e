/*
 * Shows one expired ticket from the local ticket store and lets the user delete it. onCreate
 * builds the views, fills them through loadTicket, then sets up the action bar. The ticket id from
 * the launching intent and the loaded ticket stay in fields for the delete that may follow.
 * Deleting takes three steps: the delete button opens a ConfirmDialog with this activity as its
 * listener. Its OK button sends a server request by ticket number behind a waiting dialog.
 * HttpResult_Event then removes the local record by ticket id and closes the screen when the
 * server answers "OK".
 */
package com.taltaro.gao.view.myticket6;

import android.app.ActionBar;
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
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.data_model.MyTicket_Model;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.common.Common_Activity_Info_Detail;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ConfirmClickListener;
import com.taltaro.gao.viewhelper.mywidget.ConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.taltaro.gao.viewhelper.qrcode.QrCodeEncoder;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NGO_OverdueTicket extends BaseActivity implements View.OnClickListener,
		HttpResultListener, ImageLoadListener, ConfirmClickListener {

	private ActionBar actionBar;
	private ImageView headImage, barcodeImage;
	private TextView alarmTime, price, name, type, date, location, orderId, info;
	private View timeView;
	private EventApiClient deleteRequest;
	private DrawableLoader helper;
    /**
     * Empty until loadTicket reads the "ticketid" extra. It keys the local delete, while the
     * server call uses the ticket number.
     */
    private String ticketId = "";
    /**
     * Null when no stored ticket matches the id. loadTicket then leaves the views unfilled, and
     * confirming a delete shows a failure toast instead of calling the server.
     */
    private MyTicket_Model ticket;
    private Button deleteButton;
    private ConfirmDialog confirmDialog;
    private WaitingDialog progressDialog;
    
	private void initViews() {
		// Created only once, so repeated calls reuse the same loader. loadTicket needs it, so this
		// must run first.
		if (null == helper)
			helper = new DrawableLoader(this);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
		headImage = (ImageView) findViewById(R.id.iv_head);
		alarmTime = (TextView) findViewById(R.id.tv_alarmtime);
		timeView = findViewById(R.id.view_time);
		price = (TextView) findViewById(R.id.tv_price);
		type = (TextView) findViewById(R.id.tv_type);
		barcodeImage = (ImageView) findViewById(R.id.iv_image);
		date = (TextView) findViewById(R.id.tv_date);
		location = (TextView) findViewById(R.id.tv_location);
		name = (TextView) findViewById(R.id.tv_name);
		info = (TextView) findViewById(R.id.tv_info);
		orderId = (TextView) findViewById(R.id.tv_order_id);
	}

	private void loadTicket() {
        ticketId = getIntent().getStringExtra("ticketid");
        ticket = AppDatabase.getTicket(this, ticketId);
        
		// The alarm row and its divider are hidden for every overdue ticket, whether or not one
		// was found.
		alarmTime.setVisibility(View.GONE);
		timeView.setVisibility(View.GONE);

		if (null != ticket) {
            // A price string of exactly "0" shows the free label; any other value, e.g. "30",
            // shows "30元".
            if(ticket.getprice().equals("0")){
                price.setText("免费");
            }else{
                price.setText(ticket.getprice() + "元");
            }
            
            type.setText(ticket.gettitle());
            date.setText(TimeFormatter.formatChineseDateTime(ticket.getbeginTime()) + " 至 " + TimeFormatter.formatPostTime(ticket.getendTime()));
            location.setText(ticket.getexhibitLocation());
            name.setText(ticket.getexhibitName());
            
            // The loader gets this activity as its listener. If no drawable comes back here,
            // onImageLoaded sets the header once one arrives for the same URL.
            Drawable drawable = helper.loadDrawable(ticket.getBigImageURL(), this);
            if (drawable != null)
            	headImage.setImageDrawable(drawable);
            
            if (ticket.getspec() == null || ticket.getspec().equals("")) {
				info.setVisibility(View.GONE);
			} else {
				 // Specs longer than 60 characters are cut to their first 50 and followed by a
				 // clickable suffix. A 75-character spec shows 50 characters plus the link, and a
				 // tap opens the full text in the detail screen.
				 if(ticket.getspec().length() > 60){
	                  String infoStr = ticket.getspec().substring(0, 50);
	                  SpannableString str = new SpannableString(infoStr + "...查看详情>>");
	                  // The span starts at the end of the cut text, so only the appended suffix is
	                  // colored.
	                  str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dowload_yun_blue)), infoStr.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                  info.setText(str);
	                  info.setOnClickListener(this);
	               }else{
	            	   info.setText(ticket.getspec());
		               info.setClickable(false);
	               }
			}
			
			orderId.setText(ticket.getticketNo());
			try {
				// The QR code encodes the ticket number at 120dp converted to pixels. An encoding
				// failure is only logged and leaves the image empty.
				Bitmap qrCodeBitmap = QrCodeEncoder.encode(ticket.getticketNo(), ScreenUtil.dpToPx(this, 120.0));
				barcodeImage.setImageBitmap(qrCodeBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}

	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("门票详情");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}

	@Override
	public void HttpResult_Event(String result,Map<String, String> debugRequestLog) {
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		// Connection failure and timeout arrive as fixed AppConstants strings rather than JSON, so
		// they are checked before parsing.
		if(result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)){
			ToastUtil.show2(this, "网络无连接");
		} else  if(result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)){
			ToastUtil.show2(this, "网络连接超时");
		} else{
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Only a "result" of "OK" removes the local record and raises ticketListChanged. A
				// JSON parse error is just logged, with no toast.
				if(jsonObject.getString("result").equals("OK")){
					AppDatabase.deleteTicket(this, ticketId);
					AppConstants.ticketListChanged = true;
					ToastUtil.showSuccess(this, "删除成功");
					finish();
					overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
				} else {
					ToastUtil.show2(this, "删除失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	public void dialog_Normal_NoMessageClickListenerBtnOnClickListener(int id) {
		switch (id) {
		case R.id.btn_ok:
			if(null!=confirmDialog)
				confirmDialog.dismiss();
			// Without a loaded ticket there is no ticket number to send, so no request is made.
			if(null==ticket){
				ToastUtil.show2(this, "删除失败");
				break;
			}
			progressDialog = new WaitingDialog(this, R.style.MyDialog,"删除中...");
			progressDialog.show();
			// A new client is made for each confirmed delete, and its reply comes back to
			// HttpResult_Event.
			deleteRequest = new EventApiClient(this, this, null);
			deleteRequest.deleteTicketOrderDetail(ticket.getticketNo());
			break;
		case R.id.btn_cancel:
			if(null!=confirmDialog)
				confirmDialog.dismiss();
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete:
			confirmDialog = new ConfirmDialog(this, R.style.MyDialog, "提示", "删除该门票后无法找回，确定删除？", "确定", "取消");
			confirmDialog.show();
			confirmDialog.setListener(this);
			break;
		// Only loadTicket's truncation branch gives this view a click listener, so this case runs
		// only for long specs.
		case R.id.tv_info:
			Intent intent = new Intent(NGO_OverdueTicket.this, Common_Activity_Info_Detail.class);
	        intent.putExtra("t_title", ticket.gettitle());
	        intent.putExtra("t_content", ticket.getspec());
	        startActivity(intent);
	        overridePendingTransition( R.anim.dock_right_enter, R.anim.activity_close_exit );
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this precedes
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myticket6_overdueticket);
		
		// Order matters: loadTicket uses the views and image loader created by initViews.
		initViews();
		loadTicket();
		initActionBar();
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		// The URL check drops images that belong to some other request.
		if(drawable != null && url.equals(ticket.getBigImageURL())){
			headImage.setImageDrawable(drawable);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("过期门票");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("过期门票");
		MobclickAgent.onResume(this);
	}
}
