/*
 * register maps each path to a handler that reads request parameters, reads or changes records in
 * the shared store, and answers with an ok() or no() object. Both login paths end in loggedIn,
 * which starts the session and copies the user's fields into the answer. Both paths that create an
 * account go through newUser, which gives the account a fresh store number as its id. findPassword
 * saves a reset token on the user, and resetPassword.jsp checks that token, so the page reports
 * success only after a findPassword call for the same user.
 */
package com.taltaro.gao.server;

import static com.taltaro.gao.server.StandInServer.no;
import static com.taltaro.gao.server.StandInServer.ok;
import static com.taltaro.gao.server.Store.str;

import com.google.gson.JsonObject;

/**
 * Stand-in server: the account calls (log in, third-party log in, register, log out, find password,
 * push client id). Users are the "users" list of the data file: {user (account id), userName, password,
 * email, sex, phoneNumber, company, name, job, iconURL, remark, cardsCount, thirdPartyId?, thirdParty?,
 * deviceToken?}.
 */
public class AccountCalls implements StandInServer.Calls {

	static final String[] USER_FIELDS = { "sex", "phoneNumber", "email", "company", "name", "job", "remark" };

	@Override
	public void register(StandInServer s) {
		s.on("ngoapp/userLogin.do", r -> {
			String login = r.param("user", "");
			JsonObject u = null;
			for (JsonObject c : r.store().all("users", null, null)) {
				if (!login.isEmpty() && (login.equals(str(c, "user")) || login.equals(str(c, "email"))
						|| login.equals(str(c, "userName")))) {
					u = c;
					break;
				}
			}
			if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(r.param("password"))) {
				return no("用户名或密码错误");
			}
			return loggedIn(r, u);
		});

		s.on("ngoapp/thirdpartyLoginHandler.do", r -> {
			String id = r.param("thirdPartyId", "");
			String via = r.param("thirdParty", "");
			if (id.isEmpty()) {
				return no("thirdPartyId");
			}
			JsonObject u = null;
			for (JsonObject c : r.store().all("users", "thirdPartyId", id)) {
				if (str(c, "thirdParty").equals(via)) {
					u = c;
				}
			}
			if (u == null) {
				u = newUser(r.store(), r.param("userName", ""), "", "");
				u.addProperty("thirdPartyId", id);
				u.addProperty("thirdParty", via);
				u.addProperty("name", r.param("userName", ""));
				u.addProperty("iconURL", r.param("userImage", ""));
				u.addProperty("sex", r.param("userGender", ""));
				u.addProperty("remark", r.param("remark", ""));
			}
			return loggedIn(r, u);
		});

		s.on("ngoapp/userRegister.do", r -> {
			String name = r.param("userName", "");
			String password = r.param("userPassword", "");
			String email = r.param("email", "");
			if (name.isEmpty() || password.isEmpty() || email.isEmpty()) {
				return no("请填写用户名、密码和邮箱");
			}
			if (r.store().find("users", "email", email) != null) {
				return no("该邮箱已被注册");
			}
			if (r.store().find("users", "userName", name) != null) {
				return no("该用户名已被注册");
			}
			JsonObject u = newUser(r.store(), name, password, email);
			JsonObject o = ok();
			o.addProperty("userAccount", str(u, "user"));
			return o;
		});

		s.on("ngoaccess/logout.do", r -> {
			r.logout();
			return ok();
		});

		s.on("ngoapp/findPassword.do", r -> {
			String account = r.param("userAccount", "");
			JsonObject u = r.store().find("users", "user", account);
			u = u != null ? u : r.store().find("users", "userName", account);
			u = u != null ? u : r.store().find("users", "email", account);
			// the typed account alone is enough when no email is known on the phone: the mail goes to the bound one
			String email = r.param("email", "");
			if (u == null || account.isEmpty() || str(u, "email").isEmpty() || (!email.isEmpty() && !email.equals(str(u, "email")))) {
				return no("账号与邮箱不符");
			}
			String token = r.store().nextId("reset");
			u.addProperty("resetToken", token);
			JsonObject o = ok();
			o.addProperty("url", r.server().base() + "resetPassword.jsp?user=" + str(u, "user") + "&token=" + token);
			return o;
		});

		s.on("resetPassword.jsp", r -> {
			JsonObject u = r.store().find("users", "user", r.param("user", ""));
			boolean valid = u != null && !r.param("token", "").isEmpty() && r.param("token").equals(str(u, "resetToken"));
			return "<html><body><p>" + (valid ? "重置密码邮件已发送至 " + str(u, "email") : "链接无效") + "</p></body></html>";
		});

		s.on("ngoaccess/updateClientId.do", r -> {
			JsonObject u = r.store().find("users", "user", r.user());
			u.addProperty("deviceToken", r.param("deviceToken", ""));
			u.addProperty("phoneType", r.param("phoneType", ""));
			return ok();
		});
	}

	static JsonObject newUser(Store store, String userName, String password, String email) {
		JsonObject u = new JsonObject();
		u.addProperty("user", String.valueOf(store.nextNumber()));
		u.addProperty("userName", userName);
		u.addProperty("password", password);
		for (String f : USER_FIELDS) {
			u.addProperty(f, "");
		}
		u.addProperty("email", email);
		u.addProperty("iconURL", "");
		u.addProperty("cardsCount", "0");
		return store.add("users", u);
	}

	/** Starts the session and answers with the user's fields, as both login calls do. */
	private static JsonObject loggedIn(StandInServer.Request r, JsonObject u) {
		if (r.param("deviceToken") != null) {
			u.addProperty("deviceToken", r.param("deviceToken"));
		}
		r.login(str(u, "user"));
		JsonObject o = ok();
		o.addProperty("user", str(u, "user"));
		for (String f : USER_FIELDS) {
			o.addProperty(f, str(u, f));
		}
		o.addProperty("iconURL", image(r.server(), str(u, "iconURL")));
		o.addProperty("cardsCount", String.valueOf(r.store().all("friends", "owner", str(u, "user")).size()));
		return o;
	}

	/** A stored image name as the URL the app loads: names relative to filePath, full URLs kept. */
	static String image(StandInServer s, String name) {
		if (name.isEmpty() || name.startsWith("http://") || name.startsWith("https://")) {
			return name;
		}
		return s.filePath() + name;
	}
}
