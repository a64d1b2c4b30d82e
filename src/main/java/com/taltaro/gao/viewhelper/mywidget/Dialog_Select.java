/*
 * A dialog showing a list of strings; a row tap passes the row position to SelectClickListener.
 * Its content is built in onCreate, and a tap does not close it.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Dialog_Select_Adapter;

import java.util.ArrayList;

/**
 * A list of choices; a tap on row i hands i to the SelectClickListener. The caller closes it.
 */
public class Dialog_Select extends Dialog implements AdapterView.OnItemClickListener {
	private Context context;
	private ArrayList<String> items;
	private SelectClickListener listener;

	public Dialog_Select(Context context, int theme, ArrayList<String> items) {
		super(context, theme);
		// Kept to build the list adapter once the dialog is created.
		this.context = context;
		this.items = items;
	}

	public void setDialog_SelectClickListener(SelectClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list exists only after onCreate, so the items are read when the dialog is first
		// shown.
		setContentView(R.layout.mywidget_dialog_select);
		ListView listView = (ListView) findViewById(R.id.list_content);
		listView.setAdapter(new Dialog_Select_Adapter(context, items));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			// The position is passed unchanged; with no listener set, taps do nothing.
			listener.dialog_SelectBtnOnClickListener(position);
		}
	}
}
