/*
 * Gson type token for List<EventTypesBean_Model>, used to parse JSON arrays into that generic
 * list; the NGO_Search_Cate reference is only stored.
 */
package com.taltaro.gao.view.main;

import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.data_model.EventTypesBean_Model;

import java.util.List;

class EventTypeListToken extends TypeToken<List<EventTypesBean_Model>> {

    EventTypeListToken(NGO_Search_Cate cate) {
        searchCate = cate;
    }

    final NGO_Search_Cate searchCate;
}
