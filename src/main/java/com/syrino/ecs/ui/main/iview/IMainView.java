/*
 * Contract for the main screen, reporting which button is currently checked.
 */
package com.syrino.ecs.ui.main.iview;

public interface IMainView {
    int getCheckedBtnId();
}
