/*
 * Callback that takes only the position of a clicked main list item.
 */
package com.taltaro.gao.view_model;

public interface MainBigItemClickListener {

    public void onItemClick(int position);
}
