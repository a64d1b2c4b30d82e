/*
 * Holds the title and subtitle TextViews of a join-company row, with a final reference to the
 * Package_Join_Company_Adapter passed in.
 */
package com.taltaro.gao.view_model;

import android.widget.TextView;

public class JoinCompanyViewHolder {
    public TextView titleView;
    public TextView subtitleView;

    final Package_Join_Company_Adapter joinCompanyAdapter;

    public JoinCompanyViewHolder(final Package_Join_Company_Adapter join_Company_Adapter) {
        this.joinCompanyAdapter = join_Company_Adapter;
    }
}
