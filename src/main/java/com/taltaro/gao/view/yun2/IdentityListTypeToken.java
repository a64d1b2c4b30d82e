/*
 * Gives Gson the runtime type List<Identity_Model> so a JSON array can be read into identity
 * models; the stored host does not affect that type.
 */
package com.taltaro.gao.view.yun2;

import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.data_model.Identity_Model;

import java.util.List;

class IdentityListTypeToken extends TypeToken<List<Identity_Model>> {
  final NGO_UnDownload_Package host;

  IdentityListTypeToken(NGO_UnDownload_Package paramNGO_UnDownload_Package) {
    host = paramNGO_UnDownload_Package;
  }
}
