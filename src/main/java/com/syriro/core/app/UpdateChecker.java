/*
 * Checks a server for a newer app build, offers it in a dialog, downloads the APK and hands it to
 * the system installer. checkUpdate can show a loading dialog, then requests the update record and
 * delivers it on the main thread. handleUpdate compares the record's version code with the
 * caller's and may open the update dialog. A dialog button starts a FileDownloadTask whose shared
 * callback reports progress and, on finish, calls installApk. installApk first compares the file's
 * signing certificates with the installed app's. The dialog field holds only the loading dialog;
 * update dialogs are never stored in it.
 */
package com.syriro.core.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.syriro.core.AppResources;
import com.syriro.core.BaseApplication;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.bean.CheckUpdate;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.StoragePaths;
import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.dialog.ScreenHelper;
import com.syriro.core.dialog.ViewUtils;
import com.fennotix.volley.download.DownloadCallback;
import com.fennotix.volley.download.DownloadResult;
import com.fennotix.volley.download.FileDownloadTask;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class UpdateChecker {

    private Dialog dialog;

    /**
     * One callback instance serves every download this checker starts.
     */
    private DownloadCallback callback;

    public UpdateChecker() {
        callback = new DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(DownloadResult result) {
                // Progress is reported as 0 of 0 once the download ends, before any install
                // attempt. An empty result path skips installing.
                ScreenHelper.showDownloadProgress(BaseApplication.gContext, 0, 0);
                String path = result.path;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    installApk(file);
                }
            }

            @Override
            public void onProgress(Float... progress) {
                // progress[0] = current process  progress[1] = total process

                if (progress[1] > 0) {
                    // Reached only when the total size is known.
                    int percent = (int) (progress[0] * 100 / progress[1]);
                    ErrorLogUtils.log("下载进度 = " + percent);
                    // The percent is an integer: 512 of 2048 gives 25, a multiple of 5, so it is
                    // shown. Several callbacks that land on the same percent each update the
                    // display.
                    if (percent % 5 == 0) {
                        ScreenHelper.showDownloadProgress(BaseApplication.gContext, progress[0], progress[1]);
                    }
                }
            }

        };
    }

    /**
     * Each call gives a fresh checker with its own loading-dialog state.
     */
    public static UpdateChecker newInstance() {
        return new UpdateChecker();
    }

    private void showLoadingDialog(int resId) {
        // A loading dialog that is already showing is reused rather than stacked under a second
        // one.
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogBuilder.create(DialogBuilder.TYPE_PROGRESS)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setProgressText(BaseApplication.gContext.getString(resId))
                    .show();
        }
    }

    private void showUpdateDialog(CheckUpdate checkUpdate) {
        DialogBuilder builder = DialogBuilder.create(1)
                .setTitle(BaseApplication.gContext.getString(AppResources.StringRes.check_update))
                .setMessage(TextUtils.isEmpty(checkUpdate.getDescription()) ? BaseApplication.gContext
                        .getString(AppResources.StringRes.check_update_default_content) : checkUpdate.getDescription());
        // 检测到新版本， 判断是否强制更新
        if (checkUpdate.getForce() == 0) {
            // A force value of 0 makes the update optional: it gets cancel and download buttons
            // and closes on back or an outside touch.
            builder.setLeftText(BaseApplication.gContext.getString(AppResources.StringRes.dialog_cancel), 0x89000000)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setRightText(
                            BaseApplication.gContext.getString(AppResources.StringRes.download),
                            ContextCompat.getColor(BaseApplication.gContext, AppResources.ColorRes.themes_main))
                    .setLeftListener((updateDialog, view) -> updateDialog.dismiss())
                    .setRightListener((updateDialog, view) -> {
                        updateDialog.dismiss();
                        ViewUtils.showToast(AppResources.StringRes.down_load_now);
                        downloadApk(checkUpdate.getFile(), callback);
                    }).show();

        } else {
            // Any other force value gives a single download button on a dialog that cannot be
            // cancelled or closed by touching outside it.
            builder.setCenterText(BaseApplication.gContext.getString(AppResources.StringRes.download),
                    ContextCompat.getColor(BaseApplication.gContext, AppResources.ColorRes.themes_main))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setCenterListener((updateDialog, view) -> {
                        updateDialog.dismiss();
                        downloadApk(checkUpdate.getFile(), callback);
                    }).show();
        }
    }

    /**
     * The update dialog is shown only when the record exists, has a non-empty file URL and a
     * version code strictly above versionCode. A server value of 12 against an installed 11 opens
     * it; 11 against 11 does not, and shows a toast only if showToast is set. The loading dialog
     * is dismissed first so the two do not overlap. Exceptions are printed and swallowed.
     */
    private void handleUpdate(CheckUpdate checkUpdate, boolean showLoading, int versionCode, boolean showToast) {
        try {
            if (null != checkUpdate && !TextUtils.isEmpty(checkUpdate.getFile())
                    && checkUpdate.getVersionCode() > versionCode) {
                dismissDialog();
                showUpdateDialog(checkUpdate);
            } else {
                if (showToast) {
                    ViewUtils.showToast(AppResources.StringRes.already_newest_version);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts the APK only if its package name equals this app's and its set of certificates
     * equals the installed app's set, ignoring order. An unreadable archive, an archive with no
     * signatures, or a missing installed package gives false.
     */
    private boolean hasSameSigner(File apk) {
        PackageManager pm = BaseApplication.gContext.getPackageManager();
        String packageName = BaseApplication.gContext.getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(File apk) {
        // A mismatched file is logged and deleted, and nothing is installed.
        if (!hasSameSigner(apk)) {
            ErrorLogUtils.log("apk signature mismatch: " + apk.getAbsolutePath());
            apk.delete();
            return;
        }
        Uri uri;
        // From API 23 a content URI from FileProvider is used, and its authority must match a
        // provider declared in the manifest. Earlier versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= 23) {
            uri = FileProvider.getUriForFile(BaseApplication.gContext, "com.example.app.fileprovider", apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from the application context. The
        // read grant lets the installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        BaseApplication.gContext.startActivity(intent);

    }

    /**
     * An empty URL does nothing. The target path comes from getUpdateApkPath, which recreates an
     * empty file on each call, so an earlier download is discarded.
     */
    private void downloadApk(String apkUrl, DownloadCallback callback) {
        if (!TextUtils.isEmpty(apkUrl)) {
            new FileDownloadTask(BaseApplication.gContext,
                    apkUrl,
                    StoragePaths.getUpdateApkPath(), callback).execute();
        }
    }

    /**
     * Sends device=1 through the shared NetworkRequester, unwraps the result from the response and
     * delivers it on the main thread.
     */
    private Observable<CheckUpdate> requestUpdate() {
        Request<CheckUpdate> request = RequestBuilder.of(CheckUpdate.class)
                .url("http://updates.example/api/v1/system/ver")
                .param("device", 1)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The field is cleared after dismissing so that the next showLoadingDialog builds a new
     * dialog.
     */
    private void dismissDialog() {
        if (isDialogShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }


    // 检测更新
    public void checkUpdate(boolean showLoading, int versionCode) {

        // show loading circle
        if (showLoading) {
            showLoadingDialog(AppResources.StringRes.check_update_now);
        }

        // onNext reaches handleUpdate before the stream ends, so doOnTerminate then closes any
        // loading dialog still open, on success or error. Errors go to the log. This form never
        // shows the already-newest toast.
        requestUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::dismissDialog)
                .subscribe(checkUpdate -> handleUpdate(checkUpdate, showLoading, versionCode, false),
                        ErrorLogUtils::logError);
    }

    /**
     * Same flow as the two-argument form, except that showToast decides whether an up-to-date
     * result is reported to the user.
     */
    public void checkUpdate(boolean showLoading, int versionCode, boolean showToast) {
        // show loading circle
        if (showLoading) {
            showLoadingDialog(AppResources.StringRes.check_update_now);
        }

        requestUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::dismissDialog)
                .subscribe(checkUpdate -> handleUpdate(checkUpdate, showLoading, versionCode, showToast),
                        ErrorLogUtils::logError);
    }

}
