/*
 * Opens a tapped news item's source link in the in-app web browser screen, under a fixed title,
 * with a slide-in transition.
 */
package com.taltaro.gao.view_model;

import android.content.Intent;
import android.view.View;

import com.taltaro.gao.data_model.News_Model;
import com.taltaro.gao.view.common.Common_Website_Browser;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

class NewsItemClickListener implements View.OnClickListener {
	final MyActivity_Adapter adapter;
	final ArrayList newsList;

	NewsItemClickListener(MyActivity_Adapter adapter, ArrayList newsList) {
		this.adapter = adapter;
		this.newsList = newsList;
	}

	@Override
	public void onClick(View view) {
		// An empty list has no item to look up, so the tap is ignored.
		if (newsList.size() == 0) {
			return;
		}

		// The item index comes from the view's R.id.position tag, read through its string form.
		// The tag must therefore print as an integer.
		int newsPosition = Integer.parseInt(String.valueOf(view
				.getTag(R.id.position)));
		// Items whose source is empty or the literal text "null" open nothing.
		if (!((News_Model) newsList.get(newsPosition)).getSource().equals("")
				&& !((News_Model) newsList.get(newsPosition)).getSource()
						.equals("null")) {
			Intent intent = new Intent(adapter.context,
					Common_Website_Browser.class);
			intent.putExtra("webtitle", "新闻详情");
			intent.putExtra("url",
					((News_Model) newsList.get(newsPosition)).getSource());
			// The screen is started from adapter.activity, so the following transition applies to
			// that same activity.
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
	}
}
