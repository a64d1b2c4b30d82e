/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.taltaro.gao.viewhelper.mywidget;

class EmptyHolder {
}
