/*
 * Detects the soft keyboard by comparing the root view's height with the window's visible frame on
 * every global layout. It notifies each registered KeyboardListener only when the shown or hidden
 * state flips. The constructor registers the detector with the view tree observer, so detection
 * starts at once. The keyboardShown flag stops repeated layout passes from firing duplicate
 * callbacks.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    private final View view;
    private boolean keyboardShown;
    private int keyboardHeight;//键盘高度

    public KeyboardVisibilityDetector(View aView) {
        this(aView, false);
    }

    /**
     * aKeyboardShown seeds the state; passing true means the first callback can only be a hidden
     * one.
     */
    public KeyboardVisibilityDetector(View aView, boolean aKeyboardShown) {
        keyboardShown = aKeyboardShown;
        view = aView;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyKeyboardHidden() {
        // addListener accepts null, so null entries are skipped here.
        for (KeyboardListener listener : listeners)
            if (listener != null)
                listener.onKeyboardHidden();
    }

    private void notifyKeyboardShown(int aKeyboardHeight) {
        keyboardHeight = aKeyboardHeight;
        for (KeyboardListener listener : listeners)
            if (listener != null)
                listener.onKeyboardShown(aKeyboardHeight);
    }

    /**
     * 注册状态
     *
     * @param listener 可以为 null
     */
    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        // For example, a root of 1920 with a visible frame of 0..1100 gives 820, which is over
        // 100, so the keyboard is shown with height 820. A diff of exactly 100 changes neither
        // state.
        int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);

        if (!keyboardShown && heightDiff > 100) {
            keyboardShown = true;
            // heightDiff 就是键盘高度
            notifyKeyboardShown(heightDiff);
        } else if (keyboardShown && heightDiff < 100) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

}
