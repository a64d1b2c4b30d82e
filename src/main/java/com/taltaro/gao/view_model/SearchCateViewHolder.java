/*
 * Holds the name and number TextViews and an image View of a search category row, with a final
 * reference to its Search_Cate_Adapter.
 */
package com.taltaro.gao.view_model;

import android.view.View;
import android.widget.TextView;

class SearchCateViewHolder {

    final Search_Cate_Adapter searchCateAdapter;

    SearchCateViewHolder(final Search_Cate_Adapter search_Cate_Adapter) {
        super();
        this.searchCateAdapter = search_Cate_Adapter;

    }


    public TextView name;
    public TextView number;
    public View image;

}
