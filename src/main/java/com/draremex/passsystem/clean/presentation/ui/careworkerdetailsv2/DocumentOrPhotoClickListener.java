/*
 * Click listener serving either a document list row or a photo row; the constructor used fixes
 * which one, and onClick casts the stored callback and data back to that row's types before
 * dispatching to its view holder's static handler.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import android.view.View;

import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem;
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.PhotoItemViewHolder;
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.PhotoData;

import kotlin.Function;

public final class DocumentOrPhotoClickListener implements View.OnClickListener {
	public final int kind;
	public final Function callback;
	public final int position;
	public final Object data;

 /**
  * Photo row form: sets kind 1 and keeps a PhotoData with a Function3 callback.
  */
 public DocumentOrPhotoClickListener(int position, PhotoData data, Function3 callback) {
 this.kind = 1;
 this.callback = callback;
 this.position = position;
 this.data = data;
 }

 /**
  * Document row form: sets kind 0 and keeps a DocumentListItem with a Function2 callback.
  */
 public DocumentOrPhotoClickListener(DocumentListItem item, int position, Function2 callback) {
 this.kind = 0;
 this.callback = callback;
 this.data = item;
 this.position = position;
 }

	@Override
	public final void onClick(View view) {
 switch (this.kind) {
 case 0:
 DocumentListItem item = (DocumentListItem) this.data;
 DocumentListItemViewHolder.dispatchItemClick((Function2) this.callback, item, this.position, view);
 break;

 default:
 PhotoData data = (PhotoData) this.data;
 PhotoItemViewHolder.dispatchItemClick((Function3) this.callback, this.position, data, view);
 }
 }
}
