/*
 * Binds CurrentLotteryFragment's one list view and clears it on unbind.
 */
package com.obrevio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.R;

public class CurrentLotteryFragment_ViewBinding implements Unbinder {
  private CurrentLotteryFragment target;

  @UiThread
  public CurrentLotteryFragment_ViewBinding(CurrentLotteryFragment target, View source) {
    this.target = target;

    // The layout id is recycler while the field is recyclerView. A missing view with that id, or
    // one that is not a RecyclerView, throws IllegalStateException.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentLotteryFragment target = this.target;
    // unbind works once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
