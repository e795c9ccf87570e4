/*
 * Posts a question for a topic id, with optional photos, and charges its price against the
 * logged-in user's coins. launch passes the topic id and price, and initView copies them into the
 * model. commit refuses an empty question and shows a progress dialog. It then either uploads the
 * photos and commits from the upload callback, or commits right away with no photo. A successful
 * commit deducts the price from the locally stored user, saves it and closes the screen.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.PhotoContent;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.data.manager.PhotoUploadManager;
import com.lanlarex.learning.data.manager.PhotoWorkThread;
import com.lanlarex.learning.data.model.AskModel;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.ValidateUtil;

import java.util.List;

public class AskCommitActivity extends AbsCommentActivity<AskModel> {

    private static final String KEY_PARAM_TID = "tid";
    private static final String KEY_PARAM_PRICE = "price";

    public static void launch(Context context, String tid, int price) {
        Intent intent = new Intent(context, AskCommitActivity.class);
        intent.putExtra(KEY_PARAM_TID, tid);
        intent.putExtra(KEY_PARAM_PRICE, price);
        context.startActivity(intent);
    }

    private void onError(Throwable e) {
        ErrorLogUtils.logError(e);
        ViewUtils.showToast(e.getMessage());
    }

    /**
     * Runs after the commit succeeds: the model's price is subtracted from the cached user's coin
     * count, and the user is saved back through LoginManager before the screen closes.
     */
    private void onNext(String s) {
        User user = LoginManager.getInstance().getLoginUser();
        user.setCoin(user.getCoin() - mViewModel.getPrice());
        LoginManager.getInstance().saveLoginUser(user);
        finish();
    }

    @Override
    protected void commit() {
        List<PhotoContent> photoContents = mViewModel.getPhotoContents();
        // Whitespace-only text counts as empty, so a question needs trimmed text or at least one
        // photo.
        final String content = mInputEditTv.getText().toString().trim();
        if (TextUtils.isEmpty(content) && !ValidateUtil.isNotEmpty(photoContents)) {
            ViewUtils.showToast(R.string.question_not_null);
            return;
        }
        showProgressDialog(R.string.commit_progress_text);
        if (ValidateUtil.isNotEmpty(photoContents)) {
            PhotoUploadManager.getInstance().upload(photoContents, new PhotoWorkThread.Callback() {
                @Override
                public void onProgress(double progress) {
                }

                @Override
                public void onSingleSuccess(final PhotoContent photoContent) {
                    // Upload callbacks act only while the activity is alive. Each success posts a
                    // commit carrying that uploaded photo to the UI thread, and the dialog closes
                    // when that commit ends.
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            addSubscription(mViewModel.commit(content, photoContent)
                                    .doOnTerminate(AskCommitActivity.this::dismissProgressDialog)
                                    .subscribe(AskCommitActivity.this::onNext, AskCommitActivity.this::onError));
                        });

                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    // A failed upload closes the dialog and says so; nothing is committed.
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            dismissProgressDialog();
                            ViewUtils.showToast(R.string.upload_failed);
                        });
                    }
                }

                @Override
                public void onComplete() {
                }
            });

        } else {
            // With no photos, the text alone is committed, passing null for the photo.
            addSubscription(mViewModel.commit(content, null)
                    .doOnTerminate(this::dismissProgressDialog)
                    .subscribe(this::onNext, this::onError));
        }
    }

    @Override
    protected void deletePhoto() {
        mShowPicLayout.setVisibility(View.GONE);
        // Hides the preview and tells the model to drop its photo.
        mViewModel.deletePhoto();
    }

    @Override
    protected int getTitleRes() {
        return R.string.create_question;
    }

    @Override
    protected void initView() {
        super.initView();
        mViewModel.setTid(getIntent().getStringExtra(KEY_PARAM_TID));
        // A missing price extra reads as -1.
        mViewModel.setPrice(getIntent().getIntExtra(KEY_PARAM_PRICE, -1));
        mInputEditTv.setHint(R.string.ask_tips);
    }

    @Override
    protected void showSelectImage(String picPath) {
        super.showSelectImage(picPath);
        // The path is added to the model because commit reads photos from there, not from the
        // preview.
        mViewModel.addPhoto(picPath);
    }
}
