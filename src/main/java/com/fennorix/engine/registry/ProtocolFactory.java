/*
 * Acts as a numeric registry for script elements. An integer picks a class from one of two fixed
 * tables, and that class is instantiated by reflection on each request. getCondition reads the
 * condition table and getConduct reads the command table, and both use the same
 * try-and-return-null pattern. The two tables are the only state, and dispose clears them, so it
 * has to come after the last lookup.
 */
package com.fennorix.engine.registry;

import com.fennorix.engine.script.command.AddEquipmentCommand;
import com.fennorix.engine.script.command.AddGoodsCommand;
import com.fennorix.engine.script.command.AdjustPositionAction;
import com.fennorix.engine.script.command.ActivateCommand;
import com.fennorix.engine.script.command.ActorSpawnCommand;
import com.fennorix.engine.script.command.AnimationIdCommand;
import com.fennorix.engine.script.command.ArrayOpCommand;
import com.fennorix.engine.script.command.BaseInfoCommand;
import com.fennorix.engine.script.command.BatchCommand;
import com.fennorix.engine.script.command.ComputeAction;
import com.fennorix.engine.script.command.DialogAction;
import com.fennorix.engine.script.command.DrawOverlayCommand;
import com.fennorix.engine.script.command.EntityBatchCommand;
import com.fennorix.engine.script.command.GuideAddinCommand;
import com.fennorix.engine.script.command.MoveSpriteCommand;
import com.fennorix.engine.script.command.NoOpAction;
import com.fennorix.engine.script.command.ObjectActionCommand;
import com.fennorix.engine.script.command.ParamSetCommand;
import com.fennorix.engine.script.command.PlaySoundCommand;
import com.fennorix.engine.script.command.PlaySoundCommand2;
import com.fennorix.engine.script.command.PositionCommand;
import com.fennorix.engine.script.command.RegionDataCommand;
import com.fennorix.engine.script.command.SaveGameCommand;
import com.fennorix.engine.script.command.ScriptCallCommand;
import com.fennorix.engine.script.command.SceneSwitchCommand;
import com.fennorix.engine.script.command.SelectEntityCommand;
import com.fennorix.engine.script.command.SetControlAction;
import com.fennorix.engine.script.command.SetFlagAction;
import com.fennorix.engine.script.command.SetFlagCommand;
import com.fennorix.engine.script.command.SetFpsAction;
import com.fennorix.engine.script.command.SetLightAction;
import com.fennorix.engine.script.command.SetMapStateAction;
import com.fennorix.engine.script.command.SetMusicAction;
import com.fennorix.engine.script.command.SetNameAction;
import com.fennorix.engine.script.command.SetPropertyCommand;
import com.fennorix.engine.script.command.SetSizeAction;
import com.fennorix.engine.script.command.SetValueAction;
import com.fennorix.engine.script.command.SetValueCommand;
import com.fennorix.engine.script.command.ShowEffectAction;
import com.fennorix.engine.script.command.ShowPanelCommand;
import com.fennorix.engine.script.command.StatisticsCommand;
import com.fennorix.engine.script.command.StoreIntCommand;
import com.fennorix.engine.script.command.SwapValuesCommand;
import com.fennorix.engine.script.command.SwitchSceneAction;
import com.fennorix.engine.script.command.OpenShopItemAction;
import com.fennorix.engine.script.command.ValueCalcCommand;
import com.fennorix.engine.script.command.VariableUpdateCommand;
import com.fennorix.engine.script.command.VisibilityCommand;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.Condition;
import com.fennorix.engine.script2.ElementFactory;
import com.fennorix.engine.condition.ArrayValueCondition;
import com.fennorix.engine.condition.CountCondition;
import com.fennorix.engine.condition.DualValueCondition;
import com.fennorix.engine.condition.ElementValueCondition;
import com.fennorix.engine.condition.FlagCondition;
import com.fennorix.engine.condition.IndexedValueCondition;
import com.fennorix.engine.condition.IntValueCondition;
import com.fennorix.engine.condition.MouseStateCondition;
import com.fennorix.engine.condition.PropertyCondition;
import com.fennorix.engine.condition.ResetCondition;
import com.fennorix.engine.condition.SlotValueCondition;
import com.fennorix.engine.condition.StateCondition;
import com.fennorix.engine.condition.TripleValueCondition;
import com.fennorix.engine.condition.BitFlagCondition;

public final class ProtocolFactory implements ElementFactory {

	/**
	 * Fourteen condition classes, so the valid indices are 0 to 13; for example, getCondition(1)
	 * builds an IntValueCondition and getCondition(13) builds a MouseStateCondition. Inserting or
	 * reordering an entry changes which class every later index produces.
	 */
	private Class[] codecClasses = {
		ElementValueCondition.class,
		IntValueCondition.class,
		CountCondition.class,
		IndexedValueCondition.class,
		BitFlagCondition.class,
		ArrayValueCondition.class,
		SlotValueCondition.class,
		PropertyCondition.class,
		ResetCondition.class,
		StateCondition.class,
		FlagCondition.class,
		TripleValueCondition.class,
		DualValueCondition.class,
		MouseStateCondition.class};

	/**
	 * Forty-eight command classes, indices 0 to 47; for example, getConduct(0) gives a
	 * BatchCommand, 22 a NoOpAction and 47 an ObjectActionCommand. The near-duplicate names are
	 * separate entries: SetValueAction is at 4 and SetValueCommand at 8, PlaySoundCommand at 13
	 * and PlaySoundCommand2 at 24, SetFlagCommand at 15 and SetFlagAction at 30.
	 */
	private Class[] handlerClasses = {
		BatchCommand.class,
		ParamSetCommand.class,
		SelectEntityCommand.class,
		EntityBatchCommand.class,
		SetValueAction.class,
		SetPropertyCommand.class,
		ArrayOpCommand.class,
		VisibilityCommand.class,
		SetValueCommand.class,
		VariableUpdateCommand.class,
		GuideAddinCommand.class,
		StatisticsCommand.class,
		SceneSwitchCommand.class,
		PlaySoundCommand.class,
		ShowEffectAction.class,
		SetFlagCommand.class,
		DrawOverlayCommand.class,
		SetControlAction.class,
		ActorSpawnCommand.class,
		OpenShopItemAction.class,
		AddGoodsCommand.class,
		AddEquipmentCommand.class,
		NoOpAction.class,
		ShowPanelCommand.class,
		PlaySoundCommand2.class,
		ActivateCommand.class,
		SaveGameCommand.class,
		AnimationIdCommand.class,
		DialogAction.class,
		StoreIntCommand.class,
		SetFlagAction.class,
		SetFpsAction.class,
		SetMapStateAction.class,
		SwitchSceneAction.class,
		RegionDataCommand.class,
		ValueCalcCommand.class,
		ComputeAction.class, 
		ScriptCallCommand.class,
		MoveSpriteCommand.class,
		BaseInfoCommand.class,
		AdjustPositionAction.class,
		PositionCommand.class,
		SetMusicAction.class,
		SetNameAction.class,
		SwapValuesCommand.class,
		SetLightAction.class,
		SetSizeAction.class,
		ObjectActionCommand.class};

	@Override
	public final Condition getCondition(int i) {

		// An index outside 0 to 13, negative ones included, throws ArrayIndexOutOfBoundsException
		// here, before the try, so it is not turned into null.
		Class c = codecClasses[i];

		try {
			// Each call yields a fresh object through the public no-argument constructor. A class
			// that is not a Condition raises ClassCastException, which neither catch handles.
			return (Condition) c.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Null marks a failed reflective construction, so callers get either a new instance or
		// null and never a shared one.
		return null;
	}

	@Override
	public final Conduct getConduct(int i) {

		// Same lookup as getCondition, but over handlerClasses, so the valid range is 0 to 47.
		Class c = handlerClasses[i];

		try {
			return (Conduct) c.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// As in getCondition, null comes only from the two caught reflection failures, while a
		// wrong type still escapes as ClassCastException.
		return null;
	}

	@Override
	public final void dispose() {
		// Once the tables are cleared, any later getCondition or getConduct call fails with a
		// NullPointerException on the array access.
		codecClasses = null;
		handlerClasses = null;
	}
}
