/*
 * Opens a dialog for a panel command and fills two tile lists from a condition record: the first
 * with equipment items by its skill ids, the second with item records by its target ids.
 * showItem() must run before populateLists(), which reads the stored command.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.controls.Dialog2;
import com.fennorix.engine.controls.ListItem;
import com.fennorix.engine.controls.ScrollingTileList;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.gamedata.ActorSlot;
import com.fennorix.engine.gamedata.ConditionRecord;
import com.fennorix.engine.gamedata.GameData;
import com.fennorix.engine.gamedata.GameItem;
import com.fennorix.engine.script.command.ShowPanelCommand;

import java.util.List;

public class ShopDetailPanel extends DialogEventSource {
	
	private ShowPanelCommand item;
	private GameData gameData = EngineFacade.getInstance().getGameDataAddin();
	private ActorSlot priceTable = gameData.getGameObject();

	public ShopDetailPanel() {
	}

	public final void showItem(ShowPanelCommand p) {
		item = p;
		// The dialog name is the command's second id followed by ".u", so id 7 gives "7.u".
		Dialog2 dlg = UiManager.getInstance().createDialog((int) p.getSecondId() + ".u");
		dlg.showDialog();
		attachListener(dlg);
	}
	
	public final void populateLists(ScrollingTileList herList, ScrollingTileList itemList, int panelW, int panelH) {
		ConditionRecord rec = (ConditionRecord) gameData.getConditionRecords()[item.getFirstId()];
		fillSlots((byte)0, rec.getSkillIds(), herList, panelW, panelH);
		fillSlots((byte)1, rec.getTargetIds(), itemList, panelW, panelH);
	}
	
	@Override
	public final void update() {
		stage.rewindAll();
		stage.collectVisible();
	}
	
	/**
	 * Type 0 looks ids up in the equipment items, type 1 in the item records; a null list is
	 * skipped.
	 */
	private void fillSlots(byte type, short[] arr, ScrollingTileList engine, int panelW, int panelH) {
		if (engine != null) {
			List lst = engine.getControls();
			int len = arr.length;
			for (int idx = 0;idx < len;idx ++) {
				// The list must hold at least as many controls as there are ids, or get() throws.
				ListItem li = (ListItem)lst.get(idx);
				short val = arr[idx];
				GameItem it = null;
				switch (type) {
				case 0:
					it = (GameItem) gameData.getEquipmentItems()[val];
					break;
				case 1:
					it = (GameItem) gameData.getItemRecords()[val];
					break;
				}
				li.setTag(it);
				li.addUIPainter(it, panelW, panelH);
				li.addUIPainter(priceTable, panelW, panelH);
				// The label shows the item name on one line and its price on the next.
				li.setText(it.getName() + "\n" + it.getPrice());
			}
		}
	}
}
