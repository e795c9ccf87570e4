/*
 * Lists exercise categories for the id passed as "pid", with a toolbar item that opens a one- or
 * two-column tag picker. Each load rebuilds the picker from the view model's tag map and refreshes
 * the menu. Choosing options stores tag1, tag2 and the menu title in the model, refreshes the menu
 * and reloads the list. The model therefore holds the state shared by the loads, the picker and
 * the menu. Retry reloads only when the network is available.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.lanlarex.learning.bean.ExercisesCategoryPage;
import com.lanlarex.learning.data.model.LearningModel;
import com.lanlarex.learning.ui.adapter.Learning1Adapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Learning1Activity extends StatisticsActivity<LearningModel> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private static final String KEY_PARAMS_PID = "pid";
    private Learning1Adapter mAdapter;
    /**
     * Null until the first successful load, which is why the menu handler checks it before
     * showing.
     */
    private OptionsPickerView mOptionsPickerView;

    /**
     * 对标签列表数据重新组装并初始化选择器
     */
    private void initOptionsPickerView() {
        // nameList orders the keys of tagMap: index 0 names the first picker column and index 1
        // the second.
        Map<String, List<String>> tagMap = mViewModel.getTagMap();
        List<String> nameList = mViewModel.getNameList();

        // 如果当前的model有tag值，显示在弹窗中
        List<String> firstCategory = null;
        List<List<String>> secondCategory = null;
        if (ValidateUtil.isNotEmpty(tagMap)) {
            // With two or more keys, only the first two names are used. The second column repeats
            // the same list once per first-column entry, because the linked picker takes one child
            // list per parent. For example, first ["A","B"] and second ["x","y"] give
            // [["x","y"],["x","y"]], so the second column does not depend on the first choice.
            if (tagMap.size() >= 2) {
                firstCategory = tagMap.get(nameList.get(0));
                secondCategory = new ArrayList<>();
                List<String> secondCategoryItem = tagMap.get(nameList.get(1));
                for (String category : firstCategory) {
                    secondCategory.add(secondCategoryItem);
                }
            } else {
                firstCategory = tagMap.get(nameList.get(0));
            }
        }

        //条件选择器初始化
        OptionsPickerView.OnOptionsSelectListener listener = new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The map is read again when the user picks. options1 indexes the first name's
                // list and option2 the second's; options3 is not used. The menu title always comes
                // from the first column.
                Map<String, List<String>> tagMap = mViewModel.getTagMap();
                if (tagMap.size() >= 2) {
                    mViewModel.setTag1(tagMap.get(mViewModel.getNameList().get(0)).get(options1));
                    mViewModel.setTag2(tagMap.get(mViewModel.getNameList().get(1)).get(option2));
                } else {
                    mViewModel.setTag1(tagMap.get(mViewModel.getNameList().get(0)).get(options1));
                }

                // 修改菜单标题
                mViewModel.setMenuTitle(tagMap.get(mViewModel.getNameList().get(0)).get(options1));
                // invalidateOptionsMenu makes onPrepareOptionsMenu show the new title. refresh
                // then reloads the list, and its onNext builds the picker again.
                invalidateOptionsMenu();
                refresh();
            }
        };
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, listener);
        // setSelectOptions(0, 1) sets the first item of column one and the second item of column
        // two as the starting selection.
        mOptionsPickerView = builder
                .setContentTextSize(18)
                .setDividerColor(getResources().getColor(R.color.themes_main))
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(0xfff2f2f2)
                .setTitleColor(getResources().getColor(R.color.black_54))
                .setCancelColor(getResources().getColor(R.color.themes_main))
                .setSubmitColor(getResources().getColor(R.color.themes_main))
                .setTextColorCenter(getResources().getColor(R.color.themes_main))
                .a(true)
                .setBackgroundId(0x66000000)
                .build();

        //设置联动数据
        if (ValidateUtil.isNotEmpty(firstCategory) && ValidateUtil.isNotEmpty(secondCategory)) {
            // Both columns are used only when both lists are non-empty; otherwise only the first
            // column is set. Without a first column, no picker data is set at all.
            mOptionsPickerView.setPicker(firstCategory, secondCategory);
        } else if (ValidateUtil.isNotEmpty(firstCategory)) {
            mOptionsPickerView.setPicker(firstCategory);
        }
    }

    private void initView() {
        // The "pid" extra is stored in the model as its cid.
        mViewModel.setCid(getIntent().getStringExtra(KEY_PARAMS_PID));
        // The toolbar becomes the action bar so onCreateOptionsMenu and onPrepareOptionsMenu drive
        // its menu; the title is cleared.
        setSupportActionBar(mToolbarLayout.getToolBar());
        setTitle("");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 1 dp is converted to pixels and passed as the divider's last argument.
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, ((int) DensityUtil.dp2px(1.0F))));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new Learning1Adapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    public static void launch(Context context, String pid) {
        Intent intent = new Intent(context, Learning1Activity.class);
        intent.putExtra(KEY_PARAMS_PID, pid);
        context.startActivity(intent);
    }

    /**
     * The error message is shown as a toast before switching to the error view.
     */
    private void onError(Throwable e) {
        ErrorLogUtils.log(e);
        ViewUtils.showToast(e.getMessage());
        showErrorView();
    }

    /**
     * The menu is invalidated and the picker rebuilt before the list is filled, so a new picker
     * instance replaces the old one on every load.
     */
    private void onNext(ExercisesCategoryPage page) {
        invalidateOptionsMenu();
        initOptionsPickerView();

        mAdapter.setData(page.getList());
        mAdapter.notifyDataSetChanged();
        showContentView();
    }

    private void refresh() {
        // Only onNext and onError handlers are given; no completion handler is passed.
        addSubscription(mViewModel.getExercisesCategories()
                .subscribe((page) -> {
                    onNext(page);
                }, (e) -> {
                    onError(e);
                }));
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_register:
                // Before the first load has built the picker, tapping the item does nothing.
                if (mOptionsPickerView != null) {
                    mOptionsPickerView.show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A non-empty title is wrapped in 【】, so "Math" becomes "【Math】". An empty title hides the
        // item.
        if (!TextUtils.isEmpty(mViewModel.getMenuTitle())) {
            menu.findItem(R.id.action_register).setTitle("【" + mViewModel.getMenuTitle() + "】");
        } else {
            menu.findItem(R.id.action_register).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClickRetry() {
        // Without network only a toast is shown and the current view stays; with network the
        // progress view shows while reloading.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }
}
