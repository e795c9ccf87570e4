/*
 * Supplies one question page per Subject to a fragment pager, choosing a single-choice or
 * multiple-choice fragment by the subject's type. Each page gets its subject, its position, the
 * pager's total count and the test-mode flag given to the constructor.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.ui.fragment.MultipleChoiceFragment;
import com.lanlarex.learning.ui.fragment.SingleChoiceFragment;
import com.syriro.core.ui.adapter.PagerDataAdapter;

public class TopicPagerAdapter extends PagerDataAdapter<Subject> {
    private boolean isTestMode = false;

    public TopicPagerAdapter(FragmentManager fm, boolean isTestMode) {
        super(fm);
        this.isTestMode = isTestMode;
    }

    @Override
    public Fragment getItem(int position) {
        Subject subject = mData.get(position);
        // The total is passed to every page so each one can show its place out of the whole set.
        int count = getCount();
        if (subject.getType() == Subject.TYPE_SINGLE_CHOICE) {
            return SingleChoiceFragment.newInstance(subject, position, count, isTestMode);
        } else if (subject.getType() == Subject.TYPE_MULTIPLE_CHOICE) {
            return MultipleChoiceFragment.newInstance(subject, position, count, isTestMode);
        }

        // A subject of any other type gets no fragment, and null is returned.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so after a data change the pager
        // rebuilds all pages instead of keeping old fragments.
        return POSITION_NONE;
    }
}
