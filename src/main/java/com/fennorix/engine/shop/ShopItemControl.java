/*
 * Opens a dialog from a shop item action, then fills its label and list from a localized text
 * record with the player name substituted. open() must run before bindList(), which reads
 * itemData; choosing a list entry records its index and closes the dialog.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.controls.Dialog2;
import com.fennorix.engine.controls.LeafItem;
import com.fennorix.engine.controls.ListItem;
import com.fennorix.engine.controls.ScrollingTileList;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.gamedata.LocalizedTextRecord;
import com.fennorix.engine.script.command.OpenShopItemAction;
import com.fennorix.engine.operation.ValueOperator;

public class ShopItemControl extends ShopControl {
	
	ScrollingTileList list;
	private OpenShopItemAction request;
	LocalizedTextRecord itemData;
	LeafItem label;
	
	public ShopItemControl() {
	}
	
	public final void open(OpenShopItemAction p) {
    	request = p;
    	// Enabled state comes from the request; while disabled, update() redraws the stage.
    	setEnabled(request.isEnabled());

    	itemData = (LocalizedTextRecord) EngineFacade.getInstance().
    			getGameDataAddin().getLocalizedTexts()[request.getTargetId()];
		Dialog2 dlg = UiManager.getInstance().createDialog((int) request.getSlot() + ".u");
    	dlg.showDialog();
    	attachListener(dlg);
	}

	public final void bindList(Dialog2 dlg, LeafItem c, ScrollingTileList hr) {
		label = c;
		list = hr;
    	dlg.addHandler(new PageResetListener(this));
    	list.addSelectionHandler(new ShopDialogCloseListener(this, hr, dlg));
    	String txt = ValueOperator.replacePlayerName(itemData.getText3());
		label.setText(txt);
		int[] vals = itemData.getValues();
		for (int idx = 0;idx < vals.length;idx ++) {
			// Each entry is a clone of the list's template item, one per value in the record.
			ListItem li = (ListItem)list.getSrcListItem().clone();
			li.setText(ValueOperator.replacePlayerName(EngineFacade.getInstance().getText(vals[idx])));
			list.add(li);
		}
	}
}
