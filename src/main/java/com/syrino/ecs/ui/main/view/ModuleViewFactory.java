/*
 * Builds ModulesAdapter lists of ModuleView tiles. gen walks server menu records: level 3 records
 * become tiles in input order, and level 5 records with ids 43, 44 or 45 set matching
 * Constants.Connect talking flags. Records at other levels, or at level 5 with other ids, are
 * skipped. offline builds a fixed two-tile list from local resources, with no network images.
 */
package com.syrino.ecs.ui.main.view;

import android.content.Context;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.login.LoginHomeMoudle;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.Helper;
import com.syrino.ecs.ui.main.adapter.ModulesAdapter;

import java.util.LinkedList;
import java.util.List;

public class ModuleViewFactory {

    ModuleViewFactory() {
    }

    public static ModulesAdapter gen(Context context, List<LoginHomeMoudle.ResultBean> data) {
        List<ModuleView> mData = new LinkedList<>();
        // Resetting first means the flags reflect only this data list. For example, if the list
        // holds a single level 5 record with id 44, talking_video becomes 44 and the other two
        // stay 0.
        Constants.Connect.talking_voice = 0;
        Constants.Connect.talking_meeting = 0;
        Constants.Connect.talking_video = 0;
        for (LoginHomeMoudle.ResultBean x : data) {
            if (x.level == 3) {
                ModuleView item0 = new ModuleView(context);
                item0.setDesc(x.name);
                item0.menuId = x.id;
                item0.extendIndexa = x.extendIndexa;
                item0.menuUrl = x.menuUrl;
                // Full image URL is testHttp, then http_domain, then the record's imgUrl, joined
                // with no separator added.
                item0.setImage(Constants.Connect.testHttp + Constants.Connect.http_domain + x.imgUrl);
                mData.add(item0);
            } else if (x.level == 5) {
                if (x.id == 43) {
                    Constants.Connect.talking_voice = 43;
                } else if (x.id == 44) {
                    Constants.Connect.talking_video = 44;
                } else if (x.id == 45) {
                    Constants.Connect.talking_meeting = 45;
                }
            }

        }
        ModulesAdapter mAdapter = new ModulesAdapter().setDatas(mData);
        return mAdapter;
    }

    public static ModulesAdapter offline(Context context) {
        List<ModuleView> mData = new LinkedList<>();
        ModuleView item0 = new ModuleView(context);
        item0.setDesc(Helper.getStringResource(R.string.offline_collect));
        item0.setIconResource(R.drawable.offline_capture);
        mData.add(item0);
        {
            ModuleView mItem1 = new ModuleView(context);
            mItem1.setDesc(Helper.getStringResource(R.string.local_upload));
            mItem1.setIconResource(R.drawable.luxiang_home);
            // Only this tile gets a menuId; the first keeps the int default of 0.
            mItem1.menuId = 60107;
            mData.add(mItem1);
        }
        return new ModulesAdapter().setDatas(mData);
    }
}
