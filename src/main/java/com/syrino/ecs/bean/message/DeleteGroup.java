/*
 * Names a group by its string id and its display name.
 */
package com.syrino.ecs.bean.message;

public class DeleteGroup {

    public String groupId;

    public String groupName;
}
