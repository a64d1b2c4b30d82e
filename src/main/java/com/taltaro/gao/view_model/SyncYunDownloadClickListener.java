/*
 * Forwards a row click to the Fragment_Sync_Yun_Adapter's joinClickListener, with R.id.v_download
 * as the action id and the position fixed at construction.
 */
package com.taltaro.gao.view_model;

import android.view.View;

import com.taltaro.gao.view.main.R;

class SyncYunDownloadClickListener implements View.OnClickListener {
	final Fragment_Sync_Yun_Adapter adapter;
	final int position;
	
    SyncYunDownloadClickListener(Fragment_Sync_Yun_Adapter adapter,int pos) { 
    	this.adapter=adapter;
    	position=pos;}

    public void onClick(View v) {
     
  	  // Does nothing while no listener is registered.
  	  if (adapter.joinClickListener != null ) {

  		adapter.joinClickListener.mainActivity_Big_AdapterClickListener( R.id.v_download, position);
}
}
}
