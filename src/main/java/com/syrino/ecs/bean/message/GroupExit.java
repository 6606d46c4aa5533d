/*
 * Identifies a group exit by a single int id, which is 0 when unset.
 */
package com.syrino.ecs.bean.message;

public class GroupExit {
    public int id;
}
