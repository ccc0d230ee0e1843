/*
 * Connects EarnFragment's two cards to its methods: cardEarn calls onEarn and cardLottery calls
 * cardLottery, each through a debouncing click listener. unbind removes both listeners and drops
 * the view references; a second call throws.
 */
package com.obrevio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevio.R;

public class EarnFragment_ViewBinding implements Unbinder {
  private EarnFragment target;

  private View cardEarnView;

  private View cardLotteryView;

  @UiThread
  public EarnFragment_ViewBinding(final EarnFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no cardEarn view, naming the bound method in the
    // message.
    view = Utils.findRequiredView(source, R.id.cardEarn, "method 'onEarn'");
    cardEarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEarn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardLottery, "method 'cardLottery'");
    cardLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardLottery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners ensures the cards no longer refer back to the fragment through the
    // anonymous click handlers.
    cardEarnView.setOnClickListener(null);
    cardEarnView = null;
    cardLotteryView.setOnClickListener(null);
    cardLotteryView = null;
  }
}
