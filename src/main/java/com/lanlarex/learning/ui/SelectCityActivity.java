package com.lanlarex.learning.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.City;
import com.lanlarex.learning.data.model.SelectCityModel;
import com.lanlarex.learning.ui.adapter.CityAdapter;
import com.lanlarex.learning.ui.adapter.SearchCityAdapter;
import com.lanlarex.learning.ui.adapter.TextWatcherAdapter;
import com.lanlarex.learning.ui.view.PinnedHeaderListView;
import com.lanlarex.learning.ui.view.SideBar;
import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.ui.BaseActivity;
import com.syriro.core.ui.widget.ClearEditText;

import java.util.Map;

/**
 * 选择城市列表界面
 */
public class SelectCityActivity extends BaseActivity<SelectCityModel> {
  /**
   * Extra key under which the chosen City is returned to the caller.
   */
  public final static String PARAM_CITY = "city";
  @BindView(R.id.search_edit)
  public ClearEditText mSearchEditText;
  @BindView(R.id.city_content_container)
  public View mCityContainer;
  @BindView(R.id.search_content_container)
  public View mSearchContainer;
  @BindView(R.id.citys_list)
  public PinnedHeaderListView mCityListView;// 城市列表
  @BindView(R.id.citys_bladeview)
  public SideBar mLetter;
  @BindView(R.id.search_list)
  public ListView mSearchListView;
  @BindView(R.id.dialog)
  public TextView mDialog; // 屏幕中间显示当前字母

  private InputMethodManager mInputMethodManager;
  private CityAdapter mCityAdapter;
  private SearchCityAdapter mSearchCityAdapter;

  /**
   * The search list replaces the city list only when cities are loaded and the text is non-empty.
   * INVISIBLE keeps the hidden list's layout space. Clearing the text brings the full list back.
   * This watcher is attached in initView after mSearchCityAdapter exists, so the adapter is never
   * null here.
   */
  private TextWatcher mTextWatcher = new TextWatcherAdapter() {
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
      mSearchListView.setTextFilterEnabled(true);
      // 根据输入框输入值的改变来过滤搜索
      if (mViewModel.getCityList().size() >= 1 && !TextUtils.isEmpty(text)) {
        mCityContainer.setVisibility(View.INVISIBLE);
        mSearchContainer.setVisibility(View.VISIBLE);
        mSearchCityAdapter.getFilter().filter(text);
      } else {
        mCityContainer.setVisibility(View.VISIBLE);
        mSearchContainer.setVisibility(View.INVISIBLE);
      }
    }
  };

  /**
   * Started for a result; the caller gets RESULT_OK and a City under PARAM_CITY only if a city is
   * tapped.
   */
  public static void launch(Activity activity, int requestCode) {
    activity.startActivityForResult(new Intent(activity, SelectCityActivity.class), requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_select_city);
    ButterKnife.bind(this);
    initToolBar();
    initViewModel();
    getData();
  }

  private void initViewModel() {
    // The model is created here before getData uses it.
    mViewModel = new SelectCityModel();
  }

  private void initToolBar() {
    mToolbarLayout.setTitle(R.string.select_city);
  }

  private void getData() {
    // Non-cancelable, so the screen stays blocked until loading ends, and the dialog is dismissed
    // whether it completes or fails.
    final Dialog dialog = DialogBuilder.create(DialogBuilder.TYPE_PROGRESS)
                                       .setProgressText(getString(R.string.loading))
                                       .setCancelable(false)
                                       .setCanceledOnTouchOutside(false)
                                       .show();
    // On success the emitted list is ignored and initView reads everything from the model's
    // getters. On failure the error is only logged, so the lists get no adapters; the dialog is
    // dismissed either way.
    addSubscription(mViewModel.initCityList().doOnTerminate(dialog::dismiss).subscribe(cityList -> initView(), ErrorLogUtils::log));
  }

  private void initView() {
    mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // 绑定搜索框监听事件
    mSearchEditText.addTextChangedListener(mTextWatcher);
    // 设置右侧[A-Z]快速导航栏显示字母的控件
    mLetter.setTextView(mDialog);
    // The adapter gets the list plus grouping data (map, sections, positions) from the model,
    // which it uses for group headers; it also serves as the scroll listener below.
    mCityAdapter = new CityAdapter(this, mViewModel.getCityList(), mViewModel.getMap(), mViewModel.getSections(),
                                   mViewModel.getPositions());
    mLetter.setVisibility(View.VISIBLE);
    mCityListView.setAdapter(mCityAdapter);
    // 城市列表设置滚动的监听
    mCityListView.setOnScrollListener(mCityAdapter);
    // 设置固定在顶部的分组标题
    mCityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.vw_city_list_group_item, mCityListView, false));

    // 搜索后的城市列表，默认为隐藏
    mSearchListView.setEmptyView(findViewById(R.id.search_empty));
    mSearchCityAdapter = new SearchCityAdapter(this, mViewModel.getCityList());
    mSearchListView.setAdapter(mSearchCityAdapter);

    // A touched letter scrolls to that letter's first city. Letters missing from the indexer leave
    // the list where it is, so touching a letter with no cities does nothing.
    mLetter.setOnTouchingLetterChangedListener(s -> {
      Map<String, Integer> indexer = mViewModel.getIndexer();
      // 该字母首次出现的位置
      if (indexer.get(s) != null) {
        // 城市列表按字母滚动回首次出现的位置
        mCityListView.setSelection(indexer.get(s));
      }
    });
    // Starts GONE; the text watcher later toggles it between VISIBLE and INVISIBLE.
    mSearchContainer.setVisibility(View.GONE);
    // Touching the results hides the soft keyboard. Returning false lets the list still handle the
    // touch for scrolling and clicks.
    mSearchListView.setOnTouchListener((view, motionEvent) -> {
      // 隐藏软键盘
      mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
      return false;
    });

    // The tapped row's City comes from the adapter that fills that list, so each list resolves
    // positions against its own data.
    mCityListView.setOnItemClickListener((parent, view, position, id) -> finishActivity(mCityAdapter.getItem(position)));
    mSearchListView.setOnItemClickListener((parent, view, position, id) -> finishActivity(mSearchCityAdapter.getItem(position)));
  }

  /**
   * putExtra requires City to be Parcelable or Serializable; the result is set before finish so
   * the caller receives it.
   */
  private void finishActivity(City city) {
    Intent intent = new Intent();
    intent.putExtra(PARAM_CITY, city);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }
}
