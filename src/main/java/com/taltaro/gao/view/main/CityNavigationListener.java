/*
 * Stores the city string at the chosen spinner position into the global AppConstants.city.
 * Returning false reports the selection as not consumed.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;

import com.taltaro.gao.net.AppConstants;

import java.util.ArrayList;

class CityNavigationListener implements ActionBar.OnNavigationListener {
    final MainTabFragment fragment;
    final ArrayList cities;

    CityNavigationListener(MainTabFragment fragment, ArrayList cities) {
        this.fragment = fragment;
        this.cities = cities;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        AppConstants.city = (String) cities.get(itemPosition);
        return false;
    }
}
