/*
 * Shows Subject_Event_Mode items as rows with an image, a star rating, a timing status, a name, a
 * location and an optional distance. For each row, getView reuses or builds a holder, resets the
 * image to a placeholder, then fills the fields inside one try block. A bad value therefore stops
 * the rest of that row's binding and leaves the remaining views unchanged. Images go through the
 * ImageLoader singleton.
 */
package com.taltaro.gao.view_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltaro.gao.data_model.Subject_Event_Mode;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

import java.util.ArrayList;

public class Subject_Event_Adapter extends BaseAdapter implements ImageLoadListener {

	private Context mContext;

	private LayoutInflater mInflater;

	private ArrayList<Subject_Event_Mode> mylist;

	private DrawableLoader imageloader;

	public Subject_Event_Adapter(Context context, ArrayList<Subject_Event_Mode> list) {

		mContext = context;
		
		mInflater = LayoutInflater.from(mContext);
		
		mylist = list;
		
		// The field has no initializer, so a loader is always created.
		if (imageloader == null)
			imageloader = new DrawableLoader(mContext);
	}

	@Override
	public int getCount() {

		return mylist.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SubjectEventViewHolder viewHolder = null;

		// Inflates and caches the holder only for a new view; recycled views reuse the one in
		// their tag.
		if (convertView == null) {
			
			viewHolder = new SubjectEventViewHolder(Subject_Event_Adapter.this);
			
			convertView = mInflater.inflate(R.layout.test_subject_item, null);
			
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_view);
			
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_time);
			
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.name);
			
		
			viewHolder.placeView=(TextView)convertView.findViewById(R.id.date);
			
			viewHolder.priceView=(TextView)convertView.findViewById(R.id.address);
			
			viewHolder.countView=(TextView)convertView.findViewById(R.id.tv_dis);
			
			viewHolder.ratingBar=(RatingBar)convertView.findViewById(R.id.indicator_ratingbar);
			
				
			convertView.setTag(viewHolder);

		} else {
			
			 viewHolder = (SubjectEventViewHolder) convertView.getTag();
		}

		try{
			
			// Visibility and the placeholder are reset first, because a recycled row may have been
			// hidden by the empty-image branch below.
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.imageView.setBackgroundResource(R.drawable.pic_logo_event);
			
			Subject_Event_Mode root = mylist.get(position);
			
			
			// An empty score counts as 5. Otherwise the string is parsed as a float, so "3.5"
			// gives 3.5, and a non-numeric score throws into the catch.
			String score=root.getExhibitScore().equals("")?"5":root.getExhibitScore();
			
			viewHolder.ratingBar.setRating(Float.valueOf(score));
			
			
			
			// Both dates are strings read with Long.parseLong, so an empty or non-numeric date
			// throws and skips the rest of the row.
			boolean isStart=TimeFormatter.isFuture(Long.parseLong(root.getExhibitStartDate()));
			boolean isEnd=TimeFormatter.isFuture(Long.parseLong(root.getExhibitEndDate()));
			
			

			// Checked in order: a true start check shows the formatted start time, otherwise a
			// true end check shows 正在进行, otherwise 已过期.
			if (isStart){
				viewHolder.placeView.setText(TimeFormatter.formatRelativeTime(TimeFormatter.formatDate(root.getExhibitStartDate())));
			}
			else { 
				if(isEnd){
					viewHolder.placeView.setText("正在进行");
				}
				else{
					viewHolder.placeView.setText("已过期");
				}
			}
			
			
			viewHolder.timeView.setText(root.getExhibitName());	
		

			viewHolder.priceView.setText(root.getExhibitLocation());


			// An empty distance hides the field. The other branch must set VISIBLE again because
			// the view may come from a hidden, recycled row.
			if(root.getExhibitDistance().equals("")){
			viewHolder.countView.setVisibility(View.GONE);
			}
			else{
				
				viewHolder.countView.setVisibility(View.VISIBLE);
				
				
				// The distance string is parsed as a float before formatting, so a non-numeric
				// value throws.
				viewHolder.countView.setText(TimeFormatter.formatDistance(Float.valueOf( root.getExhibitDistance())));
				
			}
			
			// An empty image url hides the view; otherwise the url and the pic_logo_event resource
			// go to the ImageLoader singleton for this view.
			if (root.getExhibitImage().equals("")){
				viewHolder.imageView.setVisibility(View.GONE);
			}
			else{
				
			
			String url = root.getExhibitImage();
			
			ImageLoader.getInstance(mContext).display(viewHolder.imageView, url, R.drawable.pic_logo_event);
		
	    	
			}
			
		
		}
		catch(Exception e){
			
			// Errors are only printed, and the row is still returned.
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public void onImageLoaded(Drawable bt, String url) {
		
		// Any finished load refreshes the whole list.
		notifyDataSetChanged();
	}
	


}
