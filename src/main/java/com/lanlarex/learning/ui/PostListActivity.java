/*
 * Shows the posts for one tag: the Tag passed to launch() under "tag" supplies the toolbar title
 * and builds the PostListFragment placed in the container.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.ui.fragment.PostListFragment;

public class PostListActivity extends StatisticsActivity {

    private static final String KEY_PARAMS = "tag";

    private void initView() {
        Tag tag = getIntent().getParcelableExtra(KEY_PARAMS);

        mToolbarLayout.setTitle(tag.getName());
        mToolbarLayout.inflateMenu(R.menu.menu_post);

        // replace, not add, so the container holds just this one list fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PostListFragment.newInstance(tag))
                .commit();
    }

    public static void launch(Context context, Tag tag) {
        Intent intent = new Intent(context, PostListActivity.class);
        intent.putExtra(KEY_PARAMS, tag);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_post_list);

        initView();
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Reads the same Tag again from the intent and opens the editor with its id, which
            // PostEditActivity keeps as its "tid" extra.
            case R.id.action_post:
                Intent intent = getIntent();
                Tag tag = intent.getParcelableExtra(KEY_PARAMS);
                PostEditActivity.launch(this, tag.getId());
                break;
        }
    }
}
