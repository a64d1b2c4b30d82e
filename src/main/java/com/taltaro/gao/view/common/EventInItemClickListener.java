/*
 * Opens the event home screen for a tapped row of the joined-events list, passing that event's id
 * as the "eventid" extra and playing a slide-in transition.
 */
package com.taltaro.gao.view.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;

class EventInItemClickListener implements AdapterView.OnItemClickListener{
	final EventListFragment fragment;
	
	EventInItemClickListener(EventListFragment f)
	{
		fragment=f;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			Intent intent = new Intent(EventListFragment.appContext,
					NGO_Activity_Home.class);
			// Indexing allInEvents by row position matches the shown rows, because inEvents is
			// always filled from the front of allInEvents in order.
			intent.putExtra("eventid", fragment.allInEvents.get(position).getexhibitId());

			fragment.startActivity(intent);
			fragment.activity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
	}

}
