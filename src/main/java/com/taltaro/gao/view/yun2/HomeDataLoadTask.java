/*
 * Parses the host's stored home model in the background and shows it if parsing succeeds. The
 * change JSON and the picture and notice arrays are parsed from strings, then passed with the
 * price to host.parseDetails. The string "true" or "false" it returns decides in onPostExecute
 * whether host.showDetails runs.
 */
package com.taltaro.gao.view.yun2;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeDataLoadTask extends AsyncTask<Void, String, String> {
  final NGO_Activity_Home host;

  HomeDataLoadTask(NGO_Activity_Home paramNGO_Activity_Home) {
    host = paramNGO_Activity_Home;
  }

  /**
   * Any parse or fill failure returns "false". parseDetails runs on the background thread here.
   */
  protected String loadInBackground(Void... paramVarArgs) {
    String str = "false";
    try {
      JSONObject localJSONObject1 = new JSONObject(host.exhibitHomeModel
              .getchangejson());
      JSONArray pictureArray = new JSONArray(
              host.exhibitHomeModel.getpictures());
      JSONArray localJSONArray2 = new JSONArray(
              host.exhibitHomeModel.getnotices());
      host.parseDetails(localJSONObject1,
              host.exhibitHomeModel.getprice(),
              pictureArray, localJSONArray2);
      str = "true";
      return str;
    } catch (Exception localException) {
      return str;
    }
  }

  protected void onLoadDone(String paramString) {
    super.onPostExecute(paramString);
    // On "false" nothing is shown and no error reaches the user.
    if (paramString.equals("true")) {
      host.showDetails();
    }
  }

  protected String doInBackground(Void[] params) {
    return loadInBackground(params);
  }

  protected void onPostExecute(String result) {
    onLoadDone(result);
  }
}
