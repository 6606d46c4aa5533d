/*
 * An empty activity that inherits all behaviour from ECSBaseActivity.
 */
package com.syrino.ecs.ui.command.activity;

import com.syrino.ecs.common.ECSBaseActivity;

public class AlivejoServiceActivity extends ECSBaseActivity {
}
