/*
 * Connects the sixteen views of a game row to the fields of PlayAdapter.MyViewHolder, and later
 * releases them. Construction fills every field from the row's root view. unbind clears the holder
 * reference first and then nulls each field, so the holder keeps no views once unbound.
 */
package com.obrevio.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.R;

/**
 * Holds the holder only between construction and unbind.
 */
public class PlayAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PlayAdapter.MyViewHolder target;

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws
   * IllegalStateException whose message quotes the field. The row layout must therefore provide
   * all sixteen ids with matching types.
   */
  @UiThread
  public PlayAdapter$MyViewHolder_ViewBinding(PlayAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The CardView type is checked at lookup, so the view with this id must stay a CardView.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.imgBanner, "field 'imgBanner'", ImageView.class);
    target.lblWinPrice = Utils.findRequiredViewAsType(source, R.id.lblWinPrice, "field 'lblWinPrice'", TextView.class);
    target.lblPerKill = Utils.findRequiredViewAsType(source, R.id.lblPerKill, "field 'lblPerKill'", TextView.class);
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextView.class);
    target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", TextView.class);
    target.lblMap = Utils.findRequiredViewAsType(source, R.id.lblMap, "field 'lblMap'", TextView.class);
    target.lblVersion = Utils.findRequiredViewAsType(source, R.id.lblVersion, "field 'lblVersion'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.lblType = Utils.findRequiredViewAsType(source, R.id.lblType, "field 'lblType'", TextView.class);
    target.lblEntryFee = Utils.findRequiredViewAsType(source, R.id.lblEntryFee, "field 'lblEntryFee'", TextView.class);
    target.lblJoinCount = Utils.findRequiredViewAsType(source, R.id.lblJoinCount, "field 'lblJoinCount'", TextView.class);
    // view_oval is bound as a plain View, so the layout may use any view class for it.
    target.view_oval = Utils.findRequiredViewAsType(source, R.id.view_oval, "field 'view_oval'", View.class);
    target.lblLeftCount = Utils.findRequiredViewAsType(source, R.id.lblLeftCount, "field 'lblLeftCount'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btnJoin, "field 'btnJoin'", Button.class);
    target.progressJoin = Utils.findRequiredViewAsType(source, R.id.progressJoin, "field 'progressJoin'", ProgressBar.class);
  }

  /**
   * Call once per binding; the null check on target makes a second call throw instead of nulling
   * fields on a holder already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlayAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.imgBanner = null;
    target.lblWinPrice = null;
    target.lblPerKill = null;
    target.lblTitle = null;
    target.lblDate = null;
    target.lblMap = null;
    target.lblVersion = null;
    target.img = null;
    target.lblType = null;
    target.lblEntryFee = null;
    target.lblJoinCount = null;
    target.view_oval = null;
    target.lblLeftCount = null;
    target.btnJoin = null;
    target.progressJoin = null;
  }
}
