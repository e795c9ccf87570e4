/*
 * Base screen for paging through a list of Subject questions in a ViewPager, with previous/next
 * buttons, a favorite toggle and a bottom-sheet answer sheet. onCreate inflates act_topic, binds
 * the views, calls initView to register the page listener, and then calls the subclass's refresh,
 * so mViewPager exists before any listener is added. mAdapter is supplied by subclasses and read
 * by the answer sheet, the page listener and switchPage, and each page selection is recorded in
 * currentIndex. A favorite change flips the flag on the Subject and redraws it first, then sends
 * it to the view model, whose result and errors are both only logged.
 */
package com.lanlarex.learning.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.data.model.TopicModel;
import com.lanlarex.learning.ui.adapter.AnswerSheetAdapter;
import com.lanlarex.learning.ui.adapter.TopicPagerAdapter;
import com.lanlarex.learning.ui.view.anim.LikeAnimation;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.DensityUtil;

/**
 * 题目 Activity
 */
public abstract class AbsTopicActivity<ViewModel extends TopicModel> extends StatisticsActivity<ViewModel> {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_favorite)
    TextView mFavoriteTv;

    /**
     * 适配器
     */
    protected TopicPagerAdapter mAdapter;
    /**
     * 工具栏文字
     */
    protected TextView mSubTitleTv;
    protected TextView mTitleTv;
    /**
     * ViewPager 的当前 index
     */
    protected int currentIndex;

    /**
     * 显示答题卡
     */
    private void showBottomSheetDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.vw_answer_sheet, null, false);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.tv_title);
        // The answer sheet is a 5-column grid, and each item gets 8dp of top and bottom spacing
        // converted to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        int top = (int) DensityUtil.dp2px(8f);
        recyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, top, 0, top));
        recyclerView.setLayoutManager(gridLayoutManager);
        AnswerSheetAdapter adapter = new AnswerSheetAdapter(this);
        // The sheet uses the same data list as the pager, so item position N is page N. Tapping an
        // item jumps the pager there and closes the sheet.
        adapter.setData(mAdapter.getData());
        // The view model builds the title from the full data list as HTML, and fromHtml renders it
        // as styled text.
        titleTv.setText(Html.fromHtml(mViewModel.getAnswerSheetTitle(mAdapter.getData())));
        adapter.setOnItemClickListener(position -> {
            mViewPager.setCurrentItem(position);
            bottomSheetDialog.dismiss();
        });
        dialogView.findViewById(R.id.iv_cancel).setOnClickListener(v -> bottomSheetDialog.dismiss());
        recyclerView.setAdapter(adapter);

        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
    }

    /**
     * 切换题目页码
     *
     * @param isForward 是否是向前翻页
     */
    private void switchPage(boolean isForward, View view) {
        int count = mAdapter.getCount();
        int curItem = mViewPager.getCurrentItem();
        if (isForward) {
            // The pre-decrement turns the count into the last valid index before comparing. With
            // 10 pages, curItem 8 moves to 9 and curItem 9 stays put. The button animation below
            // runs whether or not the page changed.
            if (curItem < --count) {
                mViewPager.setCurrentItem(++curItem);
            }
        } else {
            if (curItem > 0) {
                mViewPager.setCurrentItem(--curItem);
            }
        }
        view.startAnimation(new LikeAnimation(0.95f, 1.1f, 1.0f));
    }

    /**
     * A favorite value of 1 means favorited, and any other value counts as not favorited and
     * becomes 1. The icon is redrawn before the request is sent. Both the result and any error
     * only go to the log, so the local flag and icon stay as toggled either way.
     */
    protected void favorite() {
        Subject data = getCurrentData();
        boolean isFavorite = data.getFavorite() == 1;
        data.setFavorite(isFavorite ? 0 : 1);
        showFavoriteView(data);
        addSubscription(mViewModel.favorite(data.getId(), !isFavorite).subscribe(ErrorLogUtils::logError,
            ErrorLogUtils::logError));
    }

    /**
     * Must return the Subject on the current page. favorite reads it directly, so it must not be
     * null.
     */
    protected abstract Subject getCurrentData();

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    protected void initView() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            // Keeps currentIndex and the favorite icon in step with the visible page. This relies
            // on mAdapter's data having one entry per page at the same positions.
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                Subject data = mAdapter.getData().get(position);
                showFavoriteView(data);
            }
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Single handler for the four clickable views; the ids not listed in the switch are ignored.
     */
    @OnClick({R.id.iv_next, R.id.iv_pre, R.id.tv_answer_sheet, R.id.tv_favorite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_answer_sheet:
                showBottomSheetDialog();
                break;
            case R.id.tv_favorite:
                favorite();
                break;
            case R.id.iv_pre:
                switchPage(false, view);
                break;
            case R.id.iv_next:
                switchPage(true, view);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_topic);
        ButterKnife.bind(this);
        initView();
        refresh();
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem menuItem) {
        // action_reset asks for confirmation in a two-button dialog and calls reset only on
        // confirm. action_assignment calls reset straight away without asking.
        switch (menuItem.getItemId()) {
            case R.id.action_reset:
                DialogBuilder.create(1)
                        .setTitleWithColor(this.getString(R.string.answer_again), 0xFFF34A3E)
                        .setMessage(this.getString(R.string.answer_again_content))
                        .setLeftText(this.getString(R.string.dialog_cancel), ContextCompat.getColor(this, R.color.black_54))
                        .setRightText(this.getString(R.string.dialog_confirm), ContextCompat.getColor(this, R.color.themes_main))
                        .setLeftListener(new DialogBuilder.ButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .setRightListener(new DialogBuilder.ButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                reset();
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.action_assignment:
                reset();
                break;
            default:
                break;
        }
    }

    protected abstract void refresh();

    protected abstract void reset();

    /**
     * Favorite value 1 selects the highlighted drawable and theme text color; any other value
     * selects the plain drawable and black_87. The drawable is placed above the text.
     */
    protected void showFavoriteView(Subject data) {
        Resources resources = getResources();
        Drawable drawable = data.getFavorite() == 1 ? resources.getDrawable(R.drawable.subject_collection_true) :
                resources.getDrawable(R.drawable.subject_collection_false);
        int textColor = data.getFavorite() == 1 ? resources.getColor(R.color.themes_main) : resources
                .getColor(R.color.black_87);
        mFavoriteTv.setTextColor(textColor);
        mFavoriteTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
