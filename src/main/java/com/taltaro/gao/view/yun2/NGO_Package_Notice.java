/*
 * Shows received card messages as swipeable pages, one NoticeCardFragment per message. onCreate
 * binds the ViewPager and starts fetchCardMessages. The reply arrives in HttpResult_Message_More,
 * which fills messages and then calls setupPager. Each card reports back through onToggle, which
 * either removes the card or moves the pager on, and finishes the screen once no next card is
 * left.
 */
package com.taltaro.gao.view.yun2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Message_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_Package_Notice extends BaseActivity implements MessageCallback,OnToggleCallback
{
	
	/**
	 * One fragment per message, in the same order as messages; onToggle removes entries from this
	 * list by pager position.
	 */
	ArrayList<Fragment> fragments;
	
	private ViewPager pager;
	private ArrayList<Message_Model> messages;

	private MessageService loader;
	private float touchStartX = 0;
	private float touchStartY = 0;
	private float touchEndX = 0;
	private float touchEndY = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_notice);

		initPager();

		loadMessages();
		
	}

	private void initPager()
	{
		//禁用侧滑功能
		getSwipeBackLayout().setEnableGesture(false);
		
		
		pager = (ViewPager) findViewById(R.id.view_pager);
	}

	/**
	 * The result is delivered asynchronously to HttpResult_Message_More, and the pager is only
	 * built there.
	 */
	private void loadMessages()
	{
		if (messages == null)
		{
			messages = new ArrayList<Message_Model>();
		}

		loader = new MessageService(this, this, null);
		loader.fetchCardMessages();
	}
	
	/**
	 * Each fragment gets the whole messages list plus its own index.
	 */
	private void setupPager()
	{
		
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < messages.size(); i++)
		{
			
			NoticeCardFragment fragment=NoticeCardFragment.newInstance(NGO_Package_Notice.this, i, messages);
			fragment.setCallback(this);
			fragments.add(fragment);
		}
		
		NoticeFragmentAdapter mAdapter = new NoticeFragmentAdapter(NGO_Package_Notice.this, getSupportFragmentManager());
		
		pager.setAdapter(mAdapter);
		// Keeps one page on each side of the current page in memory.
		pager.setOffscreenPageLimit(1);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new NoticePageChangeListener(this));
	}
	
	
	// 有消息回调
	@Override
	public void HttpResult_Message_More(String result, Map<String, String> parms)
	{
		try
		{
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE))
			{
				ToastUtil.show2(NGO_Package_Notice.this, "网络无连接");
			}
			else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE))
			{
				ToastUtil.show2(NGO_Package_Notice.this, "网络连接超时");
			}
			else
			{
				JSONObject jobject = new JSONObject(result);

				// The pager is built only when the result field is "OK". Other replies leave the
				// screen empty.
				if (jobject.getString("result").equals("OK"))
				{
					JSONArray commentJsonArray = jobject.getJSONArray("cardMessage");
					for (int i = 0; i < commentJsonArray.length(); i++)
					{
						Message_Model message_Model = new Message_Model();
						JSONObject obj = commentJsonArray.getJSONObject(i);
						message_Model.setmessageType(obj.getString("messageType"));
						message_Model.setcreateTime(obj.getString("createDate"));
						message_Model.setsender(obj.getString("senderId"));
						message_Model.setContactExchangeOrderId(obj.getString("contactExchangeOrderId"));
						message_Model.setsenderName(obj.getString("senderName"));
						message_Model.setsenderImage(obj.getString("senderImage"));
						message_Model.setSenderCompany(obj.getString("senderCompany"));
						message_Model.setSenderPost(obj.getString("senderPost"));
						messages.add(message_Model);
					}
						// With an empty "cardMessage" array, the pager is still built, but with no
						// pages.
						setupPager();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	



	/**
	 * bool is true when the card at position was removed. In that case the next card has shifted
	 * into position, so the pager stays on the same index; otherwise it moves to position+1. For
	 * example, with 3 cards, position 2 and bool false, next is 3, so a toast is shown and the
	 * screen closes.
	 */
	@Override
	public void onToggle(boolean bool,int position)
	{
		if (fragments.size()==1)
		{
			finish();
		}
		
		if (bool==true)
		{
			// Removal changes only fragments, so the end check below counts the cards left.
			fragments.remove(position);
			pager.getAdapter().notifyDataSetChanged();
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		}
		
		int next = bool ? position : position+1;
		if (next<fragments.size())
		{
			pager.setCurrentItem(next);
		}
		else
		{
			Toast.makeText(this, "已经是最后一个", Toast.LENGTH_LONG).show();
			finish();
		}

	}

	

}
