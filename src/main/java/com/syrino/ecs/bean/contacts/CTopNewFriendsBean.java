/*
 * Serializable holder of a single topContact string, starting empty and typed as an IFriendsView.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.IFriendsView;

import java.io.Serializable;

public class CTopNewFriendsBean implements Serializable,IFriendsView {

    public String topContact = "";
}
