/*
 * Captures the generic type List<Identity_Model> so that Gson can turn a JSON array into identity
 * models; the host field plays no part in that type.
 */
package com.taltaro.gao.view.yun2;

import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.data_model.Identity_Model;

import java.util.List;

class HomeIdentityListTypeToken extends TypeToken<List<Identity_Model>> {
  final NGO_Activity_Home host;

  HomeIdentityListTypeToken(NGO_Activity_Home paramNGO_Activity_Home) {
    host = paramNGO_Activity_Home;
  }
}
