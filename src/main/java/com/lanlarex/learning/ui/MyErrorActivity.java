/*
 * "My errors" screen on top of AbsMineActivity: it supplies the title, the type string "incorrect"
 * and a subtitle formatted from a string the base class passes in.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.model.MineModel;

public class MyErrorActivity extends AbsMineActivity<MineModel> {

    /** 启动当前页面 */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyErrorActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.my_error;
    }

    @Override
    protected String getType() {
        return "incorrect";
    }

    @Override
    protected void setSubTitle(String str) {
        // str fills the format argument of my_error_subtitle.
        mSubTitle.setText(getString(R.string.my_error_subtitle, str));
    }

}
