/*
 * Shows exercise categories for a tutor id, lets the user filter them by tags, and lets them buy
 * locked categories with coins. The id comes from the "tutor_id" preference at start, or later
 * from a "tutor_id" bus event; each one loads categories through the LearningModel. Every
 * successful load redraws the menu, rebuilds the tag picker from the model's tag map and replaces
 * the list. Picking tags stores them and a menu title in the model, then reloads. Tapping a
 * category opens it if bought or free, and otherwise asks to pay.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.bean.ExercisesCategoryPage;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.data.model.LearningModel;
import com.lanlarex.learning.ui.RechargeActivity;
import com.lanlarex.learning.ui.adapter.TemplateAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.lanlarex.learning.ui.widget.EmptyRecyclerView;
import com.lanlarex.learning.utils.UIJumpUtil;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.PreferenceUtil;
import com.syriro.core.util.ValidateUtil;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TutorFragment extends BaseFragment<LearningModel> implements TemplateAdapter.OnItemClickListener {
    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    EmptyRecyclerView mRecyclerView;
    /**
     * Image handed to the EmptyRecyclerView as its empty view.
     */
    @BindView(R.id.iv_empty)
    ImageView mEmptyView;
    /**
     * 选项选择器
     */
    private OptionsPickerView mOptionsPickerView;

    private TemplateAdapter mAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_tutor, container, false);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        mTitleTv.setText(R.string.interest);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        activity.setTitle("");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(1.0F)));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new TemplateAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Both swipe gestures are disabled, so reloads come only from a tutor id, the picker or
        // retry.
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.DISABLED);
        // The bus listener is registered before the stored id is checked, so with no saved id the
        // list stays unloaded until a "tutor_id" event arrives.
        registerEvent();
        String tutorId = PreferenceUtil.getString("tutor_id");
        if (!TextUtils.isEmpty(tutorId)) {
            mViewModel.setCid(tutorId);
            refresh();
        }
    }

    private void initOptionsPickerView() {
        // Relies on nameList holding the tag map's keys, with the first-level key at index 0 and
        // the second at index 1.
        Map<String, List<String>> tagMap = mViewModel.getTagMap();
        List<String> nameList = mViewModel.getNameList();
        List<String> options1Items = null;
        List<List<String>> options2Items = null;
        if (ValidateUtil.isNotEmpty(tagMap)) {
            // With two or more tags, every first-level option gets the same second-level list. For
            // first options [A, B, C] and values [x, y], options2Items holds the [x, y] list three
            // times. Map entries beyond the first two are ignored.
            if (tagMap.size() >= 2) {
                options1Items = tagMap.get(nameList.get(0));
                options2Items = new ArrayList<>();
                List<String> values = tagMap.get(nameList.get(1));
                for (String option : options1Items) {
                    options2Items.add(values);
                }
            } else {
                options1Items = tagMap.get(nameList.get(0));
            }
        }
        // The callback turns picked indexes back into tag strings: options1 indexes the first
        // list, and option2 indexes the second, which is read only when two lists exist.
        mOptionsPickerView = new OptionsPickerView.Builder(getContext(), (options1, option2, options3, v) -> {
            Map<String, List<String>> mapPickerData = mViewModel.getTagMap();
            if (mapPickerData.size() >= 2) {
                mViewModel.setTag1(mapPickerData.get(mViewModel.getNameList().get(0)).get(options1));
                mViewModel.setTag2(mapPickerData.get(mViewModel.getNameList().get(1)).get(option2));
            } else {
                mViewModel.setTag1(mapPickerData.get(mViewModel.getNameList().get(0)).get(options1));
            }
            // The first-level choice becomes the menu title; invalidating the menu makes
            // onPrepareOptionsMenu show it, and refresh reloads with the new tags.
            mViewModel.setMenuTitle(mapPickerData.get(mViewModel.getNameList().get(0)).get(options1));
            getActivity().invalidateOptionsMenu();
            refresh();
        })
                .setContentTextSize(18)
                .setDividerColor(getResources().getColor(R.color.themes_main))
                .setSelectOptions(0, 1)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFF2F2F2)
                .setTitleColor(getResources().getColor(R.color.black_54))
                .setCancelColor(getResources().getColor(R.color.themes_main))
                .setSubmitColor(getResources().getColor(R.color.themes_main))
                .setTextColorCenter(getResources().getColor(R.color.themes_main))
                .a(true)
                .setBackgroundId(0x66000000)
                .build();
        // An empty tag map leaves both lists null, so the picker is built but given no options.
        if (ValidateUtil.isNotEmpty(options1Items) && ValidateUtil.isNotEmpty(options2Items)) {
            mOptionsPickerView.setPicker(options1Items, options2Items);
        } else if (ValidateUtil.isNotEmpty(options1Items)) {
            mOptionsPickerView.setPicker(options1Items);
        }
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    public void onClickRetry() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    private void refresh() {
        addSubscription(mViewModel.getExercisesCategories()
                .subscribe(this::onNext, this::onError, this::onComplete));
    }

    private void onError(Throwable t) {
        // Unlike the list fragments, any failure replaces the screen with the error view, even
        // when categories are already shown.
        ErrorLogUtils.logError(t);
        ViewUtils.showToast(t.getMessage());
        showErrorView();
    }

    private void onNext(ExercisesCategoryPage list) {
        // Redraws the menu and rebuilds the picker from the tag map that came with this load, then
        // replaces the whole list with the page's items.
        getActivity().invalidateOptionsMenu();
        initOptionsPickerView();
        mAdapter.setData(list.getList());
        mAdapter.notifyDataSetChanged();
        showContentView();
    }

    private void onComplete() {
        showContentView();
    }

    private void registerEvent() {
        RxBusHelper.observe(this, "tutor_id", String.class)
                .subscribe(id -> {
                    // Each new id replaces the model's cid and reloads, so the same id sent twice
                    // loads twice.
                    mViewModel.setCid(id);
                    refresh();
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates with the activity's menu inflater rather than the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_category, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // A menu title "A" makes the item read "【A】"; with no title, as before any pick, the item
        // is hidden.
        if (!TextUtils.isEmpty(mViewModel.getMenuTitle())) {
            menu.findItem(R.id.action_register).setTitle("【" + mViewModel.getMenuTitle() + "】");
            menu.findItem(R.id.action_register).setVisible(true);
        } else {
            menu.findItem(R.id.action_register).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_register:
                // Until the first successful load the picker is null, so the tap is ignored.
                if (mOptionsPickerView != null) {
                    mOptionsPickerView.show();
                }
                break;
        }
        // Falls through to the superclass for every item, including the one handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(ExercisesCategory category) {
        // Bought categories (bought == 1) and free ones (coin == 0) open directly; any other asks
        // for confirmation with the price.
        if (category.getBought() == 1) {
            UIJumpUtil.jump(getContext(), category);
        } else if (category.getCoin() == 0) {
            UIJumpUtil.jump(getContext(), category);
        } else {
            DialogBuilder.create(1)
                    .setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.buy_content, category.getCoin()))
                    .setLeftText(getString(R.string.dialog_cancel), ContextCompat.getColor(getContext(), R.color.black_54))
                    .setRightText(getString(R.string.dialog_confirm), ContextCompat.getColor(getContext(), R.color.themes_main))
                    .setLeftListener((dialog, v) -> dialog.dismiss())
                    .setRightListener((dialog, v) -> {
                        // The balance check uses the locally stored login user: with 50 coins, a
                        // 30-coin category is paid for; with 20, the user is sent to recharge
                        // instead. The dialog closes either way.
                        if (LoginManager.getInstance().getLoginUser().getCoin() >= category.getCoin()) {
                            coinPay(category);
                        } else {
                            ViewUtils.showToast(R.string.lack_of_balance);
                            RechargeActivity.launch(getContext());
                        }
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    /**
     * 使用金币购买分类, 成功后跳转
     */
    private void coinPay(final ExercisesCategory category) {
        // doOnTerminate dismisses the progress dialog whether the payment succeeds or fails.
        showProgressDialog(R.string.buy_now_pls_wait);
        addSubscription(mViewModel.coinPay(category.getId()).doOnTerminate(this::dismissProgressDialog)
                .subscribe(s -> {
                    User user = LoginManager.getInstance().getLoginUser();
                    // The balance is reduced locally by the price, so 50 - 30 leaves 20, and
                    // saved; the category is marked bought so the next tap opens it without a
                    // dialog.
                    user.setCoin(user.getCoin() - category.getCoin());
                    LoginManager.getInstance().saveLoginUser(user);
                    category.setBought(1);
                    UIJumpUtil.jump(getContext(), category);
                }, e -> {
                    // On failure the stored balance and bought flag are left as they were.
                    ErrorLogUtils.logError(e);
                    ViewUtils.showToast(e.getMessage());
                }));
    }
}
