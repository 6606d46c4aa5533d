/*
 * Declares an empty Serializable type with no fields or behaviour.
 */
package com.syrino.ecs.bean.message;

import java.io.Serializable;

public class AvoidMessage implements Serializable{
}
