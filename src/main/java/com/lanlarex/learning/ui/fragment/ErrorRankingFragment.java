/*
 * AbsVHFFragment variant whose list type is "wrong"; newInstance puts the cid in the arguments
 * that the base initView reads.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;

import com.lanlarex.learning.data.model.VHFModel;

public class ErrorRankingFragment extends AbsVHFFragment<VHFModel> {
    public static ErrorRankingFragment newInstance(String cid) {
        ErrorRankingFragment fragment = new ErrorRankingFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAMS_CID, cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getType() {
        return "wrong";
    }
}
