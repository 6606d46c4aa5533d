/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.syrino.ecs.ui.command.bean;

import java.io.Serializable;

public class CancelFaceCheckMessage implements Serializable {
}
