/*
 * Binds each event in the list to a full-width card row. getView inflates the card only for a new
 * view, caches its child views in a MainActivityBigViewHolder stored as the view's tag, then on
 * every call resets the download and status widgets and fills them from the model at that
 * position. The status label comes from comparing the begin and end times with
 * TimeFormatter.isFuture, and an in-progress download replaces the download icon. Background
 * images come from the shared ImageLoader, and onImageLoaded rebinds all rows through
 * notifyDataSetChanged.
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

import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;

import java.util.ArrayList;

public class MainActivity_Big_Adapter extends BaseAdapter implements ImageLoadListener{
	
	private  Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Main_Event_Model> mylist;
	/**
	 * Package-private and assigned only by setMainActivity_Big_AdapterClickListener at the end of
	 * the class, so it stays null until that setter is called.
	 */
	MainActivityBigItemListener joinClickListener;
	private DrawableLoader imageloader;
	/**
	 * 说明：初始化MainActivity_Big_Adapter的Context和ArrayList变量参数
	 * @param context
	 * @param eventList 
	 */
	public MainActivity_Big_Adapter(Context context,ArrayList<Main_Event_Model> eventList){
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
		MainActivityBigViewHolder holder = null;
		if (convertView == null) {
			holder = new MainActivityBigViewHolder(this);
			// Inflation and the findViewById lookups happen only for a new row; a recycled
			// convertView already carries its holder in its tag, which the else branch reads back.
			convertView = mInflater.inflate(R.layout.yun2_yun_item, null);
			holder.backLayout = (RelativeLayout)convertView.findViewById(R.id.rl_back);
			holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.rl_select);
			holder.typeText = (TextView)convertView.findViewById(R.id.type);//本卷类型，已过期，正在进行、即将开始
			holder.timeText = (TextView)convertView.findViewById(R.id.time);//距离开始时间
			holder.nameText = (TextView)convertView.findViewById(R.id.name);//展览名称
			holder.dateText = (TextView)convertView.findViewById(R.id.date);//展览时间
		    holder.addressText = (TextView)convertView.findViewById(R.id.address);//展览地点
			holder.downloadProgress = (RoundProgressBar)convertView.findViewById(R.id.pb_download);//下载进度
			holder.downloadView = (View)convertView.findViewById(R.id.v_download);//下载图标
			holder.downloadText = (TextView)convertView.findViewById(R.id.tv_download);//下载进度文字
			int layoutWidth=AppConstants.screenWidth;
			// The card is half as tall as it is wide: a screenWidth of 720 gives a 720 by 360
			// background.
			int layoutHeight=AppConstants.screenWidth/2;
			RelativeLayout.LayoutParams mParams =new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
			holder.backLayout.setLayoutParams(mParams);
			convertView.setTag(holder);
		} else {
			holder = (MainActivityBigViewHolder) convertView.getTag();
		}
		try {
			final Main_Event_Model currentmodel = mylist.get(position);
			// Every widget whose visibility depends on the model is hidden first, so a recycled
			// card never keeps the download or status state of the row it showed before.
			holder.downloadView.setVisibility(View.GONE);
			holder.downloadProgress.setVisibility(View.GONE);
			holder.downloadText.setVisibility(View.GONE);
			holder.typeText.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			holder.nameText.setText(currentmodel.getexhibitName());
			holder.addressText.setText(currentmodel.getaddress());
			holder.dateText.setText(TimeFormatter.formatDate(""+currentmodel.getbeginTime())+" 至  "+TimeFormatter.formatDate(""+currentmodel.getendTime()));
			   
			if(currentmodel.getis_download()){
				holder.downloadView.setVisibility(View.GONE);
				holder.downloadProgress.setVisibility(View.GONE);
				holder.downloadText.setVisibility(View.GONE);
				holder.typeText.setVisibility(View.VISIBLE);
				holder.timeText.setVisibility(View.VISIBLE);
				// If parsing throws, any flag not yet assigned stays false, so a row whose begin
				// time fails Long.parseLong gets the 已过期 label instead of an exception.
				boolean beginIsEnd=false;
				boolean endIsEnd=false;
				try {
					 beginIsEnd=TimeFormatter.isFuture(Long.parseLong(currentmodel.getbeginTime()));
					 endIsEnd=TimeFormatter.isFuture(Long.parseLong(currentmodel.getendTime()));
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				
				// The order of the checks matters: a begin time still in the future wins first
				// (即将开始, with the relative start time), then an end time still in the future
				// (正在进行), else 已过期. For an event that began yesterday and ends tomorrow,
				// beginIsEnd is false and endIsEnd is true, giving 正在进行.
				if (beginIsEnd) {
					holder.typeText.setText("即将开始");
					holder.timeText.setVisibility(View.VISIBLE);
					holder.timeText.setText(TimeFormatter.formatRelativeTime(TimeFormatter.formatDate(currentmodel.getbeginTime())));
				}else if (endIsEnd) {
					holder.typeText.setText("正在进行");
					holder.timeText.setVisibility(View.GONE);
					
				}else {
					holder.typeText.setText("已过期");
					holder.timeText.setVisibility(View.GONE);
					
				}				
			}else{
				holder.downloadProgress.setVisibility(View.GONE);
				holder.downloadView.setVisibility(View.VISIBLE);
				holder.downloadText.setVisibility(View.GONE);
				holder.typeText.setVisibility(View.GONE);
				holder.timeText.setVisibility(View.GONE);
			}
			
			
			ImageLoader.getInstance(mContext).displayImage(holder.backLayout, currentmodel.getbigImage(), R.drawable.view_pic1);
			// Only progress strictly between 0 and 100 swaps the icon for the ring and its text.
			// At 0 or 100 the row keeps what the branch above set, so an undownloaded row at 0
			// keeps its icon.
			if (currentmodel.getprogress()>0&&currentmodel.getprogress()<100) {
				holder.downloadView.setVisibility(View.GONE);
				holder.downloadProgress.setVisibility(View.VISIBLE);
				holder.downloadText.setVisibility(View.VISIBLE);
				holder.downloadProgress.setProgress(currentmodel.getprogress());
				holder.downloadText.setText(currentmodel.gettv_progress());
			}
			if(currentmodel.getis_select()){
				holder.contentLayout.setBackgroundResource(R.drawable.icon_select);
			}else{
				// Resource 0 clears the highlight, which a recycled row would otherwise keep from
				// a selected item.
				holder.contentLayout.setBackgroundResource(0);					
			}
			// A new listener is made on each bind, so a recycled icon reports the position it now
			// shows rather than the one it was inflated for.
			holder.downloadView.setOnClickListener(new MainActivityBigClickListener(this, position));
		} catch (Exception e) {
			// An exception while binding is only printed, and the row is returned with whatever
			// state was set before the failure.
			e.printStackTrace();
		}
		return convertView;		
	}
	@Override
	public void onImageLoaded(Drawable image, String imageUrl) {
		// Rebinds every visible row once an image arrives.
		notifyDataSetChanged();
	}
   public void setMainActivity_Big_AdapterClickListener(MainActivityBigItemListener listener){  
        joinClickListener = listener;  
}  
}
