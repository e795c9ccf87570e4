/*
 * Favorites screen on top of AbsMineActivity: it supplies the title, the type string "favorite"
 * and a subtitle formatted from a string the base class passes in.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.model.MineModel;

public class MyCollectionActivity extends AbsMineActivity<MineModel> {

    /** 启动当前页面 */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyCollectionActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.my_collection;
    }

    @Override
    protected String getType() {
        return "favorite";
    }

    @Override
    protected void setSubTitle(String str) {
        // str fills the format argument of my_collection_subtitle.
        mSubTitle.setText(getString(R.string.my_collection_subtitle, str));
    }
}
