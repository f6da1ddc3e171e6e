package com.fennorix.io.stream;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.FileInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.fennorix.platform.entry.RecordingApp;
import com.fennorix.platform.media.RecordStore;

@RunWith(RobolectricTestRunner.class)
public class RecordWriterTest {
    @After
    public void reset() {
        RecordStore.reset();
    }

    @Test
    public void closeWritesTheDataIntoTheRecordFolderUnderItsName() throws Exception {
        // the record folder does not exist yet: nothing has opened the store
        RecordStore.init(Robolectric.buildActivity(RecordingApp.class).get());
        RecordWriter out = new RecordWriter(".v0001.engine");
        out.writeInt(7);
        out.writeUTF("hero");
        out.close();
        try (DataInputStream in = new DataInputStream(new FileInputStream(RecordStore.getBasePath() + ".v0001.engine"))) {
            assertEquals(7, in.readInt());
            assertEquals("hero", in.readUTF());
            assertEquals(-1, in.read());
        }
    }
}
