/*
 * Contract that fills a caller-supplied float array, selected by an int argument.
 */
package com.fennorix.core.render;

public interface MatrixProvider {
    public  void fillMatrix(int x, float[] v);
}
