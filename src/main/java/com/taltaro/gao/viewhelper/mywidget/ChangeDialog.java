/*
 * Shows a dialog that lists Dialog_Change_Model items with checkboxes, sizes its content area to
 * the list, and reports the check states when OK is tapped. onCreate inflates the layout, and
 * refresh() then creates the adapter and measures every row. The measured total picks the content
 * height, capped at 420 px. Row taps go to ChangeItemClickListener, which records states in the
 * adapter's static isSelected map, and OK hands that same map to CheckStateListener. The dialog
 * does not dismiss itself.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Dialog_Change_Model;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Dialog_Change_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeDialog extends Dialog implements View.OnClickListener {
	private String title,subtitle;
	private TextView titleView, subtitleView;
	private ListView listView;
	private Button okButton;
	private CheckStateListener listener;
	private Context context;
	private Dialog_Change_Adapter adapter;
	ArrayList<Dialog_Change_Model> items = new ArrayList<Dialog_Change_Model>();
	private ArrayList<Dialog_Change_Model> items1 = new ArrayList<Dialog_Change_Model>();
	private List<HashMap<String, Object>> data = null;
	private LinearLayout contentLayout;
	private int listHeight = 0;
	public ChangeDialog(Context context, int theme, String title,
			String subtitle, ArrayList<Dialog_Change_Model> items) {
		super(context, theme);
		this.title = title;
		this.subtitle = subtitle;
		this.items = items;
		this.context = context;

	}

	// 累加所有列表项测量后的高度
	private int measureListHeight(ListView list) {
		// Each row is built fresh and measured with mode 0 (UNSPECIFIED), so it reports its
		// natural height. The adapter must already be set, which refresh does before calling this.
		ListAdapter listAdapter = list.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View item = listAdapter.getView(i, null, list);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
					View.MeasureSpec.makeMeasureSpec(0, 0));
			totalHeight += item.getMeasuredHeight();
		}
		return totalHeight;
	}

	/**
	 * The adapter is created only on the first call; later calls reuse it and just notify. This
	 * must follow onCreate, where listView is assigned. listHeight is recomputed, but the content
	 * layout is sized only in onCreate.
	 */
	public void refresh() {
		if (adapter == null) {
			adapter = new Dialog_Change_Adapter(context, items);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();

		listHeight = measureListHeight(listView);
	}

	public void setListener(CheckStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			if (listener != null) {
				// The map is static, shared through the adapter class and keyed by row position.
				listener.onStatesChanged(Dialog_Change_Adapter.isSelected);

			}
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_change);

		listView = (ListView) this.findViewById(R.id.list_content);
		refresh();
		listView.setOnItemClickListener(new ChangeItemClickListener(this));
		contentLayout = (LinearLayout) this.findViewById(R.id.content);
		// For example, five 100 px rows give 500, which is over 420, so the area is capped at 420
		// and the list scrolls. Three rows give 300 + 10 = 310.
		if (listHeight > 420) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 420);
			contentLayout.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) listHeight + 10);
			contentLayout.setLayoutParams(params);
		}

		this.okButton = (Button) this.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.tv_title);
		this.titleView.setText(title);

		this.subtitleView = (TextView) this.findViewById(R.id.tv_subtitle);
		this.subtitleView.setText(subtitle);

	}
}
