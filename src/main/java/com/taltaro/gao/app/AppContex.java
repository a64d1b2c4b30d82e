/*
 * Holds one Context in a public static field that any code can read; it stays null until something
 * assigns it.
 */
package com.taltaro.gao.app;

import android.content.Context;

/**
 * The launcher screen's context, kept for code that has none of its own.
 */
public class AppContex {
	public static Context context;
}
