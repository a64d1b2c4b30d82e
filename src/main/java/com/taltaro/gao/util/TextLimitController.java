/*
 * Holds the limit, the remaining count and the views shared with TextLimitWatcher. The constructor
 * does not attach the watcher, so the caller adds getWatcher() to the EditText. counterView, when
 * set, shows the remaining count.
 */
package com.taltaro.gao.util;

import android.content.Context;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class TextLimitController {
	int maxLength;
	
	int remaining;
	
	Context context;
	
	EditText editText;
	
	TextView counterView;
	
	TextWatcher watcher;
	
	public TextLimitController(Context appContext, EditText targetText, int maxLen)
	{
		maxLength=20;
		watcher=new TextLimitWatcher(this);
		context=appContext;
		editText=targetText;
		maxLength=maxLen;
		remaining=maxLen;		
	}
	
	public TextWatcher getWatcher()
	{
		return watcher;
	}
	
	
}
