/*
 * Shows a list of videos passed in as parcelable arguments, with one of them marked as selected,
 * and reports taps over the RxBus. A tap posts the tapped item as "switch_video", and the detail
 * and comment fragments observe that event to load the video. Nothing is fetched here; the whole
 * list comes from newInstance.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Article;
import com.lanlarex.learning.ui.adapter.VideoPlayListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class VideoListFragment extends BaseFragment implements VideoPlayListAdapter.OnItemClickListener {
    private static final String KEY_PARAMS_DATA = "data";
    private static final String KEY_PARAMS_INDEX = "index";
    private VideoPlayListAdapter mAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public static VideoListFragment newInstance(ArrayList<Article> list, int selectIndex) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_PARAMS_DATA, list);
        args.putInt(KEY_PARAMS_INDEX, selectIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_video_list, container, false);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Rows are separated by a 1dp gap, converted to pixels.
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(1.0F)));
        mRecyclerView.setLayoutManager(manager);
        ArrayList<Article> list = getArguments().getParcelableArrayList(KEY_PARAMS_DATA);
        // The selection flag is set before the adapter receives the list. If no index was stored,
        // the first item is selected; an index outside the list throws here.
        list.get(getArguments().getInt(KEY_PARAMS_INDEX, 0)).setSelected(true);
        mAdapter = new VideoPlayListAdapter();
        mAdapter.setData(list);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(Article article) {
        // Posts only the tapped article; this fragment does not move the selection mark itself.
        RxBusHelper.post("switch_video", article);
    }

}
