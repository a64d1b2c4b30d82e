/*
 * Captures the generic type List<Identity_Model> so Gson can turn a JSON array into identity
 * models; it also holds the small main fragment.
 */
package com.taltaro.gao.view.main;

import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.data_model.Identity_Model;

import java.util.List;

class SmallIdentityTypeToken extends TypeToken<List<Identity_Model>>
{
	final Fragment_MainActivity_Small fragment;
	SmallIdentityTypeToken(Fragment_MainActivity_Small f)
	{
		fragment=f;
	}
}
