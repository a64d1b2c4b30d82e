/*
 * Callback taking the id of the clicked area and the guest row position.
 */
package com.taltaro.gao.view_model;

public interface PackageGuestsClickListener {
    public void package_Guests_AdapterOnClickListener(int id, int position);
}
