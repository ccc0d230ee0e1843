/*
 * Ties PlayDetailsActivity's thirteen view fields to the views in its layout, and releases them
 * again. The constructor looks up each id in the given root view and stores the view on the
 * target. unbind, called once, drops the target and sets every field back to null, so the activity
 * stops holding its views.
 */
package com.obrevio.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.R;

public class PlayDetailsActivity_ViewBinding implements Unbinder {
  private PlayDetailsActivity target;

  /**
   * Each lookup throws IllegalStateException, with the quoted field name in its message, if the id
   * is missing from source or its view is of another type. A layout change that drops or retypes a
   * view therefore fails here at once.
   */
  @UiThread
  public PlayDetailsActivity_ViewBinding(PlayDetailsActivity target, View source) {
    this.target = target;

    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextView.class);
    target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", TextView.class);
    target.lblDetails = Utils.findRequiredViewAsType(source, R.id.lblDetails, "field 'lblDetails'", TextView.class);
    target.lblTC = Utils.findRequiredViewAsType(source, R.id.lblTC, "field 'lblTC'", TextView.class);
    target.recyclerParticipant = Utils.findRequiredViewAsType(source, R.id.recyclerParticipant, "field 'recyclerParticipant'", RecyclerView.class);
    target.lblType = Utils.findRequiredViewAsType(source, R.id.lblType, "field 'lblType'", TextView.class);
    target.lblVersion = Utils.findRequiredViewAsType(source, R.id.lblVersion, "field 'lblVersion'", TextView.class);
    target.lblMap = Utils.findRequiredViewAsType(source, R.id.lblMap, "field 'lblMap'", TextView.class);
    target.lblWinPrice = Utils.findRequiredViewAsType(source, R.id.lblWinPrice, "field 'lblWinPrice'", TextView.class);
    target.lblPerKill = Utils.findRequiredViewAsType(source, R.id.lblPerKill, "field 'lblPerKill'", TextView.class);
    target.lblEntryFee = Utils.findRequiredViewAsType(source, R.id.lblEntryFee, "field 'lblEntryFee'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btnJoin, "field 'btnJoin'", Button.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailsActivity target = this.target;
    // target is cleared just below before the fields are nulled, so any call after the first finds
    // it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblTitle = null;
    target.lblDate = null;
    target.lblDetails = null;
    target.lblTC = null;
    target.recyclerParticipant = null;
    target.lblType = null;
    target.lblVersion = null;
    target.lblMap = null;
    target.lblWinPrice = null;
    target.lblPerKill = null;
    target.lblEntryFee = null;
    target.btnJoin = null;
    target.img = null;
  }
}
