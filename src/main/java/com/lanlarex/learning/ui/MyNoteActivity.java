/*
 * Notes screen on top of AbsMineActivity: it supplies the title, the type string "note" and the
 * subtitle, and unlike the collection and error screens it overrides needClear to return false.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.model.MineModel;

public class MyNoteActivity extends AbsMineActivity<MineModel> {

    /** 启动当前页面 */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyNoteActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.my_note;
    }

    @Override
    protected String getType() {
        return "note";
    }

    @Override
    protected boolean needClear() {
        // Overridden to return false; MyCollectionActivity and MyErrorActivity keep the inherited
        // value.
        return false;
    }

    @Override
    protected void setSubTitle(String str) {
        // str fills the format argument of my_note_subtitle.
        mSubTitle.setText(getString(R.string.my_note_subtitle, str));
    }
}
