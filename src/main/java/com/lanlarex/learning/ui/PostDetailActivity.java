/*
 * Shows one post with its comments, loaded as a single PostAll for the id passed in the intent. A
 * bottom bar offers comment, like and share actions. onCreate stores the id, starts the load and
 * subscribes to the "share_complete" bus event, in that order. The like state and count are kept
 * in the view model, so a local click can update the bar without reloading. Follow, comment-like
 * and post-like requests only log their results, and a completed share asks the model for points
 * and toasts the amount.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.PostAll;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.bean.share.ShareWebProvider;
import com.lanlarex.learning.data.model.PostDetailModel;
import com.lanlarex.learning.ui.adapter.PostDetailAdapter;
import com.lanlarex.learning.ui.view.CommentItemLayout;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.lanlarex.learning.wxapi.WXEntryActivity;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.BitmapUtil;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;

import java.util.ArrayList;
import java.util.List;

public class PostDetailActivity extends StatisticsActivity<PostDetailModel> implements PostDetailAdapter.OnFollowListener, CommentItemLayout.OnPraiseListener, PostDetailAdapter.OnPhotoClickListener {
    private static final String KEY_PARAM_ID = "id";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_comment)
    TextView mCommentTv;

    @BindView(R.id.tv_praise)
    TextView mPraiseTv;

    private PostDetailAdapter mAdapter;

    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(KEY_PARAM_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_post_detail);
        ButterKnife.bind(this);

        // initView must run before getContentData because it stores the post id in the view model
        // that the load reads.
        initView();
        getContentData();
        registerEvent();
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    private void initView() {
        // The id from the intent is stored once and reused by the load, the comment list launch
        // and the action requests.
        mViewModel.setId(getIntent().getStringExtra(KEY_PARAM_ID));

        mToolbarLayout.setTitle(R.string.post_content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Adds an 8dp gap below each item and no other spacing.
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int)DensityUtil.dp2px(8.0F)));

        mAdapter = new PostDetailAdapter();
        mAdapter.setOnFollowListener(this);
        mAdapter.setOnPraiseListener(this);
        mAdapter.setOnPhotoClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getContentData() {
        addSubscription(mViewModel.getPostAll()
                .subscribe((all) -> onNext(all),
                        (e) -> onError(e),
                        () -> onComplete()));
    }

    /**
     * Fills the adapter and bottom bar from the loaded post. It also seeds the model's like flag
     * (liked == 1) and base count, so a later click shows count + 1 without another request.
     */
    private void onNext(PostAll all) {
        Post post = all.getPost();
        mAdapter.setPost(post);
        mAdapter.setCommentPage(all.getCommentPage());
        mAdapter.notifyDataSetChanged();
        mCommentTv.setText(post.getCount_comment());
        mPraiseTv.setText(String.valueOf(post.getCount_like()));

        mViewModel.setPraised(post.getLiked() == 1);
        mViewModel.setLikedCountNum(post.getCount_like());
        if (mViewModel.isPraised()) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_like_checked);
            mPraiseTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private void onError(Throwable e) {
        ErrorLogUtils.log(e.getMessage());
        ViewUtils.showToast(e.getMessage());
        showErrorView();
    }

    /**
     * Runs after a successful load. An adapter with no items is treated as an error, so an empty
     * result still shows the error view.
     */
    private void onComplete() {
        if (mAdapter.getItemCount() > 0) {
            showContentView();
        } else {
            showErrorView();
        }
    }

    @OnClick({R.id.vw_comment, R.id.vw_praise, R.id.vw_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vw_comment:
                CommentListActivity.launch(this, mViewModel.getId());
                break;

            case R.id.vw_praise:
                // Likes are allowed once per screen: the flag is set before the request, so
                // repeated taps do nothing. The shown count is the loaded base plus one. For
                // example, 7 likes becomes "8" at once, whatever the request returns.
                if (!mViewModel.isPraised()) {
                    mViewModel.setPraised(true);
                    praise();
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_like_checked);
                    mPraiseTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mPraiseTv.setText(String.valueOf(mViewModel.getLikedCountNum() + 1));
                }
                break;

            case R.id.vw_share:
                ShareWebProvider shareWebProvider = new ShareWebProvider();
                // The launcher icon is decoded and saved to a file so the share provider gets an
                // image path instead of a bitmap.
                shareWebProvider.setImagePath(BitmapUtil.saveToFile(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)));
                shareWebProvider.setUrl("http://study-app.example/download");
                shareWebProvider.setTitle("快乐课堂");
                shareWebProvider.setDesc("让学习变得更有趣!");
                WXEntryActivity.launch(this, shareWebProvider);
                break;

            default:
                break;
        }
    }

    /**
     * Called for each "share_complete" event. It requests points for the share and toasts the
     * awarded point value from the response.
     */
    private void onShareNext(String result) {
        addSubscription(mViewModel.addIntegral()
                .subscribe((integral) ->
                        ViewUtils.showToast(getString(R.string.share_success, integral.point)),
                        ErrorLogUtils::log));
    }

    private void praise() {
        addSubscription(mViewModel.praise()
                .subscribe(ErrorLogUtils::log, ErrorLogUtils::log));
    }

    /**
     * Subscribed once in onCreate, so a share that finishes in WXEntryActivity reports back here.
     */
    private void registerEvent() {
        RxBusHelper.observe(this, "share_complete", String.class)
                .subscribe(result -> onShareNext(result), ErrorLogUtils::log);
    }

    @Override
    public void onFollow(User item) {
        // onFollow and unFollow differ only in the second argument passed to follow; both just log
        // the outcome.
        addSubscription(mViewModel.follow(item.getId(), "")
                .subscribe(ErrorLogUtils::log, ErrorLogUtils::log));
    }

    @Override
    public void unFollow(User item) {
        addSubscription(mViewModel.follow(item.getId(), "1")
                .subscribe(ErrorLogUtils::log, ErrorLogUtils::log));
    }

    @Override
    public void onPhotoClick(String url) {
        List<String> list = mViewModel.getPostPhotos();
        // Opens the viewer at the first photo equal to the clicked URL, or at 0 when none matches.
        // For example, with photos [a, b, c] and url b, pos is 1.
        int pos = 0;
        for (int i =0, size = list.size(); i < size; i++) {
            if (url.equals(list.get(i))) {
                pos = i;
                break;
            }
        }
        PhotoReviewActivity.launch(this, (ArrayList<String>)list, pos);
    }

    @Override
    public void onCommentPraise(String id) {
        addSubscription(mViewModel.commnetPraise(id)
                .subscribe(ErrorLogUtils::log, ErrorLogUtils::log));
    }
}
