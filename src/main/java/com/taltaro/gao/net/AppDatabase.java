/*
 * Caches the app's local data in one SQLite database through static methods. Each method builds a
 * new AppDatabase, takes a writable handle, runs one or two SQL statements, copies cursor rows
 * into data-model objects, and in most paths closes the handle before returning. createTables has
 * to run before anything else reads or writes, since onCreate builds nothing; until then each
 * query throws inside its try block and the method returns its default. Every method catches
 * Exception and only prints it, so a failure looks like an empty list, a fresh model, false, or a
 * fixed default string. Most values are bound as String.valueOf(...) text, and the static dataBase
 * field is the only state the methods share.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.taltaro.gao.data_model.City_Model;
import com.taltaro.gao.data_model.Event_Model;
import com.taltaro.gao.data_model.Exhibit_Home_Mode;
import com.taltaro.gao.data_model.Exhibit_Model;
import com.taltaro.gao.data_model.Friend_Model;
import com.taltaro.gao.data_model.Identity_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.Message_Model;
import com.taltaro.gao.data_model.MyTicket_Model;
import com.taltaro.gao.data_model.NameCard_Model;
import com.taltaro.gao.data_model.Remind_Child_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances exist only to obtain a database handle: every static method below constructs one with
 * the same arguments, uses it for a single call and lets it go, so no instance state survives
 * between calls.
 */
public class AppDatabase extends DatabaseHelper {

	/**
	 * Shared by all the static methods, and each one reassigns it at the start. It carries no data
	 * from one call to the next, only the most recently opened handle. It is not a connection pool
	 * or cache; each call opens its own handle.
	 */
	private static SQLiteDatabase dataBase;

	public AppDatabase(Context context) {
		// Every call site passes these same names and schema version 4 to DatabaseHelper.
		// onUpgrade below compares an existing file's oldVersion against that scheme, and only
		// oldVersion 1 gets any work done.
		super(context, "gao/db", "ngo.db", null, 4);
	}

	/**
	 * Looks up the cached versionId for one (roleId, exhibitId, subItem) key in exhibit_list. It
	 * returns "0" when no row matches or the query fails, so a caller cannot tell a missing row
	 * from an error. The argument order here is roleId first, unlike getExhibit and deleteExhibit,
	 * which take exhibitId first.
	 */
	public static String getVersionId(Context context, String roleId, String exhibitId, String subItem) {
		String versionId = "0";

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select versionId from exhibit_list where exhibitRoleId=? and exhibitId=? and subItem=?";

			Cursor cursor = dataBase.rawQuery(sql,
					new String[] { String.valueOf(roleId), String.valueOf(exhibitId), String.valueOf(subItem) });
			// If several rows share the key, each pass overwrites versionId, so the last row the
			// cursor yields wins. On an empty cursor isAfterLast is true at once, the body never
			// runs, and versionId stays "0".
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				versionId = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return versionId;
	}

	/**
	 * Creates all sixteen tables with CREATE TABLE IF NOT EXISTS, so a repeat call is harmless.
	 * For the same reason an existing table keeps its old columns: a column added to one of these
	 * statements reaches an installed database only through onUpgrade. SQLite does not enforce
	 * varchar(n) lengths, so a value longer than n, such as a 300-character message, is stored
	 * whole.
	 */
	public static void createTables(Context context) {
		AppDatabase helper = new AppDatabase(context);

		try {
			dataBase = helper.getWritableDatabase();
			// exhibit_home is looked up by eventid, but nothing here enforces one row per eventid.
			// Uniqueness depends on choosing updateExhibitHome over insertExhibitHome whenever
			// hasExhibitHome returns true.
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS exhibit_home (id INTEGER PRIMARY KEY AUTOINCREMENT,eventid varchar(20)COLLATE NOCASE, versionId varchar(20)COLLATE NOCASE, noticeVersion varchar(20)COLLATE NOCASE, priceVersion varchar(20)COLLATE NOCASE, picturesVersion varchar(20)COLLATE NOCASE, commonjson varchar(2000)COLLATE NOCASE, changejson varchar(2000)COLLATE NOCASE, price varchar(20)COLLATE NOCASE, pictures varchar(2000)COLLATE NOCASE,notices varchar(2000)COLLATE NOCASE)");
			// namelist and cardlist have identical columns. namelist is served by insertFriend,
			// updateFriend, getFriend, deleteFriend and clearFriends; cardlist by insertCard,
			// getCards and clearCards.
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS namelist (id INTEGER PRIMARY KEY AUTOINCREMENT,user varchar(20)COLLATE NOCASE , name varchar(20)COLLATE NOCASE, iconURL varchar(200)COLLATE NOCASE,company varchar(100)COLLATE NOCASE, post varchar(20)COLLATE NOCASE, friendType varchar(100)COLLATE NOCASE,weibo varchar(40)COLLATE NOCASE,weixin varchar(40)COLLATE NOCASE,phoneNumber varchar(50)COLLATE NOCASE,sign varchar(1000)COLLATE NOCASE,email varchar(40)COLLATE NOCASE,sex varchar(10)COLLATE NOCASE,contactImage varchar(100)COLLATE NOCASE,inmycard varchar(10)COLLATE NOCASE,inblack varchar(10)COLLATE NOCASE)");
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS cardlist (id INTEGER PRIMARY KEY AUTOINCREMENT,user varchar(20)COLLATE NOCASE , name varchar(20)COLLATE NOCASE, iconURL varchar(200)COLLATE NOCASE,company varchar(100)COLLATE NOCASE, post varchar(20)COLLATE NOCASE, friendType varchar(100)COLLATE NOCASE,weibo varchar(40)COLLATE NOCASE,weixin varchar(40)COLLATE NOCASE,phoneNumber varchar(50)COLLATE NOCASE,sign varchar(1000)COLLATE NOCASE,email varchar(40)COLLATE NOCASE,sex varchar(10)COLLATE NOCASE,contactImage varchar(100)COLLATE NOCASE,inmycard varchar(10)COLLATE NOCASE,inblack varchar(10)COLLATE NOCASE)");
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS eventlist (id INTEGER PRIMARY KEY AUTOINCREMENT,user varchar(20)COLLATE NOCASE , eventIcon varchar(200)COLLATE NOCASE, exhibitName varchar(100)COLLATE NOCASE,exhibitId varchar(20)COLLATE NOCASE)");
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS messagelist (id INTEGER PRIMARY KEY AUTOINCREMENT,sender varchar(20)COLLATE NOCASE , message varchar(200)COLLATE NOCASE, createTime varchar(50)COLLATE NOCASE,messageId varchar(20)COLLATE NOCASE,senderName varchar(20)COLLATE NOCASE,senderImage varchar(50)COLLATE NOCASE,receiver varchar(20)COLLATE NOCASE,messageType varchar(20)COLLATE NOCASE,messageEx varchar(200)COLLATE NOCASE,is_new varchar(10)COLLATE NOCASE)");
			// main_eventlist and everydaypush_eventlist share the eleven columns that
			// Main_Event_Model maps in the same order. download_eventlist, two statements down,
			// adds SyncId as a twelfth.
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS main_eventlist (id INTEGER PRIMARY KEY AUTOINCREMENT,content varchar(2000)COLLATE NOCASE , defaultSchedualID varchar(20)COLLATE NOCASE, exhibitName varchar(50)COLLATE NOCASE,address varchar(50)COLLATE NOCASE,exhibitId varchar(20)COLLATE NOCASE,eventSponsor varchar(20)COLLATE NOCASE,beginTime varchar(30)COLLATE NOCASE,smallImage varchar(200)COLLATE NOCASE,endTime varchar(30)COLLATE NOCASE,bigImage varchar(200)COLLATE NOCASE,versionId varchar(20)COLLATE NOCASE)");
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS everydaypush_eventlist (id INTEGER PRIMARY KEY AUTOINCREMENT,content varchar(2000)COLLATE NOCASE , defaultSchedualID varchar(20)COLLATE NOCASE, exhibitName varchar(50)COLLATE NOCASE,address varchar(50)COLLATE NOCASE,exhibitId varchar(20)COLLATE NOCASE,eventSponsor varchar(20)COLLATE NOCASE,beginTime varchar(30)COLLATE NOCASE,smallImage varchar(200)COLLATE NOCASE,endTime varchar(30)COLLATE NOCASE,bigImage varchar(200)COLLATE NOCASE,versionId varchar(20)COLLATE NOCASE)");
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS download_eventlist (id INTEGER PRIMARY KEY AUTOINCREMENT,content varchar(2000)COLLATE NOCASE , defaultSchedualID varchar(20)COLLATE NOCASE, exhibitName varchar(50)COLLATE NOCASE,address varchar(50)COLLATE NOCASE,exhibitId varchar(20)COLLATE NOCASE,eventSponsor varchar(20)COLLATE NOCASE,beginTime varchar(30)COLLATE NOCASE,smallImage varchar(200)COLLATE NOCASE,endTime varchar(30)COLLATE NOCASE,bigImage varchar(200)COLLATE NOCASE,versionId varchar(20)COLLATE NOCASE,SyncId varchar(20)COLLATE NOCASE)");
			// exhibitRoleId is the only column in exhibit_list declared without COLLATE NOCASE.
			// Role ids therefore match case-sensitively in SQL, while exhibitId and subItem match
			// ignoring case: a row stored with subItem "Info" is found by "info", but a role "A1"
			// is not found by "a1".
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS exhibit_list (id INTEGER PRIMARY KEY AUTOINCREMENT,versionId varchar(20)COLLATE NOCASE,subItem varchar(20)COLLATE NOCASE,label varchar(100)COLLATE NOCASE,style varchar(100)COLLATE NOCASE,exhibitRoleId varchar(20),exhibitId varchar(20)COLLATE NOCASE,event_versionId varchar(20)COLLATE NOCASE,value varchar(200000)COLLATE NOCASE)");
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS myticket_list (id INTEGER PRIMARY KEY AUTOINCREMENT,spec varchar(200)COLLATE NOCASE,payState varchar(10)COLLATE NOCASE,title varchar(100)COLLATE NOCASE,exhibitLocation varchar(50)COLLATE NOCASE,price varchar(10)COLLATE NOCASE,exhibitName varchar(100)COLLATE NOCASE,ticketCount varchar(10)COLLATE NOCASE,beginTime varchar(50)COLLATE NOCASE,ticketOrderId varchar(20)COLLATE NOCASE,endTime varchar(50)COLLATE NOCASE,myTicketId varchar(20)COLLATE NOCASE,bigImageURL varchar(200)COLLATE NOCASE,smallImage varchar(200)COLLATE NOCASE,ticketNo varchar(20)COLLATE NOCASE)");
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS Activity_Experience_List (id INTEGER PRIMARY KEY AUTOINCREMENT,exhibitName varchar(20)COLLATE NOCASE,is_public varchar(20)COLLATE NOCASE,messageId varchar(20)COLLATE NOCASE,exhibitId varchar(20)COLLATE NOCASE,eventIcon varchar(200)COLLATE NOCASE)");
			// Here the account id is itself the INTEGER PRIMARY KEY. Inserting an account that
			// already exists fails with a constraint error, and inserting NULL makes SQLite assign
			// the next id.
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS blacklist (blackAccount INTEGER PRIMARY KEY AUTOINCREMENT,userImage varchar(200)COLLATE NOCASE,userName varchar(20)COLLATE NOCASE)");
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS city_list (id INTEGER PRIMARY KEY AUTOINCREMENT,provinceId varchar(20)COLLATE NOCASE,eventsCount varchar(20)COLLATE NOCASE,organizationCount varchar(20)COLLATE NOCASE,cityId varchar(20)COLLATE NOCASE,prefixChar varchar(20)COLLATE NOCASE,hotPriority varchar(20)COLLATE NOCASE,cityDesc varchar(20)COLLATE NOCASE,cityWid varchar(20)COLLATE NOCASE,cityPostcode varchar(20)COLLATE NOCASE)");
			// remind_list's column order (id, exhibitname, title, time, groupid, beigntime) is
			// what getAllReminds reads by position through select *.
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS remind_list (id INTEGER PRIMARY KEY AUTOINCREMENT,exhibitname varchar(40)COLLATE NOCASE,title varchar(40)COLLATE NOCASE,time varchar(20)COLLATE NOCASE,groupid varchar(20)COLLATE NOCASE,beigntime varchar(20)COLLATE NOCASE)");
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS rolelist (id INTEGER PRIMARY KEY AUTOINCREMENT,exhibitRoleDesc varchar(40)COLLATE NOCASE , exhibitRoleId varchar(20)COLLATE NOCASE, inviteNo varchar(100)COLLATE NOCASE,exhibitId varchar(20)COLLATE NOCASE)");
			// even_use_list holds one chosen role per exhibit as far as insertUseRecord,
			// updateUseRecord and getRoleIdByEvent are concerned. The table itself allows several
			// rows per exhibitId.
			dataBase.execSQL(
					"CREATE TABLE IF NOT EXISTS even_use_list (id INTEGER PRIMARY KEY AUTOINCREMENT,exhibitRoleId varchar(20)COLLATE NOCASE,exhibitId varchar(20)COLLATE NOCASE)");
			// The close sits inside the try. If any CREATE throws, the remaining statements and
			// this close are skipped, and the exception is only printed.
			dataBase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * id is an int, so concatenating it produces plain numeric SQL, for example delete from
	 * remind_list where id =7. An id with no matching row deletes nothing and raises no error.
	 */
	public static void deleteRemindById(Context context, int id) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from remind_list where id =" + id;
			dataBase.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Appends a city row on every call without checking for an existing cityId, so importing the
	 * same list twice doubles it; hasCities only tells whether the table is non-empty. Each getter
	 * goes through String.valueOf, so a null field is stored as the four-letter text null, not SQL
	 * NULL, and reads back as that text.
	 */
	public static void insertCity(Context context, City_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into city_list(provinceId,eventsCount,organizationCount,cityId,prefixChar,hotPriority,cityDesc,cityWid,cityPostcode) values(?,?,?,?,?,?,?,?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getprovinceId()),
					String.valueOf(model.geteventsCount()), String.valueOf(model.getorganizationCount()),
					String.valueOf(model.getcityId()), String.valueOf(model.getprefixChar()),
					String.valueOf(model.gethotPriority()), String.valueOf(model.getcityDesc()),
					String.valueOf(model.getcityWid()), String.valueOf(model.getcityPostcode()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Appends one eventlist row per call, with no duplicate check on user or exhibitId.
	 */
	public static void insertEvent(Context context, Event_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into eventlist(user,eventIcon,exhibitName,exhibitId) values(?,?,?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getuser()), String.valueOf(model.geteventIcon()),
					String.valueOf(model.getexhibitName()), String.valueOf(model.getexhibitId()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Appends a row even when one already exists for the eventid. If that happens, getExhibitHome
	 * returns whichever matching row the cursor yields last.
	 */
	public static void insertExhibitHome(Context context, Exhibit_Home_Mode mode) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into exhibit_home(eventid,versionId ,noticeVersion,priceVersion,picturesVersion ,commonjson ,changejson ,price,pictures,notices) values(?,?,?,?,?,?,?,?,?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(mode.geteventid()), String.valueOf(mode.getversionid()),
					String.valueOf(mode.getnoticeVersion()), String.valueOf(mode.getpriceVersion()),
					String.valueOf(mode.getpicturesVersion()), String.valueOf(mode.getcommonjson()),
					String.valueOf(mode.getchangejson()), String.valueOf(mode.getprice()),
					String.valueOf(mode.getpictures()), String.valueOf(mode.getnotices()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Replaces the exhibit_list row for the model's (exhibitId, exhibitRoleId, subItem) key by
	 * deleting any match and then inserting. Rows written only through this method therefore stay
	 * unique per key, and hasExhibit sees a count of 0 or 1.
	 */
	public static void insertExhibit(Context context, Exhibit_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();

			// The delete has its own try, so a failed delete is printed and the insert still runs.
			// An older row for the same key can then remain beside the new one.
			try {
				String deleteSql = "delete from exhibit_list where exhibitId=? and exhibitRoleId=? and subItem=?";
				dataBase.execSQL(deleteSql, new Object[] { String.valueOf(model.getexhibitId()),
						String.valueOf(model.getExhibitRoleId()), String.valueOf(model.getsubItem()) });
			} catch (Exception e) {
				e.printStackTrace();
			}

			// style and exhibitRoleId are written here; updateExhibit leaves both columns as they
			// were.
			String sql = "insert into exhibit_list(versionId,subItem,label,style,exhibitRoleId,exhibitId,event_versionId,value)values(?,?,?,?,?,?,?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getversionId()),
					String.valueOf(model.getsubItem()), String.valueOf(model.getLabel()),
					String.valueOf(model.getStyle()), String.valueOf(model.getExhibitRoleId()),
					String.valueOf(model.getexhibitId()), String.valueOf(model.getevent_versionId()),
					String.valueOf(model.getvalue()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Rewrites versionId, subItem, label, exhibitId, event_versionId and value on the row whose
	 * key equals the model's own exhibitId, exhibitRoleId and subItem. Because the match uses the
	 * model's values, the key columns are set to what they already hold and style is untouched. A
	 * model whose key has no row changes nothing and inserts nothing.
	 */
	public static void updateExhibit(Context context, Exhibit_Model model, String key) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "update exhibit_list set versionId=?,subItem=?,label=?,exhibitId=?,event_versionId=?,value=? where exhibitId=? and exhibitRoleId=? and subItem=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getversionId()),
					String.valueOf(model.getsubItem()), String.valueOf(model.getLabel()),
					String.valueOf(model.getexhibitId()), String.valueOf(model.getevent_versionId()),
					String.valueOf(model.getvalue()), String.valueOf(model.getexhibitId()),
					String.valueOf(model.getExhibitRoleId()), String.valueOf(model.getsubItem()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Appends a namelist row without checking user. A second insert for the same user leaves two
	 * rows, and getFriend then returns whichever the cursor yields last; hasFriend reports whether
	 * a row already exists.
	 */
	public static void insertFriend(Context context, Friend_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into namelist(user,name,iconURL,company,post,friendType,weibo,weixin,phoneNumber,email,sex,sign,contactImage,inmycard,inblack) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// The column list orders email, sex, sign differently from the table's declared order.
			// The bound values follow this list, so a reordering must change the list and the
			// array together.
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getuser()), String.valueOf(model.getname()),
					String.valueOf(model.geticonURL()), String.valueOf(model.getcompany()),
					String.valueOf(model.getpost()), String.valueOf(model.getFriendType()),
					String.valueOf(model.getweibo()), String.valueOf(model.getweixin()),
					String.valueOf(model.getphoneNumber()), String.valueOf(model.getemail()),
					String.valueOf(model.getsex()), String.valueOf(model.getsign()),
					String.valueOf(model.getContactImage()), String.valueOf(model.getinmycard()),
					String.valueOf(model.getinblack()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Matches rows by the user argument but also writes model.getuser() into the user column. A
	 * model whose user differs from the argument therefore renames the row's key. The match
	 * ignores case because user is COLLATE NOCASE.
	 */
	public static void updateFriend(Context context, Friend_Model model, String user) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "update namelist set name=?,user=?,iconURL=?,company=?,post=?,friendType=?,weibo=?,weixin=?,phoneNumber=?,email=?,sex=?,sign=?,contactImage=?,inmycard=?,inblack=? where user=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getname()), String.valueOf(model.getuser()),
					String.valueOf(model.geticonURL()), String.valueOf(model.getcompany()),
					String.valueOf(model.getpost()), String.valueOf(model.getFriendType()),
					String.valueOf(model.getweibo()), String.valueOf(model.getweixin()),
					String.valueOf(model.getphoneNumber()), String.valueOf(model.getemail()),
					String.valueOf(model.getsex()), String.valueOf(model.getsign()),
					String.valueOf(model.getContactImage()), String.valueOf(model.getinmycard()),
					String.valueOf(model.getinblack()), String.valueOf(user) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Appends a role row tagged with the given exhibitId and adds duplicates if called twice.
	 * Replacing an exhibit's roles means calling deleteRoles for that exhibitId first.
	 */
	public static void insertRole(Context context, Identity_Model model, String exhibitId) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into rolelist(exhibitRoleDesc,exhibitRoleId,inviteNo,exhibitId)values(?,?,?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getExhibitRoleDesc()),
					String.valueOf(model.getExhibitRoleId()), String.valueOf(model.getInviteNo()),
					String.valueOf(exhibitId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Appends without checking exhibitId; hasMainEvent tells whether an updateMainEvent call would
	 * find a row instead.
	 */
	public static void insertMainEvent(Context context, Main_Event_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into main_eventlist(content,defaultSchedualID,exhibitName,address,exhibitId,eventSponsor,beginTime,smallImage,endTime,bigImage,versionId) values(?,?,?,?,?,?,?,?,?,?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getcontent()),
					String.valueOf(model.getdefaultSchedualID()), String.valueOf(model.getexhibitName()),
					String.valueOf(model.getaddress()), String.valueOf(model.getexhibitId()),
					String.valueOf(model.geteventSponsor()), String.valueOf(model.getbeginTime()),
					String.valueOf(model.getsmallImage()), String.valueOf(model.getendTime()),
					String.valueOf(model.getbigImage()), String.valueOf(model.getversionId()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Updates every main_eventlist row whose exhibitId equals the argument, and also sets
	 * exhibitId to the model's value. When the two differ, the matched rows move to the model's
	 * id.
	 */
	public static void updateMainEvent(Context context, Main_Event_Model model, String exhibitId) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "update main_eventlist set content=?,defaultSchedualID=?,exhibitName=?,address=?,exhibitId=?,eventSponsor=?,beginTime=?,smallImage=?,endTime=?,bigImage=?,versionId=? where exhibitId=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getcontent()),
					String.valueOf(model.getdefaultSchedualID()), String.valueOf(model.getexhibitName()),
					String.valueOf(model.getaddress()), String.valueOf(model.getexhibitId()),
					String.valueOf(model.geteventSponsor()), String.valueOf(model.getbeginTime()),
					String.valueOf(model.getsmallImage()), String.valueOf(model.getendTime()),
					String.valueOf(model.getbigImage()), String.valueOf(model.getversionId()),
					String.valueOf(exhibitId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * is_new is always written as the literal '0', whatever the model holds, and markMessageRead
	 * later changes it to '1'. Nothing prevents two rows with one messageId; hasMessage reports
	 * whether a row already exists.
	 */
	public static void insertMessage(Context context, Message_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into messagelist(sender,message,createTime,messageId,senderName,senderImage,receiver,messageType,messageEx,is_new) values(?,?,?,?,?,?,?,?,?,\'0\')";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getsender()), String.valueOf(model.getmessage()),
					String.valueOf(model.getcreateTime()), String.valueOf(model.getmessageId()),
					String.valueOf(model.getsenderName()), String.valueOf(model.getsenderImage()),
					String.valueOf(model.getreceiver()), String.valueOf(model.getmessageType()),
					String.valueOf(model.getmessageEx()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Appends one myticket_list row per call without checking ticketNo or myTicketId, so the same
	 * ticket inserted twice shows up twice in getAllTickets.
	 */
	public static void insertTicket(Context context, MyTicket_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into myticket_list(spec,payState,title,exhibitLocation,price,exhibitName,ticketCount,beginTime,ticketOrderId,endTime,myTicketId,bigImageURL,smallImage,ticketNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getspec()), String.valueOf(model.getpayState()),
					String.valueOf(model.gettitle()), String.valueOf(model.getexhibitLocation()),
					String.valueOf(model.getprice()), String.valueOf(model.getexhibitName()),
					String.valueOf(model.getticketCount()), String.valueOf(model.getbeginTime()),
					String.valueOf(model.getticketOrderId()), String.valueOf(model.getendTime()),
					String.valueOf(model.getmyTicketId()), String.valueOf(model.getBigImageURL()),
					String.valueOf(model.getSmallImage()), String.valueOf(model.getticketNo()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * getuserid() is bound as-is, not through String.valueOf, so its runtime type decides what
	 * lands in the INTEGER PRIMARY KEY column. An account already present makes execSQL throw, and
	 * the exception is only printed.
	 */
	public static void insertBlacklist(Context context, NameCard_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into blacklist(blackAccount,userImage,userName) values(?,?,?)";
			dataBase.execSQL(sql, new Object[] { model.getuserid(), String.valueOf(model.getphoto()),
					String.valueOf(model.getusername()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * The model's name goes into title and its date into beigntime; getAllReminds reverses this
	 * mapping by column position.
	 */
	public static void insertRemind(Context context, Remind_Child_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into remind_list(exhibitname,title,time,groupid,beigntime) values (?,?,?,?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getExhibitName()),
					String.valueOf(model.getname()), String.valueOf(model.gettime()),
					String.valueOf(model.getGroupId()), String.valueOf(model.getdate()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Sets SyncId on every download_eventlist row for the exhibitId. insertDownload keeps that to
	 * at most one row, and an exhibitId with no row changes nothing.
	 */
	public static void updateDownloadSyncId(Context context, String syncId, String exhibitId) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "update download_eventlist set SyncId=? where exhibitId=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(syncId), String.valueOf(exhibitId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * count(*) always returns exactly one row, so the loop runs once, reading the count as text
	 * and parsing it. Any failure, including a missing table, leaves count at 0 and reports false.
	 */
	public static boolean hasExhibitHome(Context context, String eventId) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from exhibit_home where eventid=?";
			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(eventId) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * Returns a new model filled from the exhibit_home row for eventId. With no row, the model
	 * comes back with nothing set, including eventid; with several rows, the last one the cursor
	 * yields wins.
	 */
	public static Exhibit_Home_Mode getExhibitHome(Context context, String eventId) {
		Exhibit_Home_Mode mode = new Exhibit_Home_Mode();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select versionId ,noticeVersion,priceVersion,picturesVersion ,commonjson ,changejson ,price,pictures,notices from exhibit_home where eventid=?";

			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(eventId) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				mode.seteventid(eventId);
				mode.setversionid(cursor.getString(0));
				mode.setnoticeVersion(cursor.getString(1));
				mode.setpriceVersion(cursor.getString(2));
				mode.setpicturesVersion(cursor.getString(3));
				mode.setcommonjson(cursor.getString(4));
				mode.setchangejson(cursor.getString(5));
				mode.setprice(cursor.getString(6));
				mode.setpictures(cursor.getString(7));
				mode.setnotices(cursor.getString(8));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return mode;
	}

	/**
	 * Lists the subItem values stored for one role and exhibit in cursor order. No rows or a
	 * failed query gives an empty list, never null.
	 */
	public static ArrayList<String> getSubItems(Context context, String roleId, String exhibitId) {
		ArrayList<String> list = new ArrayList<String>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select subItem from exhibit_list where exhibitRoleId=? and exhibitId=?";

			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(roleId), String.valueOf(exhibitId) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return list;
	}

	/**
	 * Column indices come from select * and so depend on createTables' order: 0 id, 1 exhibitname,
	 * 2 title, 3 time, 4 groupid, 5 beigntime. A table created with a different column order would
	 * shift every index here.
	 */
	public static List<Remind_Child_Model> getAllReminds(Context context) {
		ArrayList<Remind_Child_Model> list = new ArrayList<Remind_Child_Model>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();

			Cursor cursor = dataBase.rawQuery("select * from remind_list", null);
			// The cursor starts before the first row, so moveToNext visits each row once and an
			// empty table skips the loop.
			while (cursor.moveToNext()) {
				Remind_Child_Model model = new Remind_Child_Model();
				// The integer row id becomes text, for example 7 becomes "7". updateRemindTime
				// binds it back, and the integer affinity of the id column makes '7' compare equal
				// to 7.
				model.setId(cursor.getInt(0) + "");
				model.setExhibitName(cursor.getString(1));
				model.setname(cursor.getString(2));
				model.settime(cursor.getString(3));
				model.setGroupId(cursor.getString(4));
				model.setdate(cursor.getString(5));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other methods, this one also logs the exception under the ngo tag.
			Log.i("ngo", e.toString());
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return list;
	}

	/**
	 * eventid is bound without String.valueOf. If geteventid() returns null, eventid=NULL matches
	 * no row and nothing changes, with no error.
	 */
	public static void updateExhibitHome(Context context, Exhibit_Home_Mode mode) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();

			String sql = "update exhibit_home set versionId=?,noticeVersion=?,priceVersion=?,picturesVersion=?,commonjson=? ,changejson=? ,price=?,pictures=?,notices=? where eventid=?";

			dataBase.execSQL(sql, new Object[] { String.valueOf(mode.getversionid()),
					String.valueOf(mode.getnoticeVersion()), String.valueOf(mode.getpriceVersion()),
					String.valueOf(mode.getpicturesVersion()), String.valueOf(mode.getcommonjson()),
					String.valueOf(mode.getchangejson()), String.valueOf(mode.getprice()),
					String.valueOf(mode.getpictures()), String.valueOf(mode.getnotices()), mode.geteventid() });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Appends to cardlist without a duplicate check; clearCards is the only way shown here to
	 * remove card rows.
	 */
	public static void insertCard(Context context, Friend_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into cardlist(user,name,iconURL,company,post,friendType,weibo,weixin,phoneNumber,email,sex,sign,contactImage,inmycard,inblack) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getuser()), String.valueOf(model.getname()),
					String.valueOf(model.geticonURL()), String.valueOf(model.getcompany()),
					String.valueOf(model.getpost()), String.valueOf(model.getFriendType()),
					String.valueOf(model.getweibo()), String.valueOf(model.getweixin()),
					String.valueOf(model.getphoneNumber()), String.valueOf(model.getemail()),
					String.valueOf(model.getsex()), String.valueOf(model.getsign()),
					String.valueOf(model.getContactImage()), String.valueOf(model.getinmycard()),
					String.valueOf(model.getinblack()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Appends to everydaypush_eventlist; clearEverydayPush empties the whole table, and this class
	 * has no per-exhibit delete for it.
	 */
	public static void insertEverydayPush(Context context, Main_Event_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into everydaypush_eventlist(content,defaultSchedualID,exhibitName,address,exhibitId,eventSponsor,beginTime,smallImage,endTime,bigImage,versionId) values(?,?,?,?,?,?,?,?,?,?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getcontent()),
					String.valueOf(model.getdefaultSchedualID()), String.valueOf(model.getexhibitName()),
					String.valueOf(model.getaddress()), String.valueOf(model.getexhibitId()),
					String.valueOf(model.geteventSponsor()), String.valueOf(model.getbeginTime()),
					String.valueOf(model.getsmallImage()), String.valueOf(model.getendTime()),
					String.valueOf(model.getbigImage()), String.valueOf(model.getversionId()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Changes only the time column of the reminder whose id equals model.getId(). The id is bound
	 * raw, so it works with the string id that getAllReminds puts on each model.
	 */
	public static void updateRemindTime(Context context, Remind_Child_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "update remind_list set time=? where id=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.gettime()), model.getId() });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Takes exhibitId, roleId, subItem in that order, unlike getExhibit, which puts subItem before
	 * roleId. The roleId match is case-sensitive because exhibitRoleId has no NOCASE collation.
	 */
	public static void deleteExhibit(Context context, String exhibitId, String roleId, String subItem) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from exhibit_list where exhibitId=? and exhibitRoleId=? and subItem=?";
			dataBase.execSQL(sql,
					new Object[] { String.valueOf(exhibitId), String.valueOf(roleId), String.valueOf(subItem) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Returns a new model filled from the row for the key. With no row it comes back empty, so
	 * callers use hasExhibit to tell absent from present.
	 */
	public static Exhibit_Model getExhibit(Context context, String exhibitId, String subItem, String roleId) {
		Exhibit_Model model = new Exhibit_Model();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select versionId,subItem,label,style,exhibitRoleId,exhibitId,event_versionId,value from exhibit_list where exhibitId=? and exhibitRoleId=? and subItem=?";

			Cursor cursor = dataBase.rawQuery(sql,
					new String[] { String.valueOf(exhibitId), String.valueOf(roleId), String.valueOf(subItem) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				model.setversionId(cursor.getString(0));
				model.setsubItem(cursor.getString(1));
				model.setLabel(cursor.getString(2));
				model.setStyle(cursor.getString(3));
				model.setExhibitRoleId(cursor.getString(4));
				model.setexhibitId(cursor.getString(5));
				model.setevent_versionId(cursor.getString(6));
				model.setvalue(cursor.getString(7));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return model;
	}

	/**
	 * Deletes every card row. With AUTOINCREMENT, later ids continue from the previous highest id
	 * instead of restarting at 1.
	 */
	public static void clearCards(Context context) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from cardlist";
			dataBase.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Keeps one download_eventlist row per exhibitId: it deletes any row for the model's
	 * exhibitId, then inserts the new one together with its SyncId.
	 */
	public static void insertDownload(Context context, Main_Event_Model model) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();

			// As in insertExhibit, a failed delete is printed and the insert still goes ahead.
			try {
				String deleteSql = "delete from download_eventlist where exhibitId=?";
				dataBase.execSQL(deleteSql, new Object[] { String.valueOf(model.getexhibitId()) });
			} catch (Exception e) {
				e.printStackTrace();
			}

			String sql = "insert into download_eventlist(content,defaultSchedualID,exhibitName,address,exhibitId,eventSponsor,beginTime,smallImage,endTime,bigImage,versionId,SyncId) values(?,?,?,?,?,?,?,?,?,?,?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(model.getcontent()),
					String.valueOf(model.getdefaultSchedualID()), String.valueOf(model.getexhibitName()),
					String.valueOf(model.getaddress()), String.valueOf(model.getexhibitId()),
					String.valueOf(model.geteventSponsor()), String.valueOf(model.getbeginTime()),
					String.valueOf(model.getsmallImage()), String.valueOf(model.getendTime()),
					String.valueOf(model.getbigImage()), String.valueOf(model.getversionId()),
					String.valueOf(model.getSnycId()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		// Runs after the handle is closed, whether or not the insert succeeded, and replaces the
		// shared AppConstants.currentEvent with a new empty model.
		AppConstants.currentEvent = new Main_Event_Model();
	}

	/**
	 * Removes every namelist row for user, matching case-insensitively; an unknown user deletes
	 * nothing.
	 */
	public static void deleteFriend(Context context, String user) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from namelist where user=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(user) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Reads every exhibit_list row for the exhibit and compares column 4, exhibitRoleId, with
	 * roleId in Java, stopping at the first match. String.equals is case-sensitive, matching the
	 * column's SQL collation.
	 */
	public static boolean hasExhibitRole(Context context, String exhibitId, String roleId) {
		LogUtils.v("==exhibit_list 判断==" + roleId);
		boolean found;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select versionId,subItem,label,style,exhibitRoleId,exhibitId,event_versionId,value from exhibit_list where exhibitId=?";
			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(exhibitId) });
			cursor.moveToFirst();

			found = false;
			while (!cursor.isAfterLast()) {
				// A row whose exhibitRoleId is SQL NULL makes getString return null, the equals
				// call throws, and the catch returns false. Rows written by insertExhibit always
				// hold text there, because String.valueOf turns null into the text null.
				if (cursor.getString(4).equals(roleId)) {
					found = true;
					break;
				}

				cursor.moveToNext();
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return found;
	}

	/**
	 * Deletes all friend rows; hasFriends then returns false until insertFriend runs again.
	 */
	public static void clearFriends(Context context) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from namelist";
			dataBase.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Takes exhibitId before roleId, the reverse of updateUseRecord. It appends without checking,
	 * so a second call for one exhibitId leaves two rows, and getRoleIdByEvent then returns
	 * whichever the cursor yields last.
	 */
	public static void insertUseRecord(Context context, String exhibitId, String roleId) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "insert into even_use_list(exhibitRoleId,exhibitId)values(?,?)";
			dataBase.execSQL(sql, new Object[] { String.valueOf(roleId), String.valueOf(exhibitId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Case-insensitive on user because of the column's collation, so "Bob" and "bob" count as the
	 * same friend.
	 */
	public static boolean hasFriend(Context context, String user) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from namelist where user=?";
			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(user) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * Counts rows for the full key and returns true for any positive count. With insertExhibit's
	 * delete-then-insert, the count is normally 0 or 1.
	 */
	public static boolean hasExhibit(Context context, String exhibitId, String subItem, String roleId) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from exhibit_list where exhibitId=? and exhibitRoleId=? and subItem=?";

			Cursor cursor = dataBase.rawQuery(sql,
					new String[] { String.valueOf(exhibitId), String.valueOf(roleId), String.valueOf(subItem) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * Returns a new model filled from the user's row. With no row it comes back empty; with
	 * several, the last one the cursor yields wins.
	 */
	public static Friend_Model getFriend(Context context, String user) {
		Friend_Model model = new Friend_Model();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select user,name,iconURL,company,post,friendType,weibo,weixin,phoneNumber,email,sex,sign,contactImage,inmycard,inblack from namelist where user=?";

			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(user) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				model.setuser(cursor.getString(0));
				model.setname(cursor.getString(1));
				model.seticonURL(cursor.getString(2));
				model.setcompany(cursor.getString(3));
				model.setpost(cursor.getString(4));
				model.setFriendType(cursor.getString(5));
				model.setweibo(cursor.getString(6));
				model.setweixin(cursor.getString(7));
				model.setphoneNumber(cursor.getString(8));
				model.setemail(cursor.getString(9));
				model.setsex(cursor.getString(10));
				model.setsign(cursor.getString(11));
				model.setContactImage(cursor.getString(12));
				model.setinmycard(cursor.getString(13));
				model.setinblack(cursor.getString(14));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return model;
	}

	/**
	 * Changes the role on every even_use_list row for the exhibit. With no row it changes nothing
	 * and inserts nothing, so hasUseRecord tells whether insertUseRecord is needed instead.
	 */
	public static void updateUseRecord(Context context, String roleId, String exhibitId) {
		LogUtils.v("===更新ul===" + roleId);

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "update even_use_list set exhibitRoleId=? where exhibitId=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(roleId), String.valueOf(exhibitId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * True when namelist has at least one row of any user.
	 */
	public static boolean hasFriends(Context context) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from namelist";
			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * Reads six of cardlist's columns in the order iconURL, user, name, friendType, post,
	 * contactImage, so indices 0 to 5 follow that select list rather than the table. Company,
	 * phone number and the other fields stay at the model's defaults.
	 */
	public static ArrayList<Friend_Model> getCards(Context context) {
		ArrayList<Friend_Model> list = new ArrayList<Friend_Model>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select iconURL,user,name,friendType,post,contactImage from cardlist";

			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				Friend_Model model = new Friend_Model();
				model.seticonURL(cursor.getString(0));
				model.setuser(cursor.getString(1));
				model.setname(cursor.getString(2));
				model.setFriendType(cursor.getString(3));
				model.setpost(cursor.getString(4));
				model.setContactImage(cursor.getString(5));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return list;
	}

	/**
	 * Column 0 is versionId, column 1 is subItem and column 2 is style (set for custom sub-items).
	 */
	public static ArrayList<SubItem_Model> getSubItemModels(Context context, String exhibitId, String roleId) {
		ArrayList<SubItem_Model> list = new ArrayList<SubItem_Model>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select versionId,subItem,style from exhibit_list where exhibitId=? and exhibitRoleId=?";

			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(exhibitId), String.valueOf(roleId) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				SubItem_Model model = new SubItem_Model();
				model.setsubItem(cursor.getString(1));
				model.setversionId(cursor.getString(0));
				model.setStyle(cursor.getString(2));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return list;
	}

	/**
	 * Reports whether any row carries this messageId; insertMessage does not consult it.
	 */
	public static boolean hasMessage(Context context, String messageId) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from messagelist where messageId=?";
			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(messageId) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * Returns every friendMessage row from the sender and then deletes them, so the read consumes
	 * them: a second call for the same sender returns an empty list until new rows arrive.
	 * messageType matches friendMessage ignoring case because of COLLATE NOCASE.
	 */
	public static ArrayList<Message_Model> getFriendMessages(Context context, String sender) {
		ArrayList<Message_Model> list = new ArrayList<Message_Model>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select sender,message,createTime,messageId,senderName,senderImage,receiver,messageType,messageEx,is_new from messagelist where sender=? and messageType=\'friendMessage\'";

			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(sender) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				Message_Model model = new Message_Model();
				model.setsender(cursor.getString(0));
				model.setmessage(cursor.getString(1));
				model.setcreateTime(cursor.getString(2));
				model.setmessageId(cursor.getString(3));
				model.setsenderName(cursor.getString(4));
				model.setsenderImage(cursor.getString(5));
				model.setreceiver(cursor.getString(6));
				model.setmessageType(cursor.getString(7));
				model.setmessageEx(cursor.getString(8));
				model.setis_new(cursor.getString(9));
				list.add(model);
			}

			// The delete runs only after the loop has copied every row. If the select throws, the
			// delete is skipped and the rows stay.
			String deleteSql = "delete from messagelist where sender=? and messageType=\'friendMessage\'";
			dataBase.execSQL(deleteSql, new Object[] { String.valueOf(sender) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return list;
	}

	/**
	 * Updates every ticket with this myTicketId (the key of the server's "updates").
	 */
	public static void updatePayState(Context context, String payState, String myTicketId) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "update myticket_list set payState=? where myTicketId=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(payState), String.valueOf(myTicketId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * True when messagelist has any row, whatever its messageType or is_new value.
	 */
	public static boolean hasMessages(Context context) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from messagelist";
			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * A failed query also leaves messageId at "", so an error returns the same value as an empty
	 * table.
	 */
	public static String getMaxMessageId(Context context) {
		String messageId = "";

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			// max() compares messageId as a number after casting it to an integer, so with ids
			// "9" and "10" it returns "10". An empty table yields NULL, which the return below
			// turns into "".
			String sql = "select max(CAST(messageId AS INTEGER)) AS messageId from messagelist";

			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				messageId = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return messageId == null ? "" : messageId;
	}

	/**
	 * Sets is_new to '1' on every row with this messageId; an unknown id changes nothing.
	 */
	public static void markMessageRead(Context context, String messageId) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "update messagelist set is_new=\'1\' where messageId=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(messageId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Has no WHERE clause, so it includes friendMessage rows and every other messageType, whatever
	 * their is_new state.
	 */
	public static ArrayList<Message_Model> getAllMessages(Context context) {
		ArrayList<Message_Model> list = new ArrayList<Message_Model>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select sender,message,createTime,messageId,senderName,senderImage,receiver,messageType,messageEx,is_new from messagelist";

			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				Message_Model model = new Message_Model();
				model.setsender(cursor.getString(0));
				model.setmessage(cursor.getString(1));
				model.setcreateTime(cursor.getString(2));
				model.setmessageId(cursor.getString(3));
				model.setsenderName(cursor.getString(4));
				model.setsenderImage(cursor.getString(5));
				model.setreceiver(cursor.getString(6));
				model.setmessageType(cursor.getString(7));
				model.setmessageEx(cursor.getString(8));
				model.setis_new(cursor.getString(9));
				// newest rows first
				list.add(0, model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return list;
	}

	/**
	 * Removes every row with this messageId, including duplicates that insertMessage may have
	 * added.
	 */
	public static void deleteMessage(Context context, String messageId) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from messagelist where messageId=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(messageId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Deletes all messages, including friendMessage rows that getFriendMessages has not yet
	 * consumed.
	 */
	public static void clearMessages(Context context) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from messagelist";
			dataBase.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Deletes the download row for one exhibit; getDownloads stops listing it.
	 */
	public static void deleteDownload(Context context, String exhibitId) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from download_eventlist where exhibitId=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(exhibitId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Returns a boxed Boolean built from count > 0, so it is never null here.
	 */
	public static Boolean hasMainEvent(Context context, String exhibitId) {
		new Main_Event_Model();
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from main_eventlist where exhibitId=?";
			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(exhibitId) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * Empties download_eventlist; updateDownloadSyncId then has no rows to change.
	 */
	public static void clearDownloads(Context context) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from download_eventlist";
			dataBase.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Column 11 is SyncId, passed to setSnycId; the other eleven indices follow the same order as
	 * getMainEvents.
	 */
	public static ArrayList<Main_Event_Model> getDownloads(Context context) {
		ArrayList<Main_Event_Model> list = new ArrayList<Main_Event_Model>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select content,defaultSchedualID,exhibitName,address,exhibitId,eventSponsor,beginTime,smallImage,endTime,bigImage,versionId,SyncId from download_eventlist";

			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				Main_Event_Model model = new Main_Event_Model();
				model.setcontent(cursor.getString(0));
				model.setdefaultSchedualID(cursor.getString(1));
				model.setexhibitName(cursor.getString(2));
				model.setaddress(cursor.getString(3));
				model.setexhibitId(cursor.getString(4));
				model.seteventSponsor(cursor.getString(5));
				model.setbeginTime(cursor.getString(6));
				model.setsmallImage(cursor.getString(7));
				model.setendTime(cursor.getString(8));
				model.setbigImage(cursor.getString(9));
				model.setversionId(cursor.getString(10));
				model.setSnycId(cursor.getString(11));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return list;
	}

	/**
	 * Removes every role row for the exhibit, after which hasRoles returns false and getRoles
	 * returns an empty list.
	 */
	public static void deleteRoles(Context context, String exhibitId) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from rolelist where exhibitId=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(exhibitId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Empties main_eventlist, after which getMainVersionId returns "".
	 */
	public static void clearMainEvents(Context context) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from main_eventlist";
			dataBase.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Counts even_use_list rows for the exhibit, regardless of role.
	 */
	public static boolean hasUseRecord(Context context, String exhibitId) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from even_use_list where exhibitId=?";
			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(exhibitId) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * Removes the exhibit's role record, after which getRoleIdByEvent returns "0" for it.
	 */
	public static void deleteUseRecord(Context context, String exhibitId) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from even_use_list where exhibitId=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(exhibitId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * True when main_eventlist holds any row.
	 */
	public static boolean hasMainEvents(Context context) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from main_eventlist";
			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * Returns the exhibitRoleId recorded for the exhibit, or "0" when there is none or the query
	 * fails. With duplicate rows, the last one the cursor yields wins.
	 */
	public static String getRoleIdByEvent(Context context, String exhibitId) {
		String roleId = "0";

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select exhibitRoleId from even_use_list where exhibitId=?";

			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(exhibitId) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				roleId = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return roleId;
	}

	/**
	 * Empties everydaypush_eventlist in one statement.
	 */
	public static void clearEverydayPush(Context context) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from everydaypush_eventlist";
			dataBase.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Returns the versionId of the first main_eventlist row the cursor yields, using that one
	 * value for the whole list. An empty table returns "" while a failed query returns "0", so the
	 * two cases can be told apart.
	 */
	public static String getMainVersionId(Context context) {
		String versionId = "";

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select versionId from main_eventlist";
			Cursor cursor = dataBase.rawQuery(sql, null);
			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
				String firstVersionId = cursor.getString(0);
				// The early return skips the close at the end of the method, so the handle is
				// closed here first.
				dataBase.close();
				return firstVersionId;
			}
		} catch (Exception e) {
			versionId = "0";
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return versionId;
	}

	/**
	 * Counts role rows for the exhibit; any positive count returns true.
	 */
	public static boolean hasRoles(Context context, String exhibitId) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from rolelist where exhibitId=?";

			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(exhibitId) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		dataBase.close();
		return count > 0;
	}

	/**
	 * Maps the eleven selected columns in select-list order, so index 4 is exhibitId and index 10
	 * is versionId.
	 */
	public static ArrayList<Main_Event_Model> getMainEvents(Context context) {
		ArrayList<Main_Event_Model> list = new ArrayList<Main_Event_Model>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select content,defaultSchedualID,exhibitName,address,exhibitId,eventSponsor,beginTime,smallImage,endTime,bigImage,versionId from main_eventlist";

			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				Main_Event_Model model = new Main_Event_Model();
				model.setcontent(cursor.getString(0));
				model.setdefaultSchedualID(cursor.getString(1));
				model.setexhibitName(cursor.getString(2));
				model.setaddress(cursor.getString(3));
				model.setexhibitId(cursor.getString(4));
				model.seteventSponsor(cursor.getString(5));
				model.setbeginTime(cursor.getString(6));
				model.setsmallImage(cursor.getString(7));
				model.setendTime(cursor.getString(8));
				model.setbigImage(cursor.getString(9));
				model.setversionId(cursor.getString(10));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return list;
	}

	/**
	 * exhibitId is not selected, so the returned models carry only the role description, role id
	 * and invite number.
	 */
	public static ArrayList<Identity_Model> getRoles(Context context, String exhibitId) {
		ArrayList<Identity_Model> list = new ArrayList<Identity_Model>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();

			String sql = "select exhibitRoleDesc,exhibitRoleId,inviteNo from rolelist where exhibitId=?";

			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(exhibitId) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				Identity_Model model = new Identity_Model();
				model.setExhibitRoleDesc(cursor.getString(0));
				model.setExhibitRoleId(cursor.getString(1));
				model.setInviteNo(cursor.getString(2));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		dataBase.close();
		return list;
	}

	/**
	 * Same column mapping as getMainEvents, read from everydaypush_eventlist.
	 */
	public static ArrayList<Main_Event_Model> getEverydayPush(Context context) {
		ArrayList<Main_Event_Model> list = new ArrayList<Main_Event_Model>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select content,defaultSchedualID,exhibitName,address,exhibitId,eventSponsor,beginTime,smallImage,endTime,bigImage,versionId from everydaypush_eventlist";

			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				Main_Event_Model model = new Main_Event_Model();
				model.setcontent(cursor.getString(0));
				model.setdefaultSchedualID(cursor.getString(1));
				model.setexhibitName(cursor.getString(2));
				model.setaddress(cursor.getString(3));
				model.setexhibitId(cursor.getString(4));
				model.seteventSponsor(cursor.getString(5));
				model.setbeginTime(cursor.getString(6));
				model.setsmallImage(cursor.getString(7));
				model.setendTime(cursor.getString(8));
				model.setbigImage(cursor.getString(9));
				model.setversionId(cursor.getString(10));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return list;
	}

	/**
	 * Counts exhibit_list rows for the exhibit across every role and subItem.
	 */
	public static boolean hasExhibits(Context context, String exhibitId) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from exhibit_list where exhibitId=?";

			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(exhibitId) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * Removes cached data for every exhibit, after which getVersionId returns "0" for every key
	 * and hasExhibits returns false.
	 */
	public static void clearExhibits(Context context) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from exhibit_list";
			dataBase.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Removes every role and subItem row for one exhibit, leaving other exhibits' rows in place.
	 */
	public static void deleteExhibits(Context context, String exhibitId) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from exhibit_list where exhibitId=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(exhibitId) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Selects all fourteen columns, including bigImageURL and smallImage, which getAllTickets
	 * leaves out. With no matching ticketNo the model comes back empty; with several rows the last
	 * wins.
	 */
	public static MyTicket_Model getTicket(Context context, String ticketNo) {
		MyTicket_Model model = new MyTicket_Model();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select spec,payState,title,exhibitLocation,price,exhibitName,ticketCount,beginTime,ticketOrderId,endTime,myTicketId,bigImageURL,smallImage,ticketNo from myticket_list where ticketNo=?";

			Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(ticketNo) });
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				model.setspec(cursor.getString(0));
				model.setpayState(cursor.getString(1));
				model.settitle(cursor.getString(2));
				model.setexhibitLocation(cursor.getString(3));
				model.setprice(cursor.getString(4));
				model.setexhibitName(cursor.getString(5));
				model.setticketCount(cursor.getString(6));
				model.setbeginTime(cursor.getString(7));
				model.setticketOrderId(cursor.getString(8));
				model.setendTime(cursor.getString(9));
				model.setmyTicketId(cursor.getString(10));
				model.setBigImageURL(cursor.getString(11));
				model.setSmallImage(cursor.getString(12));
				model.setticketNo(cursor.getString(13));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return model;
	}

	/**
	 * True when myticket_list has any row.
	 */
	public static boolean hasTickets(Context context) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from myticket_list";
			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * Selects twelve columns, leaving out bigImageURL and smallImage, so ticketNo is index 11 here
	 * but index 13 in getTicket. The image fields stay unset on these models.
	 */
	public static ArrayList<MyTicket_Model> getAllTickets(Context context) {
		ArrayList<MyTicket_Model> list = new ArrayList<MyTicket_Model>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select spec,payState,title,exhibitLocation,price,exhibitName,ticketCount,beginTime,ticketOrderId,endTime,myTicketId,ticketNo from myticket_list";

			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				MyTicket_Model model = new MyTicket_Model();
				model.setspec(cursor.getString(0));
				model.setpayState(cursor.getString(1));
				model.settitle(cursor.getString(2));
				model.setexhibitLocation(cursor.getString(3));
				model.setprice(cursor.getString(4));
				model.setexhibitName(cursor.getString(5));
				model.setticketCount(cursor.getString(6));
				model.setbeginTime(cursor.getString(7));
				model.setticketOrderId(cursor.getString(8));
				model.setendTime(cursor.getString(9));
				model.setmyTicketId(cursor.getString(10));
				model.setticketNo(cursor.getString(11));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return list;
	}

	// 票详情页按 ticketNo 删除, 同步的 "deletes" 按 myTicketId 删除
	public static void deleteTicket(Context context, String ticketNo) {
		// The same string is bound to both placeholders, so one call removes every row whose
		// ticketNo or myTicketId equals it. For example, "42" deletes a row with ticketNo 42 and
		// also any row with myTicketId 42.
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from myticket_list where ticketNo=? or myTicketId=?";
			dataBase.execSQL(sql, new Object[] { String.valueOf(ticketNo), String.valueOf(ticketNo) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * Deletes all tickets; hasTickets then returns false.
	 */
	public static void clearTickets(Context context) {
		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "delete from myticket_list";
			dataBase.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

	}

	/**
	 * True when city_list has any row, however many duplicates insertCity has added.
	 */
	public static boolean hasCities(Context context) {
		int count = 0;

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select count(*) from city_list";
			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = Integer.parseInt(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return count > 0;
	}

	/**
	 * Maps the nine selected columns in the same order insertCity writes them, so a city
	 * round-trips field by field.
	 */
	public static ArrayList<City_Model> getCities(Context context) {
		ArrayList<City_Model> list = new ArrayList<City_Model>();

		try {
			dataBase = (new AppDatabase(context)).getWritableDatabase();
			String sql = "select provinceId,eventsCount,organizationCount,cityId,prefixChar,hotPriority,cityDesc,cityWid,cityPostcode from city_list";

			Cursor cursor = dataBase.rawQuery(sql, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				City_Model model = new City_Model();
				model.setprovinceId(cursor.getString(0));
				model.seteventsCount(cursor.getString(1));
				model.setorganizationCount(cursor.getString(2));
				model.setcityId(cursor.getString(3));
				model.setprefixChar(cursor.getString(4));
				model.sethotPriority(cursor.getString(5));
				model.setcityDesc(cursor.getString(6));
				model.setcityWid(cursor.getString(7));
				model.setcityPostcode(cursor.getString(8));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dataBase != null) {
			dataBase.close();
		}

		return list;
	}

	/**
	 * Builds nothing. Table creation lives in createTables, which the rest of this class relies on
	 * having run.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {}

	/**
	 * Only an oldVersion of 1 does any work: it drops messagelist and myticket_list, losing their
	 * rows, and recreates them with the current columns, then falls through into the empty
	 * default. Any other old version, such as 2 or 3, passes through with no change, so a column
	 * added only to createTables does not appear in those existing tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		switch (oldVersion) {
		case 1:
			database.execSQL("DROP TABLE IF EXISTS messagelist");
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS messagelist (id INTEGER PRIMARY KEY AUTOINCREMENT,sender varchar(20)COLLATE NOCASE , message varchar(200)COLLATE NOCASE, createTime varchar(50)COLLATE NOCASE,messageId varchar(20)COLLATE NOCASE,senderName varchar(20)COLLATE NOCASE,senderImage varchar(50)COLLATE NOCASE,receiver varchar(20)COLLATE NOCASE,messageType varchar(20)COLLATE NOCASE,messageEx varchar(200)COLLATE NOCASE,is_new varchar(10)COLLATE NOCASE)");
			// myticket_list is rebuilt the same way, so a database upgraded from version 1 starts
			// with no cached messages or tickets.
			database.execSQL("DROP TABLE IF EXISTS myticket_list");
			database.execSQL(
					"CREATE TABLE IF NOT EXISTS myticket_list (id INTEGER PRIMARY KEY AUTOINCREMENT,spec varchar(200)COLLATE NOCASE,payState varchar(10)COLLATE NOCASE,title varchar(100)COLLATE NOCASE,exhibitLocation varchar(50)COLLATE NOCASE,price varchar(10)COLLATE NOCASE,exhibitName varchar(100)COLLATE NOCASE,ticketCount varchar(10)COLLATE NOCASE,beginTime varchar(50)COLLATE NOCASE,ticketOrderId varchar(20)COLLATE NOCASE,endTime varchar(50)COLLATE NOCASE,myTicketId varchar(20)COLLATE NOCASE,bigImageURL varchar(200)COLLATE NOCASE,smallImage varchar(200)COLLATE NOCASE,ticketNo varchar(20)COLLATE NOCASE)");
		default:
		}
	}
}
