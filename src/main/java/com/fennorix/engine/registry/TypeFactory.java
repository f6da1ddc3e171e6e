/*
 * Supplies AI building blocks by number: createCondition turns an index into a new AiCondition and
 * createTerminal turns one into a new AiTerminal, each taken from a fixed class table and built by
 * reflection. The imported names resolve to the condition2 and effects2 packages.
 * BitFlagCondition, PropertyCondition, StateCondition, IndexedValueCondition, SetFlagAction,
 * SetFlagCommand, SetFpsAction and SetPropertyCommand are therefore different types from the
 * like-named ones in ProtocolFactory. dispose clears both tables and has to follow the last
 * lookup.
 */
package com.fennorix.engine.registry;

import com.fennorix.engine.ai.AiCondition;
import com.fennorix.engine.ai.AiPluginFactory;
import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.condition2.AreaScanCondition;
import com.fennorix.engine.condition2.BitFlagCondition;
import com.fennorix.engine.condition2.BooleanCondition;
import com.fennorix.engine.condition2.BooleanStateCondition;
import com.fennorix.engine.condition2.ByteBoolCondition;
import com.fennorix.engine.condition2.ByteIntCondition;
import com.fennorix.engine.condition2.ByteMatchCondition;
import com.fennorix.engine.condition2.CompoundCondition;
import com.fennorix.engine.condition2.CounterCondition;
import com.fennorix.engine.condition2.FlagBitsCondition;
import com.fennorix.engine.condition2.FlagStateCondition;
import com.fennorix.engine.condition2.IndexedCompareCondition;
import com.fennorix.engine.condition2.IndexedIntCondition;
import com.fennorix.engine.condition2.IndexedValueCondition;
import com.fennorix.engine.condition2.ListValueCondition;
import com.fennorix.engine.condition2.MouseTypeCondition;
import com.fennorix.engine.condition2.ObjectAtCondition;
import com.fennorix.engine.condition2.PlayerStateCondition;
import com.fennorix.engine.condition2.PropertyCondition;
import com.fennorix.engine.condition2.RegionPairCondition;
import com.fennorix.engine.condition2.SceneCondition;
import com.fennorix.engine.condition2.StateCondition;
import com.fennorix.engine.condition2.TargetCompareCondition;
import com.fennorix.engine.condition2.TileCondition;
import com.fennorix.engine.condition2.TimeRangeCondition;
import com.fennorix.engine.condition2.ToggleCondition;
import com.fennorix.engine.condition2.ValueAtCondition;
import com.fennorix.engine.condition2.ValueCompareCondition;
import com.fennorix.engine.effects2.ArithmeticAction;
import com.fennorix.engine.effects2.AreaAction;
import com.fennorix.engine.effects2.BaseStatCommand;
import com.fennorix.engine.effects2.CallScriptAction;
import com.fennorix.engine.effects2.ChainAction;
import com.fennorix.engine.effects2.ClearSlotCommand;
import com.fennorix.engine.effects2.CompareAndStoreAction;
import com.fennorix.engine.effects2.ConditionalBlockAction;
import com.fennorix.engine.effects2.ConditionalEffectAction;
import com.fennorix.engine.effects2.AdvancePathAction;
import com.fennorix.engine.effects2.EngineDispatchAction;
import com.fennorix.engine.effects2.ForwardAction;
import com.fennorix.engine.effects2.FrameDelayCommand;
import com.fennorix.engine.effects2.HandlerInvokeAction;
import com.fennorix.engine.effects2.ItemRewardAction;
import com.fennorix.engine.effects2.LevelUpAction;
import com.fennorix.engine.effects2.MouseDragAction;
import com.fennorix.engine.effects2.MoveAlongAngleAction;
import com.fennorix.engine.effects2.MultiTargetAction;
import com.fennorix.engine.effects2.OffsetPositionCommand;
import com.fennorix.engine.effects2.PairedStatCommand;
import com.fennorix.engine.effects2.PlaySoundAction;
import com.fennorix.engine.effects2.RandomPositionCommand;
import com.fennorix.engine.effects2.RandomSwitchAction;
import com.fennorix.engine.effects2.RatioStatCommand;
import com.fennorix.engine.effects2.RegisterReadAction;
import com.fennorix.engine.effects2.ResetAction;
import com.fennorix.engine.effects2.SetAnimationAction;
import com.fennorix.engine.effects2.SetColorAction;
import com.fennorix.engine.effects2.SetCoordinateCommand;
import com.fennorix.engine.effects2.SetFlagAction;
import com.fennorix.engine.effects2.SetFlagCommand;
import com.fennorix.engine.effects2.SetFpsAction;
import com.fennorix.engine.effects2.SetPropertyCommand;
import com.fennorix.engine.effects2.SetStateAction;
import com.fennorix.engine.effects2.ShowDialogAction;
import com.fennorix.engine.effects2.ShowTextAction;
import com.fennorix.engine.effects2.SpawnParticleCommand;
import com.fennorix.engine.effects2.SpawnTemplateCommand;
import com.fennorix.engine.effects2.StatModifierCommand;
import com.fennorix.engine.effects2.StateWriteAction;
import com.fennorix.engine.effects2.StoreArithmeticAction;
import com.fennorix.engine.effects2.SwapValuesAction;
import com.fennorix.engine.effects2.SwitchAction;
import com.fennorix.engine.effects2.TargetAction;
import com.fennorix.engine.effects2.TipsTextAction;
import com.fennorix.engine.effects2.TripleStatCommand;
import com.fennorix.engine.effects2.ValueSetAction;

public final class TypeFactory implements AiPluginFactory {

	/**
	 * Twenty-eight condition classes, indices 0 to 27; for example, 0 builds a ByteBoolCondition,
	 * 10 a CompoundCondition and 27 a SceneCondition. The position defines the id, so moving an
	 * entry changes what every later index creates.
	 */
	private Class[] codecClasses = {
		ByteBoolCondition.class,
		PropertyCondition.class,
		BitFlagCondition.class,
		ByteIntCondition.class,
		IndexedIntCondition.class,
		PlayerStateCondition.class,
		FlagStateCondition.class,
		TargetCompareCondition.class,
		FlagBitsCondition.class,
		RegionPairCondition.class,
		CompoundCondition.class,
		ValueCompareCondition.class,
		ListValueCondition.class,
		ToggleCondition.class,
		AreaScanCondition.class,
		ObjectAtCondition.class,
		BooleanCondition.class,
		TileCondition.class,
		MouseTypeCondition.class,
		StateCondition.class,
		ValueAtCondition.class,
		TimeRangeCondition.class,
		IndexedValueCondition.class,
		ByteMatchCondition.class,
		CounterCondition.class,
		BooleanStateCondition.class,
		IndexedCompareCondition.class,
		SceneCondition.class};

	/**
	 * Forty-eight terminal classes, indices 0 to 47; for example, 0 builds a RandomSwitchAction,
	 * 37 a ChainAction and 47 a FrameDelayCommand. SetFlagCommand at 3 and SetFlagAction at 7 are
	 * separate entries, and the equal length to ProtocolFactory's command table does not make the
	 * two index spaces interchangeable.
	 */
	private Class[] handlerClasses = {
		RandomSwitchAction.class,
		ClearSlotCommand.class,
		BaseStatCommand.class,
		SetFlagCommand.class,
		ArithmeticAction.class,
		SetPropertyCommand.class,
		ConditionalEffectAction.class,
		SetFlagAction.class,
		LevelUpAction.class,
		TripleStatCommand.class,
		PairedStatCommand.class,
		ResetAction.class,
		ConditionalBlockAction.class,
		StatModifierCommand.class,
		OffsetPositionCommand.class,
		SetCoordinateCommand.class,
		AdvancePathAction.class,
		TargetAction.class,
		HandlerInvokeAction.class,
		MouseDragAction.class,
		ShowDialogAction.class,
		StateWriteAction.class,
		SetFpsAction.class,
		ValueSetAction.class,
		EngineDispatchAction.class,
		CompareAndStoreAction.class,
		ForwardAction.class,
		SetAnimationAction.class,
		ShowTextAction.class,
		CallScriptAction.class,
		SpawnParticleCommand.class,
		StoreArithmeticAction.class,
		ItemRewardAction.class,
		PlaySoundAction.class,
		SetStateAction.class,
		MultiTargetAction.class,
		MoveAlongAngleAction.class,
		ChainAction.class,
		RatioStatCommand.class,
		SwapValuesAction.class,
		SetColorAction.class,
		SpawnTemplateCommand.class,
		RandomPositionCommand.class,
		TipsTextAction.class,
		SwitchAction.class,
		AreaAction.class,
		RegisterReadAction.class,
		FrameDelayCommand.class};

	@Override
	public final AiCondition createCondition(int i) {

		// The array read sits outside the try, so an index outside 0 to 27 throws
		// ArrayIndexOutOfBoundsException instead of returning null.
		Class c = codecClasses[i];

		AiCondition condition;

		try {
			// Unlike ProtocolFactory, the cast is covered by catch Exception. A table entry that
			// is not an AiCondition, a missing accessible no-argument constructor, or an exception
			// thrown by the constructor all end in null rather than propagating.
			condition = (AiCondition) c.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			condition = null;
		}

		// Each successful call returns a new object, and null is the only failure signal the
		// caller receives.
		return condition;
	}

	@Override
	public final AiTerminal createTerminal(int i) {

		// Same lookup over handlerClasses; the valid range here is 0 to 47, and an index outside
		// it throws before the try.
		Class c = handlerClasses[i];

		AiTerminal terminal;

		try {
			// Same broad catch as createCondition: any Exception from construction or the cast
			// becomes null, while Errors still propagate.
			terminal = (AiTerminal) c.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			terminal = null;
		}

		// Returns a fresh terminal or null, never a shared instance.
		return terminal;
	}

	@Override
	public final void dispose() {
		// After this, both create methods throw NullPointerException when they index the cleared
		// tables.
		codecClasses = null;
		handlerClasses = null;
	}
}
