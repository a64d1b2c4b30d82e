/*
 * Gson type token for a list of NodeImages_Model, so that the parser can recover the generic
 * element type.
 */
package com.taltaro.gao.view.common;

import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.data_model.NodeImages_Model;

import java.util.List;

class NodeImagesTypeToken extends TypeToken<List<NodeImages_Model>> {
	final Common_Picture_Grid grid;

	 NodeImagesTypeToken(Common_Picture_Grid grid) {
		this.grid = grid;
	}

}
