/*
 * Builds three chat messages and binds them through Messagedetail_Adapter into a ListView. The
 * checks cover which half of each row shows, the message text, and whether the time line appears:
 * it shows on the first row and again only when more than five minutes pass. Recycling the first
 * row's view for the third message must reset its state. A click on either avatar reports the id
 * of the view clicked, in click order.
 */
package com.taltaro.gao.view_model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Message_Detail_Model;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat rows of Common_Message_Detail: a received message shows the left half, a sent one the
 * right half, the time is left out within five minutes of the message before, and a tap on either
 * avatar reports which side it was.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagedetailAdapterTest {

	/**
	 * received = true marks a message from the friend, shown on the left. The image is an empty
	 * string, so no avatar URL is loaded.
	 */
	private static Message_Detail_Model message(boolean received, long time, String text) {
		Message_Detail_Model m = new Message_Detail_Model();
		m.setis_from_or_to(received);
		m.setcreateTime("" + time);
		m.setmessage(text);
		m.setsenderImage("");
		return m;
	}

	@Test
	public void rowsSplitBySideAndGroupTimesWithinFiveMinutes() {
		Context context = RuntimeEnvironment.getApplication();
		// Starting an hour ago keeps all three times in the past.
		long start = System.currentTimeMillis() - 3600 * 1000L;
		ArrayList<Message_Detail_Model> list = new ArrayList<Message_Detail_Model>();
		list.add(message(true, start, "hello"));
		list.add(message(false, start + 2 * 60 * 1000L, "hi"));
		// Twenty minutes after the first message, which is eighteen after the second, so more than
		// five minutes apart.
		list.add(message(true, start + 20 * 60 * 1000L, "later"));
		Messagedetail_Adapter adapter = new Messagedetail_Adapter(context, list);
		// Collects the view ids reported by avatar taps, in order.
		final List<Integer> taps = new ArrayList<Integer>();
		adapter.setMessage_Detail_AdapterClickListener(new MessageDetailAdapterClickListener() {
			@Override
			public void Message_Detail_AdapterOnClickListener(int viewId) {
				taps.add(viewId);
			}
		});
		ListView parent = new ListView(context);

		View first = adapter.getView(0, null, parent);
		assertEquals(View.VISIBLE, first.findViewById(R.id.ll_from).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.rl_to).getVisibility());
		assertEquals("hello", ((TextView) first.findViewById(R.id.tv_from)).getText().toString());
		// The first row has no message before it, so its time line always shows.
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_time_from).getVisibility());

		View second = adapter.getView(1, null, parent);
		assertEquals(View.GONE, second.findViewById(R.id.ll_from).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.rl_to).getVisibility());
		assertEquals("hi", ((TextView) second.findViewById(R.id.tv_to)).getText().toString());
		// two minutes after the message before: no time line
		assertEquals(View.GONE, second.findViewById(R.id.tv_time_to).getVisibility());

		// the first row's view recycled for a message twenty minutes later: the time shows again
		View third = adapter.getView(2, first, parent);
		assertEquals("later", ((TextView) third.findViewById(R.id.tv_from)).getText().toString());
		// The gap since the row before is 20 − 2 = 18 minutes, more than five, so the time line
		// shows.
		assertEquals(View.VISIBLE, third.findViewById(R.id.tv_time_from).getVisibility());

		// The third row's left avatar is clicked, then the second row's right avatar, and the ids
		// must arrive in that order.
		third.findViewById(R.id.iv_from).performClick();
		second.findViewById(R.id.iv_to).performClick();
		assertEquals(R.id.iv_from, (int) taps.get(0));
		assertEquals(R.id.iv_to, (int) taps.get(1));
	}
}
