package com.taltaro.gao.server;

import static com.taltaro.gao.server.StandInServer.no;
import static com.taltaro.gao.server.StandInServer.ok;
import static com.taltaro.gao.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server: the event discovery calls of EventApiClient (recommended, daily, my events and their
 * sync, search, invite codes, centers, organizations, subjects, map, publishing, app version).
 * Data lists: "events" {exhibitId, exhibitName, address, beginTime, endTime (ms), smallImage, bigImage,
 * cityId, centerId, organizationNo, subjectId, eventsClassId, sponsor, sponsorName, content, keyWord,
 * score, price, lat, lng, recommend, status ("2" published, "1" under review, "3" rejected, "4"
 * deleted), inviteNo ("" = public), versionId, roles[], subItems{}, custom[]}; "centers", "organizations",
 * "subjects", "eventTypes", "advertisements", "searchKeys", "cities", "appVersions"; "myExhibits"
 * {user, myEventId, exhibitId} keeps the events a user follows.
 */
public class EventCalls implements StandInServer.Calls {

	@Override
	public void register(StandInServer s) {
		s.on("ngoapp/getAppAdvertisement.do", r -> {
			JsonArray ads = new JsonArray();
			for (JsonObject a : r.store().all("advertisements", null, null)) {
				JsonObject o = a.deepCopy();
				o.addProperty("advertisementImage", img(r, str(a, "advertisementImage")));
				ads.add(o);
			}
			return ok("advetisement", ads);
		});

		s.on("GetEventSubject.do", r -> {
			JsonArray subjects = new JsonArray();
			for (JsonObject a : r.store().all("subjects", null, null)) {
				subjects.add(a.deepCopy());
			}
			JsonObject o = ok();
			o.addProperty("filePath", r.server().filePath());
			o.add("EventsSubject", subjects);
			return o;
		});

		s.on("ngoapp/getEventTypes.do", r -> {
			JsonArray types = new JsonArray();
			for (JsonObject t : r.store().all("eventTypes", null, null)) {
				JsonObject o = new JsonObject();
				o.addProperty("eventsClassId", t.get("eventsClassId").getAsInt());
				o.addProperty("eventsClassDesc", str(t, "eventsClassDesc"));
				o.addProperty("eventsCount", published(r, "eventsClassId", str(t, "eventsClassId")).size());
				o.addProperty("eventsParentClassId", t.get("eventsParentClassId").getAsInt());
				types.add(o);
			}
			return ok("results", types);
		});

		s.on("ngoapp/getAllRecommendEvents.do", r -> {
			JsonArray events = new JsonArray();
			for (JsonObject e : published(r, "recommend", "true")) {
				events.add(shapeA(r, e));
			}
			JsonObject o = ok();
			o.addProperty("version", str(r.store().data(), "recommendVersion"));
			o.addProperty("filePath", r.server().filePath());
			o.add("events", events);
			return o;
		});

		s.on("ngoapp/getEveryDayPush.do", r -> {
			JsonObject next = null;
			long now = System.currentTimeMillis();
			for (JsonObject e : published(r, "recommend", "true")) {
				if (e.get("endTime").getAsLong() > now
						&& (next == null || e.get("beginTime").getAsLong() < next.get("beginTime").getAsLong())) {
					next = e;
				}
			}
			if (next == null) {
				return no("no_event");
			}
			JsonObject o = ok();
			o.addProperty("filePath", r.server().filePath());
			o.add("exhibits", shapeB(r, next));
			return o;
		});

		s.on("ngoaccess/getMyExhibit.do", r -> {
			List<JsonObject> mine = r.store().all("myExhibits", "user", r.user());
			String count = r.param("count", "0");
			JsonArray list = new JsonArray();
			for (JsonObject m : MessageCalls.page(mine, "myEventId", r.param("myEventId", ""),
					r.param("getWay", ""), "0".equals(count) ? "" : count)) {
				JsonObject e = event(r, str(m, "exhibitId"));
				if (e != null) {
					JsonObject o = shapeB(r, e);
					o.addProperty("myEventId", str(m, "myEventId"));
					list.add(o);
				}
			}
			JsonObject o = ok();
			o.addProperty("filePath", r.server().filePath());
			o.add("exhibitResult", list);
			return o;
		});

		s.on("ngoaccess/deleteMyExhibit.do", r -> {
			int n = 0;
			for (String id : r.params("exhibitId")) {
				for (JsonObject m : r.store().all("myExhibits", "exhibitId", id)) {
					if (str(m, "user").equals(r.user())) {
						r.store().list("myExhibits").remove(m);
						n++;
					}
				}
			}
			return n > 0 ? ok() : no("no_such_event");
		});

		s.on("ngoaccess/syncMyExhibit.do", r -> {
			List<JsonObject> mine = r.store().all("myExhibits", "user", r.user());
			List<String> ids = r.params("id");
			List<String> eids = r.params("eid");
			JsonObject o = ok();
			o.addProperty("filePath", r.server().filePath());
			if (eids.isEmpty()) {
				JsonArray results = new JsonArray();
				for (JsonObject m : mine) {
					results.add(syncItem(r, m));
				}
				o.add("results", results);
				return o;
			}
			JsonArray deletes = new JsonArray();
			JsonArray updates = new JsonArray();
			JsonArray news = new JsonArray();
			for (int i = 0; i < eids.size(); i++) {
				JsonObject m = null;
				for (JsonObject x : mine) {
					if (str(x, "exhibitId").equals(eids.get(i))) {
						m = x;
					}
				}
				JsonObject item = new JsonObject();
				item.addProperty("exhibitId", eids.get(i));
				if (m == null) {
					deletes.add(item);
				} else if (i >= ids.size() || !str(m, "myEventId").equals(ids.get(i))) {
					item.addProperty("id", str(m, "myEventId"));
					updates.add(item);
				}
			}
			for (JsonObject m : mine) {
				if (!eids.contains(str(m, "exhibitId"))) {
					news.add(syncItem(r, m));
				}
			}
			o.add("deletes", deletes);
			o.add("updates", updates);
			o.add("news", news);
			return o;
		});

		s.on("ngoapp/getAppNewestVersion.do", r -> {
			JsonObject v = r.store().find("appVersions", "deviceType", r.param("deviceType", ""));
			if (v == null || str(v, "version").equals(r.param("version"))) {
				return new JsonObject();
			}
			JsonObject o = v.deepCopy();
			o.remove("deviceType");
			return o;
		});

		s.on("ngoapp/getSearchKey.do", r -> {
			JsonArray keys = new JsonArray();
			for (JsonObject k : r.store().all("searchKeys", "city", r.param("cityName", ""))) {
				JsonObject o = new JsonObject();
				o.addProperty("keyWord", str(k, "keyWord"));
				keys.add(o);
			}
			return ok("searchKeyWord", keys);
		});

		s.on("ngoapp/searchEventsByKeyWord.do", r -> {
			String way = r.param("searchWay", "");
			String key = r.param("keywords", "");
			List<JsonObject> hits = new ArrayList<JsonObject>();
			for (JsonObject e : published(r, null, null)) {
				boolean hit;
				if (way.equals("id")) {
					hit = str(e, "exhibitId").equals(key)
							&& (!"now".equals(r.param("state")) || e.get("endTime").getAsLong() > System.currentTimeMillis());
				} else if (way.equals("city")) {
					hit = str(e, "cityId").equals(key);
				} else if (way.equals("type")) {
					JsonObject t = r.store().find("eventTypes", "eventsClassId", str(e, "eventsClassId"));
					hit = str(t, "type").equals(key);
				} else {
					hit = !key.isEmpty() && (str(e, "exhibitName").contains(key) || str(e, "keyWord").contains(key));
				}
				if (hit) {
					hits.add(e);
				}
			}
			int rows = Integer.parseInt(r.param("rows", "20"));
			int page = Math.max(1, Integer.parseInt(r.param("page", "1").isEmpty() ? "1" : r.param("page", "1")));
			JsonArray events = new JsonArray();
			for (int i = (page - 1) * rows; i < Math.min(hits.size(), page * rows); i++) {
				JsonObject e = hits.get(i);
				JsonObject o = new JsonObject();
				o.addProperty("exhibitId", str(e, "exhibitId"));
				o.addProperty("exhibitName", str(e, "exhibitName"));
				o.addProperty("address", str(e, "address"));
				o.addProperty("beginTime", e.get("beginTime").getAsLong());
				o.addProperty("endTime", e.get("endTime").getAsLong());
				o.addProperty("smallImage", str(e, "smallImage"));
				o.addProperty("bigImageURL", str(e, "bigImage"));
				events.add(o);
			}
			JsonObject o = ok();
			o.addProperty("filePath", r.server().filePath());
			o.add("events", events);
			return o;
		});

		s.on("ngoapp/getPrivateExhibit.do", r -> {
			String invite = r.param("inviteNo", "");
			JsonObject e = invite.isEmpty() ? null : r.store().find("events", "inviteNo", invite);
			if (e == null || !"2".equals(str(e, "status"))) {
				return no("邀请码无效");
			}
			JsonObject o = ok();
			o.addProperty("filePath", r.server().filePath());
			o.addProperty("smallImage", str(e, "smallImage"));
			o.addProperty("exhibitId", str(e, "exhibitId"));
			o.addProperty("exhibitName", str(e, "exhibitName"));
			o.addProperty("address", str(e, "address"));
			o.addProperty("beginTime", e.get("beginTime").getAsLong());
			o.addProperty("endTime", e.get("endTime").getAsLong());
			return o;
		});

		s.on("ngoapp/getNearByCenters.do", r -> {
			double lat = num(r.param("lat"));
			double lng = num(r.param("lng"));
			JsonArray centers = new JsonArray();
			JsonObject city = r.store().find("cities", "cityDesc", r.param("city", ""));
			for (JsonObject c : r.store().all("centers", "cityId", str(city, "cityId"))) {
				JsonObject o = new JsonObject();
				o.addProperty("distance", String.format("%.1f", km(lat, lng, c)));
				o.addProperty("supplyerlat", str(c, "lat"));
				o.addProperty("supplyerlng", str(c, "lng"));
				o.addProperty("supplyerId", str(c, "supplyerId"));
				o.addProperty("supplyerName", str(c, "supplyerName"));
				o.addProperty("supplyerImage", img(r, str(c, "supplyerImage")));
				o.addProperty("supplyerEventCount", String.valueOf(published(r, "centerId", str(c, "supplyerId")).size()));
				centers.add(o);
			}
			return ok("centers", centers);
		});

		s.on("getOrganization.do", r -> {
			String city = r.param("cityName", "");
			List<JsonObject> orgs = new ArrayList<JsonObject>();
			for (JsonObject g : r.store().all("organizations", null, null)) {
				if (city.isEmpty() || city.startsWith(str(g, "organizationCity"))) {
					orgs.add(g);
				}
			}
			int count = Integer.parseInt(r.param("count", "10"));
			int page = Integer.parseInt(r.param("page", "1"));
			JsonArray list = new JsonArray();
			for (int i = (page - 1) * count; i < Math.min(orgs.size(), page * count); i++) {
				JsonObject g = orgs.get(i);
				JsonObject o = new JsonObject();
				for (String k : new String[] { "organizationCity", "organizationNo", "organizationFullName", "organizationName" }) {
					o.addProperty(k, str(g, k));
				}
				o.addProperty("organizationImage", img(r, str(g, "organizationImage")));
				o.addProperty("organizationCount", String.valueOf(published(r, "organizationNo", str(g, "organizationNo")).size()));
				list.add(o);
			}
			return ok("organization", list);
		});

		s.on("ngoapp/getCenterExhibition.do", r -> {
			JsonObject c = r.store().find("centers", "supplyerId", r.param("centerId", ""));
			if (c == null) {
				return no("no_such_center");
			}
			List<JsonObject> events = published(r, "centerId", str(c, "supplyerId"));
			JsonObject o = ok();
			o.addProperty("centerLat", str(c, "lat"));
			o.addProperty("centerLng", str(c, "lng"));
			o.addProperty("centerImage", img(r, str(c, "supplyerImage")));
			o.addProperty("centerLocation", str(c, "location"));
			o.addProperty("centerDistance", String.format("%.1f", km(num(r.param("lat")), num(r.param("lng")), c)));
			o.addProperty("centerEventsCount", String.valueOf(events.size()));
			o.addProperty("centerIntroduce", str(c, "introduce"));
			o.add("exhibitions", exhibitions(r, events));
			return o;
		});

		s.on("ngoapp/getExhibitionByOrganization.do", r -> {
			JsonObject g = r.store().find("organizations", "organizationNo", r.param("organizationNo", ""));
			if (g == null) {
				return no("no_such_organization");
			}
			List<JsonObject> events = published(r, "organizationNo", str(g, "organizationNo"));
			JsonObject o = ok();
			o.addProperty("organizationImage", img(r, str(g, "organizationImage")));
			o.addProperty("organizationName", str(g, "organizationFullName"));
			o.addProperty("organizationCity", str(g, "organizationCity"));
			o.addProperty("exhibitCount", String.valueOf(events.size()));
			o.addProperty("organizationDescribe", str(g, "organizationDescribe"));
			o.add("exhibits", exhibitions(r, events));
			return o;
		});

		s.on("ngoapp/getSubjectEvents.do", r -> {
			JsonObject sub = r.store().find("subjects", "eventsSubjectId", r.param("eventsSubjectId", ""));
			if (sub == null) {
				return no("no_such_subject");
			}
			List<JsonObject> events = published(r, "subjectId", str(sub, "eventsSubjectId"));
			JsonObject o = ok();
			o.addProperty("subjectImage", img(r, str(sub, "bg")));
			o.addProperty("exhibitCount", String.valueOf(events.size()));
			o.addProperty("subjectSummary", str(sub, "summary"));
			o.add("exhibits", exhibitions(r, events));
			return o;
		});

		s.on("ngoapp/getNearEvents.do", r -> {
			double lat = num(r.param("lat"));
			double lng = num(r.param("lng"));
			String scope = r.param("scope", "");
			JsonArray list = new JsonArray();
			for (JsonObject e : published(r, null, null)) {
				double d = km(lat, lng, e);
				if (scope.isEmpty() || d <= num(scope)) {
					JsonObject o = new JsonObject();
					o.addProperty("lat", str(e, "lat"));
					o.addProperty("lng", str(e, "lng"));
					o.addProperty("exhibitId", str(e, "exhibitId"));
					o.addProperty("exhibitImage", img(r, str(e, "smallImage")));
					o.addProperty("ExhibitDistance", String.format("%.1f", d));
					list.add(o);
				}
			}
			return ok("exhibitions", list);
		});

		s.on("ngoapp/getMapEvent.do", r -> {
			JsonObject e = event(r, r.param("exhibitId", ""));
			if (e == null) {
				return no("no_such_event");
			}
			JsonArray people = new JsonArray();
			for (JsonObject m : r.store().all("myExhibits", "exhibitId", str(e, "exhibitId"))) {
				JsonObject p = new JsonObject();
				p.addProperty("userImage", img(r, str(r.store().find("users", "user", str(m, "user")), "iconURL")));
				people.add(p);
			}
			JsonObject o = ok();
			o.addProperty("exhibitScore", str(e, "score"));
			o.addProperty("exhibitStartDate", str(e, "beginTime"));
			o.addProperty("exhibitEndDate", str(e, "endTime"));
			o.addProperty("exhibitName", str(e, "exhibitName"));
			o.addProperty("exhibitImage", img(r, str(e, "smallImage")));
			o.addProperty("partisipatCount", String.valueOf(people.size()));
			o.add("partisipators", people);
			return o;
		});

		s.on("ngoapp/GetExhibitionCenter.do", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject c : r.store().all("centers", "cityId", r.param("cityId", ""))) {
				JsonObject o = new JsonObject();
				o.addProperty("SupplyerId", str(c, "supplyerId"));
				o.addProperty("name", str(c, "supplyerName"));
				list.add(o);
			}
			return ok("results", list);
		});

		s.on("ngoaccess/PostEventLite.do", r -> {
			String name = r.param("exhibitName", "");
			long begin;
			long end;
			try {
				java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
				begin = f.parse(r.param("exhibitStartDate", "")).getTime();
				end = f.parse(r.param("exhibitEndDate", "")).getTime();
			} catch (java.text.ParseException ex) {
				return no("时间格式不正确");
			}
			if (name.isEmpty() || end < begin) {
				return no(name.isEmpty() ? "请填写活动名称" : "结束时间早于开始时间");
			}
			JsonObject me = r.store().find("users", "user", r.user());
			JsonObject e = new JsonObject();
			e.addProperty("exhibitId", String.valueOf(r.store().nextNumber()));
			e.addProperty("exhibitName", name);
			e.addProperty("beginTime", begin);
			e.addProperty("endTime", end);
			e.addProperty("cityId", r.param("cityId", ""));
			e.addProperty("centerId", r.param("exhibitionCenterId", ""));
			e.addProperty("address", r.param("exhibitLocation", ""));
			e.addProperty("eventsClassId", r.param("eventsClassId", ""));
			e.addProperty("content", r.param("introduce", ""));
			e.addProperty("keyWord", r.param("keyWord", r.param("key Word", "")));
			e.addProperty("sponsor", r.user());
			e.addProperty("sponsorName", str(me, "name"));
			e.addProperty("status", "1");
			e.addProperty("inviteNo", "");
			e.addProperty("versionId", "1");
			r.store().add("events", e);
			return ok();
		});
	}

	// ---- shared by the event areas

	static String img(StandInServer.Request r, String name) {
		return AccountCalls.image(r.server(), name);
	}

	static JsonObject event(StandInServer.Request r, String exhibitId) {
		return r.store().find("events", "exhibitId", exhibitId);
	}

	/** Published public events (status "2", no invite code), optionally where key has value. */
	static List<JsonObject> published(StandInServer.Request r, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject e : r.store().all("events", key, value)) {
			if ("2".equals(str(e, "status")) && str(e, "inviteNo").isEmpty()) {
				out.add(e);
			}
		}
		return out;
	}

	/** List item of the recommended list: image names relative to filePath. */
	static JsonObject shapeA(StandInServer.Request r, JsonObject e) {
		JsonObject o = new JsonObject();
		o.addProperty("exhibitId", str(e, "exhibitId"));
		o.addProperty("exhibitName", str(e, "exhibitName"));
		o.addProperty("address", str(e, "address"));
		o.addProperty("beginTime", str(e, "beginTime"));
		o.addProperty("endTime", str(e, "endTime"));
		o.addProperty("smallImage", str(e, "smallImage"));
		o.addProperty("bigImage", str(e, "bigImage"));
		o.addProperty("bigImageURL", str(e, "bigImage"));
		o.addProperty("defaultSchedualID", str(e, "defaultSchedualID"));
		return o;
	}

	/** Event of the daily / my events lists. */
	static JsonObject shapeB(StandInServer.Request r, JsonObject e) {
		JsonObject o = new JsonObject();
		o.addProperty("exhibitLocation", str(e, "address"));
		o.addProperty("exhibitStartDate", str(e, "beginTime"));
		o.addProperty("exhibitEndDate", str(e, "endTime"));
		o.addProperty("exhibitImage", img(r, str(e, "bigImage")));
		o.addProperty("exhibitId", str(e, "exhibitId"));
		o.addProperty("exhibitName", str(e, "exhibitName"));
		o.addProperty("exhibitScore", str(e, "score"));
		o.addProperty("exhibitCenter", str(r.store().find("centers", "supplyerId", str(e, "centerId")), "supplyerName"));
		o.addProperty("exhibitCity", str(r.store().find("cities", "cityId", str(e, "cityId")), "cityDesc"));
		o.addProperty("exhibitPrice", str(e, "price"));
		return o;
	}

	/** Events of a center / organization / subject page. */
	static JsonArray exhibitions(StandInServer.Request r, List<JsonObject> events) {
		String cursor = r.param("exhibiId", "");
		int count = Integer.parseInt(r.param("count", "10").isEmpty() ? "10" : r.param("count", "10"));
		boolean started = cursor.isEmpty() || !"after".equals(r.param("getWay"));
		double lat = num(r.param("lat"));
		double lng = num(r.param("lng"));
		JsonArray list = new JsonArray();
		for (JsonObject e : events) {
			if (!started) {
				started = str(e, "exhibitId").equals(cursor);
				continue;
			}
			if (list.size() >= count) {
				break;
			}
			JsonObject o = new JsonObject();
			o.addProperty("exhibitName", str(e, "exhibitName"));
			o.addProperty("exhibitImage", img(r, str(e, "smallImage")));
			o.addProperty("exhibitLocation", str(e, "address"));
			o.addProperty("exhibitCity", str(r.store().find("cities", "cityId", str(e, "cityId")), "cityDesc"));
			o.addProperty("exhibitStartDate", str(e, "beginTime"));
			o.addProperty("exhibitEndDate", str(e, "endTime"));
			o.addProperty("isParticipate", joined(r, str(e, "exhibitId")) ? "1" : "0");
			o.addProperty("exhibitId", str(e, "exhibitId"));
			o.addProperty("exhibitScore", str(e, "score"));
			o.addProperty("exhibitPrice", str(e, "price"));
			o.addProperty("exhibitDistance", String.format("%.1f", km(lat, lng, e)));
			o.addProperty("exhibitCenter", str(r.store().find("centers", "supplyerId", str(e, "centerId")), "supplyerName"));
			list.add(o);
		}
		return list;
	}

	/** Whether the request's user follows the event (it is among their events). */
	static boolean joined(StandInServer.Request r, String exhibitId) {
		return r.store().find("myExhibits", "exhibitId", exhibitId, "user", r.user()) != null;
	}

	private static JsonObject syncItem(StandInServer.Request r, JsonObject m) {
		JsonObject e = event(r, str(m, "exhibitId"));
		JsonObject o = new JsonObject();
		o.addProperty("id", str(m, "myEventId"));
		o.addProperty("exhibitId", str(e, "exhibitId"));
		o.addProperty("exhibitName", str(e, "exhibitName"));
		o.addProperty("address", str(e, "address"));
		o.addProperty("beginTime", str(e, "beginTime"));
		o.addProperty("endTime", str(e, "endTime"));
		o.addProperty("bigImage", str(e, "bigImage"));
		o.addProperty("smallImage", str(e, "smallImage"));
		return o;
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Great-circle distance in km from (lat, lng) to a place with lat/lng members. */
	static double km(double lat, double lng, JsonObject place) {
		double lat2 = num(str(place, "lat"));
		double lng2 = num(str(place, "lng"));
		double p1 = Math.toRadians(lat);
		double p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng) / 2), 2);
		return 6371.0 * 2 * Math.asin(Math.sqrt(a));
	}
}
