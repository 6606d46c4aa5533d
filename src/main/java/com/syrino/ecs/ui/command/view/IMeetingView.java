/*
 * Marker interface with no methods; implementing it requires no behaviour.
 */
package com.syrino.ecs.ui.command.view;

public interface IMeetingView {
}
