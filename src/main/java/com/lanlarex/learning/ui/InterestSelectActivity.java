/*
 * Lets the user pick interest tags from a two-level list and shows the chosen ones as deletable
 * chips in a TagView. Selection state lives in the view model, which the activity and every child
 * adapter share. The child adapter reports changes through onTagSelected and onUnSelected, and
 * those two methods keep the chip row in step with it. Deleting a chip unselects the model entry
 * at the same position. Tags passed in through the intent are recorded in the model at once and
 * drawn as chips after a delay. The done menu item returns the model's selected tags with
 * RESULT_OK.
 */
package com.lanlarex.learning.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.data.model.InterestSelectModel;
import com.lanlarex.learning.ui.adapter.InterestChildSelectAdapter;
import com.lanlarex.learning.ui.adapter.InterestMasterSelectAdapter;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.tagview.TagView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择兴趣
 */
public class InterestSelectActivity extends StatisticsActivity<InterestSelectModel> implements InterestChildSelectAdapter.OnTagSelectedListener, InterestMasterSelectAdapter.OnMasterItemClickListener {

    /**
     * mChildAdapter is replaced on every master click, so the field holds whichever adapter is
     * attached to the child list at the moment.
     */
    private InterestMasterSelectAdapter mMasterAdapter;
    private InterestChildSelectAdapter mChildAdapter;

    @BindView(R.id.recycler_view_master)
    RecyclerView mMasterRecyclerView;
    @BindView(R.id.recycler_view_child)
    RecyclerView mChildRecyclerView;
    @BindView(R.id.tv_tag_group)
    TagView mTagView;

    /**
     * Extra key written by launch and read back in initView for the tags that start out selected.
     */
    private static final String KEY_PARAMS = "params";

    /**
     * ButterKnife.bind must run before initView, because initView uses the bound views. refresh
     * comes last so that onNext finds both adapters already created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_interest_select);
        ButterKnife.bind(this);
        initView();
        refresh();
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        mToolbarLayout.setTitle(R.string.select_interest);
        mToolbarLayout.inflateMenu(R.menu.menu_select_tag_done);

        List<Tag> tagList = getIntent().getParcelableArrayListExtra(KEY_PARAMS);
        if (ValidateUtil.isNotEmpty(tagList)) {
            // The model records the incoming tags now, while the chips are posted on the TagView
            // to be drawn 500 later. onTagSelected only adds chips, so the model does not record
            // these tags twice.
            mViewModel.addSelectedTag(tagList);
            mTagView.postDelayed(() -> {
                for (Tag tag : tagList) {
                    onTagSelected(tag);
                }
            }, 500);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMasterAdapter = new InterestMasterSelectAdapter();
        mMasterAdapter.setListener(this);
        mMasterRecyclerView.setLayoutManager(linearLayoutManager);
        mMasterRecyclerView.setAdapter(mMasterAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The child adapter receives the view model so it can read and change the selection shared
        // with this activity.
        mChildAdapter = new InterestChildSelectAdapter(mViewModel);
        mChildAdapter.setListener(this);
        mChildRecyclerView.setLayoutManager(linearLayoutManager2);
        mChildRecyclerView.setAdapter(mChildAdapter);

        mTagView.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, com.fennotix.tagview.Tag tag, int position) {
                // 删除tag并取消选中
                view.remove(position);
                // The chip position is passed to the model as the index to unselect. This relies
                // on chip order matching the order of the model's selected tags.
                // notifyDataSetChanged redraws the child rows so the unselected tag loses its
                // checked state.
                mViewModel.unSelectTag(position);
                mChildAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Started for a result; the selected tags come back under the extra key "data".
     */
    public static void launch(Activity activity, ArrayList<Tag> tagList, int requestCode) {
        Intent intent = new Intent(activity, InterestSelectActivity.class);
        intent.putParcelableArrayListExtra(KEY_PARAMS, tagList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Called when the tag stream completes. The content view shows only when both lists have
     * items, so a first master tag with no children leads to the empty view.
     */
    private void onComplete() {
        if (mMasterAdapter.getItemCount() > 0 && mChildAdapter.getItemCount() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
    }

    private void onError(Throwable e) {
        ErrorLogUtils.log(e);
        showErrorView();
    }

    /**
     * The child list starts with the children of the first master tag. An empty list leaves both
     * adapters empty, so onComplete shows the empty view.
     */
    private void onNext(List<Tag> tagList) {
        if (tagList.isEmpty()) return;
        mMasterAdapter.setData(tagList);
        mChildAdapter.setData(tagList.get(0).getChild());
        mMasterAdapter.notifyDataSetChanged();
        mChildAdapter.notifyDataSetChanged();
    }

    private void refresh() {
        // onNext fills the adapters and onComplete then picks the content or empty view. On
        // failure only onError runs and onComplete is not called.
        addSubscription(mViewModel.getTagList()
                .subscribe(this::onNext, e -> onError(e), () -> onComplete()));
    }

    @Override
    public void onMasterItemClick(Tag item) {
        // Each master click builds and attaches a new child adapter instead of updating the old
        // one. Because it shares the same view model, selections made under other master tags are
        // kept.
        mChildAdapter = new InterestChildSelectAdapter(mViewModel);
        mChildAdapter.setListener(this);
        mChildAdapter.setData(item.getChild());
        mChildRecyclerView.setAdapter(mChildAdapter);
    }

    @Override
    public void onTagSelected(Tag tag) {
        // Converts the app's Tag into the TagView library's Tag using the name as its text.
        // onUnSelected later finds chips by that same text.
        com.fennotix.tagview.Tag tag2 = new com.fennotix.tagview.Tag(tag.getName());

        tag2.setEditable(true);
        tag2.setIconRes(R.drawable.icon_delete);
        // A deletable chip with the delete icon triggers the delete listener set in initView.
        tag2.setDeletable(true);
        tag2.setRadius(10.0F);
        tag2.setBackgroundColor(0xFFEBEEFF);
        tag2.setTextColor(0xFF028BE6);

        mTagView.addTag(tag2);
    }


    @Override
    public void onUnSelected(Tag tag) {
        // Chips are matched by text alone, so every chip with the same name as the tag is removed.
        // The iterator's remove is used so that removing during the loop does not break the
        // iteration.
        Iterator<com.fennotix.tagview.Tag> iterator = mTagView.getTags().iterator();
        while (iterator.hasNext()) {
            com.fennotix.tagview.Tag tag2 = iterator.next();
            if (tag2.getText().equals(tag.getName())) {
                iterator.remove();

            }
        }
        mTagView.drawTags();
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                Intent intent = new Intent();
                // The result carries the model's current selection, including tags passed in at
                // launch that were not removed.
                intent.putParcelableArrayListExtra("data", mViewModel.getSelectedTag());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
