/*
 * Hosts four tab fragments in one container and switches tabs by showing and hiding them instead
 * of replacing them, so each keeps its views and state. On start the fragment manager is checked
 * by tag, so fragments it restored are reused, not added twice. Checking a radio button drives the
 * show/hide transaction, and the presenter can read back which tab is checked.
 */
package com.syrino.ecs.ui.main.activity;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSBaseFragment;
import com.syrino.ecs.ui.contacts.ContactsFragment;
import com.syrino.ecs.ui.main.fragment.HomeFragment;
import com.syrino.ecs.ui.main.iview.IMainView;
import com.syrino.ecs.ui.main.presenter.MainPresenter;
import com.syrino.ecs.ui.message.MessageFragment;
import com.syrino.ecs.ui.usrcenter.UsrcenterFragment;

import lib.hs.com.hsbaselib.activitystack.ActivityStack;

/**
 * The main screen after log in: the home, contacts, messages and user-centre tabs under a tab bar.
 */
public class MainActivity extends ECSBaseActivity implements IMainView {

    RadioGroup mTabs;
    MainPresenter mPresenter;
    /**
     * Index i must match mTabIds[i] and the tag "main_tab_" + i; reordering one array without the
     * other shows the wrong tab.
     */
    final ECSBaseFragment[] mFragments = {
            new HomeFragment(), new ContactsFragment(), new MessageFragment(), new UsrcenterFragment()};
    final int[] mTabIds = {R.id.rb_home, R.id.rb_contacts, R.id.rb_message, R.id.rb_usrcenter};

    @Override
    public void initWidget() {
        super.initWidget();
        // The layout is set here, in code, and the tab bar is then looked up from it.
        setContentView(R.layout.activity_main);
        mTabs = (RadioGroup) findViewById(R.id.main_tabs);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new MainPresenter(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // After recreation the fragment manager already holds the old fragments under these
            // tags. Reusing them avoids stacking a second copy in the container, and the new
            // instance from the field initialiser is then dropped.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            if (restored instanceof ECSBaseFragment) {
                mFragments[i] = (ECSBaseFragment) restored;
                // Set on both paths so every tab fragment refers to this activity.
                mFragments[i].mMainActivity = this;
                transaction.hide(mFragments[i]);
            } else {
                mFragments[i].mMainActivity = this;
                transaction.add(R.id.main_container, mFragments[i], "main_tab_" + i).hide(mFragments[i]);
            }
        }
        // commitNow applies the transaction at once, so the home fragment is the only one visible
        // before anything else runs. The radio check then matches it.
        transaction.show(mFragments[0]).commitNow();
        mTabs.check(R.id.rb_home);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // If checkedId matches no tab, for example -1 after the group is cleared, every
                // fragment is hidden.
                for (int i = 0; i < mTabIds.length; i++) {
                    Fragment fragment = mFragments[i];
                    if (mTabIds[i] == checkedId) {
                        transaction.show(fragment);
                    } else {
                        transaction.hide(fragment);
                    }
                }
                // A plain commit is used here, so the switch is applied asynchronously on the main
                // thread.
                transaction.commit();
            }
        });
    }

    @Override
    public int getCheckedBtnId() {
        // Lets the presenter read the current tab; this is -1 if none is checked.
        return mTabs.getCheckedRadioButtonId();
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app through ActivityStack instead of finishing only this screen.
        ActivityStack.getInstance().AppExit(this);
    }
}
