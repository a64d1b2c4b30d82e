/*
 * Timer job that makes the boolean isEverydaypush true in the private preferences file of the same
 * name, committing synchronously; a stored true is left as it is.
 */
package com.taltaro.gao.service;

import android.content.SharedPreferences;

import java.util.TimerTask;

class DailyPushTask extends TimerTask{

	final BaseService service;
	DailyPushTask(BaseService baseservice) {
		super();
		this.service = baseservice;
	}

	@Override
	public void run() {

		SharedPreferences	sp = service.getSharedPreferences("isEverydaypush", service.MODE_PRIVATE);		
		if(sp!=null&&!sp.equals(""))
		{
			if(!sp.getBoolean("isEverydaypush", false))
			{
				sp.edit().putBoolean("isEverydaypush", true).commit();
			}
		}
		else
		{
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isEverydaypush", true);
			editor.commit();

		}
	

	}
}
