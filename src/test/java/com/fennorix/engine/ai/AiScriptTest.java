package com.fennorix.engine.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.registry.PacketFactory;
import com.fennorix.engine.registry.TypeFactory;
import com.fennorix.engine.runtime.EngineFacade;

public class AiScriptTest {
    private static final int H = 14, F = -14; // flag bit 14 is never set: "bit clear" holds, "bit set" fails
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private AiManager manager;
    private SpriteActor actor;
    private int branches;

    @Before
    public void setUp() {
        manager = new AiManager();
        manager.setFactory(new TypeFactory());
        Scene scene = new Scene();
        scene.setActorFactory(PacketFactory.newFactory());
        actor = scene.createActor((short) 6);
        actor.load(new short[25], new int[10]);
    }

    @After
    public void tearDown() {
        EngineFacade.getInstance().dispose();
    }

    // a branch on the actor itself (target -1; states 4/5 jump to branch next); each condition is BitFlagCondition (id 2): +bit clear, -bit set
    private void branch(int state, int next, int mode, int... bits) throws IOException {
        ++branches;
        out.writeByte(state);
        if (state == 4 || state == 5) out.writeShort(next); // the branch run next after a jump
        out.writeByte(mode);
        out.writeShort(bits.length);
        for (int b : bits) {
            out.writeShort(2);
            out.writeShort(-1);
            out.writeByte(Math.abs(b));
            out.writeBoolean(b < 0);
        }
    }

    // ArithmeticAction (id 4), operator 0: extras[register] += amount
    private void add(int register, int amount) throws IOException {
        out.writeShort(4);
        out.writeShort(-1);
        out.writeShort(register);
        out.writeByte(0);
        out.writeInt(amount);
        out.writeInt(0);
    }

    private AiScript load() throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        new DataOutputStream(file).writeShort(branches);
        bytes.writeTo(file);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(file.toByteArray()));
        AiScript script = new AiScript(manager).load(in);
        assertEquals(-1, in.read());
        script.reset(actor);
        return script;
    }

    @Test
    public void branchRunsItsTerminalsOnTheActorWhileItsConditionsHold() throws Exception {
        branch(0, 0, 0, 6, 3);
        out.writeShort(2);
        out.writeShort(3); // SetFlagCommand: set bit 6
        out.writeShort(-1);
        out.writeByte(6);
        out.writeBoolean(true);
        add(0, 5);
        AiScript script = load();

        script.run(actor);
        assertTrue(actor.checkFlag(1 << 6));
        assertEquals(5, actor.extras[0]);
        script.run(actor); // bit 6 is set now: the condition fails
        assertEquals(5, actor.extras[0]);
    }

    @Test
    public void modesAndBranchStatesChooseWhatRuns() throws Exception {
        branch(0, 0, 1, F, H); // any: runs
        out.writeShort(1);
        add(0, 1);
        branch(1, 0, 0, H); // else of a branch that ran: skipped
        out.writeShort(1);
        add(1, 1);
        branch(1, 0, 0, H); // else of a skipped one: skipped
        out.writeShort(1);
        add(2, 1);
        branch(0, 0, 0, H, F); // all: fails
        out.writeShort(1);
        add(3, 1);
        branch(1, 0, 2, H); // else of a failed one, unknown mode: fails
        out.writeShort(1);
        add(4, 1);
        branch(4, 7, 0, H); // runs, then goes on at branch 7
        out.writeShort(1);
        add(5, 1);
        branch(0, 0, 0, H);
        out.writeShort(1);
        add(6, 1);
        branch(2, 0, 0, H); // runs and ends the run
        out.writeShort(1);
        add(7, 1);
        branch(0, 0, 0, H);
        out.writeShort(1);
        add(8, 1);
        load().run(actor);
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 1, 0, 1, 0, 0}, actor.extras);
        assertFalse(actor.checkFlag(1 << 14));
    }

    @Test
    public void aBranchWithoutConditionsRunsAndSkipsItsElse() throws Exception {
        branch(0, 0, 0);
        out.writeShort(1);
        add(0, 1);
        branch(1, 0, 0, H);
        out.writeShort(1);
        add(1, 1);
        load().run(actor);
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, actor.extras);
    }
}
