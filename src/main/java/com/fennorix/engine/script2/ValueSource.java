/*
 * Base for script conditions and conducts. It reads its parameters through DataReadable and
 * resolves numeric script operands from actors or game data.
 */
package com.fennorix.engine.script2;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.gamedata.GameData;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.io.stream.DataReadable;

/**
 * 脚本变量类
 */
public abstract class ValueSource implements DataReadable, Refreshable {
    protected GameData gameData = EngineFacade.getInstance().getGameDataAddin();

    public final int resolveValue(ActorManager actorManager,
                                  short id,
                                  byte type,
                                  short subId) {
        int v;

        // The type picks the source. Types 0, 1, 2 and 5 ask the actor with the given id, passing
        // type and subId. Type 3 reads a system variable, 4 a task value and 6 a goods count, each
        // keyed by subId.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 5:
                v = actorManager.getActor(id).getValue(type, subId);
                break;
            case 3:
                v = gameData.getSystemVariate(subId).getValue();
                break;
            case 4:
                v = gameData.getTask(subId).getValue();
                break;
            case 7:
                v = 0;
                break;
            case 6:
                v = gameData.getGoods(subId).getCount();
                break;
            default:
                new Exception();
                // Unknown types yield -1.
                v = -1;
                break;
        }

        return v;
    }

    @Override
    public void dispose() {

    }
}
