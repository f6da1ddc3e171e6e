package com.fennorix.engine.gamedata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fennorix.engine.StartedEngine;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
    @After
    public void stop() {
        StartedEngine.stop();
    }

    @Test
    public void recordTablesAreReadInTheirOrder() throws Exception {
        GameData data = StartedEngine.start(StartedEngine.sceneFiles()).getGameDataAddin();
        assertEquals(1, data.getVersion());
        assertEquals(-1, data.getGameObject().getSetIndex());
        assertEquals(-1, data.getStatTable(0).getIndex());
        assertArrayEquals(new short[] {-1, -1}, data.getStatCount(2));
        assertEquals(1, data.getTaskRecords().length);
        assertEquals(4, data.getSystemVariables().length);
        byte[] types = new byte[4];
        for (int i = 0; i < 4; i++) types[i] = data.getSystemVariate(i).getValueType();
        assertArrayEquals(new byte[] {0, 3, 1, 2}, types);
        assertEquals(2, data.getSystemVariate(1).getValues().length);
        TimerRecord enemy = data.getEnemyData(0);
        assertEquals(100, enemy.getProperty(1, 3));
        assertEquals(9999, enemy.getLevelValue(0));
        assertNull(enemy.getTimer());
        assertEquals(0, data.getItemRecords().length);

        // a save with more array values than the variable holds: the rest is skipped
        SystemVariable array = data.getSystemVariate(1);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(StartedEngine.bytes(o -> {
            o.writeShort(3);
            for (int v : new int[] {4, 5, 6, 77}) o.writeInt(v);
        })));
        array.readFrom(in);
        assertArrayEquals(new int[] {4, 5}, array.getValues());
        assertEquals(77, in.readInt());
        try {
            array.getValue();
            fail("an array has no single value");
        } catch (RuntimeException expected) {
        }
    }
}
