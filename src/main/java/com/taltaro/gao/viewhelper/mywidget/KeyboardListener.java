package com.taltaro.gao.viewhelper.mywidget;

/**
 * 虚拟键盘显示监听
 */
public interface KeyboardListener {
    /**
     * 键盘显示时回调,keyboardHeight是键盘的高度
     */
    void onKeyboardShown(int keyboardHeight);

    /**
     * 键盘隐藏时回调
     */
    void onKeyboardHidden();
}
