/*
 * Declares an empty class with no fields or methods.
 */
package com.syrino.ecs.ui.command.present;

public class EventDetailActivityPresent {
}
