/*
 * Static helpers for event data. addSubItem routes a SubItem_Model into the section of an
 * Event_SubItem_Model whose name matches its getsubItem value, and countItems counts what has been
 * filled that way. Two further helpers map a head-image URL to its local file path and open the
 * share panel.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.os.Environment;

import com.taltaro.gao.data_model.Event_SubItem_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.taltaro.gao.sharesdk.onekeyshare.ShareActionListener;
import com.taltaro.gao.sharesdk.onekeyshare.ShareContent;
import com.taltaro.gao.view.main.R;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;

public class EventHelper {

	/**
	 * Counts each of the 17 named sections that is non-null, plus the entries of the items list.
	 * For example, guest and map set with two list items gives 4. The items list must not be null.
	 */
	public static int countItems(Event_SubItem_Model sub) {
		int i = 0;

		if (sub.getbrief() != null) {
			i++;
		}

		if (sub.getcustom() != null) {
			i++;
		}

		if (sub.getdevice() != null) {
			i++;
		}

		if (sub.getdining() != null) {
			i++;
		}

		if (sub.getexhibitor() != null) {
			i++;
		}

		if (sub.getguest() != null) {
			i++;
		}

		if (sub.gethotel() != null) {
			i++;
		}

		if (sub.getimageWall() != null) {
			i++;
		}

		if (sub.getlogistics() != null) {
			i++;
		}

		if (sub.getmap() != null) {
			i++;
		}

		if (sub.getmedia() != null) {
			i++;
		}

		if (sub.getnotice() != null) {
			i++;
		}

		if (sub.getphoneBook() != null) {
			i++;
		}

		if (sub.getschedual() != null) {
			i++;
		}

		if (sub.getsurvey() != null) {
			i++;
		}

		if (sub.getticket() != null) {
			i++;
		}

		if (sub.gettraffic() != null) {
			i++;
		}

		i += sub.getItemsList().size();

		return i;
	}

	/**
	 * Each of 17 known names sets its own section; for example, a name of map calls setmap. Any
	 * other non-empty name replaces the whole items list with a new one holding only newItem. An
	 * empty name changes nothing. The same sub is returned.
	 */
	public static Event_SubItem_Model addSubItem(Event_SubItem_Model sub,
			SubItem_Model newItem) {

		LogUtils.v("=getsubItem===" + newItem.getsubItem());

		ArrayList<SubItem_Model> arr = new ArrayList<SubItem_Model>();

		if (newItem.getsubItem().equals("schedual")) {

			sub.setschedual(newItem);

		} else if (newItem.getsubItem().equals("guest")) {

			sub.setguest(newItem);

		} else if (newItem.getsubItem().equals("notice")) {

			sub.setnotice(newItem);

		} else if (newItem.getsubItem().equals("ticket")) {

			sub.setticket(newItem);

		} else if (newItem.getsubItem().equals("phoneBook")) {

			sub.setphoneBook(newItem);

		} else if (newItem.getsubItem().equals("media")) {

			sub.setmedia(newItem);

		} else if (newItem.getsubItem().equals("map")) {

			sub.setmap(newItem);

		} else if (newItem.getsubItem().equals("exhibitor")) {

			sub.setexhibitor(newItem);

		} else if (newItem.getsubItem().equals("dining")) {

			sub.setdining(newItem);

		} else if (newItem.getsubItem().equals("hotel")) {

			sub.sethotel(newItem);

		} else if (newItem.getsubItem().equals("logistics")) {

			sub.setlogistics(newItem);

		} else if (newItem.getsubItem().equals("device")) {

			sub.setdevice(newItem);

		} else if (newItem.getsubItem().equals("traffic")) {

			sub.settraffic(newItem);

		} else if (newItem.getsubItem().equals("survey")) {

			sub.setsurvey(newItem);

		} else if (newItem.getsubItem().equals("custom")) {

			sub.setcustom(newItem);

		} else if (newItem.getsubItem().equals("brief")) {

			sub.setbrief(newItem);

		} else if (newItem.getsubItem().equals("imageWall")) {

			sub.setimageWall(newItem);

		} else {
			if (!newItem.getsubItem().equals("")) {
				arr.add(newItem);
				sub.setItemsList(arr);
			}
		}
		return sub;
	}

	public static String headImagePath(String iconURL) {
		String iconName[] = iconURL.split("\\/");
		String dir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "gao/images/head";
		String name = iconName[iconName.length - 1];

		String path = dir + File.separator + name;

		return path;
	}

	// 分享
	public static void share(Context context, String tilte, String text,
			String iconPath, String url) {
		// The panel shows the app's own icon and name. The text field is set empty, while the
		// passed text goes in as the comment.
		ShareContent s = new ShareContent();
		s.setIconAndTitle(R.drawable.home_screen,
				context.getString(R.string.app_name));
		s.setText("");
		s.setTitle(tilte);
		s.setUrl(url);
		s.setComment(text);
		s.setImagePath(iconPath);// 本地图片路径
		s.setActionListener(new ShareActionListener());
		s.show(context);

	}

}
