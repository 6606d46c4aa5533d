/*
 * Event detail screen whose six widget fields are filled by EventDetailActivity$$HSELEMENT;
 * initData only makes sure a presenter exists.
 */
package com.syrino.ecs.ui.command.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.ui.command.present.EventDetailActivityPresent;

public class EventDetailActivity extends ECSBaseActivity {
    TextView event_content;
    RecyclerView ll_video_records;
    TextView event_name;
    RecyclerView ll_img_records;
    TextView onkey_name;
    TextView onkey_time;
    private EventDetailActivityPresent present;

    @Override
    public void initData() {
        super.initData();
        // The presenter is created once, so repeated initData calls keep the same instance.
        if (present == null) {
            present = new EventDetailActivityPresent();
        }
    }

}
