/*
 * Wraps one DeviceVideoDataResultBean tree root together with a code and an untyped obj.
 */
package com.syrino.ecs.bean.device;

import java.io.Serializable;

public class DeviceVideoDatabean implements Serializable {

    public DeviceVideoDataResultBean result;
    public Object obj;
    public int code;
}
