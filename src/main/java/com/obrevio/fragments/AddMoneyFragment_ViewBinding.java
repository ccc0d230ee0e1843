/*
 * Connects AddMoneyFragment to its layout. The constructor looks up txtAmount and makes the
 * btnWithdraw view call target.btnWithdraw through a debouncing click listener. unbind clears the
 * field, removes that listener and drops the view references.
 */
package com.obrevio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevio.R;

public class AddMoneyFragment_ViewBinding implements Unbinder {
  private AddMoneyFragment target;

  private View btnWithdrawView;

  @UiThread
  public AddMoneyFragment_ViewBinding(final AddMoneyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type, and the description
    // string appears in that error.
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnWithdraw, "method 'btnWithdraw'");
    btnWithdrawView = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so one
    // tap starts one payment flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnWithdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMoneyFragment target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAmount = null;

    // Removing the listener ensures the button no longer refers back to the fragment through the
    // anonymous click handler.
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
