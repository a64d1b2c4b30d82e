/*
 * Supplies one page per picture to a ViewPager, reading all data from the owning browser fragment:
 * its inflater, contexts, picture models, picture URLs and loading dialog. instantiateItem hands
 * off to createPageView, which inflates a page and fills it from the model at that position. The
 * page is attached to the container and returned as the page's key object. destroyItem detaches
 * that same object, and isViewFromObject matches pages by identity.
 */
package com.taltaro.gao.view.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Schedule_Picture_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.main.R;

public class PicturePagerAdapter extends PagerAdapter {
	
	/**
	 * Shared state for every page; the adapter keeps no data of its own.
	 */
	final  Common_Picture_Browser_Fragment  fragment;
	public PicturePagerAdapter(Common_Picture_Browser_Fragment fragment){
		this.fragment = fragment;
	}
	

	public View createPageView(ViewGroup collection, int position) {
		View view = fragment.inflater.inflate(R.layout.test_picture_browser_detail, null);
		ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
		// The header image spans the full screen width and three fifths of its height; for
		// example, a 1280-pixel-high screen gives a 768-pixel image.
		iv_head.setLayoutParams(new RelativeLayout.LayoutParams(
				AppConstants.screenWidth, AppConstants.screenHeight * 3 / 5));
		
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		ImageView iv_user = (ImageView) view.findViewById(R.id.iv_user);
		TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		
		ImageLoader.getInstance(fragment.context).displayImage
		(iv_head,((Schedule_Picture_Model) fragment.pictureModels.get(position)).getPicture(), R.drawable.view_pic1);
		tv_info.setText(((Schedule_Picture_Model) fragment.pictureModels.get(position)).getDscr());
		tv_name.setText(((Schedule_Picture_Model) fragment.pictureModels.get(position)).getUploadUserName());
		ImageLoader.getInstance(fragment.browser).displayImage
		(iv_user, ((Schedule_Picture_Model) fragment.pictureModels.get(position)).getSenderIcon(),-1);
		tv_time.setText(TimeFormatter.formatPostTime(((Schedule_Picture_Model) fragment.pictureModels.get(position)).getUploadTime()));
		collection.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Dismisses the fragment's loading dialog as soon as a page has been built.
		fragment.loadingDialog.dismiss();
		return view;
	}
	
	@Override  
    public void destroyItem(ViewGroup collection, int position, Object view) {  
        collection.removeView((View) view); 
        if(fragment.loadingDialog != null)fragment.loadingDialog.dismiss();
    } 
	

	@Override  
    public int getCount() {  
        // The page count comes from pictureUrls, while page contents are read from pictureModels
        // at the same position, so both lists must have the same size.
        return fragment.pictureUrls.size();  
    }
	
	@Override  
    public boolean isViewFromObject(View view, Object obj) {  
        // The key object is the page view itself, so identity is enough.
        return view == obj;  
    }  
	
	@Override  
    public Object instantiateItem(ViewGroup container, int position) {  
		return createPageView(container, position);
    }

}
