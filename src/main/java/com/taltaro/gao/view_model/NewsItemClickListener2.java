/*
 * Callback taking a view id and a row position for a news list click.
 */
package com.taltaro.gao.view_model;

public interface NewsItemClickListener2 {

    public void onItemClick(int id, int position);
}
