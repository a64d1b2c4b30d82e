/*
 * Handles a row tap in ChangeDialog. It toggles the checkbox found through the row's ViewHolder
 * tag, then stores the new state in the static isSelected map by position.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.view.View;
import android.widget.AdapterView;

import com.taltaro.gao.view_model.DialogChangeViewHolder;
import com.taltaro.gao.view_model.Dialog_Change_Adapter;

class ChangeItemClickListener implements AdapterView.OnItemClickListener
{
	final ChangeDialog dialog;
	ChangeItemClickListener(ChangeDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		DialogChangeViewHolder holder = (DialogChangeViewHolder) view.getTag();
		holder.checkBox.toggle();

		// 如果增加的list_model，不能存点击状态
		if (!dialog.items.get(position).getisAdded().equals("1"))
		{
			Dialog_Change_Adapter.isSelected.put(position, holder.checkBox.isChecked());
		}			
	}
}
