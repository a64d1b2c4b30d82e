package com.taltaro.gao.viewhelper.pinyin;

/** The name the name-card lists give LetterIndexListener. */
public interface OnLetterChangedListener extends LetterIndexListener {
}
