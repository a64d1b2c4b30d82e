/*
 * Forwards a click on a row to the adapter's joinClickListener, reporting R.id.tv_unpublic
 * together with the row position stored at construction.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class ExperienceClickListener implements View.OnClickListener {
	final Activity_Experience_Adapter adapter;
	final int position;
	
    ExperienceClickListener(Activity_Experience_Adapter adapter,int pos) { 
    	this.adapter=adapter;
    	position=pos;}

    public void onClick(View v) {
     
  	  // With no listener registered, the click is dropped.
  	  if (adapter.joinClickListener != null ) {

  		adapter.joinClickListener.onItemClick( R.id.tv_unpublic, position);
}
}
}
