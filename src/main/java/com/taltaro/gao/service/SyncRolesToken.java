/*
 * Gson TypeToken subclass yielding List<Identity_Model>, which Sync_down_service uses to parse the
 * roles array of a reply.
 */
package com.taltaro.gao.service;

import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.data_model.Identity_Model;

import java.util.List;

class SyncRolesToken extends TypeToken<List<Identity_Model>> {
	final Sync_down_service service;
	SyncRolesToken(Sync_down_service sync_down_service) {
		super();
		this.service = sync_down_service;
	}


}
