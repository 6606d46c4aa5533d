/*
 * Carries a group id, its entity code and a flag for updating read status.
 */
package com.syrino.ecs.bean.message;

public class GroupRefresh {
    public int groupId;
    public String groupEntCode;
    public boolean updateGroupReadeStatus;
}
