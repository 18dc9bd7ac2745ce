/*
 * Routes a click to one of two static handlers by the kind given at construction, casting the two
 * stored objects to that handler's argument types.
 */
package com.draremex.passsystem.clean.presentation.ui.changePassword;

import android.view.View;

import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.ObservationDetailsBodyMapsV2ViewHolder;

public final class ChangePasswordClickListener implements View.OnClickListener {
	public final int kind;
	public final Object activity;
	public final Object value;

 public ChangePasswordClickListener(int kind, Object activity, Object value) {
 this.kind = kind;
 this.activity = activity;
 this.value = value;
 }

	@Override
	public final void onClick(View view) {
 // Kind 0 expects a TemporallyPasswordActivity and a String; any other kind expects an
 // ObservationDetailsBodyMapsV2ViewHolder and an ObservationDetailItemModel.
 switch (this.kind) {
 case 0:
 TemporallyPasswordActivity.onUpdateClicked((TemporallyPasswordActivity) this.activity, (String) this.value, view);
 break;

 default:
 ObservationDetailsBodyMapsV2ViewHolder.handleBodyMapClick((ObservationDetailsBodyMapsV2ViewHolder) this.activity, (ObservationDetailItemModel) this.value, view);
 }
 }
}
