/*
 * Gson type token for List<Identity_Model>, used to parse JSON arrays into that generic list; the
 * Fragment_Sync_Yun reference is only stored.
 */
package com.taltaro.gao.view.main;

import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.data_model.Identity_Model;

import java.util.List;

class IdentityListToken extends TypeToken<List<Identity_Model>> {

    IdentityListToken(Fragment_Sync_Yun fragment) {
        syncFragment = fragment;
    }

    final Fragment_Sync_Yun syncFragment;
}
