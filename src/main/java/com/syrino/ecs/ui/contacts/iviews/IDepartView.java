package com.syrino.ecs.ui.contacts.iviews;

/**
 * A row of the company detail list.
 */
public interface IDepartView {
}
