package com.taltaro.gao.server;

import static com.taltaro.gao.server.EventCalls.event;
import static com.taltaro.gao.server.StandInServer.no;
import static com.taltaro.gao.server.StandInServer.ok;
import static com.taltaro.gao.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in server: tickets (buyer form, orders, the web pay page, my tickets). An event's tickets are
 * its "ticket" sub-item; "ticketConfig" {exhibitId, fieldLabel, fieldName, fieldValidateId, regexp,
 * required, errorMessage} is the buyer form. Orders are kept in "myTickets" {myTicketId, ticketNo,
 * ticketOrderId, user, exhibitId, ticketID, ticketCount, price, payState ("0" unpaid, "1" paid),
 * phoneNumber, userName}. No payment ever completes here: free tickets are paid at once, others stay
 * unpaid.
 */
public class TicketCalls implements StandInServer.Calls {

	@Override
	public void register(StandInServer s) {
		s.on("ngoaccess/ticketPurchaseUserInfo.do", r -> {
			JsonObject me = r.store().find("users", "user", r.user());
			JsonArray config = new JsonArray();
			for (JsonObject f : r.store().all("ticketConfig", "exhibitId", r.param("exhibitId", ""))) {
				JsonObject o = f.deepCopy();
				String key = str(f, "fieldName").equals("userName") ? "name" : str(f, "fieldName");
				o.addProperty("value", str(me, key));
				config.add(o);
			}
			return ok("config", config);
		});

		s.on("ngoapp/applyEventTicket.do", r -> {
			boolean app = !r.param("payMethod", "").isEmpty();
			JsonObject e = event(r, r.param("exhibitId", ""));
			JsonObject ticket = e == null ? null : ticket(e, r.param("ticketIds"));
			int count;
			try {
				count = Integer.parseInt(r.param("totals", ""));
			} catch (NumberFormatException ex) {
				count = 0;
			}
			String fail = ticket == null ? "票种不存在"
					: "true".equals(str(ticket, "stop")) ? "该票种已停售"
					: count < 1 || count > Integer.parseInt(str(ticket, "limitCount")) ? "购票数量不正确"
					: r.param("phoneNumber", "").isEmpty() || r.param("userName", "").isEmpty() ? "请填写姓名和电话" : null;
			if (fail != null) {
				return no(fail);
			}
			int price = Integer.parseInt(str(ticket, "sprice"));
			String order = r.store().nextId("T");
			JsonObject t = new JsonObject();
			t.addProperty("myTicketId", String.valueOf(r.store().nextNumber()));
			t.addProperty("ticketNo", r.store().nextId("NO"));
			t.addProperty("ticketOrderId", order);
			t.addProperty("user", String.valueOf(r.user()));
			t.addProperty("exhibitId", str(e, "exhibitId"));
			t.addProperty("ticketID", str(ticket, "ticketID"));
			t.addProperty("ticketCount", String.valueOf(count));
			t.addProperty("price", String.valueOf(price * count));
			t.addProperty("payState", price == 0 ? "1" : "0");
			t.addProperty("phoneNumber", r.param("phoneNumber"));
			t.addProperty("userName", r.param("userName"));
			r.store().add("myTickets", t);
			if (app || price == 0) {
				JsonObject o = ok();
				o.addProperty("ticketOrderId", order);
				return o;
			}
			return payPage(r, t);
		});

		s.on("BFBPayOrder.do", r -> {
			JsonObject t = r.store().find("myTickets", "ticketOrderId", r.param("ticketOrderId", ""));
			if (t == null) {
				return "<html><body><p>订单不存在</p></body></html>";
			}
			return payPage(r, t);
		});

		s.on("ngoaccess/myTickets.do", r -> {
			List<String> known = r.params("myTicketIds");
			List<JsonObject> mine = r.store().all("myTickets", "user", r.user());
			JsonArray news = new JsonArray();
			JsonArray updates = new JsonArray();
			JsonArray deletes = new JsonArray();
			for (JsonObject t : mine) {
				if (known.contains(str(t, "myTicketId"))) {
					JsonObject u = new JsonObject();
					u.addProperty("payState", str(t, "payState"));
					u.addProperty("myTicketId", str(t, "myTicketId"));
					updates.add(u);
				} else {
					news.add(ticketItem(r, t));
				}
			}
			for (String id : known) {
				boolean kept = false;
				for (JsonObject t : mine) {
					kept |= str(t, "myTicketId").equals(id);
				}
				if (!kept && !id.isEmpty()) {
					JsonObject d = new JsonObject();
					d.addProperty("myTicketId", id);
					deletes.add(d);
				}
			}
			JsonObject o = ok();
			o.addProperty("filePath", r.server().filePath());
			o.add("news", news);
			o.add("updates", updates);
			o.add("deletes", deletes);
			return o;
		});

		s.on("ngoaccess/deleteTicketOrderDetail.do", r -> {
			JsonObject t = r.store().find("myTickets", "ticketNo", r.param("ticketNo", ""), "user", r.user());
			if (t == null) {
				return no("no_such_ticket");
			}
			r.store().list("myTickets").remove(t);
			return ok();
		});
	}

	/** The ticket kind of the event's "ticket" sub-item with that id (the last such), or null. */
	private static JsonObject ticket(JsonObject e, String ticketId) {
		JsonObject ticket = null;
		JsonObject tickets = HomeCalls.subItems(e).getAsJsonObject("ticket");
		for (JsonElement x : tickets == null ? new JsonArray() : tickets.getAsJsonArray("tickets")) {
			if (str(x.getAsJsonObject(), "ticketID").equals(ticketId)) {
				ticket = x.getAsJsonObject();
			}
		}
		return ticket;
	}

	/** The web pay page of an order: it shows the order; no payment can be made here. */
	private static String payPage(StandInServer.Request r, JsonObject t) {
		JsonObject e = event(r, str(t, "exhibitId"));
		return "<html><head><meta charset=\"UTF-8\"></head><body><h3>" + str(e, "exhibitName") + "</h3><p>订单号 "
				+ str(t, "ticketOrderId") + "，共 " + str(t, "ticketCount") + " 张，应付 " + str(t, "price")
				+ " 元</p><p>" + ("1".equals(str(t, "payState")) ? "已支付" : "未支付：网上支付暂不可用") + "</p></body></html>";
	}

	private static JsonObject ticketItem(StandInServer.Request r, JsonObject t) {
		JsonObject e = event(r, str(t, "exhibitId"));
		JsonObject ticket = ticket(e, str(t, "ticketID"));
		JsonObject o = new JsonObject();
		o.addProperty("beginTime", str(ticket, "beginTime"));
		o.addProperty("endTime", str(ticket, "endTime"));
		o.addProperty("exhibitLocation", str(e, "address"));
		o.addProperty("myTicketId", str(t, "myTicketId"));
		o.addProperty("payState", str(t, "payState"));
		o.addProperty("price", str(t, "price"));
		o.addProperty("spec", str(ticket, "ticketSpe"));
		o.addProperty("ticketCount", str(t, "ticketCount"));
		o.addProperty("ticketOrderId", str(t, "ticketOrderId"));
		o.addProperty("title", str(ticket, "ticketTitle"));
		o.addProperty("exhibitName", str(e, "exhibitName"));
		o.addProperty("exhibitId", str(e, "exhibitId"));
		o.addProperty("bigImageURL", str(e, "bigImage"));
		o.addProperty("smallImage", str(e, "smallImage"));
		o.addProperty("ticketNo", str(t, "ticketNo"));
		return o;
	}
}
