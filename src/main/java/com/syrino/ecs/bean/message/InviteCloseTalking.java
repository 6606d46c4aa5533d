/*
 * Has no fields, so only its type can carry meaning.
 */
package com.syrino.ecs.bean.message;

public class InviteCloseTalking {
}
