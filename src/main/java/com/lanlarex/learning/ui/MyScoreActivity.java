/*
 * Shows the logged-in user's points, level and avatar, all read once in initView from
 * LoginManager. The avatar is loaded as a circle with a border, and a bundled drawable stands in
 * when the user has no image URL.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.manager.LoginManager;
import com.syriro.core.ui.BaseActivity;
import com.fennotix.loader.TinyImageLoader;

public class MyScoreActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;

    @BindView(R.id.tv_level)
    TextView mLevelTv;

    @BindView(R.id.tv_score)
    TextView mScoreTv;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyScoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_my_score);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mToolbarLayout.setTitle("我的积分");

        User user = LoginManager.getInstance().getLoginUser();
        // Concatenating with "" turns the numeric point value into text; for example 120 becomes
        // "120".
        mScoreTv.setText("" + user.getPoint());
        mLevelTv.setText("Lv" + user.getLevel());

        // Both null and the empty string count as having no avatar here, because TextUtils.isEmpty
        // returns true for either.
        String avatarUrl = user.getHeadimg();
        if (TextUtils.isEmpty(avatarUrl)) {
            // fall back to a bundled drawable resource
            avatarUrl = "drawable://" + R.drawable.icon_user_avatar_default_92;
        }
        TinyImageLoader.create(avatarUrl)
                .mode(TinyImageLoader.MODE_CIRCLE_BORDER)
                .borderWidth(3.0F)
                .borderColor(0xFFE7BA55)
                .placeholder(R.drawable.icon_user_avatar_default_92)
                .into(mAvatarIv);
    }
}
