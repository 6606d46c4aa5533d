// Stand-in for the Baidu map SDK, which Maven Central does not serve: a point of interest on the map; a plain renderer shows none, so none is ever clicked.
package com.baidu.mapapi.map;

/**
 * Has no members here, unlike the SDK's MapPoi, which gives the point's name and position.
 */
public class MapPoi {
}
