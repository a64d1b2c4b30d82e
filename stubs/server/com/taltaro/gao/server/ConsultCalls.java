/*
 * getConsultMessage pages an event's questions with MessageCalls.page and answers with copies;
 * consultSponsor stores a non-empty question on an existing event, numbered by the store.
 */
package com.taltaro.gao.server;

import static com.taltaro.gao.server.StandInServer.no;
import static com.taltaro.gao.server.StandInServer.ok;
import static com.taltaro.gao.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in server: questions to an event's organizer. Kept from the app: "consultMessages"
 * {sponsorMsgBoardId, exhibitId, sender, senderName, message, createTime}; a user sees the questions
 * asked on that event, by id, paged like the other message lists.
 */
public class ConsultCalls implements StandInServer.Calls {

	@Override
	public void register(StandInServer s) {
		s.on("ngoaccess/getConsultMessage.do", r -> {
			JsonArray results = new JsonArray();
			for (JsonObject m : MessageCalls.page(r.store().all("consultMessages", "exhibitId", r.param("exhibitId", "")),
					"sponsorMsgBoardId", r.param("sponsorMsgBoardId", ""), r.param("getWay", ""), r.param("rows", "10"))) {
				results.add(m.deepCopy());
			}
			return ok("results", results);
		});

		s.on("ngoaccess/consultSponsor.do", r -> {
			String text = r.param("message", "");
			if (text.isEmpty() || EventCalls.event(r, r.param("exhibitId", "")) == null) {
				return no(text.isEmpty() ? "empty_message" : "no_such_event");
			}
			JsonObject from = r.store().find("users", "user", r.user());
			JsonObject m = new JsonObject();
			m.addProperty("sponsorMsgBoardId", String.valueOf(r.store().nextNumber()));
			m.addProperty("exhibitId", r.param("exhibitId", ""));
			m.addProperty("sender", r.user());
			m.addProperty("senderName", str(from, "userName"));
			m.addProperty("message", text);
			m.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
			r.store().add("consultMessages", m);
			return ok();
		});
	}
}
