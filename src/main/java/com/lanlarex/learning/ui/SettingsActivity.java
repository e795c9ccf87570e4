/*
 * Builds the settings screen as a list of tappable items and sends each tap to its action:
 * clearing the file and image caches off the main thread, checking for updates, opening the
 * feedback, about, password-reset and share screens, or logging out. onCreate binds the views,
 * then initView titles the items and makes the activity their click listener. registerEvent then
 * listens on the bus for "share_complete", so a finished share calls addIntegral on the view model
 * and toasts the points earned. Logout is wired through its own @OnClick handler, not the item
 * listener.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.BuildConfig;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.share.ShareWebProvider;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.data.model.PostDetailModel;
import com.lanlarex.learning.wxapi.WXEntryActivity;
import com.syriro.core.BaseApplication;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.app.UpdateChecker;
import com.syriro.core.cache.FileCache;
import com.syriro.core.database.DatabaseHelper;
import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.dialog.ViewClickUtil;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.BitmapUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.ui.BaseActivity;
import com.syriro.core.ui.widget.MasterItemView;
import com.fennotix.loader.TinyImageLoader;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统设置
 */
public class SettingsActivity extends BaseActivity<PostDetailModel> implements MasterItemView.MasterItemClickListener {

    @BindView(R.id.item_clear_cache) MasterItemView mClearCacheItemView;
    @BindView(R.id.item_check_update) MasterItemView mCheckUpdateItemView;
    @BindView(R.id.item_feed_back) MasterItemView mFeedbackItemView;
    @BindView(R.id.item_about_us) MasterItemView mAboutItemView;
    @BindView(R.id.item_reset_password) MasterItemView mResetPasswordView;
    @BindView(R.id.item_share) MasterItemView mShareView;

    /**
     * 清理缓存
     */
    private void clearCache() {
        // This dialog is closed by the completion and error callbacks of the subscription below.
        mProgressDialog = DialogBuilder.create(DialogBuilder.TYPE_PROGRESS)
                .setProgressText(ResourceUtils.getString(R.string.clear_ing))
                .show();

        // The clearing runs inside the subscriber on an io thread, and any exception is turned
        // into onError. The result is then held back 1000 ms and delivered on the main thread, so
        // the progress dialog stays up for about a second even when clearing is instant. Success
        // toasts the emitted string and completion dismisses the dialog.
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            try {
                // 清理图片缓存
                FileCache.getCache(BaseApplication.gContext).clear();
                TinyImageLoader.clearDiskCache();

                subscriber.onNext(ResourceUtils.getString(R.string.clear_cache_success));
                subscriber.onCompleted();
            } catch (Exception ex) {
                ex.printStackTrace();
                subscriber.onError(ex);
            }
        }).subscribeOn(Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewUtils::showToast, ex -> {
                            // Shows the fixed failure string rather than the exception message. It
                            // must dismiss the dialog here, because onCompleted does not follow an
                            // error.
                            ViewUtils.showToast(R.string.clear_cache_error);
                            dismissProgressDialog();
                        }, this::dismissProgressDialog);
    }

    private void initView() {
        // Runs after ButterKnife.bind in onCreate, so every bound item view is already set.
        mToolbarLayout.setTitle(R.string.settings);
        mClearCacheItemView.setLeftTitle(R.string.clear_cache);
        mFeedbackItemView.setLeftTitle(R.string.feed_back);
        mShareView.setLeftTitle(R.string.share);
        mShareView.setLineVisible(View.GONE);
        mResetPasswordView.setLeftTitle(R.string.reset_password);
        mCheckUpdateItemView.setLeftTitle(R.string.check_update);
        mAboutItemView.setLeftTitle(R.string.about_us);
        // Only the share and about items have their line hidden; the other items keep it.
        mAboutItemView.setLineVisible(View.GONE);

        // All six items report to onMasterItemClick, which tells them apart by view id.
        mClearCacheItemView.setOnMasterItemClickListener(this);
        mFeedbackItemView.setOnMasterItemClickListener(this);
        mCheckUpdateItemView.setOnMasterItemClickListener(this);
        mAboutItemView.setOnMasterItemClickListener(this);
        mResetPasswordView.setOnMasterItemClickListener(this);
        mShareView.setOnMasterItemClickListener(this);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs for each "share_complete" event and ignores shareName. The call is kept with
     * addSubscription, and the toast shows result.point.
     */
    private void onShareNext(String shareName) {
        addSubscription(mViewModel.addIntegral()
                .subscribe(result -> ViewUtils.showToast(getString(R.string.share_success, result.point)),
                        ErrorLogUtils::logError));
    }

    private void registerEvent() {
        // String events named "share_complete" go to onShareNext; bus errors are only logged.
        RxBusHelper.observe(this, "share_complete", String.class)
                .subscribe(shareName -> onShareNext(shareName),
                        ErrorLogUtils::logError);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, and binding must come before initView,
        // which uses the bound items.
        setContentView(R.layout.act_settings);
        ButterKnife.bind(this);

        initView();
        registerEvent();
    }

    @OnClick(R.id.item_logout)
    public void onLogout() {
        // Login state is cleared first, then the database, and only then does the login screen
        // start.
        LoginManager.getInstance().logout();

        /**清除数据库**/
        DatabaseHelper.reset();

        /**跳转到登录界面**/
        Intent intent = new Intent(this, LoginPhoneActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so back from the login screen cannot
        // return to settings or any earlier screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onMasterItemClick(View view) {
        // The repeated-click guard runs before the switch, for every item.
        ViewClickUtil.preventRepeatedClick(view, 500);

        switch (view.getId()) {
            case R.id.item_clear_cache:
                clearCache();
                break;
            case R.id.item_check_update:
                // Passes the running build's version code from BuildConfig along with two true
                // flags.
                UpdateChecker.newInstance().checkUpdate(true, BuildConfig.VERSION_CODE, true);
                break;
            case R.id.item_feed_back:
                FeedbackActivity.launch(this);
                break;
            case R.id.item_about_us:
                AboutUsActivity.launch(this);
                break;
            case R.id.item_reset_password:
                PasswordRestStep1Activity.launch(this);
                break;
            case R.id.item_share:
                // The launcher icon is decoded and written to a file, and that file's path becomes
                // the share thumbnail. The provider, with its link, title and description, is
                // handed to WXEntryActivity. When the share finishes, the "share_complete" event
                // brings control back to onShareNext.
                ShareWebProvider provider = new ShareWebProvider();
                Bitmap imageThumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                String baseThumb = BitmapUtil.saveToFile(imageThumb);
                provider.setImagePath(baseThumb);
                provider.setUrl("http://app-download.example/download");
                provider.setTitle("\u667a\u6167\u8bfe\u5802");
                provider.setDesc("\u8ba9\u5b66\u4e60\u53d8\u5f97\u66f4\u6709\u8da3!");

                WXEntryActivity.launch(this, provider);
                break;
            default:
        }
    }
}
