/*
 * Shows the follow list for the uid passed in the intent, on the same paging base class as the
 * fans page. Only the title strings and the type string differ between the two pages.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.data.model.FansAndFollowModel;

/**
 * 关注列表分页实现
 */

public class FollowListActivity extends AbsFansAndFollowListActivity<FansAndFollowModel> {

    private static final String KEY_PARAMS = "uid";

    public static void launch(Context from, String uid) {
        Intent to = new Intent(from, FollowListActivity.class);
        to.putExtra(KEY_PARAMS, uid);
        from.startActivity(to);
    }

    @Override
    protected int getTitleRes() {
        // The title reads as "my follow" when LoginManager reports that the uid belongs to the
        // logged-in user, and as "their follow" otherwise.
        return LoginManager.getInstance().isOwner(getIntent().getStringExtra(KEY_PARAMS)) ? R.string.my_follow : R.string.their_follow;
    }

    @Override
    protected String getType() {
        // The type string "followers" selects this list in the base class; the fans page passes
        // "fans".
        return "followers";
    }

    @Override
    protected String getUid() {
        return getIntent().getStringExtra(KEY_PARAMS);
    }
}
