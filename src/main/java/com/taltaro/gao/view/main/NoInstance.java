/*
 * Final class with no declared members; it cannot be subclassed.
 */
package com.taltaro.gao.view.main;

public final class NoInstance {
}
