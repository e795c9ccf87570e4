/*
 * Hosts the main tabbed screen. A RadioGroup's selection is mapped to an index into
 * MainFragment.values(), and that entry's fragment replaces the contents of main_container.
 * initView selects the first radio button, which triggers the listener and shows the first
 * fragment. onCreate also starts an update check using the build's version code.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.BuildConfig;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.MainFragment;
import com.syriro.core.app.UpdateChecker;

public class MainActivity extends StatisticsActivity {
    private FragmentManager mFragmentManager;

    @BindView(R.id.vw_radio_group)
    RadioGroup mRadioGroup;

    private MainFragment[] mFragments;

    private void initView() {
        mFragmentManager = getSupportFragmentManager();
        // Enum values() returns the constants in declaration order, so each index below picks a
        // constant by its ordinal.
        mFragments = MainFragment.values();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                // Worked example: checking tab_circle gives index 2 and so mFragments[2]; any id
                // not listed, including the first tab's, keeps 0, so MainFragment needs at least
                // four constants in this order.
                int index = 0;
                switch (id) {
                    case R.id.tab_interest:
                        index = 1;
                        break;
                    case R.id.tab_circle:
                        index = 2;
                        break;
                    case R.id.tab_mine:
                        // Runs on into default, which only breaks, so index stays 3.
                        index = 3;
                    default:
                        break;
                }
                MainFragment fragment = mFragments[index];
                showFragment(fragment.getFragment());
            }
        });
        //默认选中第一个
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
    }

    /** 启动当前页面 */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);
        initView();
        UpdateChecker.newInstance().checkUpdate(false, BuildConfig.VERSION_CODE);
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.main_container, fragment);
        // commitAllowingStateLoss lets the replace proceed even after the activity's state has
        // been saved, at the cost of the change possibly being lost when state is restored.
        transaction.commitAllowingStateLoss();
    }
}
