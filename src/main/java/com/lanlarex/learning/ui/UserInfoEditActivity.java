/*
 * Lets the logged-in user edit avatar, nickname, signature, city, birthday, birthday visibility
 * and gender, then saves all the changes in one request. initView fills every row from
 * LoginManager's user. Each edit updates its row at once and records the new value in the
 * UserInfoEditModel; nickname, signature, city and avatar come back through onActivityResult from
 * child screens. Nothing is sent until the toolbar's done item calls modifyUserInfo, which on
 * success posts a user_info_update event and closes the screen. mSexIndex holds the committed
 * gender shared by initView and selectGender.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.City;
import com.lanlarex.learning.bean.PhotoContent;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.data.manager.PhotoUploadManager;
import com.lanlarex.learning.data.manager.PhotoWorkThread;
import com.lanlarex.learning.data.model.UserInfoEditModel;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.dialog.ViewClickUtil;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.CameraUtil;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.syriro.core.ui.widget.MasterItemView;

import java.util.ArrayList;
import java.util.Calendar;

public class UserInfoEditActivity extends StatisticsActivity<UserInfoEditModel> {

    /**
     * Request codes that onActivityResult uses to tell which child screen returned. The avatar
     * flow uses AbsCommentActivity.REQUEST_CODE_SELECT_PIC and 903 instead, so a new code must not
     * clash with those.
     */
    private static final int REQUEST_CODE_NICK_NAME = 1;
    private static final int REQUEST_CODE_SELECT_CITY = 2;
    private static final int REQUEST_CODE_SIGN_EDIT = 3;

    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.master_user_name)
    MasterItemView mUserNameItem;
    @BindView(R.id.master_user_city)
    MasterItemView mUserCityItem;
    @BindView(R.id.master_user_birthday)
    MasterItemView mUserBirthdayItem;
    @BindView(R.id.master_user_gender)
    MasterItemView mUserGenderItem;
    @BindView(R.id.iv_hidden_birthday)
    ImageView mHiddenBirthdayIv;
    @BindView(R.id.user_sign)
    TextView mUserSignTv;
    /**
     * Built once in initTimePicker and shown again each time the birthday row is tapped.
     */
    private TimePickerView mTimePickerView;
    /**
     * Committed gender code, named in selectGender as 0 secret, 1 male and 2 female. mSexTempIndex
     * holds the choice made in an open dialog until it is confirmed.
     */
    private int mSexIndex = 0;
    private int mSexTempIndex;

    /**
     * Builds a picker with year, month and day columns only, opening on today and limited to 1
     * January 1950 through 30 December 2050. Calendar months are zero-based, so 11 is December.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 30);

        mTimePickerView = new TimePickerView.Builder(this, (date, v) -> {
            // The model gets seconds while the row is formatted from milliseconds. For example, a
            // pick whose getTime() is 1500000000000 stores 1500000000, and initView multiplies by
            // 1000 to reverse this.
            mViewModel.setBirthday(date.getTime() / 1000);
            mUserBirthdayItem.setRightText(TimeUtil.formatDate(date.getTime()));
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.vw_pickerview, view -> {
                    // returnData hands the picked date to the builder's callback above, so finish
                    // saves the date while cancel only closes the picker.
                    view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
                        mTimePickerView.returnData();
                        mTimePickerView.dismiss();
                    });
                    view.findViewById(R.id.tv_cancel).setOnClickListener(v -> mTimePickerView.dismiss());
                }).setType(new boolean[]{true, true, true, false, false, false})
                .a(false)
                .setDividerColor(getResources().getColor(R.color.themes_main)).build();
    }

    /**
     * Writes only to views bound by ButterKnife, so it must run after bind. It reads the user from
     * LoginManager rather than from the view model.
     */
    private void initView() {
        //init toolbar
        mToolbarLayout.setTitle(R.string.user_info_edit);
        mToolbarLayout.inflateMenu(R.menu.menu_select_tag_done);

        User user = LoginManager.getInstance().getLoginUser();
        // Avatar is drawn 50 dp wide, with the same arguments uploadAvatar uses when it shows a
        // new image.
        ViewClickUtil.loadImage(mAvatarIv, user.getHeadimg(), (int) DensityUtil.dp2px(50f), 3f, 0f, 0xfff1f1f1);
        // init user name
        mUserNameItem.setLeftTitle(R.string.nick_name);
        mUserNameItem.setRightText(user.getUsername());
        //init sign
        mUserSignTv.setText(TextUtils.isEmpty(user.getSign()) ? getString(R.string.signature_default) : user.getSign());
        // init user city
        mUserCityItem.setLeftTitle(R.string.address);
        String province = user.getProvince();
        String city = user.getCity();
        // The city row shows "province city" only when both parts are present; if either is empty,
        // the row is blank.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            mUserCityItem.setRightText("");
        } else {
            mUserCityItem.setRightText(province + " " + city);
        }
        // init user birthday
        mUserBirthdayItem.setLeftTitle(R.string.birthday);
        // Birth is stored in seconds, with 0 or less meaning unset, so it is scaled to
        // milliseconds before formatting.
        String birthday = user.getBirth() > 0 ? TimeUtil.formatDate(user.getBirth() * 1000) : "";
        mUserBirthdayItem.setRightText(birthday);
        // A stored 0 shows the switch off. Any other value shows it on, matching the toggle in
        // onClick.
        mHiddenBirthdayIv.setImageResource(user.getBirth_hidden() == 0 ? R.drawable.switch_off : R.drawable.switch_on);
        // init user gender
        mUserGenderItem.setLeftTitle(R.string.gender);
        mSexIndex = user.getSex();
        // Here 0 leaves the row empty, while selectGender labels 0 with the user_sex_secret
        // string.
        String gender = mSexIndex == 0 ? "" : (mSexIndex == 1 ? "男" : "女");
        mUserGenderItem.setRightText(gender);
        // init time picker
        initTimePicker();
    }

    /**
     * No extras are passed, because all initial values come from LoginManager.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        context.startActivity(intent);
    }

    private void modifyUserInfo() {
        showProgressDialog(R.string.committing);
        // doOnTerminate closes the progress dialog on success and on error alike, before onNext or
        // onError runs.
        addSubscription(mViewModel.modifyUserInfo().doOnTerminate(this::dismissProgressDialog).subscribe(this::onNext, this::onError));
    }

    private void onError(Throwable e) {
        ViewUtils.showToast(e.getMessage());
    }

    /**
     * The returned User is not read. The event is posted with an empty payload through RxBusHelper
     * for any subscriber, and the screen then closes.
     */
    private void onNext(User user) {
        RxBusHelper.post("user_info_update", "");
        finish();
    }

    /**
     * setGender receives 2 minus the index: committed 1 passes 1, 2 passes 0, and unset 0 passes
     * 2. Side clicks only change mSexTempIndex, left to 2 and right to 1. Only the centre confirm
     * copies it into mSexIndex and the model, so closing the dialog any other way leaves both
     * unchanged.
     */
    private void selectGender() {
        // Starts the pending choice from the committed one, so confirming without a side click
        // keeps the current gender.
        mSexTempIndex = mSexIndex;
        DialogBuilder.create(DialogBuilder.TYPE_SELECT_GENDER)
                .setActivity(this)
                .setTitle(ResourceUtils.getString(R.string.dialog_sex_title))
                .setGender(2 - mSexTempIndex)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setCenterText(ResourceUtils.getString(R.string.dialog_confirm), 0xff34a5df)
                .setCenterListener((dialog, view) -> {
                    mSexIndex = mSexTempIndex;
                    mUserGenderItem.setRightText(mSexIndex == 2 ? R.string.female : (mSexIndex == 1 ? R.string.male : R.string.user_sex_secret));
                    mViewModel.setGender(mSexIndex);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                })
                .setSelectListener(new DialogBuilder.SideClickListener() {
                    @Override
                    public void onLeftClick() {
                        mSexTempIndex = 2;
                    }

                    @Override
                    public void onRightClick() {
                        mSexTempIndex = 1;
                    }
                }).show();
    }

    /**
     * Uploads one image through PhotoUploadManager. Both result callbacks switch to the UI thread
     * before touching views, and the progress callbacks do nothing.
     */
    private void uploadAvatar(String photoPath) {
        // The progress dialog appears only after 300 ms, and not at all if the upload ends first.
        final Runnable showDialog = () -> showProgressDialog(R.string.uploading_avatar);
        mAvatarIv.postDelayed(showDialog, 300);
        final PhotoUploadManager uploadManager = PhotoUploadManager.getInstance();
        uploadManager.upload(photoPath, new PhotoWorkThread.Callback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onProgress(double progress) {

            }

            @Override
            public void onSingleSuccess(PhotoContent photo) {
                runOnUiThread(() -> {
                    // Removing the pending runnable and then dismissing covers both timings: an
                    // upload that ends before 300 ms never shows the dialog, and a later one
                    // closes it.
                    mAvatarIv.removeCallbacks(showDialog);
                    dismissProgressDialog();
                    ViewClickUtil.loadImage(mAvatarIv, photo.getUrl(), (int) DensityUtil.dp2px
                            (50f), 3f, 0f, 0xfff1f1f1);
                    // The model keeps the upload key, not the URL; the URL is only used for
                    // display. The new avatar is sent to the server only when done is pressed.
                    mViewModel.setAvatar(photo.getKey());
                });
            }

            @Override
            public void onFailed(Throwable t) {
                runOnUiThread(() -> {
                    mAvatarIv.removeCallbacks(showDialog);
                    dismissProgressDialog();
                    ViewUtils.showToast(R.string.upload_failed);
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a child screen closed without a result changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NICK_NAME:
                    if (data != null) {
                        String nickName = data.getStringExtra("data");
                        // An empty name is ignored, which keeps the previous row text and model
                        // value.
                        if (!TextUtils.isEmpty(nickName)) {
                            mUserNameItem.setRightText(nickName);
                            mViewModel.setUserName(nickName);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_CITY:
                    City city = data.getParcelableExtra("city");
                    String cityName = city.getCity();
                    String provinceName = city.getProvince();
                    // Province and city go to the model separately and are shown joined by a
                    // space, the same format initView uses.
                    mViewModel.setProvince(provinceName);
                    mViewModel.setCity(cityName);
                    mUserCityItem.setRightText(provinceName + " " + cityName);
                    break;
                case REQUEST_CODE_SIGN_EDIT:
                    if (data != null) {
                        String sign = data.getStringExtra("data");
                        if (!TextUtils.isEmpty(sign)) {
                            mUserSignTv.setText(sign);
                            mViewModel.setSign(sign);
                        }
                    }
                    break;
                // The request code the avatar click passes to GalleryActivity. The first path
                // returned is handed to ClipImageActivity, which returns under 903.
                case AbsCommentActivity.REQUEST_CODE_SELECT_PIC:
                    if (data != null) {
                        ArrayList<String> list = data.getStringArrayListExtra("data");
                        // Only the first selected path is used.
                        String imagePath = list.get(0);
                        // A fresh temporary URI is stored in the shared static CameraUtil.tempUri
                        // before the clip screen starts.
                        CameraUtil.tempUri = CameraUtil.createTempUri(this);
                        ClipImageActivity.launch(this, imagePath, 903, ClipImageActivity.TYPE1_1);
                    }
                    break;
                case 903:
                    // The clipped image path arrives in the data extra and is uploaded right away.
                    uploadAvatar(data.getStringExtra("data"));
                    break;
                default:
            }

        }

    }

    @OnClick({R.id.user_sign_layout, R.id.master_user_name, R.id.master_user_city, R.id.master_user_birthday,
            R.id.master_user_gender, R.id.user_avatar_layout, R.id.hidden_birthday_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_avatar_layout:
                GalleryActivity.launch(this, AbsCommentActivity.REQUEST_CODE_SELECT_PIC, true);
                break;
            case R.id.master_user_name:
                // Passes the current name from the view model so the nickname screen can prefill
                // it.
                UserInfoNickActivity.launch(this, mViewModel.getLoginUser().getUsername(), REQUEST_CODE_NICK_NAME);
                break;
            case R.id.master_user_city:
                SelectCityActivity.launch(this, REQUEST_CODE_SELECT_CITY);
                break;
            case R.id.master_user_birthday:
                mTimePickerView.show();
                break;
            case R.id.master_user_gender:
                selectGender();
                break;
            case R.id.user_sign_layout:
                UserInfoSignEditActivity.launch(this, mViewModel.getLoginUser().getSign(), REQUEST_CODE_SIGN_EDIT);
                break;
            case R.id.hidden_birthday_layout:
                // Flips between 0 and 1 on both the user object and the model; for example, 0
                // becomes 1 and shows switch_on. The next tap reads the new value back from the
                // user object, so repeated taps keep alternating.
                User user = mViewModel.getLoginUser();
                int oldHidden = user.getBirth_hidden();
                user.setBirth_hidden(oldHidden == 0 ? 1 : 0);
                mViewModel.setHiddenBirthday(oldHidden == 0 ? 1 : 0);
                mHiddenBirthdayIv.setImageResource(oldHidden == 0 ? R.drawable.switch_on : R.drawable.switch_off);
                break;
        }
    }

    /**
     * setContentView must come before ButterKnife.bind, which throws when a required view is
     * missing. bind must come before initView, which writes to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_info_edit);
        ButterKnife.bind(this);
        //init view
        initView();
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        // Only action_done is handled, and it triggers the save.
        switch (item.getItemId()) {
            case R.id.action_done:
                modifyUserInfo();
                break;
        }
    }
}
