/*
 * Callback taking a view id and a row position for a service list click.
 */
package com.taltaro.gao.view_model;

public interface ServiceItemClickListener {
    public void onItemClick(int id, int position);
}
