/*
 * Creates a dialog from the resource name dialogId followed by ".u", shows it, and then runs one
 * of three follow-ups chosen by command. The result is 1 when scene 10 is entered, 2 after the
 * current form is hidden or closed, and 0 for any other command.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.controls.Dialog2;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.shop.DialogEventSource;
import java.io.DataInputStream;
import java.io.IOException;

public class DialogAction extends Conduct {
    private byte command;
    private short dialogId;

    @Override
    public final byte evaluate(ScriptContext context) {
        byte res = 0;
        // The short is concatenated in decimal, so dialogId 12 gives "12.u" and -3 gives "-3.u".
        // The dialog is shown before the switch, whatever the command is.
        Dialog2 dlg = UiManager.getInstance().createDialog(this.dialogId + ".u");
        dlg.showDialog();
        EngineFacade facade = EngineFacade.getInstance();
        switch (this.command) {
            case 0:
                // Scene 8 must be a DialogEventSource. The new dialog is attached to it as a
                // listener before the engine switches to scene 10.
                DialogEventSource handler = (DialogEventSource)EngineFacade.getInstance().getScene(8);
                handler.attachListener(dlg);
                EngineFacade.getInstance().switchScene(10);
                res = 1;
                break;
            case 1:
                facade.getCurrentForm().hide();
                res = 2;
                break;
            case 2:
                facade.getCurrentForm().close();
                res = 2;
        }

        return res;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        this.command = in.readByte();
        this.dialogId = in.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
