/*
 * Opens the tapped news item's url in the in-app browser. It reads the item index from the clicked
 * view's position tag and skips items whose source is blank or the text null.
 */
package com.taltaro.gao.view.main;

import android.content.Intent;
import android.view.View;

import com.taltaro.gao.data_model.News_Model;
import com.taltaro.gao.view.common.Common_Website_Browser;

class NewsItemClickListener implements View.OnClickListener{
	final MainEventFragment adaptee;
	
	NewsItemClickListener(MainEventFragment adaptee){
		this.adaptee=adaptee;
	}

	@Override
	public void onClick(View v) {
		if (adaptee.newsList.size() != 0) {

			// The tag is converted to text and parsed, so it must hold a decimal index inside
			// newsList; otherwise parseInt or get throws.
			int position_click = Integer
					.parseInt(String.valueOf(v.getTag(R.id.position)));

			// 如果来源是空字符串或"null"，则不跳转
			if (!((News_Model) adaptee.newsList.get(position_click)).getSource().equals("")&&(!((News_Model) adaptee.newsList.get(position_click)).getSource().equals("null"))) {

				Intent intent = new Intent(adaptee.context,
						Common_Website_Browser.class);
				intent.putExtra("webtitle", "新闻详情");
				intent.putExtra("url", ((News_Model) adaptee.newsList.get(position_click)).geturl());
				adaptee.startActivity(intent);
				adaptee.activity.overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);

			}

		}

	}
	

}
