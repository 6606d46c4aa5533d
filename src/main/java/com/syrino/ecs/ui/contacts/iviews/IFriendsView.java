package com.syrino.ecs.ui.contacts.iviews;

/**
 * A row of the new friends list.
 */
public interface IFriendsView {
}
