/*
 * Checks how NameCard_Adapter groups a mix of Chinese, Latin and digit-led names through its
 * assort helper. Groups come out in letter order, a name starting with a digit goes to a # group
 * placed last, and names within a group follow pinyin order with Latin names sorted among them
 * regardless of case.
 */
package com.taltaro.gao.widgets;

import static org.junit.Assert.assertEquals;

import com.taltaro.gao.data_model.NameCard_Model;
import com.taltaro.gao.view_model.NameCard_Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinyinGroupingTest {

	private static NameCard_Model card(String name) {
		NameCard_Model m = new NameCard_Model();
		m.setusername(name);
		m.setuserid(name);
		m.setphoto("");
		return m;
	}

	/** A card list groups names under the first letter of their pinyin, in pinyin order. */
	@Test
	public void cardListIsGroupedAndOrderedByPinyin() {
		List<NameCard_Model> cards = new ArrayList<NameCard_Model>();
		for (String n : new String[] { "张三", "曹操", "bob", "北京人", "1号", "成都人", "Alice", "张伟" }) {
			cards.add(card(n));
		}
		NameCard_Adapter adapter = new NameCard_Adapter(RuntimeEnvironment.getApplication(), cards);

		StringBuilder sb = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// A group's letter is read back from its first child through getInitial.
			sb.append(adapter.getAssort().getInitial((String) adapter.getChild(g, 0))).append(':');
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				sb.append(adapter.getChild(g, c)).append(',');
			}
			sb.append(' ');
		}
		// 北京人 comes before bob because beijingren sorts before bob; 1号 has no letter and ends
		// under #, after Z.
		assertEquals("A:Alice, B:北京人,bob, C:曹操,成都人, Z:张三,张伟, #:1号, ", sb.toString());
		// getGroups is keyed by initial: Z is the fourth key, index 3, after A, B and C; a letter
		// with no names gives -1.
		assertEquals(3, adapter.getAssort().getGroups().indexOfKey("Z"));
		assertEquals(-1, adapter.getAssort().getGroups().indexOfKey("Q"));
	}
}
