/*
 * Holds the single TextView of a search result row, with a final reference to the
 * Search_Result_Adapter passed in.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

public final class SearchResultViewHolder2 {

    final Search_Result_Adapter searchResultAdapter;

    public SearchResultViewHolder2(Search_Result_Adapter search_Result_Adapter) {
        super();
        this.searchResultAdapter = search_Result_Adapter;
    }

    public TextView textView;
}
