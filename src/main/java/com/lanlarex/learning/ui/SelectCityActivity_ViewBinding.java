/*
 * Finds the seven views SelectCityActivity declares with BindView and stores them in its public
 * fields, then clears them in unbind. Each lookup fails if its id is missing, or for typed ones if
 * the view has another class, and the quoted string names the field in the error. The two
 * containers are taken as plain View without a cast. unbind throws if called again after target
 * was cleared.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.view.PinnedHeaderListView;
import com.lanlarex.learning.ui.view.SideBar;
import com.syriro.core.ui.widget.ClearEditText;

public class SelectCityActivity_ViewBinding<T extends SelectCityActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings cleared.
   */
  protected T target;

  @UiThread
  public SelectCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEditText'", ClearEditText.class);
    target.mCityContainer = Utils.findRequiredView(source, R.id.city_content_container, "field 'mCityContainer'");
    target.mSearchContainer = Utils.findRequiredView(source, R.id.search_content_container, "field 'mSearchContainer'");
    // The city list must be a PinnedHeaderListView, since the activity sets a pinned header view
    // on it.
    target.mCityListView = Utils.findRequiredViewAsType(source, R.id.citys_list, "field 'mCityListView'", PinnedHeaderListView.class);
    target.mLetter = Utils.findRequiredViewAsType(source, R.id.citys_bladeview, "field 'mLetter'", SideBar.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchListView'", ListView.class);
    // The centre letter display is handed to the side bar later, so it must exist as a TextView.
    target.mDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mDialog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchEditText = null;
    target.mCityContainer = null;
    target.mSearchContainer = null;
    target.mCityListView = null;
    target.mLetter = null;
    target.mSearchListView = null;
    target.mDialog = null;

    // Clearing target makes unbind a one-shot call.
    this.target = null;
  }
}
