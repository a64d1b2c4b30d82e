/*
 * Holds the single TextView of a plain city search row, with a final reference to its
 * Search_City_Adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

public class SearchCitySimpleViewHolder {

    final Search_City_Adapter searchCityAdapter;

    public SearchCitySimpleViewHolder(final Search_City_Adapter search_City_Adapter) {
        super();
        this.searchCityAdapter = search_City_Adapter;

    }


    public TextView textView;

}
