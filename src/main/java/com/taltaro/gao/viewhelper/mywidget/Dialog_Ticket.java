/*
 * A dialog with an optional title and a ticket list; a row tap passes the row position to
 * ItemSelectedListener. Its content is built in onCreate, and the flag given to the constructor
 * decides whether an outside touch cancels it.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Dialog_Ticket_Model;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Dialog_Ticket_Adapter;

import java.util.ArrayList;

/**
 * A titled list of tickets (name and price); a tap on row i hands i to the ItemSelectedListener.
 * The flag lets a touch outside close it.
 */
public class Dialog_Ticket extends Dialog implements AdapterView.OnItemClickListener {
	private Context context;
	private String title;
	private ArrayList<Dialog_Ticket_Model> items;
	private ItemSelectedListener listener;

	public Dialog_Ticket(Context context, int theme, String title,
			ArrayList<Dialog_Ticket_Model> items, boolean cancelOnTouchOutside) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.items = items;
		// Set at construction, so it applies from the first show.
		setCanceledOnTouchOutside(cancelOnTouchOutside);
	}

	public void setDialog_TicketClickListener(ItemSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywidget_dialog_ticket);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		// A null or empty title hides the title row instead of leaving it blank.
		titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
		ListView listView = (ListView) findViewById(R.id.list_content);
		listView.setAdapter(new Dialog_Ticket_Adapter(context, items));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			// The position is passed unchanged; with no listener set, taps do nothing.
			listener.onSelected(position);
		}
	}
}
