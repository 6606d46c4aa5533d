/*
 * Describes an enterprise node with its domain code, parent code, an externalEnt flag, its own
 * groups and its child nodes. ChildrenBean repeats the same fields and nests its own children
 * list, so the data forms a tree of any depth.
 */
package com.syrino.ecs.bean.device;

import java.io.Serializable;
import java.util.List;

public class DeviceVideoDataResultBean implements Serializable {

    public String entName;
    public String domainCode;
    public boolean externalEnt;
    public String parentCode;
    public String entCode;
    public List<DeviceGroupBean> groups;
    /**
     * Only ChildrenBean, not this outer class, implements DeviceUpDown.
     */
    public List<ChildrenBean> children;

    public static class ChildrenBean implements Serializable,DeviceUpDown {

        public String entName;
        public String domainCode;
        public boolean externalEnt;
        public String parentCode;
        public String entCode;
        public List<DeviceGroupBean> groups;
        /**
         * Self-referencing list that gives each node its own subtree.
         */
        public List<ChildrenBean> children;


    }
}
