/*
 * Prefetches the images referenced in a module's JSON so that DrawableLoader caches them in memory
 * and on disk. loadJsonImages parses the JSON, picks the array and the image field from the type
 * string, and requests each URL with itself as the listener. Because onImageLoaded does nothing,
 * the only effect is filling the caches. The type strings are all distinct, so at most one branch
 * runs, and an unknown type requests nothing.
 */
package com.taltaro.gao.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonImageLoader implements ImageLoadListener {
	
	private Context context;
	private DrawableLoader loader;
	
	/**
	 * The DrawableLoader belongs to this instance, so its memory cache is not shared with other
	 * JsonImageLoader objects.
	 */
	public JsonImageLoader(Context context) {
		this.context = context;
		loader = new DrawableLoader(this.context);
	}
	
	/**
	 * 载入JSON文件中的图片，如果加载到图片，执行listener中的方法。
	 * @param type 获取图片的模块
	 * @param json JSON数据
	 */
	public void loadJsonImages(String type, String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (type.equals("schedual")) {
				
			}
			if (type.equals("guest")) {
				// A missing array or field throws JSONException, which ends the whole call, so
				// entries after a bad one are not requested.
				JSONArray jsonArray = jsonObject.getJSONArray("guests"); 
				for (int i = 0; i < jsonArray.length(); i++) { 
				    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
				    // Guest icons are prefixed with the top-level filePath, while the other types
				    // pass their field as the full URL.
				    loader.loadDrawable(jsonObject.getString("filePath") + jsonObject1.getString("userIconURL"), this);
				} 	
			}
			if (type.equals("notice")) {
				JSONArray jsonArray = jsonObject.getJSONArray("notices"); 
				for (int i = 0; i < jsonArray.length(); i++) { 
				} 
			}
			if (type.equals("media")) {
				JSONArray jsonArray = jsonObject.getJSONArray("medias"); 
				for (int i = 0; i < jsonArray.length(); i++) { 
				    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
				    loader.loadDrawable(jsonObject1.getString("mediaIcon"), this);
				} 
			}
			if (type.equals("dining")) {
				JSONArray jsonArray = jsonObject.getJSONArray("results"); 
				for (int i = 0; i < jsonArray.length(); i++) { 
				    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
				    loader.loadDrawable(jsonObject1.getString("restaurantImage"), this);
				} 
			}
			if (type.equals("hotel")) {
				JSONArray jsonArray = jsonObject.getJSONArray("results"); 
				for (int i = 0; i < jsonArray.length(); i++) { 
				    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
				    loader.loadDrawable(jsonObject1.getString("hotelImage"), this);
				} 
			}
			if (type.equals("logistics")) {
				JSONArray jsonArray = jsonObject.getJSONArray("results"); 
				for (int i = 0; i < jsonArray.length(); i++) { 
				    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
				    loader.loadDrawable(jsonObject1.getString("logo"), this);
				} 
			}
			if (type.equals("device")) {
				JSONArray jsonArray = jsonObject.getJSONArray("results"); 
				for (int i = 0; i < jsonArray.length(); i++) { 
				    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
				    loader.loadDrawable(jsonObject1.getString("equitmentImage"), this);
				} 
			}
			if (type.equals("survey")) {
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onImageLoaded(Drawable draw, String url) {
	}

}
