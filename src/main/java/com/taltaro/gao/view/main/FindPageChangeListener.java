/*
 * Keeps the find fragment's dot indicator in step with the pager by marking the selected page's
 * dot as current.
 */
package com.taltaro.gao.view.main;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.taltaro.gao.view.main.R;

class FindPageChangeListener implements OnPageChangeListener
{
	final Fragment_Find fragment;
	FindPageChangeListener(Fragment_Find f)
	{
		fragment=f;
	}
	@Override
	public void onPageScrollStateChanged(int i)
	{
	}

	@Override
	public void onPageScrolled(int i, float f, int j)
	{

	}

	@Override
	public void onPageSelected(int i)
	{
		// Dots are matched to pages by index. With three dots and page 1 selected, dot 1 gets
		// ic_dot_current and dots 0 and 2 get ic_dot_normal.
		for (int i1 = 0; i1 < fragment.ll_dots.getChildCount(); i1++)
		{
			ImageView imageview = (ImageView) fragment.ll_dots.getChildAt(i1);
			if (i1 == i)
				imageview.setImageResource(R.drawable.ic_dot_current);
			else
				imageview.setImageResource(R.drawable.ic_dot_normal);
		}

	}

}
