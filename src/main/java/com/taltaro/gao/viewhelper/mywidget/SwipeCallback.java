/*
 * Callbacks fired when a swipeable view opens or closes.
 */
package com.taltaro.gao.viewhelper.mywidget;

public interface SwipeCallback {
    void onOpen();
    void onClose();
}
