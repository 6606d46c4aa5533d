/*
 * Serializable class with no fields, so only its type can carry meaning.
 */
package com.syrino.ecs.bean.message;

import java.io.Serializable;

public class CloseDialogMessage implements Serializable {
}
