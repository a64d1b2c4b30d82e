/*
 * Keeps names in two parallel lists, keys and groups, where index i of each belongs together;
 * every change updates both in step. Names are filed by key through a PinyinAssort, or under the
 * hot key placed first. Groups appear in first-seen order until sort rearranges both lists by key.
 */
package com.taltaro.gao.viewhelper.pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Names grouped under keys, in key order: group i holds the names filed under key i.
 */
public class GroupedList {
	private final PinyinAssort assort;
	private final List<String> keys = new ArrayList<String>();
	/**
	 * Always the same size as keys; group i holds the names filed under keys.get(i).
	 */
	private final List<List<String>> groups = new ArrayList<List<String>>();

	/**
	 * Package-private: instances come from PinyinAssort.getGroups.
	 */
	GroupedList(PinyinAssort assort) {
		this.assort = assort;
	}

	/** Files a name under its pinyin initial. */
	public void add(String value) {
		add(assort.getInitial(value), value);
	}

	public void add(String key, String value) {
		// Linear search; an unseen key gets a new empty group appended at the end.
		int index = keys.indexOf(key);
		if (index < 0) {
			keys.add(key);
			groups.add(new ArrayList<String>());
			index = keys.size() - 1;
		}
		// Duplicates are kept; adding the same name twice lists it twice.
		groups.get(index).add(value);
	}

	/** Files a name under the hot key, a group put before all others. */
	public void addHot(String value) {
		int index = keys.indexOf(PinyinAssort.HOT_KEY);
		if (index < 0) {
			// Inserting at 0 shifts every other group's index up by one, so earlier indexes become
			// stale.
			keys.add(0, PinyinAssort.HOT_KEY);
			groups.add(0, new ArrayList<String>());
			index = 0;
		}
		groups.get(index).add(value);
	}

	/** Orders the groups by their keys. */
	public void sort(final Comparator<String> comparator) {
		// Sorts a list of indexes and then rebuilds both lists from it, so keys and groups stay
		// paired.
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < keys.size(); i++) {
			order.add(i);
		}
		// Collections.sort is stable, so keys the comparator ties keep their current order.
		Collections.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return comparator.compare(keys.get(a), keys.get(b));
			}
		});
		List<String> sortedKeys = new ArrayList<String>();
		List<List<String>> sortedGroups = new ArrayList<List<String>>();
		for (int i : order) {
			sortedKeys.add(keys.get(i));
			sortedGroups.add(groups.get(i));
		}
		// Clearing and refilling keeps the same list objects, since both fields are final.
		keys.clear();
		keys.addAll(sortedKeys);
		groups.clear();
		groups.addAll(sortedGroups);
	}

	public int size() {
		return keys.size();
	}

	public List<String> getGroup(int index) {
		return groups.get(index);
	}

	public String getValue(int group, int child) {
		return groups.get(group).get(child);
	}

	/**
	 * -1 when the key has no group.
	 */
	public int indexOfKey(String key) {
		return keys.indexOf(key);
	}

	/** The group position of the key at keyIndex. */
	public int getPosition(int keyIndex) {
		// Returns keyIndex unchanged: each key has exactly one group, at the same index.
		return keyIndex;
	}
}
