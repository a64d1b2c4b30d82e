/*
 * Broadcast receiver for the message detail screen. On "action.receiveMsg" it marks the incoming
 * message as read in the local database and sets the shared messagesChanged flag. It then asks the
 * server for up to ten messages with the current friend, in the "before" direction.
 */
package com.taltaro.gao.view.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.MessageService;

class MessageReceiver extends BroadcastReceiver{
	final Common_Message_Detail messageDetail;

	MessageReceiver(Common_Message_Detail f) {
		messageDetail=f;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(
				"action.receiveMsg")) {
			
			// The broadcast's id replaces the screen's current messageid before it is marked read.
			messageDetail.messageid = intent.getStringExtra("messageid"); 
			AppDatabase.markMessageRead(messageDetail, messageDetail.messageid);
			AppConstants.messagesChanged = true;

			messageDetail.loadingtype = 6;
			messageDetail.httpRequestList_Message_More = new MessageService(
					messageDetail, messageDetail, null);
			// The last entry's id anchors the "before" query; with none loaded yet, "" asks for the
			// newest, as the first load does.
			String lastId = messageDetail.dataList.isEmpty() ? "" : messageDetail.dataList
					.get(messageDetail.dataList.size() - 1).getmyMessageId();
			messageDetail.httpRequestList_Message_More.getMyMessages(lastId,
					"10", messageDetail.friend, "before");
		}
	
	}
}
