/*
 * Shows one image full screen in a zoomable photo view, loaded from the URL that newInstance
 * stores in the arguments; tapping the photo closes the hosting activity.
 */
package com.lanlarex.learning.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanlarex.learning.R;
import com.syriro.core.ui.fragment.BaseFragment;
import com.fennotix.loader.TinyImageLoader;

public class PhotoReviewFragment extends BaseFragment {
  private static final String KEY_IMAGE_URL = "url";

  @BindView(R.id.image_view)
  PhotoView mImageView;

  public static PhotoReviewFragment newInstance(String url) {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_IMAGE_URL, url);

    PhotoReviewFragment fragment = new PhotoReviewFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override public View createView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frag_photo_review, container, false);
  }

  @Override public void initView(View contentView) {
    ButterKnife.bind(this, contentView);
    // The URL is read from the arguments, so this fragment must be created through newInstance, or
    // getArguments returns null here.
    String url = getArguments().getString(KEY_IMAGE_URL);
    mImageView.setOnPhotoTapListener(new OnPhotoTapListener() {
      @Override public void onPhotoTap(ImageView view, float x, float y) {
        // A tap anywhere on the photo ends the whole activity, not just this fragment.
        getActivity().finish();
      }
    });
    // RGB_565 uses two bytes per pixel instead of four, which halves the memory for large photos
    // but drops alpha; a default picture shows until the image arrives.
    TinyImageLoader.create(url)
        .config(Bitmap.Config.RGB_565)
        .transform(TinyImageLoader.MODE_PLAIN)
        .placeholder(getResources().getDrawable(R.drawable.photo_review_default))
        .into(mImageView);
  }
}
