/*
 * Holds app-wide mutable statics that screens and network code write and read instead of passing
 * values to each other. These cover timeouts and failure markers, screen metrics, the city, the
 * event being downloaded, refresh and login flags, and chat and share fields. Nothing synchronizes
 * them, so each value is whatever was last written from any thread, and all of them reset when the
 * process restarts.
 */
package com.taltaro.gao.net;

import com.taltaro.gao.data_model.Main_Event_Model;

/**
 * App-wide values and the static state screens hand to each other.
 */
public class AppConstants {
	// 连接超时(毫秒)
	public static int TIMEOUT = 10000;
	// HttpUtils2 的两种网络失败结果(不是 JSON)
	public static String CONNECT_FAILED_MESSAGE = "connect_failed";
	public static String CONNECT_TIMEOUT_MESSAGE = "connect_timeout";

	// 服务器地址: 系统属性 gao.server 优先, 否则用代码里的地址
	public static String host(String fixed) {
		// The property is read on every call, so changing it takes effect on the next lookup.
		return System.getProperty("gao.server", fixed);
	}

	// 屏幕
	public static int screenWidth;
	public static int screenHeight;
	public static int statusBarHeight;
	public static int edgeSize;

	// 城市
	public static String city = "";

	// 要下载的活动与其在列表中的位置
	public static Main_Event_Model currentEvent;
	public static int downloadPosition = -1;

	// 删除活动包后要刷新的页签(1 同步, 2 大图, 3 小图)
	public static boolean refreshTab1;
	public static boolean refreshTab2;
	public static boolean refreshTab3;
	public static String refreshEventId = "";
	public static boolean syncEnabled = true;

	// 刷新与登录标志
	public static boolean messagesChanged;
	public static boolean loginStateChanged;
	public static boolean ticketListChanged;
	public static boolean loginFinished;
	public static boolean loginTipClosed;
	public static boolean firstBrowseMode;
	public static boolean networkConnected;
	public static boolean searchHistoryLoaded;
	public static boolean useBigList = true;

	// 聊天
	public static String currentChatState = "";
	public static String currentChatFriend = "";

	// 分享
	public static String shareType = "";
	public static String shareTitle = "";
	public static String shareContent = "";
	public static String shareImage = "";

	public static String filePath = "";
	public static String[] eventSubitemNames;
}
