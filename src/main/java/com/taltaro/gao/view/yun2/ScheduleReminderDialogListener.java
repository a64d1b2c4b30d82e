package com.taltaro.gao.view.yun2;

import com.taltaro.gao.data_model.Package_Schedule_Fragement_Model;
import com.taltaro.gao.data_model.Remind_Child_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.AlarmTimeListener;

/**
 * Answers the reminder dialog of a schedule page: option 0 ("不提醒") sets nothing, any other
 * option stores the reminder of the clicked entry (so the reminders list shows and cancels it)
 * and sets its alarm.
 */
class ScheduleReminderDialogListener implements AlarmTimeListener {
	final PackageScheduleFragment host;

	ScheduleReminderDialogListener(PackageScheduleFragment host) {
		this.host = host;
	}

	@Override
	public void dialog_AlarmTimeBtnOnClickListener(int whichButton, int index) {
		if (host.menuDialog != null) {
			host.menuDialog.dismiss();
		}
		if (whichButton == R.id.btn_ok && index > 0) {
			Package_Schedule_Fragement_Model item = host.items.get(host.clickPosition);
			Remind_Child_Model remind = new Remind_Child_Model();
			remind.setExhibitName(item.getname());
			remind.setname(item.getname());
			remind.settime("" + host.reminderOffsets[index]);
			remind.setdate(item.getBeginTime());
			remind.setGroupId(item.getEventid());
			AppDatabase.insertRemind(host.activity, remind);
			host.setReminder(index);
		}
	}
}
