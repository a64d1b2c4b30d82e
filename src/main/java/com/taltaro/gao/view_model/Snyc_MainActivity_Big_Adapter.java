/*
 * Shows Exhibit_Model items as full-width rows whose height is the screen width divided by 1.88.
 * getView inflates, sizes and tags a holder for each new row. On every call it attaches a fresh
 * MainBigClickListener, carrying the current position, to the row's divider view.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Exhibit_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;

import java.util.ArrayList;

public class Snyc_MainActivity_Big_Adapter extends BaseAdapter implements ImageLoadListener {

	private Context mContext;
	
	/**
	 * Package-visible, and null until setMainActivity_Big_AdapterClickListener assigns it.
	 */
	MainBigItemClickListener joinClickListener;

	private LayoutInflater mInflater;

	/**
	 * No null check is made; getCount and getView read it directly.
	 */
	private ArrayList<Exhibit_Model> mylist;

	private DrawableLoader imageloader;

	public Snyc_MainActivity_Big_Adapter(Context context, ArrayList<Exhibit_Model> list) {

		mContext = context;
		
		mInflater = LayoutInflater.from(mContext);
		
		mylist = list;
		
		// The field has no initializer, so a loader is always created here.
		if (imageloader == null)
			imageloader = new DrawableLoader(mContext);
	}

	@Override
	public int getCount() {

		return mylist.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position rather than the Exhibit_Model at it.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MainBigViewHolder viewHolder = null;

		// Only freshly inflated rows are sized and tagged; recycled rows already carry both.
		if (convertView == null) {
			
			viewHolder = new MainBigViewHolder(Snyc_MainActivity_Big_Adapter.this);
			
			convertView = mInflater.inflate(R.layout.yun2_yun_item, null);
			
			viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_back);
			viewHolder.nameView=(TextView)convertView.findViewById(R.id.type);
			viewHolder.timeView=(TextView)convertView.findViewById(R.id.time);
			viewHolder.placeView=(TextView)convertView.findViewById(R.id.name);
			viewHolder.priceView=(TextView)convertView.findViewById(R.id.date);
			viewHolder.statusView=(TextView)convertView.findViewById(R.id.address);

			viewHolder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.pb_download);	
			viewHolder.divider = (View) convertView.findViewById(R.id.v_download);	
			viewHolder.countView=(TextView)convertView.findViewById(R.id.tv_download);
			
			// Worked example: a screen width of 1080 gives a height of (int)(1080 / 1.88) = 574.
			// If screenWidth is still 0, the row gets zero size.
			int width = AppConstants.screenWidth;
			int height = (int) (width /1.88);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			
			viewHolder.rootLayout.setLayoutParams(params);
			
			convertView.setTag(viewHolder);

		} else {

			 viewHolder = (MainBigViewHolder) convertView.getTag();
		}

		Exhibit_Model root = mylist.get(position);
		
		
		// A new listener is attached on every bind; otherwise a recycled row would report the
		// position it was first bound to.
		viewHolder.divider.setOnClickListener(new MainBigClickListener(Snyc_MainActivity_Big_Adapter.this,position));
		
		
		return convertView;
	}


	@Override
	public void onImageLoaded(Drawable bt, String url) {

		// Any finished drawable load refreshes the whole list; both arguments are ignored.
		notifyDataSetChanged();
	}
	
	
	public void setMainActivity_Big_AdapterClickListener(MainBigItemClickListener click) {
		this.joinClickListener=click;}

}
