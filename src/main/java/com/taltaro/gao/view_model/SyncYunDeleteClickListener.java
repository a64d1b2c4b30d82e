/*
 * Reports a click to the Fragment_Sync_Yun_Adapter's joinClickListener. It tags the click with
 * R.id.view_delete, which separates it from the download listener's R.id.v_download.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class SyncYunDeleteClickListener implements View.OnClickListener {
	final Fragment_Sync_Yun_Adapter adapter;
	final int position;
	
    SyncYunDeleteClickListener(Fragment_Sync_Yun_Adapter adapter,int pos) { 
    	this.adapter=adapter;
    	position=pos;}

    public void onClick(View v) {
     
  	  // Nothing happens while no listener is set.
  	  if (adapter.joinClickListener != null ) {

  		adapter.joinClickListener.mainActivity_Big_AdapterClickListener( R.id.view_delete, position);
}
}
}
