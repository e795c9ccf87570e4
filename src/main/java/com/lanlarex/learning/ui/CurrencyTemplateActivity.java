/*
 * Lists the exercise categories for a parent id from the launch Intent and lets the user open each
 * one or buy it with coins. refresh loads pages from LearningModel, and each page rebuilds the
 * options menu and the tag picker from the model's tag map and name list before it fills the
 * TemplateAdapter. Choosing tags in the picker stores them in the model, puts the first-level
 * choice into the menu title and reloads the list. A click on a category opens it directly when it
 * is bought or free; otherwise a confirm dialog leads to coinPay, or to RechargeActivity when the
 * balance is too low.
 */
package com.lanlarex.learning.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.bean.ExercisesCategoryPage;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.data.model.LearningModel;
import com.lanlarex.learning.ui.adapter.TemplateAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.lanlarex.learning.utils.UIJumpUtil;
import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 通用试卷
 */
public class CurrencyTemplateActivity extends StatisticsActivity<LearningModel> implements TemplateAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private static final String KEY_PARAMS_PID = "pid";
    private TemplateAdapter mAdapter;

    private OptionsPickerView mOptionsPickerView;

    /**
     * The progress dialog is dismissed by doOnTerminate after both success and failure.
     */
    private void coinPay(ExercisesCategory category) {
        showProgressDialog(R.string.buy_now_pls_wait);
        Subscription subscription = mViewModel.coinPay(category.getId())
                .doOnTerminate(this::dismissProgressDialog)
                .subscribe(aVoid -> {
                    // On success the local user's balance drops by the price and is saved; for
                    // example 120 coins minus a 30-coin category leaves 90. The category is then
                    // marked bought, so later clicks open it without asking.
                    User user = LoginManager.getInstance().getLoginUser();
                    user.setCoin(user.getCoin() - category.getCoin());
                    LoginManager.getInstance().saveLoginUser(user);
                    category.setBought(1);
                    UIJumpUtil.jump(this, category);
                }, e -> {
                    ErrorLogUtils.log(e);
                    ViewUtils.showToast(e.getMessage());
                });
        addSubscription(subscription);
    }

    private void initOptionsPickerView() {
        final Map<String, List<String>> data = mViewModel.getTagMap();
        List<String> list = mViewModel.getNameList();
        List<String> options1Items = null;
        List<List<String>> options2Items = null;
        // Builds the picker columns: with two or more tag groups, the first name supplies the
        // first column and the second name the second column; with one group there is a single
        // column, and groups after the second are ignored.
        if (ValidateUtil.isNotEmpty(data)) {
            if (data.size() >= 2) {
                options1Items = data.get(list.get(0));
                options2Items = new ArrayList<>();
                List<String> secondLevel = data.get(list.get(1));
                // The same second-level list is added once per first-level item, so the second
                // column offers the same choices whatever is picked first; with 3 first-level
                // tags, options2Items holds 3 references to one list.
                for (String s : options1Items) {
                    options2Items.add(secondLevel);
                }
            } else {
                options1Items = data.get(list.get(0));
            }
        }
        mOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {

                final Map<String, List<String>> data = mViewModel.getTagMap();
                // 设置标签
                if (data.size() >= 2) {
                    mViewModel.setTag1(data.get(mViewModel.getNameList().get(0)).get(option1));
                    mViewModel.setTag2(data.get(mViewModel.getNameList().get(1)).get(option2));
                } else {
                    mViewModel.setTag1(data.get(mViewModel.getNameList().get(0)).get(option1));
                }
                // 更新菜单
                mViewModel.setMenuTitle(data.get(mViewModel.getNameList().get(0)).get(option1));
                // Causes onPrepareOptionsMenu to show the new title; refresh then reloads the list
                // with the chosen tags.
                invalidateOptionsMenu();
                refresh();
            }
        }).setContentTextSize(18).setDividerColor(getResources().getColor(R.color.themes_main)).setSelectOptions(0, 1).setBgColor(Color.WHITE).setTitleBgColor(0xFFf2f2f2).setTitleColor(getResources().getColor(R.color.black_54)).setCancelColor(getResources().getColor(R.color.themes_main)).setSubmitColor(getResources().getColor(R.color.themes_main)).setTextColorCenter(getResources().getColor(R.color.themes_main)).a(true).setBackgroundId(0x66000000).build();
        // Two columns are used only when both lists are non-empty; if the tag map is empty,
        // neither setPicker call runs and the picker has no options.
        if (ValidateUtil.isNotEmpty(options1Items) && ValidateUtil.isNotEmpty(options2Items)) {
            mOptionsPickerView.setPicker(options1Items, options2Items);
        } else if (ValidateUtil.isNotEmpty(options1Items)) {
            mOptionsPickerView.setPicker(options1Items);
        }
    }

    private void initView() {
        mViewModel.setCid(getIntent().getStringExtra(KEY_PARAMS_PID));
        // The toolbar becomes the action bar so that the menu_category menu from
        // onCreateOptionsMenu appears on it, and the title text is cleared.
        setSupportActionBar(mToolbarLayout.getToolBar());
        setTitle("");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(1f)));
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new TemplateAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    public static void launch(Context context, String cid) {
        Intent intent = new Intent(context, CurrencyTemplateActivity.class);
        intent.putExtra(KEY_PARAMS_PID, cid);
        context.startActivity(intent);
    }

    private void onComplete() {
        // Runs after the last page: an empty adapter switches to the empty view, even though
        // onNext has already shown the content view.
        if (mAdapter.getItemCount() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
    }

    private void onError(Throwable e) {
        ErrorLogUtils.log(e);
        ViewUtils.showToast(e.getMessage());
        showErrorView();
    }

    private void onNext(ExercisesCategoryPage page) {
        // Every page rebuilds the menu and the picker from the model's current tag data before the
        // list is updated.
        invalidateOptionsMenu();
        initOptionsPickerView();
        mAdapter.setData(page.getList());
        mAdapter.notifyDataSetChanged();
        showContentView();
    }

    private void refresh() {
        Subscription subscription = mViewModel.getExercisesCategories()
                .subscribe(page -> onNext(page), e -> onError(e), () -> onComplete());
        addSubscription(subscription);
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void onClickRetry() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_learning_1);
        ButterKnife.bind(this);
        initView();
        refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_category, menu);
        return true;
    }

    @Override
    public void onItemClick(ExercisesCategory category) {
        // A category opens without a dialog when bought is 1 or its price is 0; any other bought
        // value combined with a nonzero price asks for confirmation first.
        if (category.getBought() == 1) {
            UIJumpUtil.jump(this, category);
        } else {
            if (category.getCoin() == 0) {
                UIJumpUtil.jump(this, category);
            } else {
                DialogBuilder.create(1)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.buy_content, category.getCoin()))
                        .setLeftText(getString(R.string.dialog_cancel), ContextCompat.getColor(this, R.color.black_54))
                        .setRightText(getString(R.string.dialog_confirm), ContextCompat.getColor(this, R.color.themes_main))
                        .setLeftListener(new DialogBuilder.ButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }
                        })
                        .setRightListener(new DialogBuilder.ButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View v) {
                                // Compares the saved user's coin balance with the price: a balance
                                // of 50 and a price of 30 buys the category, while a balance of 20
                                // shows a toast and opens RechargeActivity. The dialog closes in
                                // both cases.
                                if (LoginManager.getInstance().getLoginUser().getCoin() >= category.getCoin()) {
                                    coinPay(category);
                                } else {
                                    ViewUtils.showToast(R.string.lack_of_balance);
                                    RechargeActivity.launch(CurrencyTemplateActivity.this);
                                }
                                dialog.dismiss();
                            }
                        }).show();

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_register:
                // The picker exists only after the first page arrives, so a tap before then does
                // nothing.
                if (mOptionsPickerView != null) mOptionsPickerView.show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With an empty menu title the picker item is hidden; otherwise its title shows the chosen
        // tag inside brackets.
        if (!TextUtils.isEmpty(mViewModel.getMenuTitle()))
            menu.findItem(R.id.action_register).setTitle("【" + mViewModel.getMenuTitle() + "】");
        else
            menu.findItem(R.id.action_register).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
