/*
 * Screen for composing a post: a header row holding cover, title and tags, followed by text and
 * photo items the user can drag into order, which is then submitted through the view model. Photos
 * picked in the gallery go through upload() to the shared PhotoUploadManager, whose callbacks
 * either set the header's cover or append a body item while a popup shows progress. Choosing a
 * cover chains three activity results: gallery, then ClipImageActivity, then an upload as cover. A
 * layout listener on the root view hides the bottom bar while the soft keyboard is up and restores
 * it when the keyboard goes down.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.DefaultItemTouchCallback;
import android.support.v7.widget.helper.DefaultItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.PhotoContent;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.PostEditItem;
import com.lanlarex.learning.bean.PostHead;
import com.lanlarex.learning.data.manager.PhotoUploadManager;
import com.lanlarex.learning.data.manager.PhotoWorkThread;
import com.lanlarex.learning.data.model.PostEditModel;
import com.lanlarex.learning.ui.adapter.PostEditAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.lanlarex.learning.ui.widget.EmptyRecyclerView;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ImageFileUtil;
import com.syriro.core.util.ValidateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter calls selectCover() through SelectCoverListener, which starts the gallery step of
 * the cover chain handled in onActivityResult.
 */
public class PostEditActivity extends StatisticsActivity<PostEditModel> implements PostEditAdapter.SelectCoverListener {

    /**
     * Extra key for the tag id given to launch(); initView hands it to the view model with setTid
     * before anything else is set up.
     */
    private static final String KEY_PARAMS_ID = "tid";

    /**
     * Gallery request for a cover; its result is sent to ClipImageActivity under request code 903,
     * and that result is uploaded with isCover true.
     */
    private static final int REQUEST_CODE_SELECT_COVER = 905;
    public static final int REQUEST_CODE_SELECT_TAG = 1000;

    @BindView(R.id.recycler_view)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.vw_empty)
    View mEmptyView;

    @BindView(R.id.root_layout)
    View mRootLayout;

    @BindView(R.id.bottom_layout)
    View mBottomLayout;

    private PostEditAdapter mAdapter;
    private PopupWindow mPopupWindow;
    private TextView mProgressTv;
    private ProgressBar mProgressBar;

    /**
     * A third of the screen height; a drop or rise of the root layout's bottom edge by more than
     * this is read as the keyboard opening or closing.
     */
    private int keyHeight;

    private void initView() {
        mViewModel.setTid(getIntent().getStringExtra(KEY_PARAMS_ID));
        keyHeight = ResourceUtils.getScreenHeight() / 3;

        mToolbarLayout.setTitle(R.string.post_edit);
        mToolbarLayout.inflateMenu(R.menu.menu_release);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(8f)));
        // Adapter position 0 is the header row, so a data index is the adapter position minus one,
        // and any move that touches position 0 is refused.
        DefaultItemTouchHelper helper = new DefaultItemTouchHelper(new DefaultItemTouchCallback.OnItemTouchCallbackListener() {
            @Override
            public boolean onMove(int fromPosition, int toPosition) {
                if (fromPosition == 0 || toPosition == 0) {
                    ErrorLogUtils.log("不允许换顺序");
                    return false;
                }
                ErrorLogUtils.log("拖拽 = " + fromPosition + " | 替换 = " + toPosition);
                // For example, dragging position 3 onto 2 swaps data items 2 and 1; the data is
                // swapped before notifyItemMoved so that rebinding reads the new order.
                Collections.swap(mAdapter.getData(), fromPosition - 1, toPosition - 1);
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(int position) {

            }
        });
        // Dragging is turned on here, while onSwiped is empty, so a swipe changes no data.
        helper.attachToRecyclerView(mRecyclerView);
        helper.setDragEnable(true);
        helper.setIdlePosition(0);

        mAdapter = new PostEditAdapter(this);
        mAdapter.setSelectCoverListener(this);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.toggleHeaderStatus(true);
        mRecyclerView.setAdapter(mAdapter);

        setViewTreeObserver();
    }

    public static void launch(Context context, String tagId) {
        Intent intent = new Intent(context, PostEditActivity.class);
        intent.putExtra(KEY_PARAMS_ID, tagId);
        context.startActivity(intent);
    }

    private void onError(Throwable throwable) {
        ErrorLogUtils.log(throwable);
        ViewUtils.showToast(throwable.getMessage());
    }

    /**
     * On success, announces the release on the bus as "post_release_success", opens the new post's
     * detail page by its id and closes this editor.
     */
    private void onNext(Post post) {
        ViewUtils.showToast(R.string.release_success);
        RxBusHelper.post("post_release_success", "");
        PostDetailActivity.launch(this, post.getId());
        finish();
    }

    @OnClick({R.id.tv_add_text, R.id.tv_add_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_text:
                addItem(createItem(0));
                break;
            case R.id.tv_add_pic:
                // This request code is handled in onActivityResult, where each picked photo becomes
                // a body item.
                GalleryActivity.launch(this, AbsCommentActivity.REQUEST_CODE_SELECT_PIC, true, true);
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure: the header must hold uploaded cover
     * content, the title must be non-empty and at least six characters long, and the body list
     * must have items; only then is the request sent.
     */
    private void releasePost() {
        PostHead postHead = mAdapter.getPostHead();
        if (postHead == null || postHead.getContent() == null) {
            ViewUtils.showToast(R.string.pls_add_cover);
            return;
        }
        String title = postHead.getTitle();
        if (TextUtils.isEmpty(title)) {
            ViewUtils.showToast(R.string.pls_input_title);
            return;
        }
        // For example, a five-character title such as "Hello" is rejected here, while a
        // six-character title passes.
        if (title.length() < 6) {
            ViewUtils.showToast(R.string.invalid_title);
            return;
        }
        List<PostEditItem> list = mAdapter.getData();
        if (!ValidateUtil.isNotEmpty(list)) {
            ViewUtils.showToast(R.string.pls_add_post_content);
            return;
        }

        showProgressDialog(R.string.releasing);
        // doOnTerminate closes the progress dialog whether the request ends in success or in
        // error.
        addSubscription(mViewModel.releasePost(title, mAdapter.getTags(), list, postHead)
                .doOnTerminate(this::dismissProgressDialog)
                .subscribe(post -> onNext(post)
                        , throwable -> onError(throwable)));
    }

    /**
     * Compares each new bottom edge of the root layout with the previous one; a zero on either
     * side, as on the first layout, matches neither branch.
     */
    private void setViewTreeObserver() {
        mRootLayout.addOnLayoutChangeListener((View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) -> {

            // For example, on a 1920 px screen keyHeight is 640; a bottom edge moving from 1800 to
            // 1000 (800, more than 640) counts as the keyboard showing, so the empty view and
            // bottom bar are hidden.
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                mEmptyView.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
                mRecyclerView.setShowEmptyView(false);
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
                mRecyclerView.setShowEmptyView(true);
                // A count of one or less means only the header row is present, so the empty
                // placeholder comes back.
                if (mAdapter.getItemCount() <= 1) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                mBottomLayout.setVisibility(View.VISIBLE);
                mAdapter.notifyItemChanged();
            }
        });
    }

    /**
     * 添加数据到视图层
     */
    public void addItem(PostEditItem item) {
        // After addData the new item sits at the last adapter position, count minus one, which is
        // both notified as inserted and scrolled to.
        mAdapter.addData(item);
        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
        mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * 创建数据
     */
    public PostEditItem createItem(int type) {
        // The add-text button creates items of type 0; upload() gives uploaded photos type 1.
        PostEditItem item = new PostEditItem();
        item.setType(type);
        return item;
    }

    public void dismissPopWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is dropped before the request code is looked at.
        if (resultCode != RESULT_OK) {
            return;
        }

        List<String> list;
        switch (requestCode) {
            case AbsCommentActivity.REQUEST_CODE_SELECT_PIC:
                if (data != null) {
                    // Picked photos are uploaded as body items, and each one becomes its own entry
                    // when its upload succeeds.
                    list = data.getStringArrayListExtra("data");
                    upload(list, false);
                }
                break;
            case REQUEST_CODE_SELECT_COVER:
                if (data != null) {
                    list = data.getStringArrayListExtra("data");
                    String path = list.get(0);

                    // A fresh image file path is stored in ImageFileUtil's static field before
                    // ClipImageActivity starts; only the first picked path is cropped.
                    ImageFileUtil.imagePath = ImageFileUtil.createImageFile(this);
                    ClipImageActivity.launch(this, path, 903);
                }
                break;
            case 903:
                if (data != null) {
                    // The cropped image path is wrapped in a one-element list so that it shares
                    // upload() with body photos.
                    String path = data.getStringExtra("data");
                    list = new ArrayList<>();
                    list.add(path);
                    upload(list, true);
                }
                break;
            case REQUEST_CODE_SELECT_TAG:
                ArrayList tags = data.getParcelableArrayListExtra("data");

                // Tags live in the header row, so position 0 is refreshed after they are added.
                mAdapter.addTags(tags);
                mAdapter.notifyItemChanged(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_post_edit);
        // Binding must come before initView, which reads the bound recycler, empty, root and
        // bottom views.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the shared PhotoUploadManager to cancel when this screen is destroyed.
        PhotoUploadManager.getInstance().cancel();
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // The release item from the menu inflated in initView runs the checks and the submit
            // in releasePost.
            case R.id.action_release:
                releasePost();
                break;
        }
    }

    @Override
    public void selectCover() {
        GalleryActivity.launch(this, REQUEST_CODE_SELECT_COVER, true);
    }

    /**
     * 显示进度框
     */
    public void showPopupWindow() {
        // Acts as a toggle: if the popup is already up, it is dismissed and nothing new is built.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_photo_upload_progress, null, false);
        // The progress views are looked up again for each popup, and onProgress writes to
        // whichever pair was built last.
        mProgressTv = (TextView) contentView.findViewById(R.id.tv_progress);
        mProgressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);

        // Cancel stops the shared uploader and closes the popup.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            PhotoUploadManager.getInstance().cancel();
            dismissPopWindow();
        });

        // Sized to the full screen width and the root layout's current height, and anchored under
        // the toolbar.
        mPopupWindow = new PopupWindow(contentView,
                ResourceUtils.getScreenWidth(),
                mRootLayout.getHeight());

        ColorDrawable dw = new ColorDrawable(0xf1131313);  //设置弹出窗体的背景  
        mPopupWindow.setBackgroundDrawable(dw);
        // An alpha of 80 out of 255 lets the screen behind show through.
        mPopupWindow.getBackground().setAlpha(80);
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.showAsDropDown(mToolbarLayout.getToolBar(), 0, 0);
    }

    public void upload(List<String> pathList, boolean isCover) {
        // With nothing to send, no popup is shown and no upload starts.
        if (!ValidateUtil.isNotEmpty(pathList)) {
            return;
        }
        List<PhotoContent> list = new ArrayList<>();
        for (String path : pathList) {
            PhotoContent photoContent = new PhotoContent();
            photoContent.setResourcePath(path);
            list.add(photoContent);
        }

        // The popup is built before the upload starts, so mProgressTv and mProgressBar exist when
        // progress reports arrive.
        showPopupWindow();
        PhotoUploadManager.getInstance().upload(list, new PhotoWorkThread.Callback() {
            @Override
            public void onSingleSuccess(PhotoContent photoContent) {
                ErrorLogUtils.log("单张上传成功");
                // Each callback posts its view changes with runOnUiThread, so the views are
                // touched only on the main thread whatever thread calls back.
                runOnUiThread(() -> {
                    if (isCover) {
                        // An existing header is reused so the title and tags entered earlier are
                        // kept, and a missing one is created; setting its content is what lets
                        // releasePost pass its cover check.
                        PostHead postHead = mAdapter.getPostHead();
                        if (postHead == null) {
                            postHead = new PostHead();
                        }
                        postHead.setCoverUrl(photoContent.getUrl());
                        postHead.setContent(photoContent);
                        mAdapter.setPostHead(postHead);
                        mAdapter.notifyItemChanged(0);
                    } else {
                        PostEditItem item = new PostEditItem();
                        item.setPhotoContent(photoContent);
                        item.setType(1);
                        addItem(item);
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                ErrorLogUtils.log("上传失败");
                runOnUiThread(() -> {
                    ViewUtils.showToast(R.string.upload_failed);
                    dismissPopWindow();
                });
            }

            @Override
            public void onComplete() {
                runOnUiThread(() -> dismissPopWindow());
            }

            @Override
            public void onProgress(double progress) {
                runOnUiThread(() -> {
                    // For example, a progress of 42.5 shows "42.50%" and sets the bar to 42, since
                    // the cast drops the fraction.
                    DecimalFormat df = new DecimalFormat("0.00");
                    String result = df.format(progress);
                    mProgressTv.setText(result + "%");
                    mProgressBar.setProgress((int) progress);
                });
            }
        });
    }
}
