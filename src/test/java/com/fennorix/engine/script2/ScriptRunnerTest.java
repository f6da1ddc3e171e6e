package com.fennorix.engine.script2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.registry.PacketFactory;
import com.fennorix.engine.registry.ProtocolFactory;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.zwa.ic2u.condition.ConditionGate;

public class ScriptRunnerTest {
    private static final boolean H = true, F = false;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private ScriptRunner runner;
    private SpriteActor actor;
    private int started;
    private int blocks;

    @Before
    public void setUp() {
        runner = new ScriptRunner();
        runner.setChecker(new ConditionGate());
        runner.setFactory(new ProtocolFactory());
        runner.setListener(() -> started++);
        // the engine's wiring: the runner announces itself to the scene, the scene creates the actor by class id
        Scene scene = new Scene();
        scene.setActorFactory(PacketFactory.newFactory());
        runner.addListener(scene);
        runner.load(null);
        actor = scene.createActor((short) 6);
        actor.load(new short[25], new int[2]);
    }

    @After
    public void tearDown() {
        EngineFacade.getInstance().dispose();
    }

    // FlagCondition with operand 3 ("no key is down"): holds when expected is true, as no key is down in a test;
    // the caller writes the block's conducts after it
    private void block(int combine, int mode, int kind, boolean[] conditions, int conducts) throws IOException {
        ++blocks;
        out.writeByte(combine);
        out.writeByte(mode);
        out.writeByte(kind);
        out.writeShort(conditions.length);
        for (boolean c : conditions) {
            out.writeShort(10);
            out.writeByte(3);
            out.writeByte(0);
            out.writeBoolean(c);
        }
        out.writeShort(conducts);
    }

    private void block(int mode, boolean... conditions) throws IOException {
        block(0, mode, 4, conditions, 0);
    }

    private void goTo(int index) throws IOException {
        out.writeShort(25);
        out.writeShort(index);
    }

    private void load() throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        new DataOutputStream(file).writeShort(blocks);
        bytes.writeTo(file);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(file.toByteArray()));
        actor.setBlocks(new BlockGroup(runner).load(in));
        assertEquals(-1, in.read());
    }

    private void run(int startedAfter, int indexAfter) {
        runner.run(actor);
        assertEquals(startedAfter, started);
        assertEquals(indexAfter, actor.getIndex());
    }

    @Test
    public void blockRunsItsConductsWhenItsConditionsHold() throws Exception {
        block(0, 0, 4, new boolean[]{F}, 1);
        goTo(7);
        block(0, 0, 4, new boolean[]{H}, 4);
        out.writeShort(22); // NoOpAction
        out.writeShort(0);
        out.writeShort(0);
        goTo(9);
        out.writeShort(12); // SceneSwitchCommand: ends the script (the bare engine has no scene to switch to)
        out.writeShort(1);
        out.writeShort(2);
        out.writeShort(3);
        out.writeByte(1);
        out.writeShort(0);
        goTo(3);
        load();

        actor.resetStats(); // the actor's frame runs its scene script
        assertEquals(1, started);
        assertTrue(actor.isFinished());
        assertEquals(2, actor.getIndex());
        assertTrue(runner.advance());
        assertFalse(actor.isFinished());
        assertEquals(9, actor.getIndex());
    }

    @Test
    public void combineModesAndTheCheckerDecideWhetherABlockRuns() throws Exception {
        block(0, 0, 4, new boolean[]{H, F}, 0);
        block(1, 0, 4, new boolean[]{F, F}, 0);
        block(2, 0, 4, new boolean[]{H}, 0);
        block(0, 0, 7, new boolean[]{H}, 0);
        block(1, 0, 4, new boolean[]{F, H}, 0);
        block(0, 0, 4, new boolean[0], 0);
        load();
        run(1, 5);
        run(2, 6);
        run(2, 0);
    }

    @Test
    public void cascadedBlocksAreSkippedAfterOneRanAndStopBlocksEndTheScript() throws Exception {
        block(0, H);
        block(1, H);
        block(3, H);
        block(2, F);
        block(3, H);
        block(0, H);
        load();
        run(1, 1);
        run(2, 6);
        run(2, 0);
        // a conduct sends the script to another block
        blocks = 0;
        bytes.reset();
        block(0, 0, 4, new boolean[]{H}, 1);
        goTo(2);
        block(0, H);
        block(1, F);
        block(1, H);
        load();
        run(3, 1);
        runner.advance();
        run(4, 4);
    }

    @Test
    public void unreadableScriptsFailTheirLoad() throws Exception {
        block(0, 0, 4, new boolean[0], 1);
        out.writeShort(99); // no conduct has that id
        try {
            load();
            fail();
        } catch (RuntimeException expected) {
        }
        blocks = 0;
        bytes.reset();
        block(0, H);
        byte[] cut = bytes.toByteArray();
        bytes.reset();
        bytes.write(cut, 0, cut.length - 1);
        try {
            load();
            fail();
        } catch (EOFException expected) {
        }
        runner.setFactory(null);
        try {
            load();
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
