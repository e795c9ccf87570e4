/*
 * Shows the title and HTML body of one article, loaded through an ArticleDetailModel keyed by two
 * ids. newInstance stores both ids as arguments. initView copies them into the model, binds the
 * views and starts the load, whose result goes to onNext or onError. Picking another video posts
 * "switch_video", which replaces the aid and loads again.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Article;
import com.lanlarex.learning.data.model.ArticleDetailModel;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.ui.fragment.BaseFragment;
import com.fennotix.volley.utils.NetworkUtil;

public class VideoDetailFragment extends BaseFragment<ArticleDetailModel> {
    private static final String KEY_PARAMS_AID = "aid";
    private static final String KEY_PARAMS_CID = "cid";
    @BindView(R.id.tv_content)
    TextView mContentTv;
    @BindView(R.id.tv_title)
    TextView mTitleTv;

    public static VideoDetailFragment newInstance(String aid, String cid) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAMS_AID, aid);
        args.putString(KEY_PARAMS_CID, cid);
        fragment.setArguments(args);
        return fragment;
    }

    private void onError(Throwable e) {
        // The page holds a single article, so any failure swaps the content for the error view.
        // The comment list differs: it keeps the rows it already shows.
        showErrorView();
        ViewUtils.showToast(e.getMessage());
    }

    private void onNext(Article article) {
        mTitleTv.setText(article.getTitle());
        // The body arrives as HTML and is turned into styled text before display.
        mContentTv.setText(Html.fromHtml(article.getBody()));
        showContentView();
    }

    private void refresh() {
        addSubscription(mViewModel.getArcitleDetail()
                .subscribe(article -> onNext(article), e -> onError(e)));
    }

    private void registerEvent() {
        // The reload is for the chosen video; the cid stays the same.
        RxBusHelper.observe(this, "switch_video", Article.class)
                .subscribe(article -> {
                    mViewModel.setAid(article.getId());
                    // Switches to the progress view until onNext or onError replaces it.
                    showProgressView();
                    refresh();
                }, ErrorLogUtils::logError);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_video_detail, container, false);
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void initView(View view) {
        // The ids go into the model before the first load. Binding the views afterwards works
        // because nothing reads them until onNext.
        mViewModel.setAid(getArguments().getString(KEY_PARAMS_AID));
        mViewModel.setCid(getArguments().getString(KEY_PARAMS_CID));
        ButterKnife.bind(this, view);
        refresh();
        registerEvent();
    }

    @Override
    public void onClickRetry() {
        // Reloads only when a network is available; otherwise the error view stays and a toast is
        // shown.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }
}
