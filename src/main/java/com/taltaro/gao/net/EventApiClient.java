/*
 * Builds the server requests for events, exhibits, tickets, comments and image walls, and relays
 * each result to a listener chosen at construction. Every request method follows the same steps:
 * append an endpoint path to BASE_URL, fill a HashMap with the caller's arguments under
 * server-side field names, then call execute on a new PostMapTask, PostMapListenerTask or
 * GetListTask. Each task receives context, progressBar and this instance as its callback. A few
 * methods put repeated parameters straight into the URL query and send an empty map instead. The
 * three constructors each set a different subset of the listener fields, so an instance can only
 * relay the callbacks whose target its constructor supplied.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.widget.ProgressBar;

import com.taltaro.gao.data_model.Fragment_Sync_Yun_Model;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the request builder and as the callback handed to every task it starts. Its three
 * callback methods only forward to the listener fields, so it keeps no response state of its own.
 */
public class EventApiClient implements PostMapCallback, PostMapListener, ListDataCallback{

    /**
     * Computed per instance from AppConstants.host and ending in a slash, so the endpoint paths
     * appended below must not start with one. Most paths add ngoapp/ or ngoaccess/, while
     * loadOrganizations and loadEventSubjects append directly under this root.
     */
    protected final String BASE_URL = "http://" + AppConstants.host("203.0.113.1:8084") + "/ngoappserver/";

    /**
     * Passed unchanged to every task this instance starts.
     */
    private Context context;
    /**
     * Also passed to every task. The ListDataCallback constructor never sets it, so tasks started
     * from such an instance receive null here.
     */
    private ProgressBar progressBar;

    /**
     * Target of onDataLoaded_List; only the two-argument constructor sets it.
     */
    private ListDataCallback listener;
    /**
     * Target of onResult2, set by the first two constructors.
     */
    private HttpResultListener resultHandler;
    /**
     * Target of onResult; only the four-argument constructor sets it.
     */
    private PostMapListener eventDispatcher;

    /**
     * Leaves eventDispatcher and listener null, so onResult and onDataLoaded_List, which
     * dereference them directly, must not be reached on an instance built this way.
     */
    public EventApiClient(Context context, HttpResultListener listener, ProgressBar progressBar) {
        this.context = context;
        this.resultHandler = listener;
        this.progressBar = progressBar;
    }

    /**
     * The only constructor that sets eventDispatcher, which onResult needs.
     */
    public EventApiClient(Context context, HttpResultListener resultHandler, PostMapListener eventDispatcher, ProgressBar progressBar) {
        this.context = context;
        this.resultHandler = resultHandler;
        this.eventDispatcher = eventDispatcher;
        this.progressBar = progressBar;
    }

    /**
     * Sets neither resultHandler nor eventDispatcher, so onResult2 and onResult must not be
     * reached on such an instance. progressBar also stays null for every task it starts.
     */
    public EventApiClient(Context context, ListDataCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    //获取app广告圖集合
    public void loadAppAdvertisement() {
        String url = BASE_URL + "ngoapp/getAppAdvertisement.do";
        // Left empty; the endpoint path alone identifies this request.
        Map<String, String> params = new HashMap<String, String>();

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取推荐展览
    public void loadAllRecommendEvents(String version) {
        String url = BASE_URL + "ngoapp/getAllRecommendEvents.do";
        Map<String, String> params = new HashMap<String, String>();

        // Put even when version is null, since a HashMap accepts null values; the same holds for
        // the other unconditional puts in this class.
        params.put("version", version);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取展会列表
    public void loadCenterExhibition(String latitude, String longitude, String centerId,
                                     String location, String method, String count) {
        String url = BASE_URL + "ngoapp/getCenterExhibition.do";
        Map<String, String> params = new HashMap<>();

        // The arguments are renamed to server field names: latitude and longitude go as lat and
        // lng, location as exhibiId and method as getWay. All six fields are always put, even when
        // empty.
        params.put("lat", latitude);
        params.put("lng", longitude);
        params.put("centerId", centerId);
        params.put("exhibiId", location);
        params.put("getWay", method);
        params.put("count", count);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    // 获取展会列表by符合条件的centerId exhibiId
    public void loadExhibitionByOrganization(String latitude, String longitude,
                                     String centerId, String location, String method, String count) {
        // Sends the same fields as loadCenterExhibition, except that centerId goes out as
        // organizationNo and getWay may be dropped.
        String url = BASE_URL + "ngoapp/getExhibitionByOrganization.do";
        Map<String, String> params = new HashMap<>();

        params.put("lat", latitude);
        params.put("lng", longitude);
        params.put("organizationNo", centerId);
        params.put("exhibiId", location);
        // method must be non-null because equals is called on it. An empty method omits getWay
        // entirely rather than sending it empty, so method "" yields only lat, lng,
        // organizationNo, exhibiId and count.
        if(!method.equals("")) {
            params.put("getWay", method);
        }
        params.put("count", count);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //app获取最新版本信息
    public void loadAppNewestVersion(String currentVersion) {
        String url = BASE_URL + "ngoapp/getAppNewestVersion.do";
        Map<String, String> params = new HashMap<String, String>();

        // deviceType is fixed to android; only currentVersion varies between calls.
        params.put("deviceType", "android");
        params.put("version", currentVersion);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //删除我的展览
    public void deleteMyExhibits(ArrayList<String> exhibitIDS) {
        String url = BASE_URL + "ngoaccess/deleteMyExhibit.do";
        // Stays empty. The IDs travel in the URL query built below, where the same name can
        // repeat, which a map key cannot.
        Map<String, String> params = new HashMap<String, String>();

        String idStr = "";
        // Adds exhibitId once per entry, with & only between entries. For ["7","9"] the query
        // becomes exhibitId=7&exhibitId=9.
        for (int i = 0; i < exhibitIDS.size(); i++) {
            if (i == 0) {
                idStr += "exhibitId=" + exhibitIDS.get(i);
            } else {
                idStr += "&exhibitId=" + exhibitIDS.get(i);
            }
        }
        // The ? is appended even when the list is empty, which leaves the URL ending in
        // deleteMyExhibit.do?.
        url += "?" + idStr;

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //同步我的展览
    public void syncMyExhibits(ArrayList<Fragment_Sync_Yun_Model> exhibitlist) {
        String url = BASE_URL + "ngoaccess/syncMyExhibit.do";
        Map<String, String> params = new HashMap<String, String>();
        // Unlike deleteMyExhibits, the ? is written inside the loop together with the first entry,
        // so an empty list leaves the URL with no query at all.
        StringBuilder mBuilder = new StringBuilder(url);
        // Each model contributes an id and eid pair, in list order. Two models with id 1, eid 10
        // and id 2, eid 20 make the URL end with ?id=1&eid=10&id=2&eid=20.
        for (int i = 0; i < exhibitlist.size(); i++) {
            Fragment_Sync_Yun_Model locaExhibit = exhibitlist.get(i);
            if (i == 0) {
                mBuilder.append("?id=" + locaExhibit.getid()
                        + "&eid=" + locaExhibit.geteid());
            } else {
                mBuilder.append("&id=" + locaExhibit.getid()
                        + "&eid=" + locaExhibit.geteid());
            }
        }

        // The builder was seeded with url, so this replaces url with the full address, not just
        // the query.
        url = mBuilder.toString();

        // params is still empty; all of the data is in the URL.
        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //同步名片
    public void addContacts(ArrayList<String> exhibitIds, ArrayList<String> getCheckArray, String userId, String userName, String method, String eventsPublisher) {
        String url = BASE_URL + "ngoaccess/addContact.do";
        String params = "";
        // Starts with &, so it always follows the cids/ctypes pairs. With an empty exhibitIds list
        // the query therefore begins ?&organizationNo=.
        String addParamString = "&organizationNo=" + userId
                + "&exhibitName=" + userName
                + "&method=" + method
                + "&eventsPublisher=" + eventsPublisher;

        // Pairs each ID with the getCheckArray entry at the same index, so getCheckArray must hold
        // at least as many entries as exhibitIds or get throws IndexOutOfBoundsException. IDs
        // [a,b] with types [1,2] yield cids=a&ctypes=1&cids=b&ctypes=2.
        for (int i = 0; i < exhibitIds.size(); i++) {
            if (i == 0) {
                params += "cids=" + exhibitIds.get(i)
                        + "&ctypes=" + getCheckArray.get(i);
            } else {
                params += "&cids=" + exhibitIds.get(i)
                        + "&ctypes=" + getCheckArray.get(i);
            }
        }

        params += addParamString;

        url += "?" + params;

        // Empty map; every value for this request is already in the URL query.
        Map<String, String> postParams = new HashMap<String, String>();

        new PostMapTask(postParams, url, this, context, progressBar).execute();
    }

    //获取每日推送数据
    public void loadEveryDayPush() {
        String url = BASE_URL + "ngoapp/getEveryDayPush.do";
        // No parameters; the endpoint path alone selects the data.
        Map<String, String> params = new HashMap<String, String>();

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索首页
    public void loadEventHome(String exhibitId, String myVersionId) {
        String url = BASE_URL + "ngoapp/getEventHome.do";
        Map<String, String> params = new HashMap<String, String>();

        // device is fixed to android. loadEventBrief sends exactly the same three fields and
        // differs only in the endpoint path.
        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        params.put("device", "android");

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取展览介绍
    public void loadEventBrief(String exhibitId, String myVersionId) {
        String url = BASE_URL + "ngoapp/getEventBrief.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        params.put("device", "android");

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取即时消息
    public void loadEventImmediateMessage(String exhibitId, String messageId, String subMessageId) {
        String url = BASE_URL + "ngoapp/getEventImmediatelyMessage.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        // messageId is sent as eventSubItem, while subMessageId keeps its name.
        params.put("eventSubItem", messageId);
        params.put("subMessageId", subMessageId);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索交通列表
    public void loadEventTransit(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventTransit.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        // exhibitRoleIds must contain at least one element: a call with no trailing argument gives
        // an empty array, and [0] throws ArrayIndexOutOfBoundsException. An explicit null omits
        // exhibitRoleId, and any elements after the first are ignored.
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索接送列表
    public void loadEventTransfer(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventTransfer.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        // Same varargs rule as loadEventTransit: pass at least one trailing argument, with null to
        // omit exhibitRoleId.
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索住宿列表 Event Hotel
    public void loadEventHotel(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventHotel.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索餐饮list
    public void loadEventRestaurants(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventRestaurant.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索设备list
    public void loadEventEquipment(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventEquitment.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        // Same varargs rule: at least one trailing argument is required, and a null first element
        // leaves exhibitRoleId out.
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取企业自定义模块数据
    public void loadExhibitCustomData(String exhibitId, String version) {
        String url = BASE_URL + "ngoapp/getExhibitCustomData.do";
        Map<String, String> params = new HashMap<String, String>();

        // exhibitId is sent under customId, not exhibitId.
        params.put("customId", exhibitId);
        params.put("version", version);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索展商列表
    public void loadEventExhibitors(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventExhibitor.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索嘉宾列表
    public void loadEventGuest(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventGuest.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索电话簿
    public void loadEventPhoneBook(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventPhoneBook.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        // As with the other role-filtered loaders, only the first vararg is read and it must
        // exist.
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索媒体
    public void loadEventMedia(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventMedia.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索地图
    public void loadEventMap(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventMap.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索公告
    public void loadEventNotice(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventNotice.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索日程数据
    public void loadEventSchedule(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventSchedual.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //获取线索调查问卷
    public void loadEventSurvey(String exhibitId, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventSurvey.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("versionId", myVersionId);
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //展览评分
    public void postEventGrade(String evenId, String subItem, String scores, String comment) {
        String url = BASE_URL + "ngoaccess/eventGrade.do";
        Map<String, String> params = new HashMap<String, String>();

        // Arguments are remapped: scores goes out as productID and comment as gradeNumber, so
        // callers must pass the values those two server fields expect.
        params.put("exhibitId", evenId);
        params.put("eventSubItem", subItem);
        params.put("productID", scores);
        params.put("gradeNumber", comment);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //关键字搜索
    public void searchEvents(String exhibitId, String myVersionId, String page, String rows, String searchKeys) {
        String url = BASE_URL + "ngoapp/searchEventsByKeyWord.do";
        Map<String, String> params = new HashMap<String, String>();

        // Field names differ from argument names: exhibitId is sent as searchWay, myVersionId as
        // keywords and searchKeys as state. Only page and rows keep their names.
        params.put("searchWay", exhibitId);
        params.put("keywords", myVersionId);
        params.put("page", page);
        params.put("rows", rows);
        params.put("state", searchKeys);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //回调
    @Override
    public void onResult(String action, Map<String, String> result){
        // Forwards unchanged to eventDispatcher, which only the four-argument constructor sets.
        eventDispatcher.onResult(action, result);
    }

    public void loadOrganizations(String cityName, String page, String count) {
        // The path sits directly under BASE_URL, without the ngoapp/ segment the neighbouring
        // methods use.
        String url = BASE_URL + "getOrganization.do";
        Map<String, String> params = new HashMap<>();
        params.put("cityName", cityName);
        // page must be non-null. An empty page omits the field, while cityName and count are
        // always sent.
        if(!page.equals("")) {
            params.put("page", page);
        }
        params.put("count", count);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadSearchKeys(String cityName) {
        String url = BASE_URL + "ngoapp/getSearchKey.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("cityName", cityName);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadNearByCenters(String latitude, String longitude, String cityName) {
        String url = BASE_URL + "ngoapp/getNearByCenters.do";
        Map<String, String> params = new HashMap<String, String>();

        // The city name goes out as city here, whereas loadSearchKeys and loadOrganizations send
        // it as cityName.
        params.put("lat", latitude);
        params.put("lng", longitude);
        params.put("city", cityName);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadSubjectEvents(String myLatitude, String myLongitude, String centerId,
                                  String location, String method, String count) {
        String url = BASE_URL + "ngoapp/getSubjectEvents.do";
        Map<String, String> params = new HashMap<>();

        params.put("lat", myLatitude);
        params.put("lng", myLongitude);
        // centerId is sent as eventsSubjectId. As in loadExhibitionByOrganization, method must be
        // non-null, and an empty method omits getWay.
        params.put("eventsSubjectId", centerId);
        params.put("exhibiId", location);
        if(!method.equals("")) {
            params.put("getWay", method);
        }
        params.put("count", count);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadCommentSubjects(String eventsID) {
        String url = BASE_URL + "ngoapp/getCommentSubject.do";
        Map<String, String> params = new HashMap<String, String>();

        // eventsID is sent under exhibitId.
        params.put("exhibitId", eventsID);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadEventSubjects() {
        // Appended directly under BASE_URL, with no ngoapp/ segment.
        String url = BASE_URL + "GetEventSubject.do";
        Map<String, String> params = new HashMap<String, String>();

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadMyExhibits(String exhibitID, String method , String param3) {
        String url = BASE_URL + "ngoaccess/getMyExhibit.do";
        Map<String, String> params = new HashMap<String, String>();

        // exhibitID goes out as myEventId, method as getWay and param3 as count.
        params.put("myEventId", exhibitID);
        params.put("getWay", method);
        params.put("count", param3);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadExchangeCard(String exhibitID) {
        String url = BASE_URL + "ngoapp/getExchangCard.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitID);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadNearEvents(String myLatitude, String myLongitude, String radius) {
        String url = BASE_URL + "ngoapp/getNearEvents.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("lat", myLatitude);
        params.put("lng", myLongitude);
        // radius is sent under scope.
        params.put("scope", radius);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadMapEvent(String exhibitID) {
        String url = BASE_URL + "ngoapp/getMapEvent.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitID);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadEventTypes() {
        String url = BASE_URL + "ngoapp/getEventTypes.do";
        Map<String, String> params = new HashMap<String, String>();

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void postLike(String exhibitID,String likeTypesSubjectId) {
        String url = BASE_URL + "ngoaccess/postLike.do";
        Map<String, String> params = new HashMap<String, String>();

        // exhibitID is sent as itemId and likeTypesSubjectId as likeType.
        params.put("itemId", exhibitID);
        params.put("likeType", likeTypesSubjectId);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadExhibitionCenters(String location) {
        String url = BASE_URL + "ngoapp/GetExhibitionCenter.do";
        Map<String, String> params = new HashMap<String, String>();

        // location is sent as cityId.
        params.put("cityId", location);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void postEventSurvey(String eventSurveyID,Map<String, String> surverValues) {
        String url = BASE_URL + "ngoaccess/postEventSurvey.do";
        // Stays empty; every answer is carried in the URL query built below.
        Map<String, String> params = new HashMap<String, String>();
        // 每个答案一对 key/value, 手工拼接以保留重复的参数名
        String query = "exhibitId=" + eventSurveyID;

        // Follows the iteration order of the caller's map, so answer order in the query matches
        // that map. Each entry adds key= and then value=, both URL-encoded as UTF-8. For {q1=A}
        // and survey ID 5 the query is exhibitId=5&key=q1&value=A.
        for(Map.Entry<String,String> entry: surverValues.entrySet()){
            try {
                query += "&key=" + URLEncoder.encode(entry.getKey(), "UTF-8")
                        + "&value=" + URLEncoder.encode(entry.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run. If it did, the assignment would be skipped and that entry's
                // pair left out while the loop continues.
                e.printStackTrace();
            }
            // Logs the raw, unencoded key and value of every entry, including one whose encoding
            // failed.
            LogUtils.v("key=="+ entry.getKey() + "==value=="+ entry.getValue());
        }
        // The query always starts with exhibitId, so unlike deleteMyExhibits it is never empty
        // after the ?.
        url += "?" + query;
        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadPrivateExhibitByInvite(String inviteNo) {
        // Builds exactly the same request as loadPrivateExhibit: same endpoint, same single
        // inviteNo field.
        String url = BASE_URL + "ngoapp/getPrivateExhibit.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("inviteNo", inviteNo);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadPrivateExhibit(String inviteNo) {
        String url = BASE_URL + "ngoapp/getPrivateExhibit.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("inviteNo", inviteNo);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadEventImageNodeImages(String exhibitId, String imageNodeId, String imageId, String getWay, String count) {
        String url = BASE_URL + "ngoapp/getEventImageNodeImages.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        params.put("imageNodeID", imageNodeId);
        // imageID is omitted when imageId is null, while getWay and count are always sent, even
        // when null.
        if (imageId != null) {
            params.put("imageID", imageId);
        }
        params.put("getWay", getWay);
        params.put("count", count);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadBlackList() {
        String url = BASE_URL + "ngoaccess/getBlackList.do";
        Map<String, String> params = new HashMap<String, String>();

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void postPhotoToEventImageWall(String exhibitId, String photoNodeId, String filePath, String describeText) {
        String url = BASE_URL + "ngoaccess/postPhotoToEventImageWall.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitId);
        // photoNodeId goes out as photoNodeID, filePath as imagePath and describeText as
        // imageDescribe.
        params.put("photoNodeID", photoNodeId);
        params.put("imagePath", filePath);
        params.put("imageDescribe", describeText);

        new PostMapTask(params, url, this, context, progressBar).execute();

    }

    public void deleteImageWallPicture(String imageId) {
        String url = BASE_URL + "ngoaccess/deleteImageWallPicture.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("imageID", imageId);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadEventTicket(String myEventID, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventTicket.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", myEventID);
        params.put("versionId", myVersionId);
        // Same rule as the other role-filtered loaders: the first vararg must exist and may be
        // null to omit exhibitRoleId.
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    //DownLoad展览數據包
    public void downloadEventPacket(String role, String cname, String eventID) {
        String url = BASE_URL + "ngoapp/downloadEventPacketRequest.do";
        Map<String, String> params = new HashMap<String, String>();

        // device is fixed to android, and cname is sent as exhibitRoleId only when it is non-null.
        params.put("exhibitId", eventID);
        params.put("device", "android");
        if (cname != null) {
            params.put("exhibitRoleId", cname);
        }
        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void postEventComment(String organizationNo, String security, String eventsID, String messageId, String rowKey, String content, String imagePaths) {
        String url = BASE_URL + "ngoaccess/eventComment.do";
        Map<String, String> params = new HashMap<String, String>();

        // organizationNo is sent as userAccount, security as userName, messageId as eventSubItem
        // and rowKey as productId.
        params.put("userAccount", organizationNo);
        params.put("userName", security);
        params.put("exhibitId", eventsID);
        params.put("eventSubItem", messageId);
        params.put("productId", rowKey);
        params.put("content", content);
        // subject is omitted when imagePaths is null; content is always sent.
        if (imagePaths != null) {
            params.put("subject", imagePaths);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void postEventLite(String evenName, String timeStart, String timeEnd, String cityId, String centerName, String location, String eventType, String joinType, String evenDescribe) {
        String url = BASE_URL + "ngoaccess/PostEventLite.do";
        Map<String, String> params = new HashMap<String, String>();

        // Several fields are renamed: centerName goes as exhibitionCenterId, eventType as
        // eventsClassId, joinType as introduce and evenDescribe as keyWord.
        params.put("exhibitName", evenName );
        params.put("exhibitStartDate", timeStart);
        params.put("exhibitEndDate", timeEnd);
        params.put("cityId", cityId);
        params.put("exhibitionCenterId", centerName);
        params.put("exhibitLocation", location);
        params.put("eventsClassId", eventType);
        params.put("introduce", joinType);
        params.put("keyWord", evenDescribe);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadEventImageWallInfo(String evenID, String userName) {
        String url = BASE_URL + "ngoapp/getEventImageWallInfo.do";
        Map<String, String> params = new HashMap<String, String>();

        // userName goes out under user, and evenID under exhibitId.
        params.put("user", userName);
        params.put("exhibitId", evenID);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void applyEventTicket(String evenID, String buyJson, String amountTotal, String userPhone, String userName, String ticketMode) {
        String url = BASE_URL + "ngoapp/applyEventTicket.do";
        Map<String, String> params = new HashMap<String, String>();

        // messageType and method are fixed strings. buyJson is sent as ticketIds, amountTotal as
        // totals, userPhone as phoneNumber and ticketMode as payMethod.
        params.put("messageType", "applyEventTicket");
        params.put("method", "applyTicket");
        params.put("exhibitId", evenID);
        params.put("ticketIds", buyJson);

        params.put("totals", amountTotal);
        params.put("phoneNumber", userPhone);
        params.put("userName", userName);
        params.put("payMethod", ticketMode);

        // The only request started through PostMapListenerTask rather than PostMapTask.
        new PostMapListenerTask(params, url, this, context, progressBar).execute();

    }

    public void removeBlackList(final String child) {
        String url = BASE_URL + "ngoaccess/removeBlackList.do";
        Map<String, String> params = new HashMap<String, String>();

        // child is sent under friend.
        params.put("friend", child);

        new PostMapTask(params, url, this, context, progressBar).execute();

    }

    public void deleteTicketOrderDetail(String ticketNo) {
        String url = BASE_URL + "ngoaccess/deleteTicketOrderDetail.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("ticketNo", ticketNo);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadEventImageWall(String myEventID, String myVersionId, String... exhibitRoleIds) {
        String url = BASE_URL + "ngoapp/getEventImageWall.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", myEventID);
        params.put("versionId", myVersionId);
        // Only the first vararg is read, and the array must not be empty; null omits
        // exhibitRoleId.
        if (exhibitRoleIds[0]!= null) {
            params.put("exhibitRoleId", exhibitRoleIds[0]);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void submitMyTickets(String[] myTicketIds) {
        String url = BASE_URL + "ngoaccess/myTickets.do";
        // Built as a list with one single-entry map per ticket, the form GetListTask takes.
        // ["a","b"] becomes [{myTicketIds=a}, {myTicketIds=b}].
        List<Map<String, String>> params = new ArrayList<>();

        // A null array is treated like an empty one: the request still runs, with an empty list.
        if (myTicketIds != null) {
            for (int i = 0; i < myTicketIds.length; i++) {
                Map<String, String> param = new HashMap<>();
                param.put("myTicketIds", myTicketIds[i]);
                params.add(param);
            }
        }

        // The only request started through GetListTask.
        new GetListTask(params, url, this, context, progressBar).execute();
    }

    public void loadTicketPurchaseUserInfo(String myEventID) {
        String url = BASE_URL + "ngoaccess/ticketPurchaseUserInfo.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", myEventID);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void postEventSubComment(String organizationNo, String security, String eventsID, String messageId, String rowKey, String ids, String content, String imagePaths) {
        String url = BASE_URL + "ngoaccess/eventSubComment.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("userAccount", organizationNo);
        params.put("userName", security);
        params.put("exhibitId", eventsID);
        params.put("eventSubItem", messageId);
        // Differs from postEventComment in field mapping: rowKey goes out as commentId, and ids
        // takes the productId slot.
        params.put("commentId", rowKey);
        params.put("productId", ids);
        params.put("content", content);
        if (imagePaths != null) {
            params.put("subject", imagePaths);
        }

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadImmediateMessageComments(String eventsID, String messageId, String subMessageId, String exhibitRoleId, String aVersion, String pVersion, String tVersion) {
        // Uses the same endpoint as loadEventImmediateMessage, but also sends exhibitRoleId and
        // three version fields. exhibitRoleId is put even when null.
        String url = BASE_URL + "ngoapp/getEventImmediatelyMessage.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", eventsID);
        params.put("eventSubItem", messageId);
        params.put("subMessageId", subMessageId);
        params.put("exhibitRoleId", exhibitRoleId);

        // aVersion, pVersion and tVersion map to noticeversion, picturewallversion and
        // ticketversion respectively.
        params.put("noticeversion", aVersion);
        params.put("picturewallversion", pVersion);
        params.put("ticketversion", tVersion);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void requestUploadPictureWallUrl(String myEventID) {
        String url = BASE_URL + "ngoaccess/getUploadPictureWallURL.do";
        Map<String, String> params = new HashMap<String, String>();

        // The event ID is the only field sent.
        params.put("exhibitId", myEventID);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadGrades(String exhibitID, String eventSubItem) {
        String url = BASE_URL + "ngoapp/getGrades.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("exhibitId", exhibitID);
        params.put("eventSubItem", eventSubItem);
        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void loadEventComments(String myEvenID, String messageId, String subMessageId, String subMessageName, String mycommentId, String myState, String CountEvents) {
        String url = BASE_URL + "ngoapp/getEventComments.do";
        Map<String, String> params = new HashMap<String, String>();

        // subMessageId goes out as subMessageID and subMessageName as messageId, while messageId
        // itself is sent as eventSubItem. myState maps to getWay and CountEvents to count.
        params.put("exhibitId", myEvenID);
        params.put("eventSubItem", messageId);
        params.put("subMessageID", subMessageId);
        params.put("messageId", subMessageName);
        params.put("commentId", mycommentId);
        params.put("getWay", myState);
        params.put("count", CountEvents);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    public void postEventGradeByMethod(String organizationNo, String security, String eventsID) {
        // Same endpoint as postEventGrade but with a different field set: organizationNo is sent
        // as device, security as exhibitId and eventsID as method.
        String url = BASE_URL + "ngoaccess/eventGrade.do";
        Map<String, String> params = new HashMap<String, String>();

        params.put("device", organizationNo);
        params.put("exhibitId", security);
        params.put("method", eventsID);

        new PostMapTask(params, url, this, context, progressBar).execute();
    }

    @Override
    public void onDataLoaded_List(String action, List<Map<String, String>> result) {
        // Forwards list results to listener, which only the two-argument constructor sets.
        listener.onDataLoaded_List(action, result);
    }

    @Override
    public void onResult2(String action, Map<String, String> result) {
        // Relays map results to resultHandler's HttpResult_Event. resultHandler is set only by the
        // first two constructors, so instances from the two-argument constructor must not receive
        // this call.
        resultHandler.HttpResult_Event(action, result);
    }
}
