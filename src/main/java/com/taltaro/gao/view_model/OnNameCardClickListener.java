/*
 * Receives name-card row clicks as two flags plus group and child positions.
 */
package com.taltaro.gao.view_model;

public interface OnNameCardClickListener {
    public void onItemClick(boolean isBusinessCard, boolean isFirstAction, int groupPosition, int childPosition);

}
