package com.taltaro.gao.server;

/**
 * Stand-in for the weather service (php.weather.sina.com.cn/xml.php?password=KEY&day=0&city=...),
 * reached when the weather address points at this server. The app holds no key (a placeholder), and
 * this stand-in knows none: it answers as the service answers a key it does not know, an XML document
 * with no weather in it.
 */
public class WeatherCalls implements StandInServer.Calls {

	@Override
	public void register(StandInServer s) {
		s.on("/xml.php", r -> "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Profiles></Profiles>\n");
	}
}
