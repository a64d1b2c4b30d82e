package com.taltaro.gao.server;

import static com.taltaro.gao.server.StandInServer.no;
import static com.taltaro.gao.server.StandInServer.ok;
import static com.taltaro.gao.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in server: the user calls (friends and contact cards, name card, black list, profile fields).
 * Data lists: "users" (see AccountCalls); "friends" {owner, contactId, friendType ("3" = an app user,
 * else a contact card with its own fields name, post, company, email, phoneNumber, remark, weibo,
 * weixin, contactImage, contactUserAccout), myContactId, ref}; "blacklist" {owner, blackAccount};
 * "experiences" {user, messageId, exhibitId, exhibitName, eventIcon, beginTime, endTime, address,
 * public ("yes"/"no"), participate (true = joined, false = own)}.
 */
public class UserCalls implements StandInServer.Calls {

	@Override
	public void register(StandInServer s) {
		s.on("ngoaccess/getFriends.do", r -> {
			String owner = r.param("user", r.user());
			JsonArray friends = new JsonArray();
			for (JsonObject f : r.store().all("friends", "owner", owner)) {
				JsonObject c = card(r, f);
				JsonObject o = new JsonObject();
				o.addProperty("contactImage", str(c, "contactImage"));
				o.addProperty("contactId", str(f, "contactId"));
				o.addProperty("name", str(c, "name"));
				o.addProperty("post", str(c, "post"));
				o.addProperty("friendType", str(f, "friendType"));
				o.addProperty("phoneNumber", str(c, "phoneNumber"));
				o.addProperty("company", str(c, "company"));
				o.addProperty("sex", str(r.store().find("users", "user", str(f, "contactId")), "sex"));
				friends.add(o);
			}
			JsonObject o = ok();
			o.addProperty("friendNumber", String.valueOf(friends.size()));
			o.add("friends", friends);
			return o;
		});

		s.on("ngoaccess/getContact.do", r -> {
			JsonObject f = friend(r, r.param("contactId", ""), r.param("contactType", ""));
			if (f == null) {
				return no("no_such_contact");
			}
			JsonObject c = card(r, f);
			JsonObject o = ok();
			o.addProperty("contactCompany", str(c, "company"));
			o.addProperty("contactPost", str(c, "post"));
			o.addProperty("contactEmail", str(c, "email"));
			o.addProperty("contactPhoneNumber", str(c, "phoneNumber"));
			o.addProperty("contactRemark", str(c, "remark"));
			o.addProperty("contactWeibo", str(c, "weibo"));
			o.addProperty("contactWeixin", str(c, "weixin"));
			o.addProperty("contactImage", str(c, "contactImage"));
			JsonObject account = r.store().find("users", "user", str(f, "contactUserAccout"));
			if (account != null) {
				o.addProperty("contactUserName", str(account, "name"));
				o.addProperty("contactUserImage", AccountCalls.image(r.server(), str(account, "iconURL")));
				o.addProperty("contactUserAccout", str(account, "user"));
			}
			o.addProperty("ref", str(f, "ref"));
			o.addProperty("myContactId", f.has("myContactId") ? f.get("myContactId").getAsInt() : 0);
			return o;
		});

		s.on("ngoaccess/FriendController.do", r -> {
			if (!"deletes".equals(r.param("method"))) {
				return no("method");
			}
			List<String> ids = r.params("myContactIds[]");
			int n = 0;
			for (String id : ids) {
				for (JsonObject f : r.store().all("friends", "myContactId", id)) {
					if (str(f, "owner").equals(r.user())) {
						r.store().list("friends").remove(f);
						n++;
					}
				}
			}
			return n > 0 ? ok() : no("no_such_contact");
		});

		s.on("ngoaccess/getIconSavePath.do", r -> {
			JsonObject o = ok();
			o.addProperty("iconPath", r.server().uploadTarget("head"));
			return o;
		});

		s.on("ngoaccess/getBusinessCard.do", r -> {
			JsonObject u = r.store().find("users", "user", r.param("friend", ""));
			if (u == null) {
				return no("no_such_user");
			}
			String me = r.user();
			boolean own = str(u, "user").equals(me);
			JsonArray events = new JsonArray();
			JsonArray joined = new JsonArray();
			for (JsonObject e : r.store().all("experiences", "user", str(u, "user"))) {
				if (!own && !"yes".equals(str(e, "public"))) {
					continue;
				}
				JsonObject o = new JsonObject();
				for (String k : new String[] { "eventIcon", "exhibitId", "exhibitName", "beginTime", "endTime",
						"address", "public", "messageId" }) {
					o.addProperty(k, str(e, k));
				}
				(e.has("participate") && e.get("participate").getAsBoolean() ? joined : events).add(o);
			}
			JsonObject o = ok();
			o.addProperty("filePath", r.server().filePath());
			o.add("events", events);
			o.add("participateEvents", joined);
			o.addProperty("userName", str(u, "name"));
			o.addProperty("sex", str(u, "sex"));
			o.addProperty("post", str(u, "job"));
			o.addProperty("company", str(u, "company"));
			o.addProperty("remark", str(u, "remark"));
			o.addProperty("iconPath", AccountCalls.image(r.server(), str(u, "iconURL")));
			o.addProperty("phoneNumber", str(u, "phoneNumber"));
			o.addProperty("email", str(u, "email"));
			o.addProperty("weibo", str(u, "weibo"));
			o.addProperty("weixin", str(u, "weixin"));
			o.addProperty("inblack", MessageCalls.isBlocked(r.store(), r.user(), str(u, "user")) ? 1 : 0);
			o.addProperty("inmycard", friend(r, str(u, "user"), "3") != null ? 1 : 0);
			return o;
		});

		s.on("ngoaccess/modifyBusinessCard.do", r -> {
			JsonObject u = r.store().find("users", "user", r.user());
			if (r.param("eid") != null) {
				JsonObject e = null;
				for (JsonObject x : r.store().all("experiences", "messageId", r.param("eid"))) {
					if (str(x, "user").equals(r.user())) {
						e = x;
					}
				}
				if (e == null) {
					return no("no_such_event");
				}
				e.addProperty("public", "0".equals(r.param("epub")) ? "no" : "yes");
				return ok();
			}
			if (r.allParams().isEmpty()) {
				return no("no_field");
			}
			for (String field : r.allParams().keySet()) {
				String key = field.equals("post") ? "job" : field.equals("iconPath") ? "iconURL" : field;
				u.addProperty(key, r.param(field));
			}
			return ok();
		});

		s.on("ngoaccess/blackFriend.do", r -> {
			String friend = r.param("friend", "");
			if (r.store().find("users", "user", friend) == null) {
				return no("no_such_user");
			}
			if (!MessageCalls.isBlocked(r.store(), r.user(), friend)) {
				JsonObject b = new JsonObject();
				b.addProperty("owner", r.user());
				b.addProperty("blackAccount", friend);
				r.store().add("blacklist", b);
			}
			return ok();
		});

		StandInServer.Call unblock = r -> {
			JsonObject b = r.store().find("blacklist", "owner", r.user(), "blackAccount", r.param("friend"));
			if (b == null) {
				return no("not_in_blacklist");
			}
			r.store().list("blacklist").remove(b);
			return ok();
		};
		s.on("ngoaccess/removeBlackList.do", unblock);

		s.on("ngoaccess/getBlackList.do", r -> {
			JsonArray results = new JsonArray();
			for (JsonObject b : r.store().all("blacklist", "owner", r.user())) {
				JsonObject u = r.store().find("users", "user", str(b, "blackAccount"));
				JsonObject o = new JsonObject();
				o.addProperty("blackAccount", str(b, "blackAccount"));
				o.addProperty("userImage", AccountCalls.image(r.server(), str(u, "iconURL")));
				o.addProperty("userName", str(u, "name"));
				results.add(o);
			}
			return ok("results", results);
		});

		s.on("ngoaccess/clearMyMessage.do", r -> {
			for (JsonObject m : MessageCalls.talk(r, r.param("friend", ""))) {
				r.store().list("myMessages").remove(m);
			}
			return ok();
		});

		s.on("ngoaccess/deleteUserJob.do", r -> {
			JsonObject e = r.store().find("experiences", "messageId", r.param("messageId", ""), "user", r.user());
			if (e == null) {
				return no("no_such_event");
			}
			r.store().list("experiences").remove(e);
			return ok();
		});

		s.on("ngoaccess/addFriend.do", r -> {
			String friend = r.param("friend", "");
			if (r.store().find("users", "user", friend) == null || friend.equals(r.user())) {
				return no("no_such_user");
			}
			if (friend(r, friend, "3") == null) {
				addCard(r, friend, "3", "add2Card", " 把您加入了名片夹");
			}
			return ok();
		});

		s.on("ngoaccess/subFriend.do", r -> {
			JsonObject f = friend(r, r.param("friend", ""), "3");
			if (f == null) {
				return no("not_a_friend");
			}
			r.store().list("friends").remove(f);
			return ok();
		});
	}

	/** The request user's friend entry with that contact id and type (null type = any). */
	static JsonObject friend(StandInServer.Request r, String contactId, String type) {
		for (JsonObject f : r.store().all("friends", "owner", r.user())) {
			if (str(f, "contactId").equals(contactId) && (type == null || str(f, "friendType").equals(type))) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Adds the contact to the request user's cards and tells the contact by a card message: the user's
	 * name followed by text.
	 */
	static void addCard(StandInServer.Request r, String contactId, String type, String messageType, String text) {
		JsonObject f = new JsonObject();
		f.addProperty("owner", r.user());
		f.addProperty("contactId", contactId);
		f.addProperty("friendType", type);
		f.addProperty("myContactId", r.store().nextNumber());
		f.addProperty("ref", "0");
		r.store().add("friends", f);
		JsonObject me = r.store().find("users", "user", r.user());
		JsonObject m = new JsonObject();
		m.addProperty("receiver", contactId);
		m.addProperty("messageId", String.valueOf(r.store().nextNumber()));
		m.addProperty("messageType", messageType);
		m.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
		m.addProperty("senderId", r.user());
		m.addProperty("contactExchangeOrderId", str(f, "myContactId"));
		m.addProperty("senderName", str(me, "name"));
		m.addProperty("senderImage", str(me, "iconURL"));
		m.addProperty("senderCompany", str(me, "company"));
		m.addProperty("senderPost", str(me, "job"));
		m.addProperty("message", str(me, "name") + text);
		r.store().add("cardMessages", m);
	}

	/** The card of a friend entry: an app user's current fields for type "3", else the entry's own. */
	private static JsonObject card(StandInServer.Request r, JsonObject f) {
		JsonObject c = new JsonObject();
		if ("3".equals(str(f, "friendType"))) {
			JsonObject u = r.store().find("users", "user", str(f, "contactId"));
			for (String k : new String[] { "name", "company", "email", "phoneNumber", "remark", "weibo", "weixin" }) {
				c.addProperty(k, str(u, k));
			}
			c.addProperty("post", str(u, "job"));
			c.addProperty("contactImage", AccountCalls.image(r.server(), str(u, "iconURL")));
		} else {
			for (String k : new String[] { "name", "post", "company", "email", "phoneNumber", "remark", "weibo", "weixin" }) {
				c.addProperty(k, str(f, k));
			}
			c.addProperty("contactImage", AccountCalls.image(r.server(), str(f, "contactImage")));
		}
		return c;
	}
}
