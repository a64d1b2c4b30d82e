// Stand-in for the Baidu map SDK's MapPoi: a point of interest the user tapped (only passed to listeners).
package com.baidu.mapapi.map;

public final class MapPoi {
}
