/*
 * Binds each event to a compact list row with a thumbnail. getView builds a
 * MainActivitySmallViewHolder only for a new view and keeps it in the tag. Each call then resets
 * the thumbnail, sets either a status label or the download controls from the model, applies any
 * in-progress download and fills the text fields. Thumbnails come from a DrawableLoader that
 * receives this adapter as its ImageLoadListener, and onImageLoaded calls notifyDataSetChanged so
 * the rows are bound again.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;

import java.util.ArrayList;

public class MainActivity_Small_Adapter extends BaseAdapter implements ImageLoadListener {

	private  Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Main_Event_Model> mylist;
	MainActivitySmallItemListener joinClickListener;
	private DrawableLoader imageloader;
	/**
	 * 说明：初始化MainActivity_Small_Adapter的Context和ArrayList变量参数
	 * @param context
	 * @param eventList 
	 */
	public MainActivity_Small_Adapter(Context context,ArrayList<Main_Event_Model> eventList){
		this.mContext = context;
		this.mInflater =  LayoutInflater.from(mContext);
		this.mylist = eventList;
		if (null==imageloader) {
			imageloader = new DrawableLoader(context);
		}
	}
	@Override
	public int getCount(){
		return mylist.size();
	}

	@Override
	public Object getItem(int position){
		return position;
	}

	@Override
	public long getItemId(int position){
		return position;
	}
	/**
	 * 说明：设置getView方法)
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainActivitySmallViewHolder holder = null;
		if (convertView == null) {
			holder = new MainActivitySmallViewHolder(this);
			convertView = mInflater.inflate(R.layout.main_mainactivity_small_item, null);
			holder.imageView =(ImageView) convertView.findViewById(R.id.iv_view);
			// The holder fields hold other content than their names suggest: typeText holds the
			// status, timeText the exhibit name, nameText the date range, dateText the address and
			// addressText the download progress text, as the bindings below show.
			holder.typeText =(TextView) convertView.findViewById(R.id.tv_time);
			holder.timeText = (TextView)convertView.findViewById(R.id.name);
			holder.nameText =(TextView) convertView.findViewById(R.id.date);
			holder.dateText =(TextView) convertView.findViewById(R.id.address);
			holder.downloadProgress = (RoundProgressBar)convertView.findViewById(R.id.pb_download);//下载进度
			holder.downloadView = (View)convertView.findViewById(R.id.v_download);//下载图标
			holder.addressText = (TextView)convertView.findViewById(R.id.tv_download);//未下载
			
			convertView.setTag(holder);
		} else {
			holder = (MainActivitySmallViewHolder) convertView.getTag();
		}
		try {
			// The logo background with no drawable is the placeholder. It is set before loading so
			// a recycled row does not keep the previous event's picture.
			holder.imageView.setBackgroundResource(R.drawable.pic_logo_event);
			holder.imageView.setImageDrawable(null);
			final Main_Event_Model currentmodel = mylist.get(position);
			if(currentmodel.getis_download()){
				holder.typeText.setVisibility(View.VISIBLE);
				holder.downloadView.setVisibility(View.GONE);
				holder.downloadProgress.setVisibility(View.GONE);
				holder.addressText.setVisibility(View.GONE);
				// These parses have no try of their own. An unparsable begin or end time throws to
				// the outer catch, so the rest of the row, including its texts, thumbnail and
				// click listener, is not bound.
				boolean beginIsEnd= TimeFormatter.isFuture(Long.parseLong(currentmodel.getbeginTime()));
				boolean endIsEnd= TimeFormatter.isFuture(Long.parseLong(currentmodel.getendTime()));
				// A begin time still in the future shows the relative start time instead of a
				// label. Otherwise a future end gives 正在进行, and anything else gives 已过期.
				if (beginIsEnd) {
					holder.typeText.setText(TimeFormatter.formatRelativeTime(TimeFormatter.formatDate(currentmodel.getbeginTime())));
				}else if (endIsEnd) {
					holder.typeText.setText("正在进行");
				}else {
					holder.typeText.setText("已过期");
				}				
			}else{
				holder.typeText.setVisibility(View.GONE);
				holder.downloadView.setVisibility(View.VISIBLE);
				holder.downloadProgress.setVisibility(View.VISIBLE);
				holder.addressText.setVisibility(View.VISIBLE);
				// a recycled row may still show another row's progress
				holder.downloadProgress.setProgress(0);
				holder.addressText.setText("");
			}
			// Progress strictly between 0 and 100 hides the icon and shows the ring and its text
			// with the current values, even for a row marked downloaded.
			if (currentmodel.getprogress()>0&&currentmodel.getprogress()<100) {
				holder.downloadView.setVisibility(View.GONE);
				holder.downloadProgress.setVisibility(View.VISIBLE);
				holder.addressText.setVisibility(View.VISIBLE);
				holder.downloadProgress.setProgress(currentmodel.getprogress());
				holder.addressText.setText(currentmodel.gettv_progress());
			}
			holder.timeText.setText(currentmodel.getexhibitName());
			holder.dateText.setText(currentmodel.getaddress());
			holder.nameText.setText(TimeFormatter.formatDate(currentmodel.getbeginTime())+" 至  "+TimeFormatter.formatDate(currentmodel.getendTime()));
			// A non-null result is shown at once; with null the logo placeholder stays until
			// onImageLoaded triggers another bind.
			Drawable drawable = imageloader.loadDrawable(currentmodel.getsmallImage(), this);
			if (drawable!=null) {
				holder.imageView.setImageDrawable(drawable);
			}
			
			// Recreated on every bind so the listener carries the row's current position.
			holder.downloadView.setOnClickListener(new MainActivitySmallClickListener(this, position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;		
	}	@Override
	public void onImageLoaded(Drawable image, String imageUrl) {
		notifyDataSetChanged();
	}
			public void setMainActivity_Small_AdapterClickListener(MainActivitySmallItemListener listener){  
			        joinClickListener = listener;  
		}  
		
}
