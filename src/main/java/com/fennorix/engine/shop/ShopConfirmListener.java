/*
 * Selection callback that writes the chosen list index into the shop window's choice data, then
 * clears that reference and closes the dialog.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.controls.ScrollingTileList;
import com.fennorix.scene.action.ListItemHolder;
import com.fennorix.scene.action.TypedCallback;

final class ShopConfirmListener extends TypedCallback {

	final TextWindow shop;
	final ScrollingTileList list;
	
	ShopConfirmListener(TextWindow sa, ScrollingTileList hr) {
		shop = sa;
		list = hr;
	}
	
	@Override
	public final void handle(Object src, ListItemHolder hro) {
		shop.choiceData.setFlag(list.getSelectedIndex());
		shop.choiceData = null;
		shop.dialog.close();
	}
}
