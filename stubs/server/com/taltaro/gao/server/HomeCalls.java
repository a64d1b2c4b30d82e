package com.taltaro.gao.server;

import static com.taltaro.gao.server.EventCalls.event;
import static com.taltaro.gao.server.EventCalls.img;
import static com.taltaro.gao.server.StandInServer.no;
import static com.taltaro.gao.server.StandInServer.ok;
import static com.taltaro.gao.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in server: one event's calls (home page, brief, offline package and its sub-items, custom
 * data, grades, follow, counts and versions, card exchange, survey answers). An event's sub-items are
 * its "subItems" object in the data file, by sub-item key, each {versionId, ...the lists its screen
 * reads}; "custom" [{customId, style, version, label, groups[]}]. Kept from the app: "grades" {user,
 * exhibitId, eventSubItem, productID, grade}, "myExhibits" (follow), "surveys".
 */
public class HomeCalls implements StandInServer.Calls {

	/** Sub-item key by the path that serves it. */
	static final String[][] SUB_ITEMS = { { "schedual", "getEventSchedual" }, { "guest", "getEventGuest" },
			{ "notice", "getEventNotice" }, { "ticket", "getEventTicket" }, { "phoneBook", "getEventPhoneBook" },
			{ "media", "getEventMedia" }, { "map", "getEventMap" }, { "exhibitor", "getEventExhibitor" },
			{ "dining", "getEventRestaurant" }, { "hotel", "getEventHotel" }, { "logistics", "getEventTransit" },
			{ "device", "getEventEquitment" }, { "traffic", "getEventTransfer" }, { "survey", "getEventSurvey" },
			{ "imageWall", "getEventImageWall" } };

	@Override
	public void register(StandInServer s) {
		for (String[] item : SUB_ITEMS) {
			final String key = item[0];
			s.on("ngoapp/" + item[1] + ".do", r -> {
				JsonObject e = event(r, r.param("exhibitId", ""));
				JsonObject sub = e == null ? null : subItems(e).getAsJsonObject(key);
				if (sub == null) {
					return no("no_such_item");
				}
				JsonObject o = ok();
				o.addProperty("filePath", r.server().filePath());
				for (Map.Entry<String, JsonElement> m : sub.entrySet()) {
					o.add(m.getKey(), m.getValue().deepCopy());
				}
				return o;
			});
		}

		s.on("ngoapp/getExhibitCustomData.do", r -> {
			for (JsonObject e : r.store().all("events", null, null)) {
				for (JsonElement c : e.has("custom") ? e.getAsJsonArray("custom") : new JsonArray()) {
					JsonObject custom = c.getAsJsonObject();
					if (str(custom, "customId").equals(r.param("customId"))) {
						JsonObject o = ok();
						o.addProperty("filePath", r.server().filePath());
						o.addProperty("version", str(custom, "version"));
						o.add("groups", custom.has("groups") ? custom.get("groups").deepCopy() : new JsonArray());
						return o;
					}
				}
			}
			return no("no_such_item");
		});

		s.on("ngoapp/downloadEventPacketRequest.do", r -> {
			JsonObject e = event(r, r.param("exhibitId", ""));
			if (e == null) {
				JsonObject o = no("no_such_event");
				o.addProperty("ExhibitStatus", "4");
				return o;
			}
			if (!"2".equals(str(e, "status"))) {
				JsonObject o = no("exhibit_status");
				o.addProperty("ExhibitStatus", str(e, "status"));
				return o;
			}
			JsonArray subs = new JsonArray();
			for (Map.Entry<String, JsonElement> m : subItems(e).entrySet()) {
				JsonObject o = new JsonObject();
				o.addProperty("subItem", m.getKey());
				o.addProperty("versionId", str(m.getValue().getAsJsonObject(), "versionId"));
				subs.add(o);
			}
			JsonArray custom = new JsonArray();
			for (JsonElement c : e.has("custom") ? e.getAsJsonArray("custom") : new JsonArray()) {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "customId", "style", "version", "label" }) {
					o.addProperty(k, str(c.getAsJsonObject(), k));
				}
				custom.add(o);
			}
			JsonObject o = ok();
			o.add("roles", e.has("roles") ? e.get("roles").deepCopy() : new JsonArray());
			o.add("subItems", subs);
			o.add("custom", custom);
			return o;
		});

		s.on("ngoapp/getEventHome.do", r -> {
			JsonObject e = event(r, r.param("exhibitId", ""));
			if (e == null) {
				return no("no_such_event");
			}
			JsonObject o = ok();
			o.addProperty("versionId", str(e, "versionId"));
			if (str(e, "versionId").equals(r.param("versionId"))) {
				return o;
			}
			JsonObject center = r.store().find("centers", "supplyerId", str(e, "centerId"));
			JsonObject org = r.store().find("organizations", "organizationNo", str(e, "organizationNo"));
			brief(r, e, o);
			o.addProperty("contentImage", str(e, "contentImage").isEmpty() ? "" : img(r, str(e, "contentImage")));
			o.addProperty("keyWord", str(e, "keyWord"));
			o.addProperty("exhibitStartDate", str(e, "beginTime"));
			o.addProperty("exhibitEndDate", str(e, "endTime"));
			o.addProperty("exhibitCenter", str(center, "supplyerName"));
			o.addProperty("exhibitionCenterId", str(e, "centerId"));
			o.addProperty("exhibitCenterLogo", img(r, str(center, "supplyerImage")));
			o.addProperty("centerLat", str(center, "lat"));
			o.addProperty("centerlng", str(center, "lng"));
			o.addProperty("exhibitLocation", str(e, "address"));
			o.addProperty("organizationLogo", img(r, str(org, "organizationImage")));
			o.addProperty("organizationSimpleName", str(org, "organizationName"));
			o.addProperty("organizationFullName", str(org, "organizationFullName"));
			o.addProperty("countexhibitbyorgan",
					String.valueOf(EventCalls.published(r, "organizationNo", str(e, "organizationNo")).size()));
			return o;
		});

		s.on("ngoapp/getEventBrief.do", r -> {
			JsonObject e = event(r, r.param("exhibitId", ""));
			if (e == null) {
				return no("no_such_event");
			}
			JsonObject o = ok();
			o.addProperty("versionId", str(e, "versionId"));
			brief(r, e, o);
			o.addProperty("exhibitLocation", str(e, "address"));
			o.addProperty("exhibitStartDate", str(e, "beginTime"));
			o.addProperty("exhibitEndDate", str(e, "endTime"));
			JsonArray pictures = pictures(r, e);
			o.addProperty("pictureCount", String.valueOf(pictures.size()));
			o.add("pictures", pictures);
			return o;
		});

		s.on("ngoapp/getEventImmediatelyMessage.do", r -> {
			JsonObject e = event(r, r.param("exhibitId", ""));
			if (e == null) {
				return no("no_such_event");
			}
			String subItem = r.param("eventSubItem", "");
			String product = r.param("subMessageId", "");
			product = product.isEmpty() ? "0" : product;
			int count = 0;
			int sum = 0;
			for (JsonObject g : r.store().all("grades", "exhibitId", str(e, "exhibitId"))) {
				if (str(g, "eventSubItem").equals(subItem) && str(g, "productID").equals(product)) {
					count++;
					sum += g.get("grade").getAsInt();
				}
			}
			JsonArray friends = new JsonArray();
			for (JsonObject m : r.store().all("myExhibits", "exhibitId", str(e, "exhibitId"))) {
				JsonObject f = r.user() == null ? null : UserCalls.friend(r, str(m, "user"), "3");
				if (f != null) {
					JsonObject u = new JsonObject();
					u.addProperty("userIcon", img(r, str(r.store().find("users", "user", str(m, "user")), "iconURL")));
					friends.add(u);
				}
			}
			JsonObject o = ok();
			o.addProperty("commentNumber", String.valueOf(CommentCalls.comments(r, str(e, "exhibitId"), subItem, product).size()));
			o.addProperty("gradeCount", String.valueOf(count));
			o.addProperty("gradeNumber", count == 0 ? "0" : String.format("%.1f", sum / (double) count));
			o.add("joinedFriends", friends);
			o.addProperty("isFollowed", EventCalls.joined(r, str(e, "exhibitId")) ? "1" : "0");
			JsonObject ticket = subItems(e).getAsJsonObject("ticket");
			if (r.param("ticketversion") != null && ticket != null && !str(ticket, "versionId").equals(r.param("ticketversion"))) {
				o.addProperty("priceVersion", str(ticket, "versionId"));
				o.addProperty("price", str(e, "price"));
			}
			JsonArray pictures = pictures(r, e);
			String picturesVersion = String.valueOf(pictures.size());
			if (r.param("picturewallversion") != null && !picturesVersion.equals(r.param("picturewallversion"))) {
				o.addProperty("picturesVersion", picturesVersion);
				o.add("pictures", pictures);
				o.addProperty("pictureCount", picturesVersion);
			}
			JsonObject notice = subItems(e).getAsJsonObject("notice");
			if (r.param("noticeversion") != null && notice != null && !str(notice, "versionId").equals(r.param("noticeversion"))) {
				o.addProperty("noticeVersion", str(notice, "versionId"));
				o.add("notice", notice.get("notices").deepCopy());
			}
			return o;
		});

		s.on("ngoaccess/eventGrade.do", r -> {
			JsonObject e = event(r, r.param("exhibitId", ""));
			if (e == null) {
				return no("no_such_event");
			}
			if ("interest".equals(r.param("method"))) {
				if (!EventCalls.joined(r, str(e, "exhibitId"))) {
					JsonObject m = new JsonObject();
					m.addProperty("user", r.user());
					m.addProperty("myEventId", String.valueOf(r.store().nextNumber()));
					m.addProperty("exhibitId", str(e, "exhibitId"));
					r.store().add("myExhibits", m);
				}
				return ok();
			}
			int grade;
			try {
				grade = (int) Double.parseDouble(r.param("gradeNumber", ""));
			} catch (NumberFormatException ex) {
				return no("gradeNumber");
			}
			if (grade < 1 || grade > 5) {
				return no("gradeNumber");
			}
			String subItem = r.param("eventSubItem", "");
			String product = r.param("productID", "0");
			for (JsonObject g : r.store().all("grades", "user", r.user())) {
				if (str(g, "exhibitId").equals(str(e, "exhibitId")) && str(g, "eventSubItem").equals(subItem)
						&& str(g, "productID").equals(product)) {
					r.store().list("grades").remove(g);
				}
			}
			JsonObject g = new JsonObject();
			g.addProperty("user", r.user());
			g.addProperty("exhibitId", str(e, "exhibitId"));
			g.addProperty("eventSubItem", subItem);
			g.addProperty("productID", product);
			g.addProperty("grade", grade);
			r.store().add("grades", g);
			return ok();
		});

		s.on("ngoapp/getGrades.do", r -> {
			JsonArray grades = new JsonArray();
			for (JsonObject g : r.store().all("grades", "user", String.valueOf(r.user()))) {
				if (str(g, "exhibitId").equals(r.param("exhibitId")) && str(g, "eventSubItem").equals(r.param("eventSubItem"))) {
					JsonObject o = new JsonObject();
					o.addProperty("subItemOptionID", str(g, "productID"));
					o.addProperty("grade", g.get("grade").getAsInt());
					grades.add(o);
				}
			}
			return ok("grades", grades);
		});

		s.on("ngoapp/getExchangCard.do", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject m : r.store().all("myExhibits", "exhibitId", r.param("exhibitId", ""))) {
				JsonObject u = r.store().find("users", "user", str(m, "user"));
				if (u == null || str(u, "user").equals(r.user())) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.addProperty("Name", str(u, "name"));
				o.addProperty("company", str(u, "company"));
				o.addProperty("post", str(u, "job"));
				o.addProperty("contactId", str(u, "user"));
				o.addProperty("contactType", "3");
				o.addProperty("image", img(r, str(u, "iconURL")));
				o.addProperty("ngoId", str(u, "user"));
				o.addProperty("isAdded", r.user() != null && UserCalls.friend(r, str(u, "user"), null) != null ? "1" : "0");
				list.add(o);
			}
			return ok("exchangesList", list);
		});

		s.on("ngoaccess/addContact.do", r -> {
			java.util.List<String> ids = r.params("cids");
			java.util.List<String> types = r.params("ctypes");
			if (ids.isEmpty()) {
				JsonObject o = new JsonObject();
				o.addProperty("errorMessage", "请选择名片");
				return o;
			}
			for (int i = 0; i < ids.size(); i++) {
				String type = i < types.size() ? types.get(i) : "3";
				if (UserCalls.friend(r, ids.get(i), type) != null) {
					continue;
				}
				UserCalls.addCard(r, ids.get(i), type, "ExchangeCardMsg", " 在 " + r.param("exhibitName", "") + " 与您交换了名片");
			}
			return ok();
		});

		s.on("ngoaccess/postEventSurvey.do", r -> {
			if (event(r, r.param("exhibitId", "")) == null || r.param("key", "").isEmpty()) {
				return no("no_such_survey");
			}
			JsonObject a = new JsonObject();
			a.addProperty("user", r.user());
			a.addProperty("exhibitId", r.param("exhibitId"));
			a.addProperty("key", r.param("key"));
			a.addProperty("value", r.param("value", ""));
			r.store().add("surveys", a);
			return ok();
		});
	}

	static JsonObject subItems(JsonObject e) {
		if (!e.has("subItems")) {
			e.add("subItems", new JsonObject());
		}
		return e.getAsJsonObject("subItems");
	}

	/** The fields the home page and the brief share. */
	private static void brief(StandInServer.Request r, JsonObject e, JsonObject o) {
		o.addProperty("exhibitId", str(e, "exhibitId"));
		o.addProperty("filePath", r.server().filePath());
		o.addProperty("bigImageURL", str(e, "bigImage"));
		o.addProperty("content", str(e, "content"));
		o.addProperty("exhibitName", str(e, "exhibitName"));
		o.addProperty("sponsor", str(e, "sponsor"));
		o.addProperty("sponsorName", str(e, "sponsorName"));
		o.addProperty("organizationNo", str(e, "organizationNo"));
		o.add("roles", e.has("roles") ? e.get("roles").deepCopy() : new JsonArray());
	}

	/** The event's picture wall images as {picture, dscr, pictureWallId, exhibitId, width, height}. */
	static JsonArray pictures(StandInServer.Request r, JsonObject e) {
		JsonArray list = new JsonArray();
		for (JsonObject i : r.store().all("images", "exhibitId", str(e, "exhibitId"))) {
			JsonObject p = new JsonObject();
			p.addProperty("picture", img(r, str(i, "imagePathURL")));
			p.addProperty("dscr", str(i, "imageDescribe"));
			p.addProperty("pictureWallId", str(i, "imageID"));
			p.addProperty("exhibitId", str(e, "exhibitId"));
			java.awt.image.BufferedImage image = null;
			try {
				byte[] file = r.store().file(str(i, "imagePathURL"));
				image = file == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file));
			} catch (java.io.IOException ex) {
				image = null;
			}
			p.addProperty("width", image == null ? "0" : String.valueOf(image.getWidth()));
			p.addProperty("height", image == null ? "0" : String.valueOf(image.getHeight()));
			list.add(p);
		}
		return list;
	}
}
