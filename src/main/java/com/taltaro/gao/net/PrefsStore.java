/*
 * Keeps app settings and the signed-in user's profile in one private SharedPreferences file named
 * config_params, behind a single shared instance. Each put method opens an editor and commits at
 * once. Each getter returns a fixed default when a key is absent. saveUser and loadUser handle the
 * same 13 UserModel fields under matching keys, so a key changed in one must change in the other.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltaro.gao.data_model.UserModel;

import java.util.HashSet;
import java.util.Set;

public class PrefsStore {
	/**
	 * Created on the first getInstance call with that call's context and reused afterwards;
	 * contexts passed later are ignored.
	 */
	public static PrefsStore instance = null;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private PrefsStore(Context context) {
		prefs = context.getSharedPreferences("config_params", 0);
	}

	public static PrefsStore getInstance(Context context) {

		if (instance == null) {
			instance = new PrefsStore(context);
		}
		return instance;
	}

	public String getString(String key, Context context) {
		// A missing key reads as an empty string, never null.
		return prefs.getString(key, "");
	}

	/**
	 * Each field is written with its own commit, 13 writes in all. The key passowrd is spelled
	 * exactly as loadUser reads it, and iconURL holds the icon path.
	 */
	public void saveUser(Context context, UserModel user) {
		PrefsStore.getInstance(context).putString("company",
				user.getcompany(), context);
		PrefsStore.getInstance(context).putString("email", user.getemail(),
				context);
		PrefsStore.getInstance(context).putString("iconURL",
				user.geticonPath(), context);
		PrefsStore.getInstance(context).putString("job", user.getjob(), context);
		PrefsStore.getInstance(context)
				.putString("name", user.getname(), context);
		PrefsStore.getInstance(context).putString("passowrd",
				user.getpassowrd(), context);
		PrefsStore.getInstance(context).putString("phoneNumber",
				user.getphoneNumber(), context);
		PrefsStore.getInstance(context).putString("remark", user.getRemark(),
				context);
		PrefsStore.getInstance(context).putString("sex", user.getsex(), context);
		PrefsStore.getInstance(context).putString("userid", user.getuserid(),
				context);
		PrefsStore.getInstance(context)
				.putString("weibo", user.getWeibo(), context);
		PrefsStore.getInstance(context).putString("weixin", user.getWeixin(),
				context);
		PrefsStore.getInstance(context).putString("cardsCount",
				user.getCardsCount(), context);

	}

	public void putString(String key, String value, Context context) {
		// commit writes synchronously on the calling thread. Each call replaces the editor held in
		// the field.
		editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value, Context context) {
		editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void putStringSet(String key, Set<String> value, Context context) {
		editor = prefs.edit();
		editor.putStringSet(key, value);
		editor.commit();
	}

	/**
	 * Builds a fresh UserModel on every call. Any key never saved comes back as an empty string.
	 */
	public UserModel loadUser(Context context) {
		UserModel user = new UserModel();
		user.setcompany(PrefsStore.getInstance(context).getString("company",
				context));
		user.setemail(PrefsStore.getInstance(context).getString("email",
						context));
		user.seticonPath(PrefsStore.getInstance(context).getString("iconURL",
						context));
		user.setjob(PrefsStore.getInstance(context).getString("job", context));
		user.setname(PrefsStore.getInstance(context).getString("name", context));
		user.setpassowrd(PrefsStore.getInstance(context).getString("passowrd",
						context));
		user.setphoneNumber(PrefsStore.getInstance(context).getString(
						"phoneNumber", context));
		user.setRemark(PrefsStore.getInstance(context).getString("remark",
				context));
		user.setsex(PrefsStore.getInstance(context).getString("sex", context));
		user.setuserid(PrefsStore.getInstance(context).getString("userid",
				context));
		user.setWeibo(PrefsStore.getInstance(context).getString("weibo",
				context));
		user.setWeixin(PrefsStore.getInstance(context).getString("weixin",
				context));
		user.setCardsCount(PrefsStore.getInstance(context).getString(
				"cardsCount", context));

		return user;
	}

	public Set<String> getStringSet(String key, Context context) {
		// An absent key yields a new empty set rather than null.
		return prefs.getStringSet(key, new HashSet<String>());
	}

	public boolean getBoolean(String key, Context context) {
		// An absent key reads as false.
		return prefs.getBoolean(key, false);
	}

}
