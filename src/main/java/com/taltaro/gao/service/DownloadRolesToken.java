/*
 * Gson TypeToken subclass whose getType() yields List<Identity_Model>, so a JSON roles array can
 * be parsed into that generic list.
 */
package com.taltaro.gao.service;

import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.data_model.Identity_Model;

import java.util.List;

class DownloadRolesToken extends TypeToken<List<Identity_Model>> {
	final Download_service service;
	DownloadRolesToken(Download_service download_service) {
		super();
		this.service = download_service;
	}


}
