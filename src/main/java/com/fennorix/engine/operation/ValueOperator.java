/*
 * Applies small numbered operations to game values. applyOperation picks a target by var, combines
 * that target's current value with the operand through evaluate, and writes the result back.
 * evaluateWithRandom offers the same combinations plus random-range ones. SWAP, replacePlayerName
 * and hasFlag are standalone helpers for paired codes, display text and 16-bit flag tests.
 */
package com.fennorix.engine.operation;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.PlayerCharacter;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.gamedata.GameData;
import com.fennorix.engine.gamedata.ItemRecord;
import com.fennorix.engine.gamedata.NamedValueRecord;
import com.fennorix.engine.gamedata.SystemVariable;
import com.fennorix.engine.runtime.EngineFacade;

public final class ValueOperator {

    /**
     * Pairs 0 with 1 and 2 with 3, so applying it twice gives the input back; other codes give -1.
     */
    public static byte SWAP(byte flag) {
        switch (flag) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Replaces every occurrence of the literal text playerName with the engine's current player
     * name; text that lacks it is returned as given.
     */
    public static String replacePlayerName(String name) {
        if (name.contains("playerName")) {
            return name.replace("playerName", EngineFacade.getInstance().getPlayerName());
        }
        return name;
    }

    /**
     * Treats the low 16 bits of value as an unsigned number before testing them against flag, so a
     * short of -1 gives 0xFFFF, and any flag bit above bit 15 tests false.
     */
    public static boolean hasFlag(short value, int flag) {
        int i = ((value << 16) >> 16) & 65535;
        return ((i << 0) & flag) != 0;
    }

    /**
     * var selects the target and i its index: 0 is base info, 1 properties, 2 extras, 3 a system
     * variable, 4 a task value, 5 a sprite value passed to checkStateFlag, 6 goods and 7
     * equipment. Targets 0 to 5 go through evaluate; other var values do nothing.
     */
    public static void applyOperation(SpriteActor sprite, byte var, short i, int value, byte op) {
        switch (var) {
            case 0:
                // The short cast keeps only 16 bits, so 32767 plus 1 is stored as -32768; the same
                // holds for task values.
                sprite.setBaseInfo(i,
                        (short) evaluate(
                                op,
                                sprite.baseInfo[i],
                                value));
                break;
            case 1:
                sprite.setProperty(i,
                        evaluate(
                                op,
                                sprite.properties[i],
                                value));
                break;
            case 2:
                sprite.extras[i] =
                        evaluate(op,
                                sprite.extras[i],
                                value);
                break;
            case 3:
                SystemVariable systemVariate = EngineFacade
                        .getInstance().getGameDataAddin().
                        getSystemVariate(i);
                systemVariate.setValue(
                        evaluate(
                                op,
                                systemVariate.getValue(),
                                value));
                break;
            case 4:
                NamedValueRecord task = EngineFacade
                        .getInstance().getGameDataAddin().getTask(i);
                task.setValue(
                        (short) evaluate(
                                op,
                                task.getValue(),
                                value));
                break;
            case 5:
                int evalValue = evaluate(op, sprite.getValue(i), value);
                sprite.checkStateFlag(i, evalValue);
                break;
            case 6:
                GameData gameData = EngineFacade.getInstance().getGameDataAddin();
                PlayerCharacter play = ActorManager.getCurrentAnimation();
                ItemRecord goods = gameData.getGoods(i);
                // Goods use op directly: 0 adds value, 2 removes it, and 1 sets the count by
                // adding the difference, so a count of 3 and a value of 5 adds 2.
                if (op == 0){
                    play.addGoods( i,  value);
                }else if (op == 1){
                    play.addGoods( i, value - goods.getCount());
                }else if (op == 2){
                    play.addGoods( i, -value);
                }
                break;
            case 7:
                PlayerCharacter player = ActorManager.getCurrentAnimation();
                if (op == 0){
                    player.addEquipment(i, value);
                }else if (op == 1){
                }else if (op == 2){
                    player.addEquipment(i, -value);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Op 0 adds, 1 replaces a with b, 2 subtracts, 3 caps a at b (7 and 5 give 5, 2 and 5 give 2),
     * and 4 raises a to at least b. Any other op leaves a unchanged, and overflow wraps as plain
     * int arithmetic.
     */
    public static int evaluate(byte op, int a, int b) {
        int i;
        switch (op) {
            case 0:
                i = a + b;
                return i;
            case 1:
                return b;
            case 2:
                i = a - b;
                return i;
            case 3:
                if (a > b) {
                    return b;
                }
                break;
            case 4:
                if (a < b) {
                    return b;
                }
                break;
            default:
                break;
        }
        i = a;
        return i;
    }

    /**
     * Ops are 0 add, 1 set, 2 random, 3 add random, 4 subtract, 5 subtract random, 6 cap at b and
     * 7 raise to b; any other op leaves a unchanged. Random values run from b to maxMinus1
     * inclusive: with b 3 and maxMinus1 5, Math.random times 3 plus 3 lies in [3, 6) and truncates
     * to 3, 4 or 5.
     */
    public static int evaluateWithRandom(byte op, int a, int b, int maxMinus1) {
        int i;
        switch (op) {
            case 0:
                i = a + b;
                return i;
            case 1:
                return b;
            case 2:
                i = (int) ((Math.random() * ((double) (maxMinus1 - (b - 1)))) + ((double) b));
                return i;
            case 3:
                i = ((int) ((Math.random() * ((double) (maxMinus1 - (b - 1)))) + ((double) b))) + a;
                return i;
            case 4:
                i = a - b;
                return i;
            case 5:
                i = a - ((int) ((Math.random() * ((double) (maxMinus1 - (b - 1)))) + ((double) b)));
                return i;
            case 6:
                if (a > b) {
                    return b;
                }
                break;
            case 7:
                if (a < b) {
                    return b;
                }
                break;
            default:
                break;
        }
        i = a;
        return i;
    }
}
