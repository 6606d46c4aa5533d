package com.syrino.ecs.ui.command.view;

/**
 * The task search screen: the same contract as the event search screen.
 */
public interface TaskEventSearchActivityLisenter extends EventSearchActivityLisenter {
}
