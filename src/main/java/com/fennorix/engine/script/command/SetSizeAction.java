/*
 * Configures the engine's fadeEffect from a record whose leading boolean is stored in the
 * inherited active field, then returns 0. When active is true, a width float and a height float
 * follow, 9 bytes in all.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.script2.BaseConduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetSizeAction extends BaseConduct {
    private float width;
    private float height;

    @Override
    public final byte evaluate(ScriptContext context) {
        // When fadeEffect is null, nothing is changed. setEnabled is still called for an inactive
        // record.
        if (this.engine.fadeEffect != null) {
            this.engine.fadeEffect.setEnabled(this.active);
            if (this.active) {
                this.engine.fadeEffect.setWidth(this.width);
                this.engine.fadeEffect.setHeight(this.height);
            }
        }

        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        this.active = in.readBoolean();
        // An inactive record is one byte. width and height then keep their earlier values.
        if (this.active) {
            this.width = in.readFloat();
            this.height = in.readFloat();
        }

    }

    @Override
    public String toString() {
        return super.toString();
    }
}
