/*
 * Single flag that defaults to true, so a bare instance already reports new friends.
 */
package com.syrino.ecs.bean.message;

public class NewFriendsRefresh {
    public boolean hasNewFriends = true;
}
