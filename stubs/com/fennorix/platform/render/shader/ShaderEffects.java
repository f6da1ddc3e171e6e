/*
 * Stand-in for the shader loader of libgdx-contribs-postprocessing (ShaderLoader) that PaintCanvas
 * asks for its grayscale and brightness shaders. No shader sources ship with it: it gives none, and
 * the batches keep libGDX's default shader.
 */
package com.fennorix.platform.render.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public final class ShaderEffects {
    public static ShaderProgram load(String vertex, String fragment) {
        return null;
    }
}
