/*
 * Serializable response wrapper, itself typed as an ICompanyView, that pairs a code, desc and
 * untyped obj with a list of CommonContactsPersonBean entries.
 */
package com.syrino.ecs.bean.contacts;

import com.syrino.ecs.ui.contacts.iviews.ICompanyView;

import java.io.Serializable;
import java.util.List;

public class CommonContactsPerson implements Serializable,ICompanyView {

    public Object obj;
    public int code;
    public String desc;
    public List<CommonContactsPersonBean> result;


}
