/*
 * Lists the entries of a custom schedule package and routes taps on each row to the matching
 * action. newInstance stores the position, style and model list in arguments, and onCreate reads
 * them back. onCreateView finds the list and wait views and calls loadItems, which turns the first
 * model's entries into row models and shows them through refreshAdapter. The adapter reports row
 * taps to onPackageAction by view id, which opens other screens, starts a share, toggles a row's
 * expanded state, or opens a date-time or photo-source dialog.
 */
package com.taltaro.gao.view.yun2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltaro.gao.data_model.Coustom_Model;
import com.taltaro.gao.data_model.Coustom_date_Model;
import com.taltaro.gao.data_model.Package_Coustom_Fragement_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.view.common.Common_Comment_Detail;
import com.taltaro.gao.view.common.Common_NameCard;
import com.taltaro.gao.view.common.Common_Picture_Grid;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Package_Custom_Fragement_Adapter;
import com.taltaro.gao.view_model.PackageActionListener;
import com.taltaro.gao.viewhelper.datetimepicker.DateTimePickerDialog;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionDialog;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment2 extends Fragment implements PackageActionListener, TwoOptionListener {

	/**
	 * Static: newInstance, onCreate and onCreateView all assign it, so the latest value applies to
	 * every instance.
	 */
	private static Context context;

	private Activity activity;

	/**
	 * The default of 1 is replaced by the argument value in onCreate.
	 */
	private int index = 1;

	private List<Coustom_Model> dateList;

	private ArrayList<Package_Coustom_Fragement_Model> items;

	private ListView listView;

	/**
	 * Stored on every row and compared with "2" and "5" in onPackageAction to choose between
	 * sharing and the photo dialog. A null style passed to newInstance would make that comparison
	 * throw NullPointerException.
	 */
	private String style = "";

	private Package_Custom_Fragement_Adapter adapter;

	private TwoOptionDialog optionDialog;
	 /**
	  * Package-private so ScheduleCancelListener and ScheduleConfirmListener can reach it; each
	  * set tap replaces it with a new dialog.
	  */
	 DateTimePickerDialog dateTimeDialog;
	private RelativeLayout waitLayout;

	static ScheduleFragment2 newInstance(Context context, int index, String style, List<Coustom_Model> dateList) {
		ScheduleFragment2.context = context;

		ScheduleFragment2 fragment = new ScheduleFragment2();
		Bundle args = new Bundle();
		args.putInt("index", index);
		// The cast throws ClassCastException if the list passed in is not Serializable.
		args.putSerializable("dateList", (Serializable) dateList);
		args.putString("style", style);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Only the first element of package_sets is read, and position is ignored. An empty list
	 * throws IndexOutOfBoundsException. Any existing items are cleared before the rows are added,
	 * and each starts with click_type 0.
	 */
	private void loadItems(int position, List<Coustom_Model> package_sets) {

		if (items == null) {
			items = new ArrayList<Package_Coustom_Fragement_Model>();
		} else {
			items.clear();
		}
		Coustom_Model model = package_sets.get(0);

		
		
		// If building a row throws, for example because a pList element is not a
		// Coustom_date_Model, its stack trace is printed and the row is skipped, so later rows
		// move up one position.
		for (int i = 0; i < package_sets.get(0).getpList().size(); i++) {
			try {
				Package_Coustom_Fragement_Model item = new Package_Coustom_Fragement_Model();
				Coustom_date_Model model1 = (Coustom_date_Model) (model.getpList().get(i));
				item.setname(model1.getPrimaryTitle());
				item.setaddress(model1.getSecondaryTitle());
				item.setlocation(model1.getLocation());
				item.setfood(model1.getIntroduce());
				item.setBeginTime(model1.getTime());
				item.setphone(model1.getPhoneNumber());
				item.setphoto(model1.getLogo());
				item.setContact(model1.getContact());
				item.setpicture(model1.getPicture());
				item.setStytle(style);
				item.setclick_type(0);
				items.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Both refreshAdapter and the wait layout need onCreateView to have found listView and
		// waitLayout first.
		refreshAdapter();
		waitLayout.setVisibility(View.GONE);
	}

	/**
	 * Creates the adapter once, around the items list itself, so loadItems can clear and refill
	 * that list and notifyDataSetChanged shows the new rows. setAdapter runs only when the list
	 * view is not already using this adapter.
	 */
	public void refreshAdapter() {
		if (adapter == null) {
			adapter = new Package_Custom_Fragement_Adapter(context, items, style);
			adapter.setPackage_Cuostom_Fragement_AdapterClickListener(this);
		}
		if (listView.getAdapter() != adapter) {
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPackageAction(int id, int position) {
		// Called by the adapter with the tapped view's id and the row position; ids not listed
		// here are ignored.
		Intent intent;
		switch (id) {
		case R.id.ll_set:

			dateTimeDialog = new DateTimePickerDialog(activity);
			dateTimeDialog.show();

			dateTimeDialog.cancelButton.setOnClickListener(new ScheduleCancelListener(this));
			dateTimeDialog.confirmButton.setOnClickListener(new ScheduleConfirmListener(this));

			break;

		case R.id.rl_picture:

			intent = new Intent(context, Common_Picture_Grid.class);
			intent.putExtra("type", activity.getIntent().getStringExtra("subitem"));
			intent.putExtra("eventid", activity.getIntent().getStringExtra("eventid"));
			// position indexes the first model's pList, which is the same list loadItems builds
			// rows from.
			intent.putExtra("photoNodeID", ((Coustom_date_Model) dateList.get(0).getpList().get(position)).getCustomGroupContentId());
			startActivity(intent);
			break;

		case R.id.rl_info:
			Package_Coustom_Fragement_Model _Model = items.get(position);
			// For the tapped row, 1 becomes 2 and any other value becomes 1. Every other row in
			// state 1 or 2 is reset to 0. Example: states [0,1,0], tapping row 2 gives [0,0,1],
			// and tapping row 2 again gives [0,0,2].
			if (_Model.getclick_type() == 1) {
				_Model.setclick_type(2);
			} else {
				_Model.setclick_type(1);
			}
			items.set(position, _Model);
			for (int i = 0; i < items.size(); i++) {
				Package_Coustom_Fragement_Model model = items.get(i);
				if (i != position) {
					switch (model.getclick_type()) {
					case 1:
						model.setclick_type(0);
						items.set(i, model);
						break;
					case 2:
						model.setclick_type(0);
						items.set(i, model);
						break;

					default:
						break;
					}
				}
			}

			refreshAdapter();
			break;

		case R.id.rl_content:
			intent = new Intent(context, Common_NameCard.class);
			intent.putExtra("friendid",items.get(position).getContact());
			startActivity(intent);
			activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);

			break;

		case R.id.btn_phone:
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + items.get(position).getphone()));
			startActivity(intent);
			activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;

		case R.id.btn_comment:
			intent = new Intent(context, Common_Comment_Detail.class);
			intent.putExtra("eventID", activity.getIntent().getStringExtra("eventid"));
			intent.putExtra("subMessageType", activity.getIntent().getStringExtra("subitem"));
			intent.putExtra("transitId", ((Coustom_date_Model) dateList.get(0).getpList().get(position)).getCustomGroupContentId());
			intent.putExtra("title", items.get(position).getname());
			intent.putExtra("userName", activity.getIntent().getStringExtra("userName"));
			intent.putExtra("userAccount", activity.getIntent().getStringExtra("userAccount"));
			startActivity(intent);
			activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);

			break;

		case R.id.btn_star:

			Package_Coustom_Fragement_Model model = items.get(position);
			// Styles "2" and "5" take the same path: they set the share fields in AppConstants and
			// call EventHelper.share with the row's name, the fixed share text and the photo path.
			// Every other style opens the two-option photo dialog instead.
			if (style.equals("2")) {
				AppConstants.shareType = "news";
				AppConstants.shareTitle = model.getname();
				AppConstants.shareContent = "[" + model.getname() + "],分享自@协会客户端，下载地址：http://app.example/downloadapp.jsp";
				EventHelper.share(context, model.getname(), "[" + model.getname() + "],分享自@协会客户端，下载地址：http://app.example/downloadapp.jsp", EventHelper.headImagePath(model.getphoto()), "");
			} else if (style.equals("5")) {
				AppConstants.shareType = "news";
				AppConstants.shareTitle = model.getname();
				AppConstants.shareContent = "[" + model.getname() + "],分享自@协会客户端，下载地址：http://app.example/downloadapp.jsp";
				EventHelper.share(context, model.getname(), "[" + model.getname() + "],分享自@协会客户端，下载地址：http://app.example/downloadapp.jsp", EventHelper.headImagePath(model.getphoto()), "");
			} else {
				optionDialog = new TwoOptionDialog(context, R.style.MyDialog, "活动图片", "拍照", "从照片库中选择");
				optionDialog.show();
				optionDialog.setListener(this);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void dialog_photoBtnOnClickListener(int id) {
		if (optionDialog != null) {
			optionDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException unless the host activity is NGO_Package_CustomOne.
		context = (NGO_Package_CustomOne) getActivity();
		activity = (Activity) context;
		Bundle args = getArguments();
		index = args.getInt("index");
		style = args.getString("style");
		dateList = (List<Coustom_Model>) args.getSerializable("dateList");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yun2_package_schedule_fragement, container, false);
		context = (NGO_Package_CustomOne) getActivity();
		waitLayout = (RelativeLayout) view.findViewById(R.id.rl_wait);
		listView = (ListView) view.findViewById(R.id.list_content);
		// Runs after both views are found, because loadItems uses listView and waitLayout.
		loadItems(index, dateList);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("自定义项");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("自定义项");
	}

}
