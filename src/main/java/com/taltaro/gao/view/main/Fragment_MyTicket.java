/*
 * Shows the user's tickets from the local AppDatabase and keeps them in step with the server
 * through EventApiClient. initData first shows the cached tickets and sends their ids to
 * submitMyTickets, or sends null when the cache is empty. The reply arrives in onDataLoaded_List
 * as a JSON string with new tickets, pay-state updates and deletions. Each of these is applied to
 * both the database and fileList, and then setAdapter redraws the list. Tapping a ticket opens the
 * overdue or the effective ticket screen, depending on payState.
 */
package com.taltaro.gao.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.ListDataCallback;
import com.taltaro.gao.data_model.MyTicket_Model;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.view.myticket6.NGO_EffectiveTicket;
import com.taltaro.gao.view.myticket6.NGO_OverdueTicket;
import com.taltaro.gao.view_model.Ticket_Adapter;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_MyTicket extends Fragment implements
		OnItemClickListener, ListDataCallback {

	private ListView list_content;
	private Context mcontext;
	private Activity mactivity;
	private View mview;
	private Ticket_Adapter myadapter;
	private RelativeLayout rl_nodata;
	private ArrayList<MyTicket_Model> fileList;
	private EventApiClient ticketLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the host to be MainActivity1; the cast fails for any other activity.
		mcontext = (MainActivity1) getActivity();
		mactivity = (Activity) mcontext;
		// Add this line in order for this fragment to handle menu events.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Unlike Fragment_Menu, the view is inflated anew each time, so initView and initData run
		// on every view creation and the list reloads.
		mview = inflater.inflate(R.layout.main_myticket, container, false);
		initView();
		initData();
		return mview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Index 4 is this screen's Fragment_Menu entry, so a rebuilt menu comes back here.
		MediaFileUtils.selectedIndex = 4;
		MyTicket_Model municipalNews = fileList.get(position);
		// payState "4" selects the overdue screen; every other value opens the effective-ticket
		// screen.
		if (municipalNews.getpayState().equals("4")) {
			Intent it2 = new Intent(mcontext, NGO_OverdueTicket.class);
			it2.putExtra("ticketid", municipalNews.getticketNo());
			startActivity(it2);
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else {
			Intent it = new Intent(mcontext, NGO_EffectiveTicket.class);
			it.putExtra("ticketid", municipalNews.getticketNo());
			it.putExtra("eventid", municipalNews.getEventId());
			it.putExtra("bigImageURL", municipalNews.getbeginTime());
			startActivity(it);
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_search:
			Intent it = new Intent(mcontext, NGO_Search.class);
			startActivity(it);
			mactivity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void initView() {
		list_content = (ListView) mview.findViewById(R.id.list_content);
		list_content.setOnItemClickListener(this);
		rl_nodata = (RelativeLayout) mview.findViewById(R.id.rl_nodata);
	}

	private void initData() {
		if (fileList == null) {
			fileList = new ArrayList<MyTicket_Model>();
		}
		// The adapter keeps this list, so a reload refills it in place.
		fileList.clear();
		// A new client is created for each load, with this fragment as its ListDataCallback.
		ticketLoader = new EventApiClient(mcontext, this);
		// With an empty cache the request carries null. Otherwise the cached tickets appear at
		// once, and their myTicketId values are sent; three cached tickets, for example, send a
		// three-element array.
		if (!AppDatabase.hasTickets(mcontext)) {
			ticketLoader.submitMyTickets(null);
		} else {
			fileList.addAll(AppDatabase.getAllTickets(mcontext));
			setAdapter();
			ArrayList<String> ticketid = new ArrayList<String>();
			for (int i = 0; i < fileList.size(); i++) {
				ticketid.add(fileList.get(i).getmyTicketId());
			}
			String[] tickets = ticketid.toArray(new String[ticketid.size()]);
			ticketLoader.submitMyTickets(tickets);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的门票");
	}

	@Override
	public void onResume() {
		super.onResume();
		// ticketListChanged is cleared only after initData, so another screen that sets it causes
		// one reload when this fragment resumes.
		MobclickAgent.onPageStart("我的门票");
		if (AppConstants.ticketListChanged) {
			initData();
			AppConstants.ticketListChanged = false;
		}
	}

	@Override
	public void onDataLoaded_List(String status, List<Map<String, String>> list) {

		try {
			// status holds either the connection-failed marker, the timeout marker or the JSON
			// body; the two markers only show a toast and leave the list as it is.
			if (status.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(mcontext, "网络无连接");
			} else if (status.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(mcontext, "网络连接超时");
			} else {
				// The reply must have the keys news, filePath, updates and deletes. A missing key
				// throws a JSONException, which is caught below and skips the rest of the reply,
				// including setAdapter.
				JSONObject obg_content = new JSONObject(status);

				JSONArray resultlist = obg_content.getJSONArray("news");
				
				String filePath = obg_content.getString("filePath");
				for (int i = 0; i < resultlist.length(); i++) {
					JSONObject jsonobj = resultlist.getJSONObject(i);
					MyTicket_Model myticket_model = new MyTicket_Model();
					myticket_model.setbeginTime(jsonobj.getString("beginTime"));
					myticket_model.setendTime(jsonobj.getString("endTime"));
					myticket_model.setexhibitLocation(jsonobj
							.getString("exhibitLocation"));
					myticket_model
							.setmyTicketId(jsonobj.getString("myTicketId"));
					myticket_model.setpayState(jsonobj.getString("payState"));
					myticket_model.setprice(jsonobj.getString("price"));
					myticket_model.setspec(jsonobj.getString("spec"));
					myticket_model.setticketCount(jsonobj
							.getString("ticketCount"));
					myticket_model.setticketOrderId(jsonobj
							.getString("ticketOrderId"));
					myticket_model.settitle(jsonobj.getString("title"));
					myticket_model.setexhibitName(jsonobj
							.getString("exhibitName"));
					myticket_model.setEventId(jsonobj.getString("exhibitId"));
					// Image fields are the filePath prefix plus the name given per ticket; for
					// example, "/img/" and "a.jpg" give "/img/a.jpg".
					myticket_model.setBigImageURL(filePath+jsonobj.getString("bigImageURL"));
					myticket_model.setSmallImage(filePath+jsonobj.getString("smallImage"));
					myticket_model.setticketNo(jsonobj.getString("ticketNo"));
					// Each new ticket is written to the database and appended to the shown list,
					// so the next initData finds it in the cache.
					AppDatabase.insertTicket(mcontext, myticket_model);
					fileList.add(myticket_model);
				}

				JSONArray update = obg_content.getJSONArray("updates");
				// Each update sets payState by myTicketId, both in the database and in every
				// matching list entry.
				for (int i = 0; i < update.length(); i++) {
					JSONObject updatejson = update.getJSONObject(i);
					AppDatabase.updatePayState(mcontext,
							updatejson.getString("payState"),
							updatejson.getString("myTicketId"));
					for (int j = 0; j < fileList.size(); j++) {
						if (fileList
								.get(j)
								.getmyTicketId()
								.equals(updatejson.getString("myTicketId")))
							fileList.get(j).setpayState(
									updatejson.getString("payState"));
					}
				}

				// Each delete removes the ticket by myTicketId from the database and from the
				// list.
				JSONArray delete = obg_content.getJSONArray("deletes");
				for (int i = 0; i < delete.length(); i++) {
					JSONObject updatejson = delete.getJSONObject(i);
					AppDatabase.deleteTicket(mcontext,
							updatejson.getString("myTicketId"));
					for (int j = 0; j < fileList.size(); j++) {
						if (fileList
								.get(j)
								.getmyTicketId()
								.equals(updatejson.getString("myTicketId")))
							fileList.remove(j);
					}
				}
				// The list redraws once, after all three sections are applied.
				setAdapter();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAdapter() {
		// The no-data panel is visible exactly when fileList is empty.
		if (fileList.size() == 0) {
			rl_nodata.setVisibility(View.VISIBLE);
		} else {
			rl_nodata.setVisibility(View.GONE);
		}
		// The adapter is created once with fileList and then reused; each call reattaches it and
		// notifies it of changes.
		if (myadapter == null) {
			myadapter = new Ticket_Adapter(mcontext, fileList);
		}
		list_content.setAdapter(myadapter);
		myadapter.notifyDataSetChanged();
	}
}
