// Stand-in for the Baidu map SDK, which Maven Central does not serve: a city's offline map download and its progress in percent.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public int cityID;
    public String cityName;
    public int ratio;
}
