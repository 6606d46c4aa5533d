/*
 * Serializable holder of a single topContact string, starting empty and typed as an ICompanyView.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.ICompanyView;

import java.io.Serializable;

public class CTopContactGroupBean implements Serializable,ICompanyView {

    public String topContact = "";
}
