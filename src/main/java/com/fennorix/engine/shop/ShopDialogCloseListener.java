/*
 * Selection callback that stores the chosen list index as the flag on the item control's text
 * record, then closes the dialog it was built with.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.controls.Dialog2;
import com.fennorix.engine.controls.ScrollingTileList;
import com.fennorix.scene.action.ListItemHolder;
import com.fennorix.scene.action.TypedCallback;

final class ShopDialogCloseListener extends TypedCallback {

	final ShopItemControl screen;
	final ScrollingTileList list;
	final Dialog2 dialog;
	
	ShopDialogCloseListener(ShopItemControl t, ScrollingTileList hr, Dialog2 q) {
		screen = t;
		list = hr;
		dialog = q;
	}
	
	@Override
	public final void handle(Object src, ListItemHolder hro) {
		screen.itemData.setFlag(list.getSelectedIndex());
		dialog.close();
	}
}
