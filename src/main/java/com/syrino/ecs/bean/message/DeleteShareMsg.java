/*
 * Holds a clear flag that is false by default, plus an int msgType and id.
 */
package com.syrino.ecs.bean.message;

public class DeleteShareMsg {
    public boolean isClear = false;
    public int msgType;
    public int id;
}
