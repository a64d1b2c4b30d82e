/*
 * Turns the server's group JSON into Coustom_Model trees, and reads or updates form state in a
 * view hierarchy built for those models. parseGroups walks the groups, their datas entries, each
 * entry's table options and each option's results; as a side effect it stores filePath in
 * AppConstants. collectFormValues and applyFormValues walk the same layout shape. Each child of
 * the root is a LinearLayout; RelativeLayout rows carry a Table_OptionItem_Model tag with a
 * CheckBox at index 1, and LinearLayout rows hold an EditText at index 0 tagged with a
 * Table_Option_Model.
 */
package com.taltaro.gao.util;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltaro.gao.data_model.Coustom_Model;
import com.taltaro.gao.data_model.Coustom_date_Model;
import com.taltaro.gao.data_model.Table_OptionItem_Model;
import com.taltaro.gao.data_model.Table_Option_Model;
import com.taltaro.gao.net.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormUtil {

	/**
	 * 解析分组数据
	 * @param jsonStr JSON数据
	 * @return 分组列表
	 */
	public static ArrayList<Coustom_Model> parseGroups(String jsonStr) {
		String filePath = "";
		ArrayList<Coustom_Model> groups = new ArrayList<Coustom_Model>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// Required keys are read with getString and getJSONArray, so a missing key throws
			// JSONException and parsing stops; groups finished before the error are still
			// returned.
			filePath = jsonObject.getString("filePath");
			AppConstants.filePath = filePath;
			JSONArray groupsArr = jsonObject.getJSONArray("groups");
			for (int i = 0; i < groupsArr.length(); i++) {
				Coustom_Model model = new Coustom_Model();
				JSONObject jsobj = groupsArr.getJSONObject(i);
				model.setCustomGroupsId(jsobj.getString("customGroupsId"));
				model.setGroupLabel(jsobj.getString("groupLabel"));
				model.setFilePath(filePath); // 添加了图片前缀
				JSONArray datasArr = jsobj.getJSONArray("datas");
				ArrayList<Coustom_date_Model> pList = new ArrayList<Coustom_date_Model>();
				for (int j = 0; j < datasArr.length(); j++) {
					JSONObject jsd = datasArr.getJSONObject(j);
					Coustom_date_Model modeld = new Coustom_date_Model();
					modeld.setComment(jsd.getString("comment"));
					modeld.setContact(jsd.getString("contact"));
					modeld.setCustomGroupContentId(jsd
							.getString("customGroupContentId"));
					modeld.setEmail(jsd.getString("email"));
					modeld.setIntroduce(jsd.getString("introduce"));
					modeld.setLink(jsd.getString("link"));
					modeld.setLogo(jsd.getString("logo"));
					modeld.setLocation(jsd.getString("location"));
					modeld.setPhoneNumber(jsd.getString("phoneNumber"));
					modeld.setPicture(jsd.getString("picture"));
					modeld.setPrimaryTitle(jsd.getString("primaryTitle"));
					modeld.setScore(jsd.getString("score"));
					modeld.setScoreCount(jsd.getString("scoreCount"));
					modeld.setSecondaryTitle(jsd.getString("secondaryTitle"));
					modeld.setSponsor(jsd.getString("sponsor"));
					modeld.setTime(jsd.getString("time"));

					// 表格的list
					JSONArray table = jsd.optJSONArray("table");
					ArrayList<Table_Option_Model> option_Models = new ArrayList<Table_Option_Model>();
					// The table and results arrays are optional: optJSONArray gives null, the null
					// checks in the loop conditions skip them, and the lists stay empty.
					for (int j2 = 0; table != null && j2 < table.length(); j2++) {
						JSONObject tableObject = table.optJSONObject(j2);
						Table_Option_Model option_Model = new Table_Option_Model();
						option_Model.setCustomGroupContentId(tableObject
								.optString("customGroupContentId"));
						option_Model.setCustomGroupTableItemId(tableObject
								.optString("customGroupTableItemId"));
						option_Model.setInputType(tableObject
								.optString("inputType"));
						option_Model.setName(tableObject.optString("name"));

						JSONArray results = tableObject.optJSONArray("results");
						ArrayList<Table_OptionItem_Model> optionItem_Models = new ArrayList<Table_OptionItem_Model>();
						for (int j3 = 0; results != null && j3 < results.length(); j3++) {
							Table_OptionItem_Model optionItem_Model = new Table_OptionItem_Model();
							JSONObject item = results.optJSONObject(j3);
							optionItem_Model.setCustomGroupTableItemId(item
									.optString("customGroupTableItemId"));
							optionItem_Model.setId(item.optString("id"));
							// Each result takes its inputType from the parent table object. The
							// form methods use it: type 2 keeps one choice per table item id, and
							// other types collect or toggle several.
							optionItem_Model.setInputType(tableObject
									.optString("inputType")); // 类型和父一样
							optionItem_Model.setOption(item.optString("option"));
							optionItem_Models.add(optionItem_Model);
						}

						option_Model.setItemList(optionItem_Models);
						option_Models.add(option_Model);
					}

					modeld.setOptionList(option_Models);
					pList.add(modeld);
				}
				model.setpList(pList);
				groups.add(model);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return groups;
	}

	/**
	 * 遍历组件，收集参数
	 * @param layout
	 * @return
	 */
	public static Map<String, String> collectFormValues(LinearLayout layout) {
		Map<String, String> params = new HashMap<String, String>();
		try {
			int count = layout.getChildCount();
			if (count > 0) {
				for (int o = 0; o < count; o++) {
					LinearLayout mgroup = (LinearLayout) layout.getChildAt(o);
					if (mgroup != null) {
						int tableCount = mgroup.getChildCount();
						// For example, a group with 5 children has rows 1, 2 and 3 read.
						for (int j = 1; j < tableCount - 1; j++) {// 注意：第一个和最后一个不循环
							View table_columInflay = mgroup.getChildAt(j);
							if (table_columInflay instanceof RelativeLayout) {
								RelativeLayout small = (RelativeLayout) table_columInflay;
								if (small != null) {
									Table_OptionItem_Model m = (Table_OptionItem_Model) small.getTag();
									// Type 2 stores the checked option's id as the only value for
									// its table item id; a later checked row with the same key
									// replaces it.
									if ("2".equals(m.getInputType())) {
										CheckBox iBox = (CheckBox) small.getChildAt(1);
										if (iBox.isChecked()) {
											params.put(m.getCustomGroupTableItemId(), m.getId());
										}
									} else {
										CheckBox iBox = (CheckBox) small.getChildAt(1);
										if (iBox.isChecked()) {
											// At j equal to 1 the id is put directly. For later
											// rows, checked ids are joined with commas, e.g. ids 7
											// and 9 under key 12 give "7,9".
											if (j == 1) {
												params.put(
														m.getCustomGroupTableItemId(),
														m.getId());
											} else {
												String va = params.get(m
														.getCustomGroupTableItemId());
												params.remove(m
														.getCustomGroupTableItemId());
												params.put(
														m.getCustomGroupTableItemId(),
														va == null ? m.getId() : va + "," + m.getId());
											}
										}
									}
								}
							} else if (table_columInflay instanceof LinearLayout) {// 可编辑情况
								LinearLayout lLayout = (LinearLayout) table_columInflay;
								EditText f = (EditText) lLayout.getChildAt(0);
								// Concatenating with an empty string turns the Editable into its
								// text.
								String value = "" + f.getText();
								Table_Option_Model modelFF = (Table_Option_Model) f
										.getTag();
								params.put(
										modelFF.getCustomGroupTableItemId(), value);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// A failed cast or a null tag ends the walk, and the values collected so far are
			// returned.
			System.out.println(e.toString());
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * 遍历组件，修改是否被选中的状态
	 * @param layout
	 * @param item
	 */
	public static void applyFormValues(LinearLayout layout, Table_OptionItem_Model item) {
		try {
			int count = layout.getChildCount();
			System.out.println("count" + count);
			if (count > 0) {
				for (int o = 0; o < count; o++) {
					LinearLayout mgroup = (LinearLayout) layout.getChildAt(o);
					int tableCount = mgroup.getChildCount();
					System.out.println("子:" + tableCount);
					for (int j = 1; j < tableCount - 1; j++) {// 注意：第一个和最后一个不循环
						View table_columInflay = mgroup.getChildAt(j);
						if (table_columInflay instanceof RelativeLayout) {
							RelativeLayout small = (RelativeLayout) table_columInflay;
							if (small != null) {
								Table_OptionItem_Model m = (Table_OptionItem_Model) small.getTag();
								if (m != null) {
									// The row whose id equals item's id is updated: for type 2 it
									// is checked, and for type 3 both the CheckBox and the tag
									// model's checked flag are flipped.
									if (m.getId().equals(item.getId())) {
										CheckBox iBox = (CheckBox) small.getChildAt(1);
										if ("2".equals(item.getInputType())) {
											if (item.getId().equals(m.getId())) {
												iBox.setChecked(true);
											} else {
												iBox.setChecked(false);
											}
										} else if ("3".equals(item.getInputType())) {
											if (item.getId().equals(m.getId())) {
												// The tag object holds the toggled state, so the
												// next call reads the current state from
												// m.isChecked().
												iBox.setChecked(!m.isChecked());
												m.setChecked(!m.isChecked());
												small.setTag(m);
											}
										}
									} else if (item.getCustomGroupTableItemId().equals(m.getCustomGroupTableItemId())
											&& "2".equals(item.getInputType())) {
										// This row shares item's table item id but has another id.
										// It is cleared only when item is type 2, which leaves one
										// choice checked per item; type 3 rows keep their own
										// state.
										CheckBox iBox = (CheckBox) small.getChildAt(1);
										if (!item.getId().equals(m.getId())) {
											iBox.setChecked(false);
										}
									}
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// The exception is logged and swallowed, so rows after the failing one are left
			// unchanged.
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

}
