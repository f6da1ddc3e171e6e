/*
 * Collects primitive values written through the DataOutput methods into an in-memory byte buffer.
 * Each write goes to a DataOutputStream wrapped around a ByteArrayOutputStream, so the bytes
 * follow the standard big-endian DataOutput format. Callers write values, may read them back with
 * toByteArray, and finish with close. When a suffix was given, close also saves the collected
 * bytes as a file under the record store base path and, if Config.enabled is set, passes them to
 * the application's saveFile under "/record/".
 */
package com.fennorix.io.stream;

import com.fennorix.engine.config.Config;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.media.RecordStore;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Class that writes primitive data to an in-memory buffer 
 * and then converts that data to a <code>byte[]</code> array object.
 * An optional <code>suffix</code> string can be specified which, when set,
 * causes a file to be created on close (in the record store's base directory)
 * using the <code>suffix</code> as the file name, and
 * the data as the file contents.
 */
public final class RecordWriter implements DataOutput
{
    /**
     * File name joined to the record store base path on close; null means close only releases the
     * streams. It is cleared once the save step has run.
     */
    private String               suffix  = null;
    private ByteArrayOutputStream buffer = null;
    /**
     * Set together with buffer by the constructor and dropped together with it by close; every
     * write goes through this stream into buffer.
     */
    private DataOutputStream      dataOut= null;

    public RecordWriter()
    {
        this.buffer  = new ByteArrayOutputStream();
        this.dataOut = new DataOutputStream (buffer);
    }

    public RecordWriter(String suffix)
    {
        // Runs the no-argument constructor first so the buffer and stream exist before the suffix
        // is stored.
        this();
        this.suffix = suffix;
    }

    /**
     * Every DataOutput method forwards unchanged to dataOut, which appends to buffer; multi-byte
     * values are written high byte first, as DataOutputStream defines.
     */
    @Override
    public void write(int b) throws IOException
    {
        dataOut.write(b);
    }

    @Override
    public void write(byte[] b) throws IOException
    {
        dataOut.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException
    {
        dataOut.write(b, off, len);
    }

    @Override
    public void writeBoolean(boolean b) throws IOException
    {
        dataOut.writeBoolean(b);
    }

    @Override
    public void writeByte(int v) throws IOException
    {
        dataOut.writeByte(v);
    }

    @Override
    public void writeShort(int v) throws IOException
    {
        dataOut.writeShort(v);
    }

    @Override
    public void writeChar(int v) throws IOException
    {
        dataOut.writeChar(v);
    }

    @Override
    public void writeInt(int v) throws IOException
    {
        dataOut.writeInt(v);
    }

    @Override
    public void writeLong(long v) throws IOException
    {
        dataOut.writeLong(v);
    }

    @Override
    public void writeFloat(float v) throws IOException
    {
        dataOut.writeFloat(v);
    }

    @Override
    public void writeDouble(double v) throws IOException
    {
        dataOut.writeDouble(v);
    }

    @Override
    public void writeBytes(String s) throws IOException
    {
        dataOut.writeBytes(s);
    }

    @Override
    public void writeChars(String s) throws IOException
    {
        dataOut.writeChars(s);
    }

    @Override
    public void writeUTF(String s) throws IOException
    {
        dataOut.writeUTF(s);
    }

    /**
     * Returns a new copy of everything written so far, so later writes don't change it; after
     * close the buffer is gone and null is returned.
     */
    public byte[] toByteArray()
    {
        return buffer != null ? buffer.toByteArray() : null;
    }

    public void close() throws IOException
    {
        if (this.suffix == null) // if no filename, just close the streams
        {
            this.dataOut.close();
            this.buffer .close();
            this.dataOut = null;
            this.buffer  = null;
        }
        else
        {
            // The bytes are taken before the streams are closed, because buffer is set to null
            // just after and the saves below still need the data.
            byte[] bytes = buffer.toByteArray(); 
            this.dataOut.close();
            this.buffer .close();    
            this.dataOut = null;
            this.buffer  = null;            

            String dataBaseDirPath = RecordStore.getBasePath();
            File   dataBaseDir     = new File(dataBaseDirPath);
            // mkdirs runs only when the directory is missing; if it cannot be created, the file
            // step is skipped but the application save below still runs.
            if (dataBaseDir.exists() || dataBaseDir.mkdirs())
            {
                // The path is the base path and suffix joined as plain strings, so the base path
                // needs its trailing separator for the file to land inside that directory.
                File   outfile = new File(dataBaseDirPath + this.suffix);            
                FileOutputStream fileOut = null;                
                // A FileNotFoundException is printed and swallowed, while an IOException from
                // write propagates after finally closes the file stream.
                try {fileOut = new FileOutputStream(outfile); fileOut.write(bytes);}
                catch (FileNotFoundException fnfe) {fnfe.printStackTrace();}
                finally {if (fileOut != null) fileOut.close();}                
            }
            
            // also hand the data to the application under "/record/"
            if (Config.enabled)
            {
                // The same snapshot bytes are passed, named by the suffix, whether or not the
                // local file was written.
                EngineFacade.getInstance().getApplication().saveFile("/record/", suffix, bytes);
            }
            this.suffix = null;
        }
    }
}
