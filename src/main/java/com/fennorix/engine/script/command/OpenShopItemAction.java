/*
 * Opens scene 10, which must be a ShopItemControl, for this command and then switches to it,
 * returning 1. The command reads a target id, a slot and an enabled flag from 5 bytes. Because
 * open receives this object, the getters below are how the screen can read those values.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.shop.ShopItemControl;
import java.io.DataInputStream;
import java.io.IOException;

public class OpenShopItemAction extends Conduct {
    private short targetId;
    private short slot;
    private boolean enabled;

    @Override
    public final byte evaluate(ScriptContext context) {
        EngineFacade facade = EngineFacade.getInstance();
        ShopItemControl screen = (ShopItemControl)facade.getScene(10);
        // open is called before switchScene, so the screen already holds this command when it
        // becomes current.
        screen.open(this);
        facade.switchScene(10);
        return 1;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        this.targetId = in.readShort();
        this.slot = in.readShort();
        this.enabled = in.readBoolean();
    }

    public final short getTargetId() {
        return this.targetId;
    }

    public final short getSlot() {
        return this.slot;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
