/*
 * Shows the logged-in user's coin balance, offers a grid of recharge packages and pays for the
 * chosen one. onCreate binds views, then initView loads the package list from the model. The first
 * package is preselected, and grid taps replace the selection, which is held in the model through
 * setCurrentSelectedRecharge. Tapping the recharge button creates an order, passes its order
 * string to the model's pay, and on success adds the bought coins plus bonus to the balance shown
 * and stored. Each Rx subscription is registered with addSubscription.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.OrderInfo;
import com.lanlarex.learning.bean.Recharge;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.data.model.RechargeModel;
import com.lanlarex.learning.ui.view.RechargeGridLayout;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ValidateUtil;
import com.syriro.core.ui.BaseActivity;
import com.syriro.core.ui.widget.AbsGridLayout;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class RechargeActivity extends BaseActivity<RechargeModel> {

  public static void launch(Context context) {
    context.startActivity(new Intent(context, RechargeActivity.class));
  }

  @BindView(R.id.recharge_grid)
  RechargeGridLayout mRechargeGridLayout;
  @BindView(R.id.tv_coin)
  TextView mCoinTv;

  @Override
  protected boolean hasBaseLayout() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_recharge);
    ButterKnife.bind(this);
    initView();
  }

  @Override
  protected int getProgressBg() {
    return R.color.bg_main;
  }

  private void initView() {
    mToolbarLayout.setTitle(R.string.gold_recharge);
    mToolbarLayout.inflateMenu(R.menu.menu_recharge_history);
    // Reads the cached login user and dereferences it directly, so this screen needs a logged-in
    // user.
    mCoinTv.setText(String.valueOf(LoginManager.getInstance().getLoginUser().getCoin()));
    mRechargeGridLayout.setClickListener(new AbsGridLayout.ItemClickListener<Recharge>() {
      @Override
      public void onImageClick(int index, View view, Recharge data) {
        // A tap only records the chosen package in the model; nothing is ordered until the
        // recharge button is pressed.
        mViewModel.setCurrentSelectedRecharge(data);
      }
    });
    getRechargeList();
  }

  private void getRechargeList() {
    // A failed load switches to the error view; a successful one goes to onNext.
    Subscription subscription = mViewModel.getRechargeList().subscribe(new Action1<List<Recharge>>() {
      @Override
      public void call(List<Recharge> list) {
        onNext(list);
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        showErrorView();
      }
    });
    addSubscription(subscription);
  }

  private void onNext(List<Recharge> list) {
    // With a non-empty list, the first package is flagged selected for the grid and registered in
    // the model, so an order can be made without any tap. An empty or null list shows the error
    // view instead.
    if (ValidateUtil.isNotEmpty(list)) {
      Recharge recharge = list.get(0);
      recharge.setSelected(true);
      mViewModel.setCurrentSelectedRecharge(list.get(0));
      mRechargeGridLayout.setData(list);
    } else {
      showErrorView();
    }
    showContentView();
  }


  @Override
  public void onToolbarMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_history:
        RechargeHistoryActivity.launch(this);
        break;
      default:
        break;
    }
  }

  @OnClick(R.id.tv_recharge)
  public void recharge() {
    showProgressDialog(R.string.create_order_now);
    // doOnTerminate dismisses the progress dialog on both success and error, before the matching
    // callback runs.
    addSubscription(mViewModel.createOrder().doOnTerminate(this::dismissProgressDialog).subscribe(this::onCreateOrderNext, this::onError));
  }

  private void onCreateOrderNext(OrderInfo orderInfo) {
    // The activity is passed to pay along with the order string; a successful payment emits the
    // Recharge that was bought.
    addSubscription(mViewModel.pay(orderInfo.getOrder_str(), this).subscribe(recharge -> {
      onPayNext(recharge);
    }, this::onError));
  }

  private void onError(Throwable throwable) {
    ViewUtils.showToast(throwable.getMessage());
  }

  private void onPayNext(Recharge recharge) {
    User user = LoginManager.getInstance().getLoginUser();
    // The balance grows by the package's coins plus its bonus. For example, 100 held + 50 coin +
    // 10 added = 160.
    int coin = user.getCoin() + recharge.getCoin() + recharge.getAdded();
    mCoinTv.setText(String.valueOf(coin));
    user.setCoin(coin);
    // Saved so the stored login user carries the new balance, not just this screen's label.
    LoginManager.getInstance().saveLoginUser(user);
  }


}
