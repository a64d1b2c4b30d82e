/*
 * Static helpers that turn dates, times and distances into display text. Many take a millisecond
 * timestamp as a decimal string, format it with a SimpleDateFormat pattern in the device time
 * zone, and return an empty string when the text is not a number. Most methods that parse
 * yyyy-MM-dd or yyyy-MM-dd HH:mm text set the parser to GMT+08:00, and a failed parse leaves the
 * Date at the current time. Relative texts come from whole-second differences grouped into
 * minutes, hours and days, and toBaiduCoordinate moves a point with a fixed trigonometric
 * transform.
 */
package com.taltaro.gao.util;

import com.baidu.mapapi.model.LatLng;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatter {
	//经纬度转换中心点
	public static LatLng toBaiduCoordinate(LatLng location) { 
		// x starts as longitude and y as latitude; after the transform y holds the longitude and
		// x the latitude, which is why the result is built as LatLng(x, y).
		double x, y, z, theta;  
		// Despite its name this is 3000π/180, used only as the frequency of the two small
		// correction terms.
		double PI = (double)(3000.0 * Math.PI / 180); 
		x = location.longitude;  
		y = location.latitude;  
		// z is the distance from the origin and theta the angle, each nudged slightly, before the
		// point is rebuilt with fixed offsets added.
		z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);  
		theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);   
		y = z * Math.cos(theta) + 0.0065;   
		x = z * Math.sin(theta) + 0.006; 
		return new LatLng(x, y);  
	}
	//当前日期
	public static String getTodayDate(){
		Date date = new Date();
		// Formats in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	
	//格式化距离
	public static String formatDistance(float fDis){
		String strDis = "";
		try{
			Float dis = new Float(fDis);
			// Above 1 the value is shown in km with one decimal, e.g. 2.34 gives 距离2.3km, and
			// exactly 0 gives an empty string. Anything else, including exactly 1 and negatives,
			// is shown in metres, e.g. 0.5 gives 距离500m.
			if(dis.floatValue() > 1){
				strDis = "距离"+new DecimalFormat("###.0").format(dis)+"km";
			}else if(dis.floatValue() == 0 || dis == null){
				strDis = "";
			}else{
				strDis = "距离"+new DecimalFormat("###").format(dis.floatValue()*1000)+"m";
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return strDis;
	}
	
	//根据配置天数
	@SuppressWarnings("unused")
	public static String getDateByOffset(int iOffset){
		Calendar theCa = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");   
		// The offset is counted from a week ago, so 7 gives today's date and 0 the date seven days
		// back.
		theCa.add(Calendar.DATE, iOffset-7);   
		Date theDate = theCa.getTime();
		return formatter.format(theDate);
	}
	
	//格式化发布贴时间
	public static String formatPostTime(String time){
		String strResult = "";
		try {
			Date postDate = new Date();
			postDate.setTime(Long.parseLong(time));
			Date nowDate = new Date();
			long postMillis = postDate.getTime();
			long nowMillis = nowDate.getTime();
			long timeSece = (nowMillis-postMillis)/1000;
			// Year, month and day are compared in the device time zone; a post from the same day
			// shows only HH:mm.
			if(postDate.getYear() == nowDate.getYear() && postDate.getMonth() == nowDate.getMonth()
					&& postDate.getDate() == nowDate.getDate()){//同一天
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");   
				strResult = formatter.format(postDate);
			}else{//不是同一天
				// getMonth is zero-based, so below 9 means January to September; M and MM print
				// the same for two-digit months.
				if(postDate.getMonth() < 9){
					SimpleDateFormat formatter = new SimpleDateFormat("M月d日 HH:mm");   
					strResult = formatter.format(postDate);
				}else{
					SimpleDateFormat formatter = new SimpleDateFormat("MM月d日 HH:mm");   
					strResult = formatter.format(postDate);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}
	
	//格式化活动状态
	public static String formatEventStatus(String sDate,String eDate){
		Date start = new Date();
		Date end = new Date();
		Date now = new Date();
		// Both times are read in GMT+08:00; if parsing fails the affected Date keeps its initial
		// value, the current time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		try {
			start = formatter.parse(sDate);
			end = formatter.parse(eDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String strTime = null;
		if(start != null && end != null &&now != null){
			// The signs of now−start and now−end in whole seconds pick the state: both negative
			// means not started, start passed with end ahead means running, and anything else,
			// including exactly 0 seconds, gives 已结束.
			long mStart = (now.getTime()-start.getTime())/1000;
			long mEnd = (now.getTime()-end.getTime())/1000;
			if(mStart < 0 && mEnd < 0){//还未开始
				long leftMinute = (start.getTime()-now.getTime())/1000;
				// Under an hour shows minutes and under a day hours, both zero-padded below 10,
				// otherwise whole days; e.g. 1,500 s gives 25分后开始 and 30 s gives 00分后开始.
				if(leftMinute<60*60){
					if(leftMinute/60<10){
						strTime = "0"+leftMinute/60+"分后开始";
					}else{
						strTime = leftMinute/60+"分后开始";
					}
				}else if(leftMinute<60*60*24){
					if(leftMinute/60/60<10){
						strTime = "0"+leftMinute/60/60+"时后开始";
					}else{
						strTime = leftMinute/60/60+"时后开始";
					}
				}else if(leftMinute<60*60*24*7){
					strTime = leftMinute/60/60/24+"天后开始";
				}else{
					strTime = leftMinute/60/60/24+"天后开始";
				}
			}else if(mStart > 0 && mEnd < 0){//已经开始
				// Same groups counted to the end, with days shown as 还剩N天结束, e.g. 3 days 5 hours
				// left gives 还剩3天结束.
				long leftMinute = (end.getTime()-now.getTime())/1000;
				if(leftMinute<60*60){
					if(leftMinute/60<10){
						strTime = "0"+leftMinute/60+"分后结束";
					}else{
						strTime = leftMinute/60+"分后结束";
					}
				}else if(leftMinute<60*60*24){
					if(leftMinute/60/60<10){
						strTime = "0"+leftMinute/60/60+"时后结束";
					}else{
						strTime = leftMinute/60/60+"时后结束";
					}
				}else if(leftMinute<60*60*24*7){
					strTime = "还剩"+leftMinute/60/60/24+"天结束";
				}else{
					strTime = "还剩"+leftMinute/60/60/24+"天结束";
				}
			}else if(mStart > 0 && mEnd > 0){
				strTime = "已结束";
			}else{
				strTime = "已结束";
			}
		}
		return strTime;
	}
	
	public static boolean isFuture(long time){
		// Strictly later than now in milliseconds, so the current instant is not future.
		return time > new Date().getTime();
	}
	
	//格式化时间
	public static String formatTime(long time){
		Date tempTime = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");   
		return formatter.format(tempTime);
	}
	
	//日期
	public static String formatDate(String time){
		String strResult = "";
		// Null or empty input returns null, while a non-numeric string returns an empty string
		// after the exception is logged.
		if(time == null || time.equals(""))
			return null;
		try {
			Date postDate = new Date();
			postDate.setTime(Long.parseLong(time));
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");   
			strResult = formatter.format(postDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}
	
	//比较时间
	public static boolean isWithinFiveMinutes(String sDate,String eDate){
		boolean bResult = false;
		Date start = new Date();
		Date end = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		try {
			start = formatter.parse(sDate.toString());
			end = formatter.parse(eDate.toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(start != null && end != null){
			// True when end is less than five minutes after start, including any end before start;
			// e.g. 10:00 and 10:04 give true, 10:00 and 10:05 false.
			long mSeconds = (end.getTime()-start.getTime())/1000;
			if(mSeconds < 60*5){
				bResult = true;
			}
		}
		return bResult;
	}
	
	//时间格式
	public static String formatDateTime(long time){
		Date tempTime = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");   
		return formatter.format(tempTime);
	}
	
	//月日
	public static String formatMonthDay(String time){
		String strResult = "";
		try {
			Date postDate = new Date();
			postDate.setTime(Long.parseLong(time));
			SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");   
			strResult = formatter.format(postDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}
	
	//比较结束时间是否晚于开始时间
	public static boolean isAfter(String sDate,String eDate){
		boolean bResult = false;
		Date start = new Date();
		Date end = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		try {
			start = formatter.parse(sDate.toString());
			end = formatter.parse(eDate.toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(start != null && end != null){
			// Strictly after: equal minutes give false.
			long mStart = end.getTime()-start.getTime();
			if(mStart > 0){
				bResult = true;
			}
		}
		return bResult;
	}
	
	//斜杠时间
	public static String formatSlashDate(String time){
		String strResult = "";
		try {
			Date postDate = new Date();
			postDate.setTime(Long.parseLong(time));
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");   
			strResult = formatter.format(postDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}
	
	//时分
	public static String formatHourMinute(String time){
		String strResult = "";
		try {
			Date postDate = new Date();
			postDate.setTime(Long.parseLong(time));
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");   
			strResult = formatter.format(postDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}
	
	//年-月-日 时：分
	public static String formatDateTimeString(String time){
		String strResult = "";
		try {
			Date postDate = new Date();
			postDate.setTime(Long.parseLong(time));
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");   
			strResult = formatter.format(postDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}
	
	//年月日时：分
	public static String formatChineseDateTime(String time){
		String strResult = "";
		try {
			Date postDate = new Date();
			postDate.setTime(Long.parseLong(time));
			// Single-digit months and days print as one digit, with year, month and day suffixed
			// by 年, 月 and 日.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日 HH:mm");   
			strResult = formatter.format(postDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}
	
	//格式化活动状态距离倒计时
	public static String formatRelativeTime(String date){
		String strTime = null;
		Date start = new Date();
		Date now = new Date();
		// Only the date is parsed, so start is midnight of that day in GMT+08:00; a failed parse
		// leaves start at about now, giving 00分前.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		try {
			start = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(start != null && now != null){
			long mStart = (now.getTime()-start.getTime())/1000;
			if(mStart < 0){//还未开始
				long leftMinute = (start.getTime()-now.getTime())/1000;
				if(leftMinute<60*60){
					if(leftMinute/60<10){
						strTime = "0"+leftMinute/60+"分后开始";
					}else{
						strTime = leftMinute/60+"分后开始";
					}
				}else if(leftMinute<60*60*24){
					if(leftMinute/60/60<10){
						strTime = "0"+leftMinute/60/60+"时后开始";
					}else{
						strTime = leftMinute/60/60+"时后开始";
					}
				}else if(leftMinute<60*60*24*7){
					strTime = leftMinute/60/60/24+"天后开始";
				}else{
					strTime = leftMinute/60/60/24+"天后开始";
				}
			}else{//已经开始
				// Elapsed time uses the same groups with 前 suffixes, and a week or more shows 已结束;
				// e.g. two hours ago gives 02时前.
				long leftMinute = mStart;
				if(leftMinute<60*60){
					if(leftMinute/60<10){
						strTime = "0"+leftMinute/60+"分前";
					}else{
						strTime = leftMinute/60+"分前";
					}
				}else if(leftMinute<60*60*24){
					if(leftMinute/60/60<10){
						strTime = "0"+leftMinute/60/60+"时前";
					}else{
						strTime = leftMinute/60/60+"时前";
					}
				}else if(leftMinute<60*60*24*7){
					strTime = leftMinute/60/60/24+"天前";
				}else{
					strTime = "已结束";
				}
			}
		}
		return strTime;
	}
	
	//格式化推荐发表日期
	public static String formatDayWithWeekday(String sDate){
		String strWeekDay = getWeekday(sDate);
		String strTime = "";
		// Matches only when sDate is in the same yyyy-MM-dd text as today's date; other days
		// become a zero-padded month and day plus the weekday, e.g. 03月05日周二.
		if(getTodayDate().equals(sDate)){//同一天
			strTime = "今天";
		}else{
			Date start = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			try {
				start = formatter.parse(sDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// getMonth is zero-based, hence +1; if parsing failed, start is still the current
			// time, so today's month and day are shown.
			int month = start.getMonth()+1;
			int day = start.getDate();
			if(month < 10){
				if(day < 10){
					strTime = "0"+month+"月"+"0"+day+"日"+strWeekDay;
				}else{
					strTime = "0"+month+"月"+day+"日"+strWeekDay;
				}
			}else{
				if(day < 10){
					strTime = ""+month+"月"+"0"+day+"日"+strWeekDay;
				}else{
					strTime = ""+month+"月"+day+"日"+strWeekDay;
				}
			}
		}
		return strTime;
	}
	
	//得到星期几
	public static String getWeekday(String dateString) {
		String weekday = "周";
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			// On a failed parse the calendar keeps the current date, so today's weekday is
			// returned; this parser uses the device time zone.
			calendar.setTime(simpledateformat.parse(dateString));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar numbers Sunday 1 through Saturday 7, mapped after 周 to 日 and then 一 to 六.
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			weekday = weekday + "日";
			break;
		case 2:
			weekday = weekday + "一";
			break;
		case 3:
			weekday = weekday + "二";
			break;
		case 4:
			weekday = weekday + "三";
			break;
		case 5:
			weekday = weekday + "四";
			break;
		case 6:
			weekday = weekday + "五";
			break;
		case 7:
			weekday = weekday + "六";
			break;
		}
		return weekday;
	}
}
