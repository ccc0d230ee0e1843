/*
 * Connects a WithdrawMoneyFragment to its layout. It fills the two input fields and routes
 * debounced clicks on the withdraw button to onWithdraw. unbind, which may run only once, clears
 * all of it.
 */
package com.obrevio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevio.R;

public class WithdrawMoneyFragment_ViewBinding implements Unbinder {
  private WithdrawMoneyFragment target;

  private View btnWithdrawView;

  @UiThread
  public WithdrawMoneyFragment_ViewBinding(final WithdrawMoneyFragment target, View source) {
    this.target = target;

    View view;
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", EditText.class);
    target.txtPaytm = Utils.findRequiredViewAsType(source, R.id.txtPaytm, "field 'txtPaytm'", EditText.class);
    // The button view is kept in a field so unbind can detach its listener; a missing id fails
    // here with a message naming onWithdraw.
    view = Utils.findRequiredView(source, R.id.btnWithdraw, "method 'onWithdraw'");
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawMoneyFragment target = this.target;
    // target is cleared before any other work, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAmount = null;
    target.txtPaytm = null;

    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
