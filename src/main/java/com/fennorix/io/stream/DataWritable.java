package com.fennorix.io.stream;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Interface implemented by classes supporting writing to a {@link DataOutputStream}.
 */
public interface DataWritable
{
    /**
     * Writes the instance's contents to the data output stream.
     *
     * @param   dataOut The data output stream to write to.
     * @throws  IOException if an I/O error occurs 
     */
    void writeTo(DataOutputStream dataOut) throws IOException;
}
