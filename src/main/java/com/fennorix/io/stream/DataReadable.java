package com.fennorix.io.stream;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Interface implemented by classes wishing to read from a data input stream.
 */
public interface DataReadable
{
    /**
     * Reads the data from the data input stream, placing the data into the object.
     *
     * @param   dataIn The data input stream to read from.
     * @throws  IOException if an I/O error occurs 
     */
    void readFrom(DataInputStream dataIn) throws IOException;
}
