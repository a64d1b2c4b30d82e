/*
 * Click handler that cancels the host fragment's date-time dialog. It needs host.dateTimeDialog to
 * exist, which onPackageAction ensures before attaching it.
 */
package com.taltaro.gao.view.yun2;

import android.view.View;

class  ScheduleCancelListener implements View.OnClickListener{

	final ScheduleFragment2 host;
	ScheduleCancelListener( ScheduleFragment2 host){
		this.host = host;
	}
	
	@Override
	public void onClick(View arg0) {
		
		host.dateTimeDialog.dialog.cancel();
		
	}
	
}
