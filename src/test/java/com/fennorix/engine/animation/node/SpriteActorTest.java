package com.fennorix.engine.animation.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fennorix.engine.StartedEngine;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.ActorManagerTest;
import com.fennorix.util.math.geom.Bounds;

@RunWith(RobolectricTestRunner.class)
public class SpriteActorTest {
    private SpriteActor attacker, enemy, other;

    @Before
    public void start() {
        ActorManager layer = ActorManagerTest.enter(StartedEngine.start(StartedEngine.sceneFiles()).getSceneAddin(), 1);
        attacker = layer.getActor(0);
        enemy = layer.getActor(1);
        other = layer.getActor(2);
    }

    @After
    public void stop() {
        StartedEngine.stop();
    }

    private int strike(int relation, int value, boolean pierce, boolean critical, boolean keepAlive, List<SpriteActor> hit) {
        attacker.applyHit((byte) relation, (byte) 0, value, 0, (short) -1, (a, t) -> hit.add(t), false, pierce,
                critical, keepAlive, false, false, false, false, false, false, false);
        return enemy.properties[0];
    }

    @Test
    public void valuesByTypeAndIndexAndTheFlagWord() {
        assertEquals(40, attacker.getValue(0, 7));
        assertEquals(100, enemy.getValue(1, 0));
        assertEquals(7, attacker.getValue(2, 0));
        assertEquals(1, attacker.getValue(5, 0));
        assertEquals(2, attacker.getValue(5, 1));
        assertEquals(2, attacker.getValue(5, 4));
        assertEquals(2, attacker.getValue(5, 5));
        assertEquals(-1, attacker.getValue(3, 0));
        attacker.checkStateFlag((short) 4, 5);
        assertEquals(88, attacker.getX());
        attacker.checkStateFlag((short) 1, 3);
        assertTrue(attacker.isFlipped());

        attacker.setFlag(0x8000 | 0x10000);
        assertEquals((short) (24 | 0x8000), attacker.baseInfo[2]);
        assertEquals(1, attacker.baseInfo[3]);
        attacker.clearFlag(0x10000);
        assertTrue(attacker.checkFlag(0x8000) && attacker.checkFlag(8) && !attacker.checkFlag(0x10000));

        List<Integer> changed = new ArrayList<>();
        enemy.addListener(changed::add);
        enemy.setProperty(0, 500);
        assertEquals(100, enemy.properties[0]);
        enemy.setProperty(0, -5);
        enemy.setProperty(6, 9);
        assertEquals(0, enemy.properties[0]);
        enemy.notifyListener();
        enemy.notifyListener();
        assertEquals(List.of(0, 6), changed);
    }

    @Test
    public void stepsStopAtBlockedTilesAndTheMapEdge() {
        attacker.setStepAmount((short) 16);
        attacker.setActionState((byte) 3);
        assertTrue(attacker.moveByStep());
        assertTrue(attacker.moveByStep());
        assertFalse(attacker.moveByStep());
        assertEquals(72, attacker.getX());
        assertEquals(16 << 3, attacker.getActionTimer() & (16 << 3));
        attacker.resetState();
        attacker.setActionState((byte) 0);
        assertTrue(attacker.moveByStep());
        assertTrue(attacker.moveByStep());
        assertFalse(attacker.moveByStep());
        assertEquals(8, attacker.getY());

        attacker.setPosition((short) 1, (short) 0, (byte) 1, (byte) -1, false);
        assertEquals(24, attacker.getX());
        assertEquals(8, attacker.getY());
        attacker.setPosition((short) 1, (short) 1, (byte) 1, (byte) 3, true);
        assertEquals(40, attacker.getX());
        assertEquals(24, attacker.getY());
        assertEquals(3, attacker.getState());
        assertTrue(attacker.moveTowards(40, 56));
        assertEquals(40, attacker.getY());
        assertFalse(attacker.moveTowards(40, 56));
        assertEquals(56, attacker.getY());
    }

    @Test
    public void attackBoxFacesTheWayOfTheActorAndLowersHp() {
        Bounds a = attacker.getTileAtPosition();
        assertEquals(10, a.x);
        assertEquals(24, a.y);
        assertEquals(20, a.width);
        List<SpriteActor> hit = new ArrayList<>();
        assertEquals(100, strike(1, 30, false, false, false, hit));
        assertEquals(75, strike(0, 30, false, false, false, hit));
        assertEquals(3, enemy.getState());
        assertEquals(45, strike(0, 30, true, false, false, hit));
        assertEquals(5, strike(0, 30, false, true, false, hit));
        assertEquals(1, strike(0, 100, false, false, true, hit));
        assertEquals(0, strike(0, 2, false, false, false, hit));
        assertEquals(List.of(enemy, enemy, enemy, enemy, enemy), hit);

        // facing right mirrors the boxes as the picture is mirrored
        enemy.setProperty(0, 100);
        attacker.setDirection((byte) 3, false);
        assertEquals(50, attacker.getTileAtPosition().x);
        assertEquals(16, enemy.getCurrentTile().x);
        assertEquals(100, strike(0, 30, false, false, false, hit));
        enemy.setPosition((short) 60, (short) 40);
        assertEquals(75, strike(0, 30, false, false, false, hit));
        enemy.clearFlag(16);
        assertEquals(75, strike(0, 30, false, false, false, hit));
    }

    @Test
    public void followersKeepTheirOffsetAndGroupsTagTheirMembers() {
        attacker.linkTo(enemy);
        enemy.setPosition((short) 30, (short) 24);
        attacker.updateMovement();
        assertEquals(50, attacker.getX());
        assertEquals(24, attacker.getY());
        enemy.clearFlag(8);
        enemy.setPosition((short) 0, (short) 0);
        attacker.updateMovement();
        assertEquals(50, attacker.getX());

        enemy.attachActor(attacker, 4, (short) 9);
        enemy.attachActor(attacker, 0, (short) 3);
        assertEquals(9, attacker.getTag());
        assertTrue(attacker.checkFlag(4));
        assertEquals(1, enemy.getMemberCount());
        enemy.clearAttachedIds();
        assertEquals(-1, attacker.getTag());
        assertEquals(0, enemy.getMemberCount());

        attacker.mapActor(enemy, other);
        assertSame(other, attacker.resolveActor(enemy));
        assertSame(other, attacker.resolveActor(other));
        attacker.unmapActor(enemy);
        assertSame(enemy, attacker.resolveActor(enemy));
    }
}
