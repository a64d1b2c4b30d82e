/*
 * Callback taking a view id and a row position for an experience list click.
 */
package com.taltaro.gao.view_model;

public interface ExperienceItemClickListener {

    public void onItemClick(int id, int position);
}
