/*
 * Handler that calls the owning BaseService's fetchNewMessages for message code 0x001 and ignores
 * every other code; it runs on the looper of the thread that created it.
 */
package com.taltaro.gao.service;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler{

	final BaseService service;
	ServiceHandler(BaseService baseservice) {
		super();
		this.service = baseservice;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x001:
			service.fetchNewMessages();
			break;

		default:
			break;
		}
	}

};
