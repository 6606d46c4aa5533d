package com.syrino.ecs.bean.device;

/**
 * 注释：设备列表项的标记接口
 */

public interface DeviceUpDown {


}
