/*
 * Callback taking a view id and a row position for a schedule list click.
 */
package com.taltaro.gao.view_model;

public interface ScheduleItemClickListener {

    public void onItemClick(int id, int position);
}
