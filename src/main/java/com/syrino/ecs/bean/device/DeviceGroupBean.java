/*
 * One group entry with an id, name, type and priority; the DeviceUpDown marker lets it share a
 * List<DeviceUpDown> with ChildrenBean nodes.
 */
package com.syrino.ecs.bean.device;

import java.io.Serializable;

/**
 * 注释：群组列表
 */

public class DeviceGroupBean implements Serializable,DeviceUpDown {

    public int id;
    public int nofuzzy;
    public String roomgroupName;
    public int roomgroupType;
    public int priority;
}
