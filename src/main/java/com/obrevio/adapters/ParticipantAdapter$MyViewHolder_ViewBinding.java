/*
 * Binds the two text views of a participant row holder and clears them on unbind.
 */
package com.obrevio.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.R;

public class ParticipantAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ParticipantAdapter.MyViewHolder target;

  @UiThread
  public ParticipantAdapter$MyViewHolder_ViewBinding(ParticipantAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Both lookups throw IllegalStateException naming the field if the row layout lacks lblTitle
    // or lblNo, or has another view type there.
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextView.class);
    target.lblNo = Utils.findRequiredViewAsType(source, R.id.lblNo, "field 'lblNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipantAdapter.MyViewHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblTitle = null;
    target.lblNo = null;
  }
}
