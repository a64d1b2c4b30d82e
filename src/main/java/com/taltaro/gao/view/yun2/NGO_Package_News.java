/*
 * Shows the news items of one event sub-item as a list, built from exhibit JSON stored in the
 * local database. onCreate binds the ListView, then loadNotices parses the "notices" array into
 * newsList and calls refreshList, which creates the adapter on first use. Item clicks go to
 * onItemClick: a row tap toggles that row's expanded state and can request its comment count, the
 * comment button opens the comment screen, and the share button shares the item. The comment-count
 * reply arrives in HttpResult_Event and is written into the item at selectedPosition.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Exhibit_Model;
import com.taltaro.gao.data_model.News_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.common.Common_Comment_Detail;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.NewsItemClickListener2;
import com.taltaro.gao.view_model.Package_News_Adapter;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NGO_Package_News extends BaseActivity implements HttpResultListener, NewsItemClickListener2
{
	private ListView listView;
	private Package_News_Adapter adapter;
	private ActionBar actionBar;
	private Context context;

	/**
	 * Backing list shared by reference with the adapter, so changes made here show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<News_Model> newsList;
	private EventApiClient commentLoader;

	private Exhibit_Model exhibit;
	private String subItem = "", eventId = "", userName = "", userAccount = "";
	/**
	 * Index of the last clicked item; HttpResult_Event writes its comment count into this item.
	 */
	private int selectedPosition = 0;
	/**
	 * Role id for the event; it is passed with eventId and subItem to pick which stored exhibit to
	 * read.
	 */
	private String commentState = "0";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before the content view is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_common_package);
		context = this;

		// The ListView must be bound before loadNotices, because loadNotices ends in refreshList,
		// which attaches the adapter to it.
		bindListView();
		loadNotices();
		initActionBar();
	}

	private void bindListView()
	{
		listView = (ListView) findViewById(R.id.list_content);
	}

	private void initActionBar()
	{
		actionBar = getActionBar();
		actionBar.setTitle("新闻");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}

	/**
	 * Reads event id, sub-item and user fields from the Intent, loads the stored exhibit for that
	 * event and role, and parses its "notices" array into newsList.
	 */
	private void loadNotices()
	{
		if (newsList == null)
		{
			newsList = new ArrayList<News_Model>();
		}

		subItem = getIntent().getStringExtra("subitem");
		eventId = getIntent().getStringExtra("eventid");
		userName = getIntent().getStringExtra("userName");
		userAccount = getIntent().getStringExtra("userAccount");

		commentState = AppDatabase.getRoleIdByEvent(this, eventId);

		exhibit = AppDatabase.getExhibit(this, eventId, subItem, commentState);

		String json = exhibit.getvalue();

		try
		{
			JSONObject jobject = new JSONObject(json);
			JSONArray newsJsonArray = jobject.getJSONArray("notices");

			for (int i = 0; i < newsJsonArray.length(); i++)
			{
				JSONObject jsonObject = newsJsonArray.getJSONObject(i);

				News_Model dinner_Model = new News_Model();
				dinner_Model.setcontent(jsonObject.getString("content"));
				dinner_Model.setnoticeID(jsonObject.getString("noticeID"));
				dinner_Model.setnoticeType(jsonObject.getString("noticeType"));
				// A sender stored as the literal text "null" is shown as an empty string.
				dinner_Model.setsender(jsonObject.getString("sender").equals("null") ? "" : jsonObject.getString("sender"));
				dinner_Model.setsendTime(jsonObject.getString("sendTime"));
				dinner_Model.settitle(jsonObject.getString("title"));

				// "picture" and "noticeUrl" are optional. If "picture" is missing, its exception
				// skips the "noticeUrl" read as well, but the item is still added.
				try
				{
					dinner_Model.setpicture(jsonObject.getString("picture"));
					dinner_Model.setSource(jsonObject.getString("noticeUrl"));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				newsList.add(dinner_Model);
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		refreshList();
	}

	/**
	 * Handles the reply to loadEventImmediateMessage. A count of "0" leaves the item's comment
	 * empty, so the next tap on that row asks again.
	 */
	@Override
	public void HttpResult_Event(String result, Map<String, String> parms)
	{
		try
		{
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE))
			{
				ToastUtil.show2(NGO_Package_News.this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE))
			{
				ToastUtil.show2(NGO_Package_News.this, "网络连接超时");
			} else
			{
				JSONObject jobject = new JSONObject(result);
				if (!jobject.getString("commentNumber").equals("0"))
				{
					News_Model dinner_Model = newsList.get(selectedPosition);
					dinner_Model.setcomment(jobject.getString("commentNumber"));
					newsList.set(selectedPosition, dinner_Model);
					refreshList();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates the adapter only once; later calls just notify it of changes made to newsList.
	 */
	public void refreshList()
	{
		if (adapter == null)
		{
			adapter = new Package_News_Adapter(context, newsList);
			adapter.setPackage_News_AdapterClickListener(this);
			listView.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * key is the id of the view that was clicked; index is the row position.
	 */
	@Override
	public void onItemClick(int key, int index)
	{
		selectedPosition = index;
		switch (key)
		{
		case R.id.rl_info:

			News_Model dinner_Model2 = newsList.get(index);
			// Cycles a row's state: 0 or 2 becomes 1, and 1 becomes 2. For example, a row at 0
			// goes to 1 on the first tap and 2 on the second; tapping another row resets it to 0.
			if (dinner_Model2.getclick_type() == 1)
			{
				dinner_Model2.setclick_type(2);
			} else
			{
				dinner_Model2.setclick_type(1);
			}

			newsList.set(index, dinner_Model2);

			// Resets every other row that is in state 1 or 2 back to 0, so at most one row is in a
			// non-zero state.
			for (int i = 0; i < newsList.size(); i++)
			{
				News_Model dinner_Model = newsList.get(i);
				if (i != index)
				{
					switch (dinner_Model.getclick_type())
					{
					case 1:
						dinner_Model.setclick_type(0);
						newsList.set(i, dinner_Model);
						break;
					case 2:
						dinner_Model.setclick_type(0);
						newsList.set(i, dinner_Model);
						break;
					default:
						break;
					}
				}
			}

			refreshList();

			String transitId = dinner_Model2.getnoticeID();
			String noticeComment = dinner_Model2.getcomment();
			// Requests the comment count only while the item has none, so each item is fetched
			// until it gets a non-zero count.
			if (noticeComment == null || noticeComment.length() == 0)
			{
				commentLoader = new EventApiClient(context, this, null);
				commentLoader.loadEventImmediateMessage(eventId, subItem, transitId);
			}

			break;

		case R.id.btn_comment:

			News_Model dinner_Model3 = newsList.get(index);
			// The info extra is the sender, with "null" treated as empty, followed by the
			// formatted send time.
			startActivity(new Intent(this, Common_Comment_Detail.class).putExtra("eventID", eventId).putExtra("subMessageType", subItem).putExtra("imagepath", "").putExtra("title", dinner_Model3.gettitle()).putExtra("info", (dinner_Model3.getsender().equals("null") ? "" : dinner_Model3.getsender()) + "发表于" + TimeFormatter.formatDate(dinner_Model3.getsendTime())).putExtra("userName", userName).putExtra("userAccount",userAccount).putExtra("transitId", dinner_Model3.getnoticeID()));
			com.lidroid.xutils.util.LogUtils.v("pubID=="+dinner_Model3.getnoticeID());
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;

		case R.id.btn_share:

			News_Model dinnerModel = newsList.get(index);

			// The share title and content are also stored in the static fields of AppConstants
			// before EventHelper.share is called.
			AppConstants.shareType = "news";
			AppConstants.shareTitle = dinnerModel.gettitle();
			AppConstants.shareContent = "[" + dinnerModel.gettitle() + "],分享自@示例客户端，下载地址：http://www.app-download.example/downloadapp.jsp";
			EventHelper.share(context, dinnerModel.gettitle(), "[" + dinnerModel.gettitle() + "],分享自@示例客户端，下载地址：http://www.app-download.example/downloadapp.jsp", EventHelper.headImagePath(dinnerModel.getpicture()),"");

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		switch (item.getItemId())
		{
		// Up navigation closes the screen with a slide-out animation.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The page end and page start calls use the same page name, so analytics can pair each
		// visit.
		MobclickAgent.onPageEnd("新闻");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("新闻");
		MobclickAgent.onResume(this);
	}
}
