package com.taltaro.gao.view_model;

/**
 * 表示Package_Custom类与其中的Adapter类之间的接口，用于处理包-个人定制类中的任何事件
 * 
 * 
 */
public interface PackageActionListener {
	/**
	 * 表示Package_Custom类与其中的Adapter类之间的接口，用于处理包-个人定制界面的点中事件
	 * 
	 * @param viewId
	 * @param position
	 */
	public abstract void onPackageAction(int viewId, int position);
}
