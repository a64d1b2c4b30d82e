/*
 * Captures the generic type List<EventTypesBean_Model> so Gson can turn a JSON array into
 * event-type models; it keeps a reference to the find fragment.
 */
package com.taltaro.gao.view.main;

import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.data_model.EventTypesBean_Model;

import java.util.List;

class EventTypesTypeToken extends TypeToken<List<EventTypesBean_Model>>
{
	@SuppressWarnings("unused")
	final Fragment_Find fragment;
	EventTypesTypeToken(Fragment_Find f)
	{
		fragment=f;
	}
}
