/*
 * Fragment showing two lists of events, the in list and the follow list, revealed in steps of ten.
 * onCreateView reads both full lists from the arguments and copies the first ten of each into the
 * lists on screen. bindViews runs from onActivityCreated and wires the tab toggles, row clicks and
 * scroll listener. refreshLists pushes the shown lists into their adapters. The scroll listener
 * appends more items and calls refreshLists again, and ensureLoaded runs the first refresh only
 * once.
 */
package com.taltaro.gao.view.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Event_Model;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Common_NameCard_Adapter;

import java.util.ArrayList;

public class EventListFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static, so every instance shares it; newInstance and onCreateView both overwrite it, and the
	 * row-click listeners read it to build intents.
	 */
	static Context appContext;
	Activity activity;
	private View rootView;
	private ListView inList, followList;
	private Common_NameCard_Adapter inAdapter, followAdapter;
	/**
	 * The all* lists hold every event from the arguments; inEvents and followEvents hold the
	 * prefix on screen, which the scroll listener extends.
	 */
	ArrayList<Event_Model> allFollowEvents, allInEvents, inEvents,
			followEvents;

	private RelativeLayout loadingLayout;
	ScrollView scrollView;
	LinearLayout eventsLayout;
	/**
	 * scrollY keeps the offset recorded on the last touch release; page goes up by one on each
	 * extra load.
	 */
	int scrollY, page = 1;
	private TextView inTab,followTab;
	private boolean loaded=false;

	/**
	 * Either list may be null and is then left out of the arguments; the "dateList" key carries
	 * the followed events.
	 */
	static EventListFragment newInstance(Context context,
			ArrayList<Event_Model> dataList, ArrayList<Event_Model> inList) {
		appContext = context;
		EventListFragment f = new EventListFragment();
		Bundle args = new Bundle();
		if (dataList != null)
			args.putSerializable("dateList", dataList);
		if (inList != null)
			args.putSerializable("inList", inList);
		f.setArguments(args);
		return f;
	}

	private void bindViews() {
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
		inList = (ListView) rootView.findViewById(R.id.lv_in);
		followList = (ListView) rootView.findViewById(R.id.lv_follow);
		
		inTab = (TextView) rootView
				.findViewById(R.id.tv_in);
		followTab = (TextView) rootView.findViewById(R.id.tv_follow);
		inTab.setOnClickListener(this);
		followTab.setOnClickListener(this);
		
		scrollView = (ScrollView) rootView.findViewById(R.id.cardeventsv);
		eventsLayout = (LinearLayout) rootView.findViewById(R.id.cardeventll);
		inList.setOnItemClickListener(new EventInItemClickListener(this));
		followList
				.setOnItemClickListener(new EventFollowItemClickListener(this));
		scrollView.setOnTouchListener(new EventListScrollListener(this));
	}

	/**
	 * Until every in-event is shown, the follow tab is hidden and only the in list is refilled, so
	 * followed events appear only after the in list runs out. With allInEvents null nothing is
	 * filled; the loading panel hides whenever allFollowEvents is non-null.
	 */
	final void refreshLists() {
		if (allInEvents != null)
			if (inEvents.size() < allInEvents.size()) {
				followTab.setVisibility(View.GONE);
				fillInList();
			} else {
				if (allFollowEvents != null) {
					followTab.setVisibility(View.VISIBLE);
					fillInList();
					fillFollowList();
				}
			}
		if (allFollowEvents != null)
			loadingLayout.setVisibility(View.GONE);
	}
	/**
	 * Creates the adapter on first use, then sets the ListView height to the sum of its rows'
	 * measured heights plus dividers, so every row is laid out at once. Three rows of 100 px with
	 * a 2 px divider give 300 + 2 × 2 = 304.
	 */
	private void fillInList() {
		if (inAdapter == null) {
			inAdapter = new Common_NameCard_Adapter(appContext, inEvents);
			inList.setAdapter(inAdapter);
		}
		inAdapter.setNotify(inEvents);
		int totalHeight = 0;

		for (int i = 0; i < inAdapter.getCount(); i++) {
			View listItem = inAdapter.getView(i, null, inList);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = inList.getLayoutParams();
		// With zero rows the divider term is -1 times the divider height.
		params.height = totalHeight
				+ (inList.getDividerHeight() * (inAdapter.getCount() - 1));
		inList.setLayoutParams(params);
	}

	/**
	 * Same sizing as fillInList, applied to the follow list and its adapter.
	 */
	private void fillFollowList() {
		if (followAdapter == null) {
			followAdapter = new Common_NameCard_Adapter(appContext, followEvents);
			followList.setAdapter(followAdapter);
		}
		followAdapter.setNotify(followEvents);
		int totalHeight = 0;

		for (int i = 0; i < followAdapter.getCount(); i++) {
			View listItem = followAdapter.getView(i, null, followList);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = followList.getLayoutParams();
		params.height = totalHeight
				+ (followList.getDividerHeight() * (followAdapter.getCount() - 1));
		followList.setLayoutParams(params);
	}
	
	/**
	 * The flag is set after the refresh whatever the refresh filled, so every later call does
	 * nothing.
	 */
	public void ensureLoaded()
	{
		if(!loaded)
		{
			refreshLists();
			loaded=true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here, so refreshLists can only run once onActivityCreated has passed
		// this point.
		bindViews();
	}

	/**
	 * Each tab shows or hides only its own list.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_in:
			if(inList.getVisibility()==View.VISIBLE)
				inList.setVisibility(View.GONE);
			else
				inList.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_follow:
			if(followList.getVisibility()==View.VISIBLE)
				followList.setVisibility(View.GONE);
			else
				followList.setVisibility(View.VISIBLE);
			break;}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.common_namecard, null);
		// The host activity must be Common_NameCard, or this cast throws ClassCastException.
		appContext = (Common_NameCard) getActivity();
		activity = (Activity) appContext;
		Bundle args = getArguments();
		allFollowEvents = (ArrayList<Event_Model>) args
				.getSerializable("dateList");
		allInEvents = (ArrayList<Event_Model>) args
				.getSerializable("inList");
		inEvents = new ArrayList<Event_Model>();
		followEvents = new ArrayList<Event_Model>();

		// Both argument keys must be present: a missing key gives null, and the for-each loop then
		// throws NullPointerException.
		for (Event_Model m : allInEvents) {
			// size() <= 9 admits items while fewer than ten are held, so at most ten are copied.
			if (inEvents.size() <= 9)
				inEvents.add(m);
			else
				break;
		}
		for (Event_Model m : allFollowEvents) {
			if (followEvents.size() <= 9)
				followEvents.add(m);
			else
				break;
		}
		return rootView;
	}

}
