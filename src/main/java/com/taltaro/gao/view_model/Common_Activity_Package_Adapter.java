/*
 * Lays out each Common_Activity_Package_Model as a yun2_common_package_item row in one of three
 * shapes, chosen by which fields are empty. With no name, only a centred 100×70 dp image shows.
 * With a name but no photo, the image is hidden and the title and address are pinned to the top
 * and bottom with 15 dp margins. With both, the layout params captured from the XML at inflation
 * are restored. The holder keeps those original params so a recycled row switched to one shape can
 * be put back into another.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Common_Activity_Package_Model;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Common_Activity_Package_Adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Common_Activity_Package_Model> mylist;

	public Common_Activity_Package_Adapter(Context context,
			ArrayList<Common_Activity_Package_Model> mylist) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mylist = mylist;
	}

	public int getCount() {
		return mylist.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CommonActivityPackageViewHolder holder = null;
		if (null == convertView) {
			holder = new CommonActivityPackageViewHolder(this);
			convertView = mInflater.inflate(
					R.layout.yun2_common_package_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.go);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.name);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.address);
			// Captured once, right after inflation, so they are the XML-defined params; the
			// full-row branch puts them back later.
			holder.imageParams = holder.imageView.getLayoutParams();
			holder.titleParams = holder.titleView.getLayoutParams();
			holder.subtitleParams = holder.subtitleView.getLayoutParams();
			convertView.setTag(holder);
		} else {
			holder = (CommonActivityPackageViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams params;
		Common_Activity_Package_Model model = mylist.get(position);
		// Made visible on every bind because the no-photo branch hides it on rows that may be
		// recycled.
		holder.imageView.setVisibility(View.VISIBLE);
		// A null or empty name selects the image-only shape.
		if (model.getname() == null||model.getname().equals("")) {	
			params = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(mContext,100), ScreenUtil.dpToPx(mContext,70));
			// -1 is RelativeLayout.TRUE, the value rules take to switch a verb on.
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			holder.imageView.setLayoutParams(params);	
			// Only the image is shown; the title and address texts are left as they were, hidden.
			holder.iconView.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.GONE);
			holder.subtitleView.setVisibility(View.GONE);
		}else{
			holder.iconView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setVisibility(View.VISIBLE);
			if (model.getphoto()==null||model.getphoto().equals("")) {
				holder.imageView.setVisibility(View.GONE);	
				// -2 is WRAP_CONTENT. With the image gone, the title is anchored to the parent's
				// top-left corner and the address to its bottom-left corner.
				params = new RelativeLayout.LayoutParams(-2,-2);
				params.leftMargin = ScreenUtil.dpToPx(mContext,15);
				params.topMargin = ScreenUtil.dpToPx(mContext,15);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				RelativeLayout.LayoutParams params_new = new RelativeLayout.LayoutParams(-2,-2);
				params_new.leftMargin = ScreenUtil.dpToPx(mContext,15);
				params_new.bottomMargin = ScreenUtil.dpToPx(mContext,15);
				params_new.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			
				holder.titleView.setText(model.getname());
				holder.subtitleView.setText(model.getaddress());
				holder.titleView.setLayoutParams(params);
				holder.subtitleView.setLayoutParams(params_new);	
			}else {
				// The earlier branches may have replaced these params on a recycled row, so the
				// originals are reapplied before the texts are set.
				holder.imageView.setLayoutParams(holder.imageParams);
				holder.titleView.setLayoutParams(holder.titleParams);
				holder.subtitleView.setLayoutParams(holder.subtitleParams);
				holder.titleView.setText(model.getname());
				holder.subtitleView.setText(model.getaddress());
			}
			
		}
		return convertView;
	}
	
}
