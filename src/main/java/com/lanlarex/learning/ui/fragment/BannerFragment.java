package com.lanlarex.learning.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlarex.learning.bean.Banner;
import com.lanlarex.learning.ui.WebActivity;
import com.syriro.core.ui.fragment.BaseFragment;
import com.fennotix.loader.TinyImageLoader;

/**
 * One page of the learning banner: the banner image, which opens the banner's link when tapped.
 */
public class BannerFragment extends BaseFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_URL = "url";
    private ImageView mImageView;

    /**
     * The banner's fields travel in the arguments, so a recreated page shows the same banner.
     */
    public static Fragment newInstance(Banner banner) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, banner.getTitle());
        args.putString(KEY_IMAGE, banner.getImage());
        args.putString(KEY_URL, banner.getUrl());
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        TinyImageLoader.create(args.getString(KEY_IMAGE))
                .placeholder(new ColorDrawable(0xFFE0DEDC))
                .into(mImageView);
        String url = args.getString(KEY_URL);
        // A banner without a link is only a picture.
        if (!TextUtils.isEmpty(url)) {
            mImageView.setOnClickListener(v -> WebActivity.launch(v.getContext(), args.getString(KEY_TITLE), url));
        }
    }
}
