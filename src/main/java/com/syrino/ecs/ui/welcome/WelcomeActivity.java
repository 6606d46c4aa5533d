/*
 * Declares an activity with no members of its own beyond ECSBaseActivity.
 */
package com.syrino.ecs.ui.welcome;

import com.syrino.ecs.common.ECSBaseActivity;

public class WelcomeActivity extends ECSBaseActivity {
}
