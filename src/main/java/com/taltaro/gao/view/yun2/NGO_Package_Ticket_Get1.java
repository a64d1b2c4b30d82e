/*
 * Lets the user pick a ticket for an event and fill in a buyer form before moving to payment.
 * onCreate binds the views, then loadTickets parses the stored ticket JSON, shows the first ticket
 * in the selection card and requests the buyer-form configuration. The reply arrives in
 * HttpResult_Event, which builds one EditText per configured field through addEditText. Tapping
 * the card opens a Dialog_Ticket, and the choice comes back through onSelected, which updates
 * select_ticket_position and the card. btn_next checks the required fields and forwards the event,
 * the chosen ticket position and the first two field values to NGO_Package_Ticket_Pay2.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Dialog_Ticket_Model;
import com.taltaro.gao.data_model.TicketConfigBean_Model;
import com.taltaro.gao.data_model.Ticket_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.common.Common_Activity_Info_Detail;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.Dialog_Ticket;
import com.taltaro.gao.viewhelper.mywidget.ItemSelectedListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NGO_Package_Ticket_Get1 extends BaseActivity implements
		View.OnClickListener, HttpResultListener, ItemSelectedListener {
	private ActionBar actionBar;
	private TextView tv_clear;
	private Button btn_next;
	private LinearLayout ll_form;
	private RelativeLayout rl_wait;
	private RelativeLayout rl1;
	private TextView tv_type;
	private TextView tv_info;
	private TextView tv_state;
	private TextView tv_line;
	private TextView tv_sprice;
	private Dialog_Ticket dialog_Ticket;
	/**
	 * Tickets in the order of the stored JSON array; dialog positions and select_ticket_position
	 * index into it.
	 */
	private ArrayList<Ticket_Model> tickets;
	private EventApiClient apiClient;
	private WaitingDialog wd;
	/**
	 * Form field definitions from the server, in the same order as the EditTexts in ll_form: entry
	 * i describes child i.
	 */
	private List<TicketConfigBean_Model> ticketList;
	private String subitem = "";
	private String eventid = "";
	private String username = "";
	private String phoneNum = "";
	/**
	 * Starts at 0 because loadTickets fills the card from the first ticket.
	 */
	private int select_ticket_position = 0;
	/**
	 * Role id for the event, used with eventid and subitem to look up the stored exhibit.
	 */
	private String state = "0";

	/**
	 * Must run before loadTickets and setupActionBar, because loadTickets writes into the ticket
	 * card views and setupActionBar uses the actionBar field set here.
	 */
	private void initViews() {

		actionBar = getActionBar();
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		tv_clear.setOnClickListener(this);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);

		ll_form = (LinearLayout) findViewById(R.id.ll_form);
		rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);

		/* 门票选择项 */
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_line = (TextView) findViewById(R.id.tv_line);
		tv_sprice = (TextView) findViewById(R.id.tv_sprice);
		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		rl1.setOnClickListener(this);
	}

	/**
	 * 加载所有门票
	 */
	private void loadTickets() {
		// Created only once, so the tickets parsed below are appended to whatever list is already
		// held.
		if (tickets == null) {
			tickets = new ArrayList<Ticket_Model>();
		}
		/* intent中获取相关参数 */
		Intent intent = getIntent();
		subitem = intent.getStringExtra("subitem");
		eventid = intent.getStringExtra("eventid");

		state = AppDatabase.getRoleIdByEvent(this, eventid);

		/* 获取门票数据 */
		String value = AppDatabase.getExhibit(this, eventid, subitem,
				state).getvalue();
		LogUtils.v("tick==value==" + value);

		Ticket_Model tickitem = null;
		// If the JSON is invalid or a ticket lacks any of the keys read, the catch skips the rest,
		// including the form request below. Tickets parsed before the failure stay in the list.
		try {
			JSONObject obj = new JSONObject(value);
			JSONArray jsonarray = obj.getJSONArray("tickets");
			for (int i = 0; i < jsonarray.length(); i++) {

				JSONObject object = jsonarray.getJSONObject(i);
				tickitem = new Ticket_Model();
				tickitem.setbeginTime(object.getString("beginTime"));
				tickitem.setendTime(object.getString("endTime"));
				tickitem.setsprice(object.getString("sprice"));
				tickitem.setticketID(object.getString("ticketID"));
				tickitem.setticketSpe(object.getString("ticketSpe"));
				tickitem.setticketTitle(object.getString("ticketTitle"));
				// The stop flag is kept as text: "false" displays as on sale (在售) and any other
				// value as stopped (停售).
				tickitem.setstate(object.getString("stop"));

				if (i == 0) {
					/* 第一项加载 */
					tv_type.setText(tickitem.getticketTitle());
					tv_state.setText(tickitem.getstate().equals("false") ? "在售"
							: "停售");
					tv_line.setText(TimeFormatter.formatDate(tickitem
							.getendTime()));
					// A price of exactly "0" shows as free (免费); any other text gets the 元 suffix,
					// so "30" shows as 30元.
					if (tickitem.getsprice().equals("0")) {
						tv_sprice.setText("免费");
					} else {
						tv_sprice.setText(tickitem.getsprice() + "元");
					}

					// Above 60 characters the first 50 are kept and the link text is appended,
					// colored from the cut point to the end; tapping it opens the full text. An
					// 80-character description therefore shows 50 characters plus the link.
					// Shorter text is shown whole with clicks turned off.
					if (tickitem.getticketSpe().length() > 60) {
						String shortSpe = tickitem.getticketSpe().substring(0,
								50);
						SpannableString ss = new SpannableString(shortSpe
								+ "...查看详情>>");
						ss.setSpan(new ForegroundColorSpan(getResources()
								.getColor(R.color.dowload_yun_blue)), shortSpe
								.length(), ss.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv_info.setText(ss);
						tv_info.setOnClickListener(this);
					} else {
						tv_info.setText(tickitem.getticketSpe());
						tv_info.setClickable(false);
					}
				}
				tickets.add(tickitem);
			}
			// The request starts only after every ticket parsed; its reply goes to
			// HttpResult_Event because this activity is passed as the listener.
			apiClient = new EventApiClient(this, this, null);
			apiClient.loadTicketPurchaseUserInfo(eventid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置favicon图标
	 */
	private void setupActionBar() {
		actionBar.setTitle("选择门票");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	/**
	 * 动态添加填写项
	 */
	private void addEditText() {
		// Hides rl_wait once the form configuration has arrived.
		rl_wait.setVisibility(View.GONE);
		for (int i = 0; i < ticketList.size(); i++) {
			EditText ett = new EditText(NGO_Package_Ticket_Get1.this);
			// Each field's id is 10000 plus its index.
			ett.setId(10000 + i);
			ett.setTextColor(getResources().getColor(R.color.main));
			ett.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			ett.setHintTextColor(getResources().getColor(R.color.time_back));
			ett.setBackgroundResource(R.drawable.edittext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ScreenUtil.dpToPx(getApplicationContext(), 50));
			lp.bottomMargin = ScreenUtil.dpToPx(getApplicationContext(), 5);
			ll_form.addView(ett, lp);

			String xxxx = ticketList.get(i).getFieldLabel();
			// Indexes 0 to 11 all get the same treatment. A required field shows its label with
			// (必填) and is prefilled with the configured value; an optional one shows only its
			// label. Fields from index 12 on are added with neither hint nor text.
			if (i == 0) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(xxxx + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			} else if (i == 1) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(ticketList.get(i).getFieldLabel() + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			} else if (i == 2) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(ticketList.get(i).getFieldLabel() + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			} else if (i == 3) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(ticketList.get(i).getFieldLabel() + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			} else if (i == 4) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(ticketList.get(i).getFieldLabel() + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			} else if (i == 5) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(ticketList.get(i).getFieldLabel() + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			} else if (i == 6) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(ticketList.get(i).getFieldLabel() + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			} else if (i == 7) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(ticketList.get(i).getFieldLabel() + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			} else if (i == 8) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(ticketList.get(i).getFieldLabel() + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			} else if (i == 9) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(ticketList.get(i).getFieldLabel() + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			} else if (i == 10) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(ticketList.get(i).getFieldLabel() + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			} else if (i == 11) {
				if (ticketList.get(i).getRequired().equals("true")) {
					ett.setHint(ticketList.get(i).getFieldLabel() + " (必填)");
					ett.setText(ticketList.get(i).getValue());
				} else {
					ett.setHint(ticketList.get(i).getFieldLabel());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl1:
			/* 点击选择门票按钮 */
			ArrayList<Dialog_Ticket_Model> tmp = new ArrayList<Dialog_Ticket_Model>();
			// Dialog entries carry only ticket titles, with price 0 for every entry; the chosen
			// index comes back in onSelected.
			for (int i = 0; i < tickets.size(); i++) {
				Dialog_Ticket_Model sat = new Dialog_Ticket_Model();
				sat.setname(tickets.get(i).getticketTitle());
				sat.setprice(0);
				tmp.add(sat);
			}
			dialog_Ticket = new Dialog_Ticket(this, R.style.MyDialog, "选择门票",
					tmp, true);
			dialog_Ticket.show();
			dialog_Ticket.setDialog_TicketClickListener(this);

			break;
		// Opens the full description of the currently selected ticket. It is reachable only when
		// the text was truncated, since the short case turns clicks off.
		case R.id.tv_info:
			/* 跳转查看详细 */
			Ticket_Model tickitem = tickets.get(select_ticket_position);
			Intent intent = new Intent(NGO_Package_Ticket_Get1.this,
					Common_Activity_Info_Detail.class);
			intent.putExtra("t_title", tickitem.getticketTitle());
			intent.putExtra("t_content", tickitem.getticketSpe());
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.tv_clear:
			/* 清空所有填写项 */
			for (int i = 0; i < ll_form.getChildCount(); i++) {
				// Every child of ll_form is cast to EditText, so the container must hold only the
				// fields addEditText adds.
				EditText ett = (EditText) ll_form.getChildAt(i);
				ett.setText("");
			}
			break;
		case R.id.btn_next:
			/* 校验必填项 */
			boolean today = true;
			// The flag is reset for each index 0 to 9, and the loop stops at the first failure, so
			// it ends true only when every checked field passes. A field fails when its trimmed
			// text is empty and its config says required "true". Fields from index 10 on are not
			// checked, and with no fields yet the loop is skipped and the flag stays true.
			for (int a = 0; a < ll_form.getChildCount(); a++) {
				EditText ett_user = (EditText) ll_form.getChildAt(a);
				if (a == 0) {
					// Field 0 is taken as the buyer's name and field 1 as the phone number; only
					// these two values are passed on.
					username = ett_user.getText().toString().trim();
					if (username.equals("")
							&& ticketList.get(a).getRequired().equals("true")) {
						today = false;
					} else {
						today = true;
					}
				}
				if (1 == a) {
					String etphone = phoneNum = ett_user.getText().toString().trim();
					if (etphone.equals("")
							&& ticketList.get(a).getRequired().equals("true")) {
						today = false;
					} else {
						today = true;
					}
				}
				if (2 == a) {
					String etphone = ett_user.getText().toString().trim();
					if (etphone.equals("")
							&& ticketList.get(a).getRequired().equals("true")) {
						today = false;
					} else {
						today = true;
					}
				}
				if (3 == a) {
					String etphone = ett_user.getText().toString().trim();
					LogUtils.v("====" + etphone + "requied=="
							+ ticketList.get(a).getRequired());
					if (etphone.equals("")
							&& ticketList.get(a).getRequired().equals("true")) {
						today = false;
					} else {
						today = true;
					}
				}
				if (4 == a) {
					String etphone = ett_user.getText().toString().trim();
					if (etphone.equals("")
							&& ticketList.get(a).getRequired().equals("true")) {
						today = false;
					} else {
						today = true;
					}
				}
				if (5 == a) {
					String etphone = ett_user.getText().toString().trim();
					if (etphone.equals("")
							&& ticketList.get(a).getRequired().equals("true")) {
						today = false;
					} else {
						today = true;
					}
				}
				if (6 == a) {
					String etphone = ett_user.getText().toString().trim();
					if (etphone.equals("")
							&& ticketList.get(a).getRequired().equals("true")) {
						today = false;
					} else {
						today = true;
					}
				}
				if (7 == a) {
					String etphone = ett_user.getText().toString().trim();
					if (etphone.equals("")
							&& ticketList.get(a).getRequired().equals("true")) {
						today = false;
					} else {
						today = true;
					}
				}
				if (8 == a) {
					String etphone = ett_user.getText().toString().trim();
					if (etphone.equals("")
							&& ticketList.get(a).getRequired().equals("true")) {
						today = false;
					} else {
						today = true;
					}
				}
				if (9 == a) {
					String etphone = ett_user.getText().toString().trim();
					if (etphone.equals("")
							&& ticketList.get(a).getRequired().equals("true")) {
						today = false;
					} else {
						today = true;
					}
				}
				if (today == false) {
					break;
				}
			}

			if (today == true) {
				/* 进入购票页面 */
				Intent next = new Intent(NGO_Package_Ticket_Get1.this,
						NGO_Package_Ticket_Pay2.class);
				next.putExtra("eventid", eventid);
				next.putExtra("subitem", subitem);
				next.putExtra("username", username);
				next.putExtra("phoneNum", phoneNum);
				next.putExtra("select_ticket_position", select_ticket_position);
				// This screen finishes before the payment screen starts, so going back from
				// payment does not return here.
				finish();
				startActivity(next);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			} else {
				ToastUtil.show2(this, "必填信息未填写完整");
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Network failure and timeout arrive as fixed message strings rather than JSON, so they are
	 * checked first. Otherwise the form is built only when result is OK. Any other result, or any
	 * exception, which is only printed, leaves the form empty and rl_wait as it was.
	 */
	@Override
	public void HttpResult_Event(String jsonObj, Map<String, String> params_info) {
		try {
			String str = jsonObj.toString();
			if (str.equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
			} else if (str.equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
			} else {
				JSONObject json = new JSONObject(str);
				if (json.getString("result").equals("OK")) {
					Gson gson = new Gson();
					// Gson needs the generic list type from TicketListTypeToken to turn config
					// into TicketConfigBean_Model entries.
					Type type = new TicketListTypeToken(
							NGO_Package_Ticket_Get1.this).getType();
					ticketList = gson.fromJson(json.getJSONArray("config")
							.toString(), type);
					addEditText();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by the ticket dialog with the chosen index into tickets; that index later feeds both
	 * the description link and the payment screen.
	 */
	@Override
	public void onSelected(int position) {
		if (dialog_Ticket != null) {
			dialog_Ticket.dismiss();
		}
		select_ticket_position = position;
		Ticket_Model tickitem = tickets.get(position);
		tv_type.setText(tickitem.getticketTitle());
		tv_state.setText(tickitem.getstate().equals("false") ? "在售" : "停售");
		// Unlike loadTickets, a price of "0" is not shown as free here; it reads 0元.
		tv_sprice.setText(tickitem.getsprice() + "元");
		tv_line.setText(TimeFormatter.formatDate(tickitem.getendTime()));
		// Uses the same truncation rule as the first ticket: over 60 characters shows the first 50
		// plus the link.
		if (tickitem.getticketSpe().length() > 60) {
			String ticketSpe = tickitem.getticketSpe().substring(0, 50);
			SpannableString ss = new SpannableString(ticketSpe + "...查看详情>>");
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.dowload_yun_blue)), ticketSpe.length(), ss.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_info.setText(ss);
			tv_info.setOnClickListener(this);
		} else {
			tv_info.setText(tickitem.getticketSpe());
			tv_info.setClickable(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The action-bar feature is requested before super.onCreate and setContentView, which
		// getActionBar in initViews relies on.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_package_getticket1);
		initViews();
		loadTickets();
		setupActionBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wd != null) {
			wd.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// This page start pairs with the page end in onPause under the same page name, alongside
		// session tracking.
		MobclickAgent.onPageStart("门票购买");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("门票购买");
		MobclickAgent.onPause(this);

	}
}
