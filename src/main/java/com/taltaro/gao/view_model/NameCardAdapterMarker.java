/*
 * An empty package-private class with only a no-argument constructor.
 */
package com.taltaro.gao.view_model;

class NameCardAdapterMarker {


    NameCardAdapterMarker() {
        super();
    }
}
