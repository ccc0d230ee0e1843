/*
 * Connects a ProfileFragment to its inflated layout. The constructor finds six TextViews and
 * stores them in the fragment's fields. It then finds nine card views and gives each one a click
 * listener that calls the fragment method of the same name. Each card view is also kept in a field
 * here, because unbind needs it later to detach the listener. Construction runs on the UI thread
 * once per view. unbind reverses every step and may run only once, after which the fragment holds
 * no references into the destroyed view.
 */
package com.obrevio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrevio.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  private ProfileFragment target;

  private View cardReferEarnView;

  private View cardMyProfileView;

  private View cardMyWalletView;

  private View cardMyStatisticsView;

  private View cardTopPlayerView;

  private View cardAboutUsView;

  private View cardCustomerSupportView;

  private View cardShareAppView;

  private View cardLogOutView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming "field 'lblName'" if the
    // layout lacks this id, so a layout change shows up at bind time instead of as a later null
    // field.
    target.lblName = Utils.findRequiredViewAsType(source, R.id.lblName, "field 'lblName'", TextView.class);
    target.lblEmail = Utils.findRequiredViewAsType(source, R.id.lblEmail, "field 'lblEmail'", TextView.class);
    target.lblBalance = Utils.findRequiredViewAsType(source, R.id.lblBalance, "field 'lblBalance'", TextView.class);
    target.lblMatchPlayed = Utils.findRequiredViewAsType(source, R.id.lblMatchPlayed, "field 'lblMatchPlayed'", TextView.class);
    target.lblAmountPaid = Utils.findRequiredViewAsType(source, R.id.lblAmountPaid, "field 'lblAmountPaid'", TextView.class);
    target.lblChikenDinner = Utils.findRequiredViewAsType(source, R.id.lblChikenDinner, "field 'lblChikenDinner'", TextView.class);
    // The same local is reused for each card; only the field assignment on the next line keeps
    // each reference for unbind.
    view = Utils.findRequiredView(source, R.id.cardReferEarn, "method 'cardReferEarn'");
    cardReferEarnView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // processed, so a quick double tap triggers the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardReferEarn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardMyProfile, "method 'cardMyProfile'");
    cardMyProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardMyProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardMyWallet, "method 'cardMyWallet'");
    cardMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardMyWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardMyStatistics, "method 'cardMyStatistics'");
    cardMyStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardMyStatistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardTopPlayer, "method 'cardTopPlayer'");
    cardTopPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardTopPlayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardAboutUs, "method 'cardAboutUs'");
    cardAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardCustomerSupport, "method 'cardCustomerSupport'");
    cardCustomerSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardCustomerSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardShareApp, "method 'cardShareApp'");
    cardShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardLogOut, "method 'cardLogOut'");
    cardLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardLogOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a second unbind throws
    // instead of touching views that are already null.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblName = null;
    target.lblEmail = null;
    target.lblBalance = null;
    target.lblMatchPlayed = null;
    target.lblAmountPaid = null;
    target.lblChikenDinner = null;

    // Each listener is removed before its field is cleared, because once the field is null this
    // class can no longer reach that view to detach a callback that references the fragment.
    cardReferEarnView.setOnClickListener(null);
    cardReferEarnView = null;
    cardMyProfileView.setOnClickListener(null);
    cardMyProfileView = null;
    cardMyWalletView.setOnClickListener(null);
    cardMyWalletView = null;
    cardMyStatisticsView.setOnClickListener(null);
    cardMyStatisticsView = null;
    cardTopPlayerView.setOnClickListener(null);
    cardTopPlayerView = null;
    cardAboutUsView.setOnClickListener(null);
    cardAboutUsView = null;
    cardCustomerSupportView.setOnClickListener(null);
    cardCustomerSupportView = null;
    cardShareAppView.setOnClickListener(null);
    cardShareAppView = null;
    cardLogOutView.setOnClickListener(null);
    cardLogOutView = null;
  }
}
