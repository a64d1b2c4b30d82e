/*
 * Converts a tab index into another integer index.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface TabIndexMapper {

	int mapIndex(int tabIndex);

}
