/*
 * Swaps the action bar title between the activity's mTitle and mDrawerTitle as the navigation
 * drawer closes and opens. Each time it also invalidates the options menu, so the menu is prepared
 * again for the new drawer state.
 */
package com.taltaro.gao.view.main;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity1 mainActivity;

    MainDrawerToggle(MainActivity1 activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        mainActivity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        mainActivity.getActionBar().setTitle(mainActivity.mTitle);
        mainActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        mainActivity.getActionBar().setTitle(mainActivity.mDrawerTitle);
        mainActivity.invalidateOptionsMenu();
    }
}
