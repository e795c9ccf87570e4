/*
 * Full-screen pager over a list of photo URLs, with a text indicator showing "current/total". The
 * URL list and the starting page arrive as intent extras. initView fills the adapter, jumps to the
 * starting page and keeps the indicator updated as pages change. The toolbar and swipe-back are
 * turned off, and the status bar is painted black.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.adapter.PhotoReviewPagerAdapter;

import java.util.ArrayList;

public class PhotoReviewActivity extends StatisticsActivity {
    private static final String KEY_PHOTOS = "photos";
    private static final String KEY_PAGE_NUM = "page_num";

    PhotoReviewPagerAdapter mPagerAdapter;

    @BindView(R.id.photo_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.page_indicator)
    TextView mPageIndicatorTv;

    /**
     * Wraps a single URL in a one-item list opened at page 0, so the indicator reads "1/1".
     */
    public static void launch(Context context, String url) {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(url);
        launch(context, photos, 0);
    }

    public static void launch(Context context, ArrayList<String> photos, int pageNum) {
        Intent intent = new Intent(context, PhotoReviewActivity.class);
        intent.putStringArrayListExtra(KEY_PHOTOS, photos);
        intent.putExtra(KEY_PAGE_NUM, pageNum);
        context.startActivity(intent);
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_photo_review);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        ArrayList<String> photos = getIntent().getStringArrayListExtra(KEY_PHOTOS);
        // When no page extra is present, the pager starts at page 0.
        int pageNum = getIntent().getIntExtra(KEY_PAGE_NUM, 0);

        mPagerAdapter = new PhotoReviewPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setData(photos);

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(pageNum);
        // The indicator is 1-based. For example pageNum 2 with five photos shows "3/5". It is set
        // here because setCurrentItem before the listener is attached triggers no onPageSelected.
        mPageIndicatorTv.setText((pageNum + 1) + "/" + photos.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the total from the adapter rather than the list, so it matches what the
                // pager actually holds.
                mPageIndicatorTv.setText((position + 1) + "/" + mPagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.black);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
