/*
 * Opens the event home screen for the event id captured at construction, passing it as the eventid
 * extra, and then plays a slide-in transition.
 */
package com.taltaro.gao.view_model;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;

class EventClickListener implements View.OnClickListener {
	final MyActivity_Adapter adapter;
	final String eventId;

	EventClickListener(MyActivity_Adapter adapter, String eventId) {
		this.adapter = adapter;
		this.eventId = eventId;
	}

	@Override
	public void onClick(View view) {
	    Log.d("在Adapter里面点击",eventId);
		Intent intent = new Intent(adapter.context, NGO_Activity_Home.class);
		intent.putExtra("eventid", eventId);
		// adapter.context must be an Activity, because the next call casts it. The transition call
		// must come after startActivity to apply to this launch.
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(
				R.anim.dock_right_enter, R.anim.activity_close_exit);
	}
}
