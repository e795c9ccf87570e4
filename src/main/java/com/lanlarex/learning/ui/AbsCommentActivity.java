/*
 * Base screen for writing a comment with an optional picture; subclasses supply the title, commit
 * and photo deletion. The commit toolbar action calls commit, and the picture area opens
 * GalleryActivity with REQUEST_CODE_SELECT_PIC. onActivityResult then shows the first returned
 * path in the preview image.
 */
package com.lanlarex.learning.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.fennotix.loader.TinyImageLoader;
import com.fennotix.loader.internal.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 评论输入
 *
 */
public abstract class AbsCommentActivity<ViewModel> extends StatisticsActivity<ViewModel> {
    /**
     * Must match the check in onActivityResult; results carrying any other request code are
     * ignored here.
     */
    protected static final int REQUEST_CODE_SELECT_PIC = 902;

    @BindView(R.id.edit_input)
    EditText mInputEditTv;
    @BindView(R.id.layout_pic)
    View mShowPicLayout;
    @BindView(R.id.iv_comment)
    ImageView mCommentIv;

    protected void initView() {
        mToolbarLayout.setTitle(getTitleRes());
        mToolbarLayout.inflateMenu(R.menu.menu_comment_commit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both a successful result and this request code, so a cancelled pick leaves the
        // current preview as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_PIC) {
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("data");
                // Only the first path in the "data" list is shown; any further selections are
                // dropped.
                String url = list.get(0);
                showSelectImage(url);
            }
        }
    }

    @OnClick({R.id.iv_delete, R.id.vw_select_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vw_select_pic:
                GalleryActivity.launch(this, REQUEST_CODE_SELECT_PIC, true);
                break;
            case R.id.iv_delete:
                deletePhoto();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comment_input);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int getTitleRes();

    protected abstract void commit();

    protected abstract void deletePhoto();

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_commit:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Makes the preview layout visible and loads the image into mCommentIv at exact scale, showing
     * a solid color until the load finishes.
     */
    protected void showSelectImage(String url) {
        mShowPicLayout.setVisibility(View.VISIBLE);
        TinyImageLoader.create(url)
                .scaleType(ImageScaleType.EXACTLY)
                .placeholder(new ColorDrawable(0xFFE0DEDC))
                .into(mCommentIv);
    }
}
