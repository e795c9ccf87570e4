package com.lanlarex.learning.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;

/**
 * Gallery title bar: back image, album name and a right "done" button. Back finishes the hosting
 * activity; the name and the button are passed to the listener.
 */
public class GalleryTitleBar extends RelativeLayout {

    @BindView(R.id.image_crop_title_txt)
    TextView mGalleryName;
    @BindView(R.id.text_go_ahead)
    TextView mRightBtn;

    private OnClickListener mListener;

    public GalleryTitleBar(Context context) {
        super(context);
    }

    public GalleryTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Receives clicks on the album name and on the right button; tell them apart by view id.
     */
    public void setOnTitleBarClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setGalleryName(String name) {
        mGalleryName.setText(name);
    }

    public void setRightText(String text) {
        mRightBtn.setText(text);
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                ((Activity) getContext()).finish();
                break;
            case R.id.image_crop_title_txt:
            case R.id.text_go_ahead:
                if (mListener != null) {
                    mListener.onClick(view);
                }
                break;
        }
    }
}
