/*
 * Configures the engine's effectPlayer from a variable-length record and returns 0. The record's
 * leading boolean is stored in the inherited active field. When active is true, the rest of the
 * record follows: an intensity, three colour bytes, two position floats, two radius floats and a
 * falloff float, 28 bytes in all.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.script2.BaseConduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetLightAction extends BaseConduct {
    private float intensity;
    private byte red;
    private byte green;
    private byte blue;
    private float posX;
    private float posY;
    private float radiusX;
    private float radiusY;
    private float falloff;

    @Override
    public final byte evaluate(ScriptContext context) {
        // When effectPlayer is null, nothing is changed.
        if (this.engine.effectPlayer != null) {
            // setEnabled is called even when active is false, so an inactive record disables the
            // player and leaves its other settings untouched.
            this.engine.effectPlayer.setEnabled(this.active);
            if (this.active) {
                this.engine.effectPlayer.setIntensity(this.intensity);
                // Masking turns each signed byte into 0–255, so a stored -56 becomes 200.
                this.engine.effectPlayer.setColor(this.red & 255, this.green & 255, this.blue & 255);
                this.engine.effectPlayer.setPosX(this.posX);
                this.engine.effectPlayer.setPosY(this.posY);
                this.engine.effectPlayer.setRadiusX(this.radiusX);
                this.engine.effectPlayer.setRadiusYAndFalloff(this.radiusY, this.falloff);
            }
        }

        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        this.active = in.readBoolean();
        // An inactive record is a single byte. The other fields keep whatever values they already
        // had.
        if (this.active) {
            this.intensity = in.readFloat();
            this.red = in.readByte();
            this.green = in.readByte();
            this.blue = in.readByte();
            this.posX = in.readFloat();
            this.posY = in.readFloat();
            this.radiusX = in.readFloat();
            this.radiusY = in.readFloat();
            this.falloff = in.readFloat();
        }

    }

    @Override
    public String toString() {
        return super.toString();
    }
}
