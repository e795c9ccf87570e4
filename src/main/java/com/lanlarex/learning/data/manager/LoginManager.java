package com.lanlarex.learning.data.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanlarex.learning.bean.User;
import com.syriro.core.util.PreferenceUtil;

/**
 * 登录用户管理: keeps the logged-in user, as JSON, in the preferences, so it survives restarts.
 * The token is stored by the login models under "token".
 */
public class LoginManager {
    private static final String KEY_USER = "login_user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_HAS_USED = "has_used";
    private static final LoginManager mInstance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return mInstance;
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public User getLoginUser() {
        String json = PreferenceUtil.getString(KEY_USER);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }

    public void saveLoginUser(User user) {
        if (user == null) {
            return;
        }
        PreferenceUtil.putString(KEY_USER, new Gson().toJson(user));
    }

    public String getUid() {
        User user = getLoginUser();
        return user == null ? null : user.getId();
    }

    /**
     * Whether uid is the logged-in user's id.
     */
    public boolean isOwner(String uid) {
        String myUid = getUid();
        return !TextUtils.isEmpty(myUid) && myUid.equals(uid);
    }

    /**
     * 是否已登录: a token or a user is stored.
     */
    public boolean isLoginValidate() {
        return !TextUtils.isEmpty(PreferenceUtil.getString(KEY_TOKEN)) || getLoginUser() != null;
    }

    /**
     * True until the guide has been shown (GuideFragment sets "has_used").
     */
    public boolean isFirstUse() {
        return !PreferenceUtil.getBoolean(KEY_HAS_USED);
    }

    public void logout() {
        PreferenceUtil.remove(KEY_USER, KEY_TOKEN);
    }
}
