/*
 * Lists the fans of the user whose uid comes in the intent, on the shared paging list of the base
 * class, which takes the title, list type and uid from the three overrides below.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.data.model.FansAndFollowModel;

/**
 * 粉丝列表分页实现
 */

public class FansListActivity extends AbsFansAndFollowListActivity<FansAndFollowModel> {

    private static final String KEY_PARAMS = "uid";

    public static void launch(Context from, String uid) {
        Intent to = new Intent(from, FansListActivity.class);
        to.putExtra(KEY_PARAMS, uid);
        from.startActivity(to);
    }


    @Override
    protected int getTitleRes() {
        // The title reads as "my fans" when LoginManager reports that the uid belongs to the
        // logged-in user, and as "their fans" otherwise.
        return LoginManager.getInstance().isOwner(getIntent().getStringExtra(KEY_PARAMS)) ? R.string.my_fans : R.string.their_fans;
    }

    @Override
    protected String getType() {
        // The type string "fans" is what separates this list from the follow list on the same base
        // class.
        return "fans";
    }

    @Override
    protected String getUid() {
        return getIntent().getStringExtra(KEY_PARAMS);
    }
}
