/*
 * Opens the tapped advert from the find fragment's adslist in the in-app web browser, with a
 * right-slide transition.
 */
package com.taltaro.gao.view.main;

import android.content.Intent;
import android.view.View;

import com.taltaro.gao.view.main.R;
import com.taltaro.gao.data_model.Center_Mode;
import com.taltaro.gao.view.common.Common_Website_Browser;

class FindItemClickListener2  implements View.OnClickListener
{
	final Fragment_Find fragment;
	FindItemClickListener2(Fragment_Find f)
	{
		fragment=f;
	}
	@Override
	public void onClick(View view)
	{
		// Taps are ignored while no adverts are loaded.
		if (fragment.adslist.size()==0)
			return;
		// The position comes from the view's R.id.position tag. String.valueOf lets either an
		// Integer or a String tag parse.
		int i = Integer.parseInt(String.valueOf((view.getTag(R.id.position))));
		Intent intent = new Intent(fragment.mcontext,Common_Website_Browser.class);
		intent.putExtra("webtitle",((Center_Mode) fragment.adslist.get(i)).getSupplyerName());
		// The browser title comes from getSupplyerName and the url from getDistance of the tapped
		// entry.
		intent.putExtra("url",((Center_Mode) fragment.adslist.get(i)).getDistance());
		fragment.startActivity(intent);
		fragment.mactivity.overridePendingTransition(R.anim.dock_right_enter,R.anim.activity_close_exit);	
	}

}
