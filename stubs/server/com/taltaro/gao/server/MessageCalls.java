package com.taltaro.gao.server;

import static com.taltaro.gao.server.StandInServer.no;
import static com.taltaro.gao.server.StandInServer.ok;
import static com.taltaro.gao.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Stand-in server: the message calls (offline and card messages, chat messages between users, phone
 * and email binding, feedback, cities). Data lists: "offlineMessages" {receiver, messageId, createTime,
 * message, sender, senderImage, senderName, messageType, messageEx?}; "cardMessages" {receiver,
 * messageId, messageType, createDate, senderId, contactExchangeOrderId, senderName, senderImage,
 * senderCompany, senderPost, message}; "myMessages" {myMessageId, sender, receiver, message, createTime};
 * "cities" {cityDesc, cityId, hotPriority, prefixChar} (eventsCount counted from the published "events" by cityId);
 * "feedbacks" and "bindings" keep what the app sent.
 */
public class MessageCalls implements StandInServer.Calls {

	private final Random random = new Random();

	@Override
	public void register(StandInServer s) {
		s.on("ngoapp/offlineMessage.do", r -> {
			if ("card".equals(r.param("method"))) {
				JsonArray cards = new JsonArray();
				for (JsonObject m : r.store().all("cardMessages", "receiver", String.valueOf(r.user()))) {
					JsonObject o = m.deepCopy();
					o.remove("receiver");
					o.addProperty("senderImage", AccountCalls.image(r.server(), str(m, "senderImage")));
					cards.add(o);
				}
				return ok("cardMessage", cards);
			}
			String receiver = r.user();
			String token = r.param("deviceToken", "");
			if (!token.isEmpty()) {
				JsonObject u = r.store().find("users", "deviceToken", token);
				receiver = u == null ? receiver : str(u, "user");
			}
			JsonArray results = new JsonArray();
			for (JsonObject m : page(r.store().all("offlineMessages", "receiver", String.valueOf(receiver)), "messageId",
					r.param("messageId", ""), r.param("getWay", ""), r.param("rows", "10"))) {
				JsonObject o = m.deepCopy();
				o.addProperty("senderImage", AccountCalls.image(r.server(), str(m, "senderImage")));
				results.add(o);
			}
			JsonObject o = new JsonObject();
			o.addProperty("result", "");
			o.add("results", results);
			return o;
		});

		s.on("ngoapp/deleteOfflineMessage.do", r -> {
			int n = 0;
			for (String id : r.param("messageIds", "").split(",")) {
				n += r.store().remove("offlineMessages", "messageId", id.trim());
				n += r.store().remove("cardMessages", "messageId", id.trim());
			}
			return n > 0 ? ok() : no("no_such_message");
		});

		s.on("ngoaccess/sendMessage.do", r -> {
			String receiver = r.param("receiver", "");
			String text = r.param("message", "");
			JsonObject to = r.store().find("users", "user", receiver);
			if (to == null || text.isEmpty()) {
				return no(to == null ? "no_such_user" : "empty_message");
			}
			long id = r.store().nextNumber();
			JsonObject m = new JsonObject();
			m.addProperty("myMessageId", String.valueOf(id));
			m.addProperty("sender", r.user());
			m.addProperty("receiver", receiver);
			m.addProperty("message", text);
			m.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
			r.store().add("myMessages", m);
			if (!isBlocked(r.store(), receiver, r.user())) {
				offline(r, receiver, str(m, "createTime"), text, "friendMessage");
			}
			JsonObject o = ok();
			o.addProperty("myMessageId", String.valueOf(id));
			return o;
		});

		s.on("ngoaccess/getMyMessage.do", r -> {
			List<JsonObject> talk = talk(r, r.param("friend", ""));
			JsonArray results = new JsonArray();
			List<JsonObject> picked = page(talk, "myMessageId", r.param("myMessageId", ""), r.param("getWay", ""),
					r.param("rows", "10"));
			// nearest the anchor first: the chat puts the first page and older ones in front one by one
			if (!"before".equals(r.param("getWay")) || r.param("myMessageId", "").isEmpty()) {
				Collections.reverse(picked);
			}
			for (JsonObject m : picked) {
				JsonObject sender = r.store().find("users", "user", str(m, "sender"));
				JsonObject receiver = r.store().find("users", "user", str(m, "receiver"));
				JsonObject o = m.deepCopy();
				o.addProperty("senderImage", AccountCalls.image(r.server(), str(sender, "iconURL")));
				o.addProperty("senderName", str(sender, "name"));
				o.addProperty("receiverImage", AccountCalls.image(r.server(), str(receiver, "iconURL")));
				o.addProperty("receiverName", str(receiver, "name"));
				results.add(o);
			}
			return ok("results", results);
		});

		s.on("ngoaccess/deleteMyMessage.do", r -> {
			for (JsonObject m : r.store().all("myMessages", "myMessageId", r.param("myMessageId", ""))) {
				if (str(m, "sender").equals(r.user()) || str(m, "receiver").equals(r.user())) {
					r.store().list("myMessages").remove(m);
					return ok();
				}
			}
			return no("no_such_message");
		});

		s.on("ngoaccess/bindPhoneNumberStep1.do", r -> {
			String phone = r.param("phoneNumber", "");
			if (!phone.matches("1\\d{10}")) {
				return no("手机号码格式不正确");
			}
			JsonObject other = r.store().find("users", "phoneNumber", phone);
			if (other != null && !str(other, "user").equals(r.user())) {
				return no("该手机号已被绑定");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			JsonObject b = binding(r.store(), r.user(), "phone");
			b.addProperty("value", phone);
			b.addProperty("code", code);
			JsonObject o = new JsonObject();
			o.addProperty("timeOut", "60");
			o.addProperty("authCode", code);
			return o;
		});

		s.on("ngoaccess/bindPhoneNumberStep2.do", r -> {
			JsonObject b = binding(r.store(), r.user(), "phone");
			if (!str(b, "value").equals(r.param("phoneNumber"))) {
				return no("请先获取验证码");
			}
			r.store().find("users", "user", r.user()).addProperty("phoneNumber", str(b, "value"));
			return ok();
		});

		s.on("ngoaccess/unBindPhoneNumber.do", r -> {
			r.store().find("users", "user", r.user()).addProperty("phoneNumber", "");
			return ok();
		});

		s.on("ngoaccess/bindEmail.do", r -> {
			String email = r.param("email", "");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return no("邮箱格式不正确");
			}
			JsonObject other = r.store().find("users", "email", email);
			if (other != null && !str(other, "user").equals(r.user())) {
				return no("该邮箱已被绑定");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			JsonObject b = binding(r.store(), r.user(), "email");
			b.addProperty("value", email);
			b.addProperty("code", code);
			JsonObject o = ok();
			o.addProperty("message", "验证码已发送至 " + email);
			o.addProperty("authCode", code);
			return o;
		});

		s.on("ngoaccess/bindEmailConfirm.do", r -> {
			JsonObject b = binding(r.store(), r.user(), "email");
			if (!str(b, "value").equals(r.param("email"))) {
				return no("请先获取验证码");
			}
			r.store().find("users", "user", r.user()).addProperty("email", str(b, "value"));
			return ok();
		});

		s.on("ngoaccess/unBindEmail.do", r -> {
			r.store().find("users", "user", r.user()).addProperty("email", "");
			return ok();
		});

		s.on("ngoapp/feedback.do", r -> {
			String text = r.param("feedback", "");
			if (text.trim().isEmpty()) {
				JsonObject o = no("反馈内容为空");
				o.addProperty("message", "反馈内容为空");
				return o;
			}
			JsonObject f = new JsonObject();
			f.addProperty("user", String.valueOf(r.user()));
			f.addProperty("feedback", text);
			f.addProperty("attach", r.param("attach", ""));
			r.store().add("feedbacks", f);
			JsonObject o = ok();
			o.addProperty("message", "感谢您的反馈");
			return o;
		});

		s.on("ngoapp/getFeedbackImageURL.do", r -> {
			JsonObject o = ok();
			o.addProperty("iconPath", r.server().uploadTarget("feedback"));
			return o;
		});

		s.on("ngoapp/getCityEvents.do", r -> {
			JsonArray results = new JsonArray();
			for (JsonObject c : r.store().all("cities", null, null)) {
				JsonObject o = c.deepCopy();
				o.addProperty("eventsCount", String.valueOf(EventCalls.published(r, "cityId", str(c, "cityId")).size()));
				results.add(o);
			}
			return ok("results", results);
		});
	}

	static boolean isBlocked(Store store, String owner, String account) {
		return store.find("blacklist", "owner", owner, "blackAccount", account) != null;
	}

	/** The chat messages between the request's user and friend, in stored order. */
	static List<JsonObject> talk(StandInServer.Request r, String friend) {
		String me = r.user();
		List<JsonObject> talk = new ArrayList<JsonObject>();
		for (JsonObject m : r.store().all("myMessages", null, null)) {
			if ((str(m, "sender").equals(me) && str(m, "receiver").equals(friend))
					|| (str(m, "sender").equals(friend) && str(m, "receiver").equals(me))) {
				talk.add(m);
			}
		}
		return talk;
	}

	/** Stores an offline message from the request's user to receiver and returns it. */
	static JsonObject offline(StandInServer.Request r, String receiver, String createTime, String message, String type) {
		JsonObject from = r.store().find("users", "user", r.user());
		JsonObject m = new JsonObject();
		m.addProperty("receiver", receiver);
		m.addProperty("messageId", String.valueOf(r.store().nextNumber()));
		m.addProperty("createTime", createTime);
		m.addProperty("message", message);
		m.addProperty("sender", r.user());
		m.addProperty("senderImage", str(from, "iconURL"));
		m.addProperty("senderName", str(from, "name"));
		m.addProperty("messageType", type);
		return r.store().add("offlineMessages", m);
	}

	/** The user's pending binding of that kind (phone/email), made when absent. */
	private static JsonObject binding(Store store, String user, String kind) {
		JsonObject found = store.find("bindings", "user", user, "kind", kind);
		if (found != null) {
			return found;
		}
		JsonObject b = new JsonObject();
		b.addProperty("user", user);
		b.addProperty("kind", kind);
		return store.add("bindings", b);
	}

	/**
	 * One page of items by numeric id: getWay "before" = newer than the anchor (all when it is ""),
	 * "after" = older than the anchor; the rows nearest the anchor (the newest without one), oldest first.
	 */
	static List<JsonObject> page(List<JsonObject> items, String idKey, String anchor, String getWay, String rows) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(items);
		sorted.sort(Comparator.comparingLong(o -> Long.parseLong(str(o, idKey))));
		List<JsonObject> picked = new ArrayList<JsonObject>();
		int n = rows.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(rows);
		boolean older = "after".equals(getWay) && !anchor.isEmpty();
		long a = anchor.isEmpty() ? 0 : Long.parseLong(anchor);
		if (older) {
			for (int i = sorted.size() - 1; i >= 0 && picked.size() < n; i--) {
				if (Long.parseLong(str(sorted.get(i), idKey)) < a) {
					picked.add(0, sorted.get(i));
				}
			}
		} else if (!anchor.isEmpty()) {
			for (JsonObject o : sorted) {
				if (Long.parseLong(str(o, idKey)) > a && picked.size() < n) {
					picked.add(o);
				}
			}
		} else {
			picked.addAll(sorted.subList(Math.max(0, sorted.size() - n), sorted.size()));
		}
		return picked;
	}
}
