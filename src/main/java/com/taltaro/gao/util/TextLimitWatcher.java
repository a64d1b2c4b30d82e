/*
 * Enforces the controller's length limit after each edit, measured with TextLengthUtils. It
 * deletes chars until the text fits, then updates the remaining count and the optional counter
 * view.
 */
package com.taltaro.gao.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

class TextLimitWatcher implements TextWatcher {
	final TextLimitController limiter;
	private int selStart;
	private int selEnd;
	
	TextLimitWatcher(TextLimitController textLimitController)
	{
		limiter=textLimitController;
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		selStart = limiter.editText.getSelectionStart();
		selEnd = limiter.editText.getSelectionEnd();
		int cellLen=TextLengthUtils.getCharLength(s + "");
		System.out.println("字符数:"+cellLen);
		// The watcher is detached while editing because delete and setText fire it again and would
		// re-enter this method. It is re-added at the end.
		limiter.editText.removeTextChangedListener(limiter.watcher);
		if (cellLen > limiter.maxLength) {
			ToastUtil.showSuccess(limiter.context, "当前字数超过系统限制");
		}
		while (TextLengthUtils.getCharLength(s.toString()) > limiter.maxLength) {  
			  
            System.out.println("editStart:" + selStart);  
            System.out.println("editEnd:" + selEnd);  
            // Removes the char before the cursor and moves the cursor back with it. For example,
            // with a limit of 10, "abcd中文字" counts 10, and typing "x" at the end gives 11, so
            // delete(7, 8) drops the x.
            if (selStart > 0) {
                s.delete(selStart - 1, selEnd);  
                selStart--;  
                selEnd--;  
            } else {
                // Nothing left before the cursor, so drop the last char instead.
                s.delete(s.length() - 1, s.length());
                selEnd = Math.min(selEnd, s.length());
            }
  
        }  
		limiter.editText.setText(s);  
        limiter.editText.setSelection(selEnd); 
        // Uses the length from before trimming, so an overflow gives a negative value, which is
        // clamped to 0 below.
        limiter.remaining= limiter.maxLength -cellLen;
        if(limiter.remaining<=0){
        	limiter.remaining=0;
        }
        if(limiter.counterView!=null){
        	limiter.counterView.setText(limiter.remaining + "");
        }
		limiter.editText.addTextChangedListener(limiter.watcher);
	}

}
