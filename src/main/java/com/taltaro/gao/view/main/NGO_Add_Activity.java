/*
 * Collects the fields of a new event and posts it through EventApiClient. The city comes back from
 * NGO_City through onActivityResult and fills keywords. Tapping the center row then looks up
 * venues for that keywords value, and the pick made in Dialog_Select fills cityId. Both requests
 * report to HttpResult_Event, which reads requestType, set just before each request, to tell a
 * venue list from a save result. The save check needs both keywords and cityId, so an event can be
 * posted only after a city and then a center have been picked.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.City_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.viewhelper.datetimepicker.DateTimePickerDialog;
import com.taltaro.gao.viewhelper.mywidget.Dialog_Select;
import com.taltaro.gao.viewhelper.mywidget.SelectClickListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_Add_Activity extends BaseActivity implements OnClickListener, HttpResultListener, SelectClickListener
{

	TextView nameLabel;
	TextView introLabel;

	EditText nameEdit;
	EditText introEdit;
	private EditText startTimeEdit;
	private EditText endTimeEdit;
	private EditText adsEdit;
	private EditText markEdit;

	private TextView cityView;
	private TextView centerView;

	private RelativeLayout cityLayout;
	private RelativeLayout centerLayout;
	private RadioGroup typeGroup;

	private Button saveButton;

	private EventApiClient request;

	/**
	 * Set to REQUEST_CITY or REQUEST_SAVE right before each request is sent; HttpResult_Event
	 * reads the current value to decide how to handle the reply.
	 */
	private int requestType;
	/**
	 * Parallel lists filled in the same loop: entry i of cityModels holds the id and entry i of
	 * cityNames the name of the same venue, so one dialog index selects both.
	 */
	private ArrayList<City_Model> cityModels;
	private ArrayList<String> cityNames;
	private Dialog_Select citySelectDialog;
	private WaitingDialog progressDialog;

	private ActionBar actionBar;

	private int REQUEST_CITY = 1;
	private int REQUEST_SAVE = 2;
	/**
	 * Sent with the event on save; "1" matches rb1, which initView checks at start, and "2"
	 * matches rb2.
	 */
	String eventType = "1";
	private String keywords = "";// id of the selected city
	private String cityId = "";// id of the selected center
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) 
		{                  
			// Request code 1 is the code onClick passes when it starts NGO_City from the city row;
			// "keywords" and "title" are the extras NGO_City puts in its result intent.
			case 1:  
				// When the user leaves NGO_City without a choice, resultCode is not RESULT_OK and
				// the previous city and center stay as they were.
				if (resultCode == RESULT_OK)
				{ 
					Bundle b = data.getExtras();
					// A new city drops the center picked for the previous city.
					keywords = b.getString("keywords");
					cityView.setText(b.getString("title"));
					cityId = "";
					centerView.setText("");
				}
				break;
			default: 
				break;
		}
	}
	
	private void initView()
	{
		nameLabel = (TextView) findViewById(R.id.tv_name);
		introLabel =(TextView) findViewById(R.id.tv_introduct);
		
		nameEdit = (EditText) findViewById(R.id.et_name);
		introEdit =(EditText) findViewById(R.id.et_introduct);
    	nameEdit.addTextChangedListener(new TextWatcher() 
    	{
			@Override
			public void afterTextChanged(Editable s) 
			{
				// Shows the live length against the 24-character limit that the save check
				// enforces; for example, 5 typed characters show 活动名称(5/24).
				nameLabel.setText("活动名称("+s.length()+"/24)");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) 
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
			}
		});
    	introEdit.addTextChangedListener(new TextWatcher() 
    	{
			@Override
			public void afterTextChanged(Editable s) 
			{
				// The 800 figure is only displayed; the save check requires just that the intro is
				// non-empty.
				introLabel.setText("简介("+s.length()+"/800)");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) 
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
			}
		});
    	
		startTimeEdit = (EditText) findViewById(R.id.et_starttime);
		endTimeEdit = (EditText) findViewById(R.id.et_endtime);
		endTimeEdit.setOnClickListener(this);
		startTimeEdit.setOnClickListener(this);
		
		cityLayout = (RelativeLayout)findViewById(R.id.rl1);
		centerLayout = (RelativeLayout)findViewById(R.id.rl2);
		cityLayout.setOnClickListener(this);
		centerLayout.setOnClickListener(this);
		
		cityView = (TextView)findViewById(R.id.tv_city);
		centerView = (TextView)findViewById(R.id.tv_center);
		
		adsEdit = (EditText)findViewById(R.id.et_ads);
		markEdit = (EditText)findViewById(R.id.et_mark);
		saveButton = (Button)findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
		
		
		RadioButton rb1 = (RadioButton)findViewById(R.id.rb1);
		// Checked before the listener below is attached, so the listener does not run for it; the
		// initial eventType of "1" keeps the two in step.
		rb1.setChecked(true);
		
		typeGroup = (RadioGroup)findViewById(R.id.rg_type);
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			 @Override   
			 public void onCheckedChanged(RadioGroup group, int checkedId) 
			 {    
				 switch (checkedId) 
				 {      
					case R.id.rb1:    
						eventType = "1";
						break;    
					case R.id.rb2:          
						eventType = "2";
						break;
					default:
						break;     
				}         
			}
		 });
	}
	
	/**
	 * The lists are created once per activity and refilled by each venue lookup.
	 */
	private void initLists()
	{
		cityModels = new ArrayList<City_Model>();
		cityNames = new ArrayList<String>();
	}
	
	private void initActionBar()
	{
		actionBar = getActionBar();
		actionBar.setTitle("发布活动");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar)); 
	}

	@Override																																																				    
	public void onCreate(Bundle savedInstanceState)
	{
		// The action bar feature has to be requested before setContentView adds content, because
		// requestFeature throws once content exists.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_add_activity);
		initView();
		initLists();
		initActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			/*******************************销毁当前活动*****************************/
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.rl1:
			Intent intent = new Intent(NGO_Add_Activity.this, NGO_City.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			
			break;
		case R.id.rl2:
			// With no city chosen there is nothing to look up, so the tap does nothing.
			if(!keywords.equals(""))
			{
				requestType = REQUEST_CITY;
				// A new client is made for each request, and its reply comes back to
				// HttpResult_Event because this activity is passed as the listener.
				request = new EventApiClient(NGO_Add_Activity.this, this, null);
				request.loadExhibitionCenters(keywords);
			}
			break;
		case R.id.et_starttime:
			new DateTimePickerDialog(this, startTimeEdit, true).show();
			break;
		case R.id.et_endtime:
			new DateTimePickerDialog(this, endTimeEdit, true).show();
			break;
		case R.id.btn_save:
			String name = nameEdit.getText().toString();
			String startTime = startTimeEdit.getText().toString();
			String endTime = endTimeEdit.getText().toString();
			
			String ads = adsEdit.getText().toString();
			String desc = introEdit.getText().toString();
			String mark = markEdit.getText().toString();
			// Every field except the remark must be non-empty, and both a city (keywords) and a
			// center (cityId) must have been picked.
			if(!name.equals("") && !startTime.equals("") && !endTime.equals("") && !ads.equals("")
					&& !desc.equals("") && !keywords.equals("") && !cityId.equals("") && !eventType.equals(""))
			{
				if(name.length() <= 24)
				{
					// When isAfter returns false, the toast says the end time is not later than
					// the start time, and nothing is sent.
					if(TimeFormatter.isAfter(startTime, endTime))
					{
						// The waiting dialog stays up until HttpResult_Event dismisses it on a
						// reply.
						progressDialog = new WaitingDialog(this, R.style.MyDialog, "活动提交中...");
						progressDialog.show();
						requestType = REQUEST_SAVE;
						request = new EventApiClient(NGO_Add_Activity.this, this, null);
						request.postEventLite(name, startTime, endTime, keywords, cityId, ads, eventType, desc, mark);
						
					}
					else
					{
						ToastUtil.show2(this, "结束时间小于等于开始时间");
					}					
				}
				else
				{
					ToastUtil.show2(this, "活动名称超出要求");
				}
			}
			else
			{
				ToastUtil.show2(this, "请完善资料后再提交");
			}
			break;
		default:
			break;
		}
		
	}
	@Override
	public void dialog_SelectBtnOnClickListener(int index)
	{
		if(citySelectDialog != null)
		{
			citySelectDialog.dismiss();
		}
		
		// index is a position in the dialog's list, which was built from cityNames, so the same
		// index also reads the matching id from cityModels.
		cityId = cityModels.get(index).getcityId();
		centerView.setText(cityNames.get(index));
	}

	@Override
	public void HttpResult_Event(String result, Map<String, String> params)
	{
		try
		{
			// Dismissed on every reply, including a venue lookup, which does not show this dialog
			// itself.
			if(progressDialog!=null)
			{
				progressDialog.dismiss();
			}
			// The two connection messages are compared first; any other string is parsed as JSON.
			if(result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE))
			{
				ToastUtil.show2(this, "网络无连接");
			}
			else  if(result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE))
			{
				ToastUtil.show2(this, "网络连接超时");
			}
			else
			{
				JSONObject reson2 = new JSONObject(result);
	    		// A venue reply whose result is not "OK" leaves the lists and the center
	    		// untouched.
	    		if (requestType==REQUEST_CITY) 
	    		{
	    			if(reson2.getString("result").equals("OK"))
	    			{
	    				// Each lookup lists the venues of the city chosen now, once each.
	    				cityNames.clear();
	    				cityModels.clear();
	    				JSONArray jArray = reson2.getJSONArray("results");
	    				for(int i=0;i<jArray.length();i++)
	    				{
	    					City_Model model = new City_Model();
	    					JSONObject jsonObject1 = jArray.getJSONObject(i);
	    				
	    					model.setcityId(jsonObject1.getString("SupplyerId"));
	    					model.setcityDesc(jsonObject1.getString("name"));
	    					
	    					cityNames.add(jsonObject1.getString("name"));
	    					cityModels.add(model);
	    				}
	    				
	    				// A new dialog is built for each reply, and the listener set on it routes
	    				// the pick to dialog_SelectBtnOnClickListener.
	    				citySelectDialog = new Dialog_Select(NGO_Add_Activity.this,R.style.MyDialog, cityNames);
	            		citySelectDialog.show();
	            		citySelectDialog.setDialog_SelectClickListener(NGO_Add_Activity.this);
	    			}
	    		}
	    		else 
	    		{
	    			// A save reply with any other result value shows nothing and the screen stays
	    			// open.
	    			if(reson2.getString("result").equals("NO"))
	    			{
	    				ToastUtil.show2(this, "提交失败");
	    			}
	    			else if(reson2.getString("result").equals("OK"))
	    			{
	    				ToastUtil.showSuccess(this, "提交成功");
	    				finish();
	    			}
				}	    		
			}	
		}
		catch (Exception e)
		{
			// Parse errors, such as a missing "result" or "results" key, are printed and otherwise
			// ignored, so the user gets no message.
			e.printStackTrace();
		}
	}
}
