/*
 * Holds the title and subtitle TextViews of a city search row, with a final reference to its
 * Search_City_Adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

public class SearchCityViewHolder {

    final Search_City_Adapter searchCityAdapter;

    public SearchCityViewHolder(final Search_City_Adapter search_City_Adapter) {
        super();
        this.searchCityAdapter = search_City_Adapter;

    }


    public TextView titleView;
    public TextView subtitleView;

}
