/*
 * Click handler for the picker's confirm button. Like the cancel handler, it only cancels the
 * host's date-time dialog and does not read the chosen value.
 */
package com.taltaro.gao.view.yun2;

import android.view.View;

class  ScheduleConfirmListener implements View.OnClickListener{

	final ScheduleFragment2 host;
	ScheduleConfirmListener( ScheduleFragment2 host){
		this.host = host;
	}
	
	@Override
	public void onClick(View arg0) {
		
		host.dateTimeDialog.dialog.cancel();
		
	}
	
}
