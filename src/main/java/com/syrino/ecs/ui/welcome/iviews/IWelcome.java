/*
 * View contract the presenter reads login credentials from and writes a resolved login name back
 * into.
 */
package com.syrino.ecs.ui.welcome.iviews;

public interface IWelcome {
    String getUserName();
    String getPassword();
    void setmUserName(String s);
}
