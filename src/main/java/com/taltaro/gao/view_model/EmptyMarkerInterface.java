package com.taltaro.gao.view_model;

/**
 * An empty marker interface.
 */
public interface EmptyMarkerInterface {
}
