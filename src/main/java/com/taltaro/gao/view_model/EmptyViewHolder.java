/*
 * A holder with no fields and no behaviour; an instance carries nothing beyond its type.
 */
package com.taltaro.gao.view_model;

class EmptyViewHolder {

	EmptyViewHolder() {

	}
}
