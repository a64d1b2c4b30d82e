/*
 * Lets a user buy one ticket type of an event. It reads the chosen ticket from the locally cached
 * event data, lets the user pick a quantity and one payment method, and submits a ticket
 * application through EventApiClient. The pay button records a payMode, and onResult branches on
 * it to start an in-app Alipay payment with the returned order id, load a payment page into the
 * WebView, or show success or failure. onSelected keeps quantity, price and the shown totals in
 * step with the quantity dialog. onCreate must run initViews before loadTicketInfo, which writes
 * into those views.
 */
package com.taltaro.gao.view.yun2;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Dialog_Ticket_Model;
import com.taltaro.gao.data_model.Ticket_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PostMapListener;
import com.taltaro.gao.pay.SignUtil;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.DeleteClickListener;
import com.taltaro.gao.viewhelper.mywidget.DeleteConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.Dialog_Ticket;
import com.taltaro.gao.viewhelper.mywidget.ItemSelectedListener;
import com.taltaro.gao.viewhelper.mywidget.RegisterClickListener;
import com.taltaro.gao.viewhelper.mywidget.RegisterDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 订票支付Activity
 */
public class NGO_Package_Ticket_Pay2 extends BaseActivity implements View.OnClickListener ,PostMapListener,HttpResultListener,ItemSelectedListener,DeleteClickListener,RegisterClickListener

	{
	/**
	 * ActionBar
	 */
	private ActionBar actionBar;
	/** 选择数量布局 */
	private RelativeLayout ticketLayout;
	/** 立即支付按钮 */
	private Button payButton;
	/** 金额 */
	private TextView moneyText;
	/** 票种 */
	private TextView ticketText;
	/**
	 * Shows the ticket's begin and end dates, each formatted as month and day.
	 */
	private TextView ticketTimeText;
	/**
	 * payText and payLayout hold the payment-method section; loadTicketInfo hides both when the
	 * ticket's sprice is "0".
	 */
	private TextView payText;
	private LinearLayout payLayout;
	/**
	 * The four check boxes act as one exclusive choice: onClick on each row layout checks its own
	 * box and clears the other three. The pay button takes the first checked box in the order app,
	 * web, wechat, union.
	 */
	private CheckBox appPayCheck;
	private CheckBox webPayCheck;
	private CheckBox wechatPayCheck;
	private CheckBox unionPayCheck;
	/**
	 * Tappable rows rl4 to rl7, each driving the check box of the same position in the list above.
	 */
	private RelativeLayout appPayLayout;
	private RelativeLayout webPayLayout;
	private RelativeLayout wechatPayLayout;
	private RelativeLayout unionPayLayout;
	/** 票种数量 */
	private TextView numberText;
	/**WebView组件**/
	private WebView webView;
	/**
	 * 票务信息
	 */
	private Ticket_Model ticket;
	/**
	 * 票务弹出信息
	 */
	private ArrayList<Dialog_Ticket_Model> dialogTickets;
	/**
	 * 票务网络请求
	 */
	private EventApiClient payRequest;
	/**
	 * 支付模式
	 */
	private int payMode;
	/**
	 * payMode values: DEFAULT_MODE-1 (0) marks in-app Alipay, DEFAULT_MODE (1) marks the web and
	 * free paths whose reply may be JSON or HTML, and ALT_MODE (2) marks wechat and union pay,
	 * which finish in the WebView.
	 */
	private final int DEFAULT_MODE = 1;
	private final int ALT_MODE = 2;
	/**
	 * 标记是否可以结束当前activity
	 */
	private int canFinish = 1;
	/**
	 * 提示信息对话框
	 */
	private com.taltaro.gao.viewhelper.mywidget.RegisterDialog messageDialog;
	/**
	 * 当前子功能页面标识
	 */
	private String subItem = "";
	/**
	 * 活动ID
	 */
	String eventId = "";
	/**
	 * 个人注册信息
	 */
	private String userName = "";
	/**
	 * Both come from intent extras and are sent with each ticket application.
	 */
	private String phoneNum = "";
	/**
	 * 票的份数
	 */
	private int quantity = 1;
	/**
	 * 弹出框
	 */
	private Dialog_Ticket ticketDialog;
	private ProgressDialog progressDialog = null;
	/**
	 * 记录选择的票序号
	 */
	private int selectedPosition = 0;
	/**
	 * 读取票务缓存时使用的标识
	 */
	private String sourceType = "0";
	/**
	 * 退出确认的Dialog对话框
	 */
	private DeleteConfirmDialog confirmDialog;
	/**
	 * 票务订单id
	 */
	private String ticketOrderId="";
	/**
	 * Copies of the selected ticket's title and spec, filled by loadTicketInfo and used as subject
	 * and body of the payment order.
	 */
	private String ticketTitle = "";
	private String ticketSpec = "";
	/**
	 * Total amount as an integer string: it starts as the unit price and onSelected rescales it by
	 * quantity, so it becomes total_fee in buildPayParams.
	 */
	private String price = "0";
	/**
	 * 支付类型
	 */
	private String payType = "1";
	/**
	 * 初始化数据资源。
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews()
		{
		// Runs before loadTicketInfo and setupActionBar, both of which use the fields set here.
		actionBar = getActionBar();

		ticketLayout = (RelativeLayout) findViewById(R.id.rl2);
		ticketLayout.setOnClickListener(this);
		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(this);
		moneyText = (TextView) findViewById(R.id.tv_money);
		ticketText = (TextView) findViewById(R.id.tv_ticket);
		ticketTimeText = (TextView) findViewById(R.id.tv_ticket_time);
		payText=(TextView)findViewById(R.id.tv_pay);
		payLayout=(LinearLayout)findViewById(R.id.ll_pay);
		appPayCheck = (CheckBox) findViewById(R.id.check);
		webPayCheck = (CheckBox) findViewById(R.id.check1);
		wechatPayCheck = (CheckBox) findViewById(R.id.check2);
		unionPayCheck = (CheckBox) findViewById(R.id.check3);
		appPayLayout = (RelativeLayout) findViewById(R.id.rl4);
		webPayLayout = (RelativeLayout) findViewById(R.id.rl5);
		wechatPayLayout = (RelativeLayout) findViewById(R.id.rl6);
		unionPayLayout = (RelativeLayout) findViewById(R.id.rl7);
		appPayLayout.setOnClickListener(this);
		webPayLayout.setOnClickListener(this);
		wechatPayLayout.setOnClickListener(this);
		unionPayLayout.setOnClickListener(this);
		numberText = (TextView) findViewById(R.id.tv_number);
		webView=(WebView)findViewById(R.id.wv_docu_sum);
		WebSettings localWebSettings = this.webView.getSettings();
		// JavaScript is enabled so the payment pages that onResult loads into this WebView can run
		// their scripts.
		localWebSettings.setJavaScriptEnabled(true);
		}
	
	/**
	 * 获取票务信息
	 */
	private void loadTicketInfo()
		{
		// Only the position extra has a default; a missing string extra leaves its field null.
		subItem = this.getIntent().getStringExtra("subitem");
		eventId = this.getIntent().getStringExtra("eventid");
		userName = this.getIntent().getStringExtra("username");
		phoneNum = this.getIntent().getStringExtra("phoneNum");
		selectedPosition = this.getIntent().getIntExtra("select_ticket_position",0);
		if (ticket == null)
			{
			ticket = new Ticket_Model();
			}
		// The event's role id selects which cached copy of the sub-item to read; its value is JSON
		// text holding a "tickets" array.
		sourceType = AppDatabase.getRoleIdByEvent(this, eventId);
		String ticketStr = AppDatabase.getExhibit(this, eventId, subItem,
				sourceType).getvalue();
		try
			{
			JSONArray aimJsonArray = new JSONObject(ticketStr)
					.getJSONArray("tickets");
			// Only the entry whose index equals selectedPosition is copied. With an out-of-range
			// index or a JSONException, the ticket keeps whatever values it already had.
			for (int j = 0; j < aimJsonArray.length(); j++)
				{
				if (j == selectedPosition)
					{
					JSONObject childJsonObj = aimJsonArray.getJSONObject(j);
					ticket.setbeginTime(childJsonObj.getString("beginTime"));
					ticket.setendTime(childJsonObj.getString("endTime"));
					ticket.setsprice(childJsonObj.getString("sprice"));
					ticket.setticketID(childJsonObj.getString("ticketID"));
					ticket.setticketSpe(childJsonObj.getString("ticketSpe"));
					ticket.setticketTitle(childJsonObj.getString("ticketTitle"));
					ticket.setlimitCount(Integer.valueOf(childJsonObj
							.getString("limitCount")));
					}
				}
			} catch (JSONException e)
			{
			e.printStackTrace();
			}
		// A price of exactly "0" marks a free ticket: the amount and button text are cleared and
		// the payment section is hidden, which is why btn_pay has a separate free branch.
		if (ticket.getsprice().equals("0"))
			{
			moneyText.setText("");
			payButton.setText("");
			payText.setVisibility(View.GONE);
			payLayout.setVisibility(View.GONE);
			}
		else
			{
			moneyText.setText(ticket.getsprice() + "");
			}
		ticketText.setText(ticket.getticketTitle());
		ticketTimeText
				.setText(TimeFormatter.formatMonthDay(ticket.getbeginTime())
						+ ""
						+ TimeFormatter
								.formatMonthDay(ticket.getendTime()));
		numberText.setText("");
		// Cached so the payment order can be built later; price starts as the unit price for a
		// quantity of one.
		ticketTitle=ticket.getticketTitle();
		ticketSpec=ticket.getticketSpe();
		price=ticket.getsprice();
		}

	@Override
	public void onCreate(Bundle savedInstanceState)
		{
		// The window only accepts the action bar feature request before setContentView adds
		// content, and setupActionBar relies on getActionBar() returning that bar.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_package_payticket2);
		initViews();
		loadTicketInfo();
		setupActionBar();

		}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
		{
		switch (item.getItemId())
			{
			// Up closes this screen and reopens the ticket list for the same event with subitem
			// "ticket", the same as the back key in onKeyDown.
			case android.R.id.home:

				finish();
				Intent intent = new Intent(this,
						NGO_Package_Ticket_Get1.class);
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", "ticket");
				startActivity(intent);
				overridePendingTransition(R.anim.activity_open_enter,
						R.anim.dock_right_exit);
				return true;

			default:
				break;
			}

		return super.onOptionsItemSelected(item);
		}

	/**
	 * 设置ActionBar相关功能
	 */
	private void setupActionBar()
		{
		actionBar.setTitle("");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
		}

	@Override
	public void onClick(View v)
		{
		switch (v.getId())
			{
			// 选择票的数量
			case R.id.rl2:
				// 改变退出标记
				canFinish = 2;
				dialogTickets = new ArrayList<Dialog_Ticket_Model>();
				// The list has limitCount rows, or 20 when the limit is zero or negative. Each
				// row's price is unit price times count, so sprice "30" with no limit gives 20
				// rows, and row 3 costs 90. sprice must parse as an int here.
				int count = 0;
				if (ticket.getlimitCount() <= 0)
					{
					count = 20;
					} else
					{
					count = ticket.getlimitCount();
					}
				for (int j = 0; j < count; j++)
					{
					Dialog_Ticket_Model dialogTicketModel = new Dialog_Ticket_Model();
					dialogTicketModel.setname(j + 1 + "");
					dialogTicketModel.setprice(Integer.parseInt(ticket
							.getsprice()) * (j + 1));
					dialogTickets.add(dialogTicketModel);
					}
				ticketDialog = new Dialog_Ticket(this, R.style.MyDialog,
						"", dialogTickets, true);
				ticketDialog.show();
				// Picks come back through onSelected, either as a row index or as a button id.
				ticketDialog.setDialog_TicketClickListener(this);
				break;
			case R.id.rl5:
				webPayCheck.setChecked(true);
				appPayCheck.setChecked(false);
				wechatPayCheck.setChecked(false);
				unionPayCheck.setChecked(false);
				break;
			case R.id.rl6:
				wechatPayCheck.setChecked(true);
				webPayCheck.setChecked(false);
				appPayCheck.setChecked(false);
				unionPayCheck.setChecked(false);
				break;
			case R.id.rl7:
				wechatPayCheck.setChecked(false);
				webPayCheck.setChecked(false);
				appPayCheck.setChecked(false);
				unionPayCheck.setChecked(true);
				break;
				
			case R.id.rl4:
				appPayCheck.setChecked(true);
				webPayCheck.setChecked(false);
				wechatPayCheck.setChecked(false);
				unionPayCheck.setChecked(false);
				break;
			// 立即支付,提交数据
			case R.id.btn_pay:
				// The first checked method wins. With none checked, only a free ticket may go on,
				// and it uses the same empty channel argument as web pay. The last argument is
				// "app" for the client-side paths and empty for web pay.
				if (appPayCheck.isChecked())
					{
					payMode = this.DEFAULT_MODE-1;
					payRequest = new EventApiClient(
							this,
							this,
							this,null);
					payRequest.applyEventTicket(eventId,
							ticket.getticketID(),
							quantity + "", phoneNum, userName,"app");
					}else if (webPayCheck.isChecked())
					{
					payMode = this.DEFAULT_MODE;
					payRequest = new EventApiClient(
							this,
							this,
							this,null);
					payRequest.applyEventTicket(eventId,
							ticket.getticketID(),
							quantity + "", phoneNum, userName,"");
					}else if (wechatPayCheck.isChecked())
					{
					// Wechat and union share ALT_MODE and differ only in payType, which onResult
					// sends with the order id.
					payMode = this.ALT_MODE;
					payType="1";
					payRequest = new EventApiClient(
							this,
							this,
							this,null);
					payRequest.applyEventTicket(eventId,
							ticket.getticketID(),
							quantity + "", phoneNum, userName,"app");
					}else if (unionPayCheck.isChecked())
					{
					payMode = this.ALT_MODE;
					payType="2";
					payRequest = new EventApiClient(
							this,
							this,
							this,null);
					payRequest.applyEventTicket(eventId,
							ticket.getticketID(),
							quantity + "", phoneNum, userName,"app");
					}else if(price.equals("0"))
						{
						payMode = this.DEFAULT_MODE;
						payRequest = new EventApiClient(
								this,
								this,
								this,null);
						payRequest.applyEventTicket(eventId,
								ticket.getticketID(),
								quantity + "", phoneNum, userName,"");
						}else
							{
							ToastUtil.show2(this, "请先选择支付方式");
							}
				break;
			}
		}

	/************************* 网络请求 ******************************/
	@Override
	public void onResult(String paramString, Map<String, String> paramObject) {
		LogUtils.v("string=="+paramString);
		// Modes 0 and 2 expect a JSON reply whose result is "OK" and that carries ticketOrderId;
		// any other result shows failMessage as a toast.
		if(payMode==this.DEFAULT_MODE-1||payMode==this.ALT_MODE){
			try {
				JSONObject jsObj = new JSONObject(paramString);
				if (jsObj.getString("result").equals("OK")) {
					ticketOrderId= jsObj.getString("ticketOrderId");
						if(payMode==this.DEFAULT_MODE-1){
						//调用支付宝
						startPay();
					}else{
						//在网页中发起支付
						
						StringBuilder stringBuilder = null;
						try {
							// The replace strips "ngoaccess/" from the path, so the order endpoint
							// sits directly under "/ngoappserver/".
							String str = "http://" + AppConstants.host("203.0.113.10:8084") + "/ngoappserver/ngoaccess/".replace("ngoaccess/","") + "BFBPayOrder.do";
							Map<String, String> params = new HashMap<String, String>();
							params.put("ticketOrderId", ticketOrderId);
							params.put("payType", payType);
							
							stringBuilder = new StringBuilder();
							stringBuilder.append(str);
							if (params != null) {
								stringBuilder.append("?");
								// Keys and values are URL-encoded and joined with &, in HashMap
								// iteration order rather than insertion order, for example
								// ?payType=2&ticketOrderId=17 or the same pairs reversed.
								Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
								while (iterator.hasNext()) {
									Map.Entry<String, String> entry = iterator.next();

									stringBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
									.append('=')
									.append(URLEncoder.encode(entry.getValue(), "UTF-8"));

									if (iterator.hasNext()) {
										stringBuilder.append("&");
									}
								}
							} 
							webView.loadUrl(stringBuilder.toString());
							} catch (Exception localException){
							localException.printStackTrace();
								}
					}
				}
				else {
					ToastUtil.show2(NGO_Package_Ticket_Pay2.this, jsObj
							.getString("failMessage"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(payMode==this.DEFAULT_MODE){
			// Mode 1 replies may be JSON, a connection-error message or HTML. JSON with result
			// "NO" shows failMessage in a dialog, and any other JSON result counts as success. An
			// empty string or either connection constant shows a toast, and anything else is
			// rendered as a page.
			if( paramString.startsWith("{")){
				try {
					JSONObject jsObj = new JSONObject(paramString);
					if (jsObj.getString("result").equals("NO")) {
						messageDialog = new RegisterDialog(
								this, R.style.MyDialog,
								"", jsObj.getString("failMessage"));
						messageDialog.show();
						messageDialog.setListener(this);
					}//票务信息提交成功
					else {
						// Success opens the confirmation screen with the event id and closes this
						// one, so back does not return to the paid form.
						Intent intent = new Intent(this, NGO_Package_Ticket_PaySuccess3.class);
						intent.putExtra("eventid", eventId);
						LogUtils.v("eventid==2=="+eventId);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.dock_right_enter,
								R.anim.activity_close_exit);
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(paramString.equals("") || paramString.equals(AppConstants.CONNECT_FAILED_MESSAGE) || paramString.equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)){
				ToastUtil.show2(this, "网络连接失败");
			}else{
				webView.loadDataWithBaseURL("about:blank", paramString, "text/html", "utf-8", null);
			}
			}
	}/***************************** 数据提交 **********************************/
	/**
	 * Left empty; the payment flow reacts only in onResult.
	 */
	@Override
	public void HttpResult_Event(String paramString,
			Map<String, String> paramObject){}
	
	/**
	 * Shared by the quantity dialog and the button dialogs: position is either a row index or the
	 * id of btn_ok or btn_cancel. OK finishes the screen only while canFinish is still 1, and
	 * opening the quantity dialog sets it to 2, so after that OK only dismisses. A row index sets
	 * quantity to position+1 and, for a paid ticket, rescales the shown total and price: position
	 * 2 with sprice "30" gives 3 and 90.
	 */
	@Override
	public void onSelected(int position){
		if(ticketDialog != null)
		{
		ticketDialog.dismiss();
		}
		if (position == R.id.btn_ok) {
			if(canFinish==1){
			finish();
			overridePendingTransition(R.anim.activity_open_enter,R.anim.dock_right_exit);}
		}else if(position == R.id.btn_cancel)
		{
			
		}else{
			numberText.setText(position+1+"");
			if(!ticket.getsprice().equals("0"))
				{
				moneyText.setText((position+1)*Integer.valueOf(ticket.getsprice())+"");
				price=String.valueOf((position+1)*Integer.valueOf(ticket.getsprice()));
				}
			quantity = position+1;
		}
	}
    
	/**
	 * 关闭提示对话框
	 */
	@Override
	public void onConfirm()
	{
		// Called by the failure dialog that onResult shows, after registering this activity as its
		// listener.
		if (messageDialog != null)
		{
			messageDialog.dismiss();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(progressDialog!=null)
			{
			progressDialog.dismiss();
			}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume = false;
		// Back closes this screen and reopens the ticket list for the event; other keys are
		// reported as not consumed.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			
			finish();
			Intent intent = new Intent(this,
					NGO_Package_Ticket_Get1.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "ticket");
			startActivity(intent);
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			isConsume = true;
		}
		return isConsume;
	}
	
	
	
	/**
	 * 调用支付宝支付
	 */
	private void startPay(){
		 try {
			 	// The order string is signed, and the signature is URL-encoded, quoted and
			 	// followed by the sign type, giving orderInfo&sign="..."&sign_type="RSA". The
			 	// result is handed to AlipayPaymentThread, which is started right away.
			 	String orderInfo = buildPayParams();
		        String signType = getSignType();
		        String sign = SignUtil.sign(orderInfo, "");
		        String info = orderInfo + "&sign=" + "\"" + URLEncoder.encode(sign) + "\"&" + signType;

		        Log.i("ExternalPartner", "start pay");
				
				AlipayPaymentThread alipayPaymentThread = new AlipayPaymentThread(this, info);
				alipayPaymentThread.start();
				
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any failure while building or signing shows a short remote-call-failed toast
				// instead of letting the exception escape.
				Toast.makeText(NGO_Package_Ticket_Pay2.this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			}
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String buildPayParams() {
        // Each field is written as key="value" and the fields are joined with &. out_trade_no is
        // the order id from the server reply, and total_fee is the quantity-scaled price.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=").append("\"").append("").append("\"");
        sb.append("&out_trade_no=").append("\"").append(ticketOrderId).append("\"");
        sb.append("&subject=").append("\"").append(ticketTitle).append("\"");
        sb.append("&body=").append("\"").append(ticketSpec).append("\"");
        sb.append("&total_fee=").append("\"").append(price).append("\"");
        sb.append("&notify_url=").append("\"").append(URLEncoder.encode("http://www.ticket-service.example/alipay/aliFastPayAyncNotify.do")).append("\"");
        sb.append("&service=\"mobile.securitypay.pay").append("\"");
        // From here on, each value's closing quote is emitted at the start of the next append, so
        // these lines must stay together and in this order.
        sb.append("&_input_charset=\"UTF-8");
        sb.append("\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com")).append("\"");
        sb.append("&payment_type=\"1");
        sb.append("\"&seller_id=").append("\"").append("").append("\"");
        sb.append("&it_b_pay=\"1m");
        sb.append("\"");

        return new String(sb);
        }

	/**
 * get the sign type we use. 获取签名方式
 * 
 */
	private String getSignType() {
        // Appended after the quoted signature in startPay.
        return "sign_type=\"RSA\"";
        }
	@Override
	public void dialog_DeleteClickListenerBtnOnClickListener(int btnId) {
		switch (btnId)
			{
			// OK finishes the screen with the same close animation as the other exits, then
			// dismisses the confirm dialog if one exists; cancel only dismisses it.
			case R.id.btn_ok:
				finish();
				overridePendingTransition(R.anim.activity_open_enter,
						R.anim.dock_right_exit);
				if (confirmDialog != null)
					{
					confirmDialog.dismiss();
					}
				break;
			case R.id.btn_cancel:
				if (confirmDialog != null)
					{
					confirmDialog.dismiss();
					}
				break;
	}}
	 @Override
	 public void onResume() {
	        // onPageStart here and onPageEnd in onPause are paired analytics calls, so each resume
	        // is matched by a pause.
	        super.onResume();
	        //友盟统计
	        MobclickAgent.onPageStart("");
	        MobclickAgent.onResume(this);
	    }
	    
	    @Override
	    public void onPause() {
	        super.onPause();
	        //友盟统计
	        MobclickAgent.onPageEnd("");
	        MobclickAgent.onPause(this);        
	    }
	    
		/**
		 * Created along with the activity instance and given a reference to it through
		 * PayResultHandler.
		 */
		Handler handler = new PayResultHandler(this);
}
