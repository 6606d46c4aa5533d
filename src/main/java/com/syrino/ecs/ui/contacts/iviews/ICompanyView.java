package com.syrino.ecs.ui.contacts.iviews;

/**
 * A row of the contacts lists (companies, departments, people, groups), so one adapter can hold them all.
 */
public interface ICompanyView {
}
