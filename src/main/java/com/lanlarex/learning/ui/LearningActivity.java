/*
 * Home screen for a category id passed as "pid". It shows a banner carousel, a "last topic"
 * progress panel, five exercise tiles and links to recharge, collections, mistakes and notes. The
 * page and the banner load independently. Each page load refreshes the menu, rebuilds the tag
 * picker and fills the panel and tile descriptions from the view model. Picking tags stores tag1,
 * tag2 and the menu title in the model without reloading. Tile taps pass the category at that
 * index together with tag1 to UIJumpUtil.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.bean.LearningPage;
import com.lanlarex.learning.bean.SubjectHistory;
import com.lanlarex.learning.data.model.LearningModel;
import com.lanlarex.learning.ui.adapter.BannerAdapter;
import com.lanlarex.learning.ui.view.LoopViewPager;
import com.lanlarex.learning.utils.UIJumpUtil;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.volley.utils.NetworkUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LearningActivity extends StatisticsActivity<LearningModel> {

    @BindView(R.id.viewpager_banner)
    LoopViewPager mLoopViewPager;
    @BindView(R.id.iv_banner_default)
    ImageView mBannerDefaultIv;

    @BindView(R.id.tv_last_progress)
    TextView mProgressTv;
    @BindView(R.id.tv_last_index)
    TextView mLastIndexTv;

    @BindView(R.id.layout_last_topic)
    View mLastTopicView;

    @BindView(R.id.tv_exercises_desc_1)
    TextView mExercisesDesc1;
    @BindView(R.id.tv_exercises_desc_2)
    TextView mExercisesDesc2;
    @BindView(R.id.tv_exercises_desc_4)
    TextView mExercisesDesc4;
    @BindView(R.id.tv_exercises_desc_5)
    TextView mExercisesDesc5;

    @BindView(R.id.tv_exercises_title_1)
    TextView mExercisesTitle1;
    @BindView(R.id.tv_exercises_title_2)
    TextView mExercisesTitle2;
    @BindView(R.id.tv_exercises_title_3)
    TextView mExercisesTitle3;
    @BindView(R.id.tv_exercises_title_4)
    TextView mExercisesTitle4;
    @BindView(R.id.tv_exercises_title_5)
    TextView mExercisesTitle5;

    @BindView(R.id.tv_path)
    TextView mPathTv;

    /**
     * A new banner adapter is created each time the banner list loads.
     */
    private BannerAdapter mBannerAdapter;

    private static final String KEY_PARAMS_PID = "pid";
    private OptionsPickerView mOptionsPickerView;

    private void getBannerAdv() {
        // A banner failure is only logged, so the banner and default image keep whatever
        // visibility they had.
        addSubscription(mViewModel.getBannerAdv()
                .subscribe(list -> {
                    // A non-empty list shows the pager and hides the default image; an empty list
                    // does the reverse.
                    if (ValidateUtil.isNotEmpty(list)) {
                        mLoopViewPager.setVisibility(View.VISIBLE);
                        mBannerDefaultIv.setVisibility(View.GONE);

                        mBannerAdapter = new BannerAdapter(getSupportFragmentManager());
                        mBannerAdapter.setData(list);
                        mLoopViewPager.setAdapter(mBannerAdapter);
                        // The offscreen limit equals the banner count so the pager keeps the
                        // banner pages instead of recreating them while scrolling.
                        mLoopViewPager.setOffscreenPageLimit(mBannerAdapter.getCount());

                        mLoopViewPager.startAutoScroll(3000);
                    } else {
                        mBannerDefaultIv.setVisibility(View.VISIBLE);
                        mLoopViewPager.setVisibility(View.GONE);
                    }
                }, ErrorLogUtils::log));
    }


    @OnClick({R.id.layout_exercises_1, R.id.layout_exercises_2, R.id.layout_exercises_3,
            R.id.layout_exercises_4, R.id.layout_exercises_5, R.id.tv_recharge, R.id.tv_my_collection,
            R.id.tv_my_error, R.id.tv_my_note})
    public void onClick(View view) {
        // The five tiles map to indexes 0 to 4 of the model's category list; the other four ids
        // open their own screens.
        switch (view.getId()) {
            case R.id.layout_exercises_1:
                onItemClick(0);
                break;

            case R.id.layout_exercises_2:
                onItemClick(1);
                break;

            case R.id.layout_exercises_3:
                onItemClick(2);
                break;

            case R.id.layout_exercises_4:
                onItemClick(3);
                break;

            case R.id.layout_exercises_5:
                onItemClick(4);
                break;

            case R.id.tv_recharge:
                RechargeActivity.launch(this);
                break;

            case R.id.tv_my_collection:
                MyCollectionActivity.launch(this);
                break;

            case R.id.tv_my_error:
                MyErrorActivity.launch(this);
                break;

            case R.id.tv_my_note:
                MyNoteActivity.launch(this);
                break;
        }
    }

    /**
     * 对标签列表数据重新组装并初始化选择器
     */
    private void initOptionsPickerView() {
        // nameList orders the keys of tagMap: index 0 feeds the first column and index 1 the
        // second.
        Map<String, List<String>> tagMap = mViewModel.getTagMap();
        List<String> nameList = mViewModel.getNameList();

        // 如果当前的model有tag值，显示在弹窗中
        List<String> firstCategory = null;
        List<List<String>> secondCategory = null;
        if (ValidateUtil.isNotEmpty(tagMap)) {
            // With two or more keys, the second column repeats the same list once per first-column
            // entry. For example, first ["A","B"] and second ["x","y"] give [["x","y"],["x","y"]].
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
                // Selecting here only stores the tags and updates the menu title; the page is not
                // reloaded. tag1 is read later by onItemClick.
                Map<String, List<String>> tagMap = mViewModel.getTagMap();

                if (tagMap.size() >= 2) {
                    mViewModel.setTag1(tagMap.get(mViewModel.getNameList().get(0)).get(options1));
                    mViewModel.setTag2(tagMap.get(mViewModel.getNameList().get(1)).get(option2));
                } else {
                    mViewModel.setTag1(tagMap.get(mViewModel.getNameList().get(0)).get(options1));
                }
                // 修改菜单标题
                mViewModel.setMenuTitle(tagMap.get(mViewModel.getNameList().get(0)).get(options1));
                invalidateOptionsMenu();
            }
        };
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, listener);
        // setSelectOptions(0, 1) sets the first item of column one and the second of column two as
        // the starting selection.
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
            // column, or no data at all.
            mOptionsPickerView.setPicker(firstCategory, secondCategory);
        } else if (ValidateUtil.isNotEmpty(firstCategory)) {
            mOptionsPickerView.setPicker(firstCategory);
        }
    }

    private void initView() {
        // The "pid" extra becomes the model's cid; the toolbar becomes the action bar with an
        // empty title.
        mViewModel.setCid(getIntent().getStringExtra(KEY_PARAMS_PID));
        setSupportActionBar(mToolbarLayout.getToolBar());
        setTitle("");
    }

    /**
     * Plain start with the category id; no result is returned.
     */
    public static void launch(Context context, String pid) {
        Intent intent = new Intent(context, LearningActivity.class);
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

    private void onItemClick(int index) {
        List<ExercisesCategory> exercisesCategoryList = mViewModel.getData();
        // The index must fall inside the list. With three categories, tapping the fourth tile
        // (index 3) does nothing, and an empty or missing list ignores every tap.
        if (ValidateUtil.isNotEmpty(exercisesCategoryList) && index <= exercisesCategoryList.size() - 1) {
            UIJumpUtil.jump(LearningActivity.this, exercisesCategoryList.get(index), mViewModel.getTag1());
        }
    }

    private void onNext(LearningPage page) {
        invalidateOptionsMenu();
        // The picker is rebuilt on every load, replacing any earlier instance.
        initOptionsPickerView();

        List<SubjectHistory> histories = page.getHistories();
        if (ValidateUtil.isNotEmpty(histories)) {
            // The first history entry is used as the last topic.
            SubjectHistory lastHistory = histories.get(0);
            // Progress is answer divided by total in float. DecimalFormat "0" rounds the
            // percentage to a whole number: 7 of 20 gives 0.35, shown as "35%", and 1 of 3 gives
            // 33.33, shown as "33%". A total of 0 gives Infinity or NaN instead of throwing.
            float progress = lastHistory.getAnswer() * 1.0f / lastHistory.getTotal();
            DecimalFormat df = new DecimalFormat("0");
            mProgressTv.setText(df.format(progress * 100) + "%");

            // Shown as "answered/total", e.g. "7/20".
            mLastIndexTv.setText(lastHistory.getAnswer() + "/" + lastHistory.getTotal());
            mPathTv.setText(lastHistory.getPath());
            // Tapping the panel opens TopicActivity for the history's cid.
            mLastTopicView.setOnClickListener(view -> TopicActivity.launch(LearningActivity.this, lastHistory.getCid()));
        } else {
            // Without history, the panel shows the model's last exercise category at 0% and
            // "1/count", and a tap opens that category's id.
            ExercisesCategory lastExercisesCategory = mViewModel.getLastExercisesCategory();
            mProgressTv.setText("0%");
            mLastIndexTv.setText("1/" + lastExercisesCategory.getCount());
            mPathTv.setText(lastExercisesCategory.getName());
            mLastTopicView.setOnClickListener(view -> TopicActivity.launch(LearningActivity.this, lastExercisesCategory.getId()));
        }

        // Indexes up to 4 are read; a category the list lacks, like an empty description, keeps
        // the layout's own text. Index 2 has no description view.
        List<ExercisesCategory> categoryList = mViewModel.getData();
        if (categoryList.size() > 3 && !TextUtils.isEmpty(categoryList.get(3).getDescription())) {
            mExercisesDesc4.setText(categoryList.get(3).getDescription());
        }

        if (categoryList.size() > 4 && !TextUtils.isEmpty(categoryList.get(4).getDescription())) {
            mExercisesDesc5.setText(categoryList.get(4).getDescription());
        }

        if (categoryList.size() > 0 && !TextUtils.isEmpty(categoryList.get(0).getDescription())) {
            mExercisesDesc1.setText(categoryList.get(0).getDescription());
        }

        if (categoryList.size() > 1 && !TextUtils.isEmpty(categoryList.get(1).getDescription())) {
            mExercisesDesc2.setText(categoryList.get(1).getDescription());
        }

        // The content view is shown only after all panel and tile texts are set.
        showContentView();
    }

    private void refresh() {
        // Unlike the banner, page loading is what retry repeats. Failures go to onError, which
        // shows the error view.
        addSubscription(mViewModel.getAll()
                .subscribe(page -> {
                    onNext(page);
                }, e -> {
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
        // Binding must happen before initView. The page load and the banner load are then started
        // without waiting for each other.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_learning);
        ButterKnife.bind(this);
        initView();

        refresh();
        getBannerAdv();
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
                // Before the first page load has built the picker, tapping the item does nothing.
                if (mOptionsPickerView != null) {
                    mOptionsPickerView.show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A non-empty title is wrapped in 【】, e.g. "Math" becomes "【Math】"; an empty title hides
        // the item.
        if (!TextUtils.isEmpty(mViewModel.getMenuTitle())) {
            menu.findItem(R.id.action_register).setTitle("【" + mViewModel.getMenuTitle() + "】");
        } else {
            menu.findItem(R.id.action_register).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClickRetry() {
        // Retry reloads the page only; the banner is not requested again. Without network only a
        // toast is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }
}
