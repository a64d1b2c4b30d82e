/*
 * Loads the weather for the host's city and shows its state, temperature and lowest temperature.
 * In the background it builds the query URL, with the city encoded, and creates a WeatherFetcher.
 * onPostExecute then reads three values and sets the host's text views. A "false" status leaves
 * those views as they were.
 */
package com.taltaro.gao.view.yun2;

import android.os.AsyncTask;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.WeatherFetcher;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

class WeatherLoadTask extends AsyncTask<Void, Integer, String> {
  private WeatherFetcher weatherFetcher;
  final NGO_List_Center host;

  WeatherLoadTask(NGO_List_Center paramNGO_List_Center) {
    host = paramNGO_List_Center;
  }

  protected String fetchWeather(Void... params_) {
    String status_ = "false";
    try {
      // The city is percent-encoded from its GB2312 bytes rather than UTF-8; an unsupported
      // charset or a null city ends with "false".
      String cityString = URLEncoder.encode(host.city, "GB2312");
      URL weatherURL = new URL(
              "http://" + AppConstants.host("php.weather.sina.com.cn") + "/xml.php?password=YOUR_WEATHER_PASSWORD&day=0&city="
                      + cityString);
      weatherFetcher = new WeatherFetcher(weatherURL);
      status_ = "true";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return status_;
  }
  /**
   * Runs on the main thread through onPostExecute, where setting the host's text views is allowed;
   * any failure while reading values is only printed.
   */
  protected void showWeather(String status_) {
    super.onPostExecute(status_);
    if (status_.equals("true")) {
      try {
        // status1 becomes the state text, temperature1 the main temperature, and temperature2
        // follows the lowest-temperature label, each with a degree sign.
        String[] params = new String[] { "status1", "temperature1",
                "temperature2" };
        Map<String, String> weather = weatherFetcher.getValues(params);
        System.out.println(weather.get(params[0]));
        host.tv_state.setText(weather.get(params[0]));
        host.tv_temp.setText(weather.get(params[1]) + "℃");
        host.tv_less.setText("最低温度" + weather.get(params[2]) + "℃");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected String doInBackground(Void... params) {
    return fetchWeather(params);
  }

  @Override
  protected void onPostExecute(String result) {
    showWeather(result);
  }
}
