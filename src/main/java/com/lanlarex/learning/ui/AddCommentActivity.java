/*
 * Screen for writing a comment on an item, optionally as a reply that quotes another user, with an
 * optional photo. launch packs the target id, quote id, quote name and comment type into the
 * Intent, and initView copies them into the view model and shows the quoted name as the input
 * hint. commit requires text or a photo. It then either uploads the photos and sends the comment
 * once per reported upload, or sends a text-only comment directly. On success, type 1 posts a
 * comment_commit event on the bus and other types open the comment list for the id; in both cases
 * the screen then finishes.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.PhotoContent;
import com.lanlarex.learning.data.manager.PhotoUploadManager;
import com.lanlarex.learning.data.manager.PhotoWorkThread;
import com.lanlarex.learning.data.model.CommentModel;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.ValidateUtil;

import java.util.List;

public class AddCommentActivity extends AbsCommentActivity<CommentModel> {
    private static final String KEY_COMMENT_TYPE = "comment_type";
    private static final String KEY_PARAM_ID = "id";
    private static final String KEY_PARAM_QUOTE_ID = "quote_id";
    private static final String KEY_PARAM_QUOTE_NAME = "quote_name";
    @BindView(R.id.edit_input)
    EditText mInputEditTv;
    @BindView(R.id.layout_pic)
    View mShowPicLayout;
    @BindView(R.id.iv_comment)
    ImageView mCommentIv;

    /**
     * 打开评论页面
     *
     * @param context 上下文
     * @param id      评论对象 id
     */
    public static void launch(Context context, String id) {
        // Passes empty quote values, which initView treats as no quote and so leaves the hint
        // unchanged.
        launch(context, id, "", "");
    }

    /**
     * 打开评论页面
     *
     * @param context   上下文
     * @param id        评论对象 id
     * @param quoteId   引用的 id
     * @param quoteName 引用的人
     */
    public static void launch(Context context, String id, String quoteId, String quoteName) {
        // Uses comment type 0, which onNext treats as not 1, so a successful commit opens the
        // comment list.
        launch(context, id, quoteId, quoteName, 0);
    }

    /**
     * 打开评论页面
     *
     * @param context     上下文
     * @param id          评论对象 id
     * @param quoteId     引用的 id
     * @param quoteName   引用的人
     * @param commentType 评论类型
     */
    public static void launch(Context context, String id, String quoteId, String quoteName, int commentType) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        intent.putExtra(KEY_PARAM_ID, id);
        intent.putExtra(KEY_PARAM_QUOTE_ID, quoteId);
        intent.putExtra(KEY_PARAM_QUOTE_NAME, quoteName);
        intent.putExtra(KEY_COMMENT_TYPE, commentType);
        context.startActivity(intent);
    }

    private void onError(Throwable error) {
        ErrorLogUtils.logError(error);
        ViewUtils.showToast(error.getMessage());
    }

    /**
     * The result string is not used. Only the view model's type decides between posting the bus
     * event and opening the list.
     */
    private void onNext(String result) {
        if (mViewModel.getType() == 1) {
            RxBusHelper.post("comment_commit", "");
        } else {
            CommentListActivity.launch(this, mViewModel.getId());
        }
        finish();
    }

    @Override
    protected void commit() {
        final List<PhotoContent> photoContents = mViewModel.getPhotoContents();
        final String content = mInputEditTv.getText().toString().trim();
        // Rejected only when both are missing. The text is trimmed first, so whitespace-only input
        // with no photos counts as empty.
        if (TextUtils.isEmpty(content) && !ValidateUtil.isNotEmpty(photoContents)) {
            ViewUtils.showToast(R.string.pls_input_reply_content);
            return;
        }
        showProgressDialog(R.string.commit_progress_text);
        if (ValidateUtil.isNotEmpty(photoContents)) {
            // With photos, the commit is sent from onSingleSuccess, once for each photo reported.
            // A failed upload closes the dialog and says so; onComplete and onProgress do nothing
            // here.
            PhotoUploadManager.getInstance().upload(photoContents, new PhotoWorkThread.Callback() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onFailed(Throwable error) {
                    // Work is skipped once the activity is destroyed. Otherwise it is posted with
                    // runOnUiThread, so the dialog and toast are touched on the UI thread.
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            dismissProgressDialog();
                            ViewUtils.showToast(R.string.upload_failed);
                        });
                    }
                }

                @Override
                public void onProgress(double progress) {

                }

                @Override
                public void onSingleSuccess(PhotoContent photoContent) {
                    if (!isDestroyed()) {
                        // Each uploaded photo starts its own commit, which closes the progress
                        // dialog when it ends and finishes the activity on success.
                        runOnUiThread(() -> addSubscription(mViewModel.commit(content, photoContent)
                                .doOnTerminate(AddCommentActivity.this::dismissProgressDialog)
                                .subscribe(AddCommentActivity.this::onNext, AddCommentActivity.this::onError)));
                    }
                }
            });
        } else {
            addSubscription(mViewModel.commit(content, null)
                    .doOnTerminate(this::dismissProgressDialog)
                    .subscribe(this::onNext, this::onError));
        }
    }

    /**
     * 删除图片
     */
    @Override
    protected void deletePhoto() {
        // Hides the preview and drops the photo from the view model, so a later commit treats the
        // comment as text-only.
        mShowPicLayout.setVisibility(View.GONE);
        mViewModel.deletePhoto();
    }

    @Override
    protected int getTitleRes() {
        return R.string.commit_comment;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // Missing string extras come back as null, and a missing type defaults to 0.
        mViewModel.setId(intent.getStringExtra(KEY_PARAM_ID));
        mViewModel.setQuoteId(intent.getStringExtra(KEY_PARAM_QUOTE_ID));
        mViewModel.setType(intent.getIntExtra(KEY_COMMENT_TYPE, 0));

        String quoteName = getIntent().getStringExtra(KEY_PARAM_QUOTE_NAME);
        if (!TextUtils.isEmpty(quoteName)) {
            mInputEditTv.setHint(getString(R.string.reply_quote, quoteName));
        }
    }

    @Override
    protected void showSelectImage(String picPath) {
        // The superclass shows the picked image, then the path is added to the view model so
        // commit uploads it.
        super.showSelectImage(picPath);
        mViewModel.addPhoto(picPath);
    }
}
