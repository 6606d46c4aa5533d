/*
 * Serializable IDepartView item carrying only a name, which is null until assigned.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.IDepartView;

import java.io.Serializable;

public class CompanyEmptyDepartBean implements IDepartView, Serializable {


    public String name;

}
