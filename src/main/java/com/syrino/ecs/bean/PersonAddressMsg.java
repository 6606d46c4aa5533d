/*
 * One circular area as plain public fields, with no checks.
 */
package com.syrino.ecs.bean;

/**
 * @类描述：人员的范围
 */
public class PersonAddressMsg {
    public double mLatitude;//纬度
    public double mLongitude;//经度
    public float radius;//设定中心点为圆心，radius为半径画圆
}
