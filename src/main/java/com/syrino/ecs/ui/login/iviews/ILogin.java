/*
 * View contract that gives the login presenter the typed credentials and an input check.
 */
package com.syrino.ecs.ui.login.iviews;

public interface ILogin {
    String getLoginName();

    String getPassWd();

    boolean checkText();

}
