/*
 * Callbacks for refresh and load-more events fired by a list.
 */
package com.taltaro.gao.viewhelper.mywidget;

/**
 * 刷新加载回调接口
 */
public interface RefreshListener 
{
	public void onLoadMore();
	
	public void onRefresh();
}
