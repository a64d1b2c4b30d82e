/*
 * Shows saved event reminders grouped by exhibit in a fully expanded list, and lets the user
 * change or remove a reminder's lead time. When the view is created, initData reads every reminder
 * from the database and buckets them by group id. It builds one group model per bucket, named
 * after that bucket's first reminder, and passes the list to setAdapter. A child click opens the
 * lead-time dialog and stores the clicked positions. The dialog's OK callback then uses those
 * positions to either reschedule the alarm or delete the reminder, dropping its group if the group
 * becomes empty.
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
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.taltaro.gao.data_model.Remind_Child_Model;
import com.taltaro.gao.data_model.Remind_Group_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.util.AlarmHelper;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.view_model.Remind_Aadpter;
import com.taltaro.gao.viewhelper.mywidget.AlarmTimeDialog;
import com.taltaro.gao.viewhelper.mywidget.AlarmTimeListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Fragment_EventRemind extends Fragment implements View.OnClickListener, ExpandableListView.OnChildClickListener,AlarmTimeListener {
	private View mview;
	private List<Remind_Group_Model>	names;
	private ExpandableListView eListView;
	private RelativeLayout rl_nodata;
	private Context mcontext;
	private Activity mactivity;
	private int groupPosition;
	private	int childPosition;
	private AlarmHelper alarm;
	private Remind_Aadpter adapter;
	private AlarmTimeDialog dialog;
	/**
	 * Maps each group id to its reminders; LinkedHashMap keeps groups in the order they first
	 * appear in the database result, which becomes the on-screen group order.
	 */
	private Map<String, ArrayList<Remind_Child_Model>>	map	=	new	LinkedHashMap<String, ArrayList<Remind_Child_Model>>();
	/**
	 * Lead-time choices in minutes, indexed by the position the dialog reports (不提醒, 15 minutes,
	 * half an hour, 1, 2, 3 hours). Zero means the reminder is removed.
	 */
	private	int []alarmList=	{ 0, 15, 30, 60, 120, 180 };
	@Override
	public	void	onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The host activity must be a MainActivity1, or this cast throws ClassCastException.
		mcontext = (MainActivity1) getActivity();
		mactivity = (Activity) mcontext;
		alarm = new AlarmHelper(mcontext);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mview = inflater.inflate(R.layout.main_event_remind,container, false);
		initView();
		initData();
		return mview;
	}
	
	private	void	initData() {
		List<Remind_Child_Model> list=	AppDatabase.getAllReminds(getActivity());
		// Cleared so that rebuilding does not add reminders twice.
		map.clear();
		for	(Remind_Child_Model model : list)	{
			if	(map.containsKey(model.getGroupId()))	{
				ArrayList<Remind_Child_Model>	temp=	map.get(model.getGroupId());
				temp.add(model);
				map.put(model.getGroupId(),	temp);
			}	else	{
				ArrayList<Remind_Child_Model>	temp=new	ArrayList<Remind_Child_Model>();
				temp.add(model);
				map.put(model.getGroupId(),	temp);
			}
		}
		// The same list object is reused across rebuilds, because setAdapter creates the adapter
		// only once, with this list.
		if	(names==null)	{
			names=new	ArrayList<Remind_Group_Model>();
		}
		names.clear();
		Iterator<String>	iter=	map.keySet().iterator();
		while	(iter.hasNext())	{
			String	key=	iter.next();
			ArrayList<Remind_Child_Model>	temp=	map.get(key);
			// A bucket is only ever created while adding a reminder, so it is never empty and
			// get(0) always exists.
			String	exhibitname=	temp.get(0).getExhibitName();
			Remind_Group_Model	groupmodel	=	new	Remind_Group_Model();
			groupmodel.setusername(exhibitname);
			groupmodel.setchild(temp);
			names.add(groupmodel);
		}
		setAdapter();
	}
	
	private	void	initView() {
		eListView = (ExpandableListView) mview.findViewById(R.id.elist);
		eListView.setOnChildClickListener(this);
		rl_nodata = (RelativeLayout) mview.findViewById(R.id.rl_nodata);
	}
	
	private	void	setAdapter() {
		try	{
			// An empty list shows the no-data layout instead.
			if	(names.size()	==	0)	{
				rl_nodata.setVisibility(View.VISIBLE);
			}	else	{
				rl_nodata.setVisibility(View.GONE);
			}
			if	(adapter	==	null)	{
				adapter = new	Remind_Aadpter(mcontext, names);
			}
			eListView.setAdapter(adapter);																	//	设置适配器
			int	groupCount = adapter.getGroupCount();
			// Every group is expanded, so all reminders show without tapping a header.
			for	(int i	=	0;	i	<	groupCount;	i++)	{
				eListView.expandGroup(i);
			}
			adapter.notifyDataSetChanged();
		}	catch	(Exception	e)	{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int	groupPosition, int	childPosition, long id) {
		dialog = new AlarmTimeDialog(mcontext, R.style.MyDialog);
		dialog.show();
		//	子项单击事件
		dialog.setListener(this);
		// These positions are read later by the dialog callback, so they must still point to the
		// same reminder when OK is pressed.
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		return	false;
	}
	
	@Override
	public void dialog_AlarmTimeBtnOnClickListener(int buttonId,int position) {
		switch(buttonId) {
			case R.id.btn_cancel :
				//取消
				if	(dialog	!=	null)	{
					dialog.dismiss();
				}
				break;
			case R.id.btn_ok :
				//确定
				if	(dialog	!=	null)	{
					dialog.dismiss();
				}
				//根据所选时间设置或取消提醒
				Remind_Child_Model model=	names.get(groupPosition).getchild().get(childPosition);
				// The dialog's position indexes alarmList; for example, position 0 gives 0 and
				// takes the delete branch, and position 2 gives 30 minutes.
				if	(alarmList[position]!=0)	{		//	非0代表设置提醒
					// The lead time is stored as text. For example, index 3 becomes "60".
					// The alarm set with the old lead time is cancelled first.
					alarm.cancelAlarm(model.getExhibitName(), model.gettime());
					model.settime(""	+alarmList[position]);
					AppDatabase.updateRemindTime(getActivity(), model);
					adapter.notifyDataSetChanged();
					alarm.setAlarm(model.getExhibitName(), model.getdate(), ""	+alarmList[position]);
					ToastUtil.show2(mcontext, "设置成功");
				}	else	{		//	设置为0，没有提醒，取消之前设置的提醒
					// The id is stored as text and parsed here, so a non-numeric id throws
					// NumberFormatException.
					AppDatabase.deleteRemindById(getActivity(), Integer.parseInt(model.getId()));
					ToastUtil.show2(mcontext, "取消成功");
					// The child is removed before the group size is checked, so a group whose last
					// reminder is removed is dropped as well.
					names.get(groupPosition).getchild().remove(childPosition);
					if	(names.get(groupPosition).getchild().size()	==	0)	{		//	删除该记录后分组无数据，删除分组
						names.remove(groupPosition);
					}
					adapter.notifyDataSetChanged();
					// Cancels the alarm set with the stored lead time.
					alarm.cancelAlarm(model.getExhibitName(), model.gettime());
				}
				break;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_search:
				// Sets the shared MediaFileUtils.selectedIndex to 2 before opening the search
				// screen.
				MediaFileUtils.selectedIndex = 2;
				startActivity(new Intent(mcontext, NGO_Search.class));
				mactivity.overridePendingTransition(R.anim.dock_right_enter,R.anim.activity_close_exit);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one in onPause so the analytics start and end pair up.
		MobclickAgent.onPageStart("活动提醒"); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("活动提醒");
	}

	@Override
	public void onClick(View v) {
		// No ids are handled, so clicks routed here do nothing.
		switch (v.getId()) {
			default:
				break;
		}
	}
}
