package com.fennorix.engine.runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fennorix.engine.StartedEngine;
import com.fennorix.engine.animation.ActorManagerTest;
import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.gamedata.GameData;

@RunWith(RobolectricTestRunner.class)
public class EngineSavesTest {
    private EngineFacade engine;
    private GameData data;

    @Before
    public void start() {
        engine = StartedEngine.start(StartedEngine.sceneFiles());
        data = engine.getGameDataAddin();
    }

    @After
    public void stop() {
        StartedEngine.stop();
    }

    @Test
    public void playTimeIsSavedPerArchiveAndLoadedBack() {
        engine.runtime = 77;
        engine.setGameArchiveRecordID((short) 3);
        assertEquals(77, engine.runtime);
        engine.runtime = 5;
        // archive 0 was written with the play time of the start
        engine.setGameArchiveRecordID((short) 0);
        assertEquals(0, engine.runtime);
        engine.setGameArchiveRecordID((short) 3);
        assertEquals(77, engine.runtime);
        engine.runtime = 8;
        engine.setGameArchiveRecordID((short) 3);
        assertEquals(8, engine.runtime);
    }

    @Test
    public void superSystemVariablesComeBackAfterAReset() {
        data.getSystemVariate(0).setValue(11);
        data.getSystemVariate(1).setValue(1, 22);
        data.getSystemVariate(2).setValue(31);
        data.getSystemVariate(3).setValue(41);
        engine.saveSuperSystemVariates();
        data.getSystemVariate(0).setValue(0);
        data.getSystemVariate(1).setValue(1, 0);

        engine.setSuperSystemVariatesRecordID((short) 0);
        assertEquals(11, data.getSystemVariate(0).getValue());
        assertArrayEquals(new int[] {0, 22}, data.getSystemVariate(1).getValues());
        assertEquals(0, data.getSystemVariate(2).getValue());
        assertEquals(0, data.getSystemVariate(3).getValue());
        engine.setSuperSystemVariatesRecordID((short) 4);
        assertEquals(0, data.getSystemVariate(0).getValue());
    }

    @Test
    public void archiveKeepsTasksHeroVariablesAndKeyActors() {
        Scene scene = engine.getSceneAddin();
        SpriteActor enemy = ActorManagerTest.enter(scene, 1).getActor(1);
        enemy.properties[0] = 40;
        enemy.setPosition((short) 24, (short) 40);
        // a key actor keeps its state when the scene is left and entered again
        SpriteActor again = ActorManagerTest.enter(scene, 1).getActor(1);
        assertNotSame(enemy, again);
        assertEquals(40, again.properties[0]);
        assertEquals(24, again.getX());

        data.getTask(0).setValue((short) 7);
        data.getSystemVariate(2).setValue(31);
        // the archive is the record chosen by its id; the number saveGameArchive takes overrides the scene id
        engine.setGameArchiveRecordID((short) 2);
        engine.saveGameArchive();
        assertTrue(engine.gameArchiveExist(2));
        data.getTask(0).setValue((short) 0);
        data.getSystemVariate(2).setValue(0);
        scene.reset();

        assertTrue(scene.getWorld().loadSlot(2, -1, ".v0002.rec"));
        assertEquals(7, data.getTask(0).getValue());
        assertEquals(31, data.getSystemVariate(2).getValue());
        SpriteActor loaded = ActorManagerTest.enter(scene, 1).getActor(1);
        assertEquals(40, loaded.properties[0]);
        assertEquals(24, loaded.getX());
        assertTrue(engine.deleteGameArchive(2));
        assertFalse(engine.gameArchiveExist(2));
    }
}
