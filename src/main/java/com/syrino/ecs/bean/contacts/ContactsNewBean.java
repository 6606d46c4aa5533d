/*
 * Serializable ICompanyView item with a newFriends string and a hasNewFriends flag, which start
 * empty and false.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.ICompanyView;

import java.io.Serializable;

public class ContactsNewBean implements Serializable, ICompanyView {
    public String newFriends = "";
    public boolean hasNewFriends = false;
}
