/*
 * AbsVHFFragment variant whose list type is "favorite"; newInstance stores the cid in the
 * arguments, where the base initView reads it.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;

import com.lanlarex.learning.data.model.VHFModel;

public class CollectionRankingFragment extends AbsVHFFragment<VHFModel> {

    public static CollectionRankingFragment newInstance(String cid) {
        CollectionRankingFragment fragment = new CollectionRankingFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAMS_CID, cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getType() {
        return "favorite";
    }
}
