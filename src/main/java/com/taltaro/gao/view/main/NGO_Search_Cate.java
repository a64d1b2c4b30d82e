/*
 * Shows event categories in a grid and, when one is tapped, opens a search or an invite-code
 * check. After the activity is created, initView binds the grid and update() sends one category
 * request. HttpResult_Event turns the reply into grid tiles through initDataView and setAdapter.
 * Tapping positions 0 to 4 starts NGO_Search_Result with a fixed keyword, while position 5 opens
 * an invite-code dialog whose OK button sends a private-exhibit request. Both requests answer
 * through the same HttpResult_Event, and the loadingtype field, set just before each request,
 * tells it how to read the reply.
 */
package com.taltaro.gao.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.taltaro.gao.data_model.EventTypesBean_Model;
import com.taltaro.gao.data_model.Search_Cate_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.view.yun2.NGO_UnDownload_Package;
import com.taltaro.gao.view_model.Search_Cate_Adapter;
import com.taltaro.gao.viewhelper.mywidget.ForgetPasswordClickListener;
import com.taltaro.gao.viewhelper.mywidget.ForgetPasswordDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NGO_Search_Cate extends Fragment implements  
		AdapterView.OnItemClickListener, HttpResultListener,ForgetPasswordClickListener {

	/**
	 * Category list filled from the server's results array; the index of each entry decides its
	 * icon and the search it leads to.
	 */
	public List<EventTypesBean_Model> evenTypeList;
	private View mView;
	private Context mcontext;
	private Activity mactivity;
	private GridView grid;
	private ArrayList<Search_Cate_Model> foodlist;
	private Search_Cate_Adapter adapter;
	private EventApiClient httpRequest;
	/**
	 * Holds GETTYPE or GETPRIVATE for the request in flight; it must be set before the request is
	 * sent because HttpResult_Event branches on it.
	 */
	private int loadingtype;
	private int GETTYPE = 1;
	private int GETPRIVATE = 2;
	private ForgetPasswordDialog dialog_login_forget;
	private WaitingDialog dialog_wait;
	private boolean is_loaded = false;
	
	@Override
	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onCreateView, so mView is ready for initView, and the grid
		// and its listener exist before any reply arrives.
		initView();
		update();
	}

	private void initData() {
		if (evenTypeList == null) {
			evenTypeList = new ArrayList<EventTypesBean_Model>();
		}
		// 请求网络
		{
			loadingtype = GETTYPE;
			httpRequest = new EventApiClient(mcontext, this, null);
			httpRequest.loadEventTypes();
		}

	}

	/**
	 * Converts each event type into a grid model in list order, so tile position equals server
	 * index. Entries 2 and 3 use fixed labels instead of the server's description, and entries
	 * past index 5 get an empty model with no name, count or icon.
	 */
	private void initDataView() {
		if (foodlist == null) {
			foodlist = new ArrayList<Search_Cate_Model>();
		}

		for (int i = 0; i < evenTypeList.size(); i++) {

			Search_Cate_Model foodModelTem = new Search_Cate_Model();

			if (i == 0) {
				foodModelTem.setname(evenTypeList.get(i).getEventsClassDesc());
				foodModelTem.setnumber(evenTypeList.get(i).getEventsCount());
				foodModelTem.setfoodimageid(R.drawable.bt_hangye);
			}else if (i == 1) {
				foodModelTem.setname(evenTypeList.get(i).getEventsClassDesc());
				foodModelTem.setnumber(evenTypeList.get(i).getEventsCount());
				foodModelTem.setfoodimageid(R.drawable.bt_jiaoyu);
			}else if (i == 2) {
				foodModelTem.setname("公益");
				foodModelTem.setnumber(evenTypeList.get(i).getEventsCount());
				foodModelTem.setfoodimageid(R.drawable.bt_gongyi);
			}else if (i == 3) {
				foodModelTem.setname("文化");
				foodModelTem.setnumber(evenTypeList.get(i).getEventsCount());
				foodModelTem.setfoodimageid(R.drawable.bt_wenhua);
			}else if (i == 4) {
				foodModelTem.setname(evenTypeList.get(i).getEventsClassDesc());
				foodModelTem.setnumber(evenTypeList.get(i).getEventsCount());
				foodModelTem.setfoodimageid(R.drawable.bt_shequ);

			}else if (i == 5) {
				foodModelTem.setname(evenTypeList.get(i).getEventsClassDesc());
				foodModelTem.setnumber(evenTypeList.get(i).getEventsCount());
				foodModelTem.setfoodimageid(R.drawable.bt_siren);

			}

			foodlist.add(foodModelTem);

		}
		setAdapter();
	}

	private void initView() {
		grid = (GridView) mView.findViewById(R.id.grid);
		grid.setOnItemClickListener(this);
	}

	private void setAdapter() {
		// The adapter is created and attached on the first call only; later calls just notify it.
		if (adapter == null) {
			adapter = new Search_Cate_Adapter(foodlist, mcontext);
			grid.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.main_search_cate, null);
		// The host activity is cast to NGO_Search, so this fragment expects to live inside that
		// activity.
		mcontext = (NGO_Search) this.getActivity();
		mactivity = (Activity) mcontext;
		return mView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(mcontext, NGO_Search_Result.class);
		// Each position matches the order initDataView builds; for example, position 1 is the
		// education tile and sends keywords "education" with searchWay "type".
		switch (position) {
		case 0:
			intent.putExtra("keywords", "profession");
			intent.putExtra("title", "行业");
			intent.putExtra("searchWay", "type");
			startActivity(intent);
			break;
		case 1:
			intent.putExtra("keywords", "education");
			intent.putExtra("title", "教育");
			intent.putExtra("searchWay", "type");
			startActivity(intent);
			break;
		case 2:
			intent.putExtra("keywords", "public");
			intent.putExtra("title", "公益");
			intent.putExtra("searchWay", "type");
			startActivity(intent);
			break;
		case 3:
			intent.putExtra("keywords", "culture");
			intent.putExtra("title", "文化");
			intent.putExtra("searchWay", "type");
			startActivity(intent);
			break;
		case 4:
			intent.putExtra("keywords", "community");
			intent.putExtra("title", "社区");
			intent.putExtra("searchWay", "type");
			startActivity(intent);
			break;
		case 5:
			intent.putExtra("keywords", "private");
			intent.putExtra("title", "私人");
			// Position 5 starts no activity here; the entered code reaches
			// dialog_Login_ForgetClickListenerBtnOnClickListener through setListener.
			dialog_login_forget = new ForgetPasswordDialog(mcontext,
					R.style.MyDialog, "输入邀请码", "输入活动方提供的邀请码查看活动", "确定","取消");
			dialog_login_forget.show();
			dialog_login_forget.setListener(this);
			break;

		default:
			break;
		}
		mactivity.overridePendingTransition(R.anim.dock_right_enter,
				R.anim.activity_close_exit);
	}

	public void update() {
		// Loads categories only on the first call; is_loaded is set even if the request later
		// fails, so later calls do not resend it.
		if (!is_loaded) {
			initData();
			is_loaded = true;
		}
	}

	@Override
	public void HttpResult_Event(String result,Map<String, String> params) {
		try {
			// A wait dialog exists only after a private-code request; the category request shows
			// none.
			if (dialog_wait != null)
				dialog_wait.dismiss();
			// Connection failure and timeout arrive as fixed marker strings rather than as
			// exceptions, so they are compared before JSON parsing.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(mcontext, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(mcontext, "网络连接超时");
			} else {
				JSONObject json = new JSONObject(result);
				if (loadingtype == GETPRIVATE) {
					if (json.getString("result").equals("OK")) {
						// The logo address is the two fields joined; for example, filePath "img/"
						// and smallImage "a.png" give "img/a.png".
						String logo = json.getString("filePath")
								+ json.getString("smallImage");
						String eventid = json.getString("exhibitId");
						Intent intent = new Intent(mcontext,
								NGO_UnDownload_Package.class);
						intent.putExtra("eventid", eventid);
						intent.putExtra("logo", logo);
						startActivity(intent);
						mactivity.overridePendingTransition(
								R.anim.dock_right_enter,
								R.anim.activity_close_exit);
					} else {
						ToastUtil.show2(mcontext, json.getString("failMessage"));
					}
				} else if (loadingtype == GETTYPE) {
					Gson gson = new Gson();
					// A list type token lets Gson build EventTypesBean_Model items from the
					// results array; the whole list is replaced.
					Type eventListType = new EventTypeListToken(this).getType();
					evenTypeList = gson.fromJson(json.getJSONArray("results")
							.toString(), eventListType);
					// An empty array leaves the grid unchanged and only shows a toast.
					if (evenTypeList.size() == 0)
						ToastUtil.show2(mcontext, "获取分类失败");
					else
						initDataView();
				}
			}
		} catch (Exception e) {
			// Missing keys or malformed JSON land here with one generic toast.
			ToastUtil.show2(mcontext, "获取失败");
			e.printStackTrace();
		}
	}

	@Override
	public void dialog_Login_ForgetClickListenerBtnOnClickListener(int id,
			String content) {
		// The dialog closes for any button; only OK sends the typed code, and loadingtype is
		// switched to GETPRIVATE first so that the reply takes the private branch.
		dialog_login_forget.dismiss();
		switch (id) {
		case R.id.btn_ok:
			dialog_wait = new WaitingDialog(mcontext, R.style.MyDialog, "验证中...");
			dialog_wait.show();
			loadingtype = GETPRIVATE;
			httpRequest = new EventApiClient(mcontext, this, null);
			httpRequest.loadPrivateExhibit(content);
			break;
		default:
			break;
		}
	}
}
