/*
 * Feeds four Friend_Model cards to Fragment_NameCardList_Adapter and reads back its groups, its
 * row views and the clicks it reports. Cards are grouped by the initial of the name's pinyin, so
 * 李四 and 刘五 fall under L and both 张三 cards under Z. Every row action goes through the one
 * OnNameCardClickListener, whose two booleans tell a tap, a long press and the message icon apart.
 */
package com.taltaro.gao.view_model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Friend_Model;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The card list (NameCardListFragment): cards are grouped under the pinyin initial of the name in
 * letter order, a row shows its own card, and a tap, a long press and the message icon each reach
 * the screen with the row's group and child.
 */
@RunWith(RobolectricTestRunner.class)
public class NameCardListAdapterTest {

	/**
	 * Sets only the fields a row reads; the contact image is empty so no picture is loaded.
	 */
	private static Friend_Model friend(String name, String post, String type) {
		Friend_Model f = new Friend_Model();
		f.setname(name);
		f.setpost(post);
		f.setFriendType(type);
		f.setContactImage("");
		return f;
	}

	@Test
	public void groupsByInitialAndReportsRowActions() {
		Context context = RuntimeEnvironment.getApplication();
		List<Friend_Model> friends = new ArrayList<Friend_Model>();
		// Type "3" is the card whose row shows the message icon below; the rows of type "1" hide
		// it.
		friends.add(friend("张三", "经理", "3"));
		friends.add(friend("李四", "", "1"));
		friends.add(friend("刘五", "工程师", "1"));
		// Same name as the first card: both land in group Z in the order added, so child 0 holds
		// the 经理 card and child 1 the 设计师 card.
		friends.add(friend("张三", "设计师", "1"));
		Fragment_NameCardList_Adapter adapter = new Fragment_NameCardList_Adapter(context, friends);
		final List<String> actions = new ArrayList<String>();
		adapter.setFragment_NameCardList_AdapterClickListener(new OnNameCardClickListener() {
			@Override
			public void onItemClick(boolean first, boolean second, int group, int child) {
				actions.add(first + "," + second + "," + group + "," + child);
			}
		});
		ExpandableListView parent = new ExpandableListView(context);

		// Only L and Z, sorted by letter although 张三 was added first.
		assertEquals(2, adapter.getGroupCount());
		assertEquals("L", ((TextView) adapter.getGroupView(0, true, null, parent).findViewById(R.id.name)).getText().toString());
		assertEquals("Z", ((TextView) adapter.getGroupView(1, true, null, parent).findViewById(R.id.name)).getText().toString());
		assertEquals(2, adapter.getChildrenCount(0));

		View li = adapter.getChildView(0, 0, false, null, parent);
		assertEquals("李四", ((TextView) li.findViewById(R.id.name)).getText().toString());
		// An empty post hides the post line, and type "1" hides the message icon.
		assertEquals(View.GONE, li.findViewById(R.id.post).getVisibility());
		assertEquals(View.GONE, li.findViewById(R.id.iv_message).getVisibility());

		// the same view recycled for 刘五 shows his post again
		View liu = adapter.getChildView(0, 1, false, li, parent);
		// Reusing li for 刘五 turns the post line back on, so the adapter resets visibility on every
		// bind rather than only on inflate.
		assertEquals("刘五", ((TextView) liu.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, liu.findViewById(R.id.post).getVisibility());

		View zhang = adapter.getChildView(1, 0, true, null, parent);
		assertEquals(View.VISIBLE, zhang.findViewById(R.id.iv_message).getVisibility());
		zhang.performClick();
		zhang.performLongClick();
		zhang.findViewById(R.id.iv_message).performClick();
		// The first flag marks a long press and the second the message icon; a plain tap sets
		// neither, and all three carry group 1, child 0.
		assertEquals("false,false,1,0", actions.get(0));
		assertEquals("true,false,1,0", actions.get(1));
		assertEquals("false,true,1,0", actions.get(2));

		// a second card of the same name shows its own post
		View other = adapter.getChildView(1, 1, false, null, parent);
		// Cards with the same name are not merged: each child view shows its own card's post.
		assertEquals("设计师", ((TextView) other.findViewById(R.id.post)).getText().toString());
	}
}
