/*
 * Formats HTML lists for Html.fromHtml. The ul, ol and dd tags are tracked on a stack whose depth
 * sets the indent at 15 pixels per level. Each closing li styles the line it ends: a bullet under
 * ul, or an "n. " prefix with a margin under ol.
 */
package com.taltaro.gao.util;

import android.text.Editable;
import android.text.Html;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.Vector;

import org.xml.sax.XMLReader;

		public class ListTagHandler implements Html.TagHandler {
		    private int olIndex = 0;
		    private Vector<String> tagStack = new Vector<String>();

		    @Override
		    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		        // Opening or closing any list tag resets the ol counter, so numbering restarts at
		        // 1 after a nested list closes.
		        if (tag.equals("ul") || tag.equals("ol") || tag.equals("dd"))
		        { if(opening) tagStack.add(tag); else tagStack.remove(tag); olIndex = 0; }
		        else if (tag.equals("li") && !opening) handleListItem(output);
		    }

		    private void handleListItem(Editable output)
		    {
		        // Only the innermost tag is checked, so an li directly under dd gets no styling.
		        if(tagStack.lastElement().equals("ul")) {
		            output.append("\n");
		            String[] split = output.toString().split("\n");
		            int lastIndex = split.length - 1;
		            // Start of the line just ended. For "Intro\nApple" plus the appended newline,
		            // the length is 12 and the last line is "Apple", so start = 12 - 5 - 1 = 6,
		            // the index of 'A'.
		            int start = output.length() - split[lastIndex].length() - 1;
		            output.setSpan(new BulletSpan(15 * tagStack.size()), start, output.length(), 0);
		        } else if(tagStack.lastElement().equals("ol")) {
		            olIndex++;
		            output.append("\n");
		            String[] split = output.toString().split("\n");
		            int lastIndex = split.length - 1;
		            int start = output.length() - split[lastIndex].length() - 1;
		            output.insert(start, olIndex + ". ");
		            output.setSpan(new LeadingMarginSpan.Standard(15 * tagStack.size()), start, output.length(), 0);
		        }
		    }
		}
