/*
 * Holds the single title TextView of a plain join-company row, with a final reference to its
 * Package_Join_Company_Adapter.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

public class JoinCompanySimpleViewHolder {

    final Package_Join_Company_Adapter joinCompanyAdapter;


    public TextView titleView;

    public JoinCompanySimpleViewHolder(final Package_Join_Company_Adapter joinCompanyAdapter) {

        this.joinCompanyAdapter = joinCompanyAdapter;
    }

}
