/*
 * Interface a login view implements to expose its entered login name, password and a text check.
 */
package com.syrino.ecs.ui.login.view;

public interface ILogin {

    String getLoginName();

    String getPassWd();

    boolean checkText();
}
