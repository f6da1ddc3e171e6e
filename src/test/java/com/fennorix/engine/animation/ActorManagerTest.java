package com.fennorix.engine.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.StartedEngine;
import com.fennorix.engine.animation.node.FrameAnimationNode;
import com.fennorix.engine.animation.node.SimpleNode;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.tween.ActionCallback;

@RunWith(RobolectricTestRunner.class)
public class ActorManagerTest {
    private Scene scene;
    private ActorManager layer;

    public static ActorManager enter(Scene scene, int sceneId) {
        return scene.update(sceneId, new ActionCallback() {
            @Override
            public void onProgress(int p) {
            }

            @Override
            public void onProgressWith(int p, SpriteActor a) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void dispose() {
            }
        }, 0f);
    }

    @Before
    public void start() {
        EngineFacade engine = StartedEngine.start(StartedEngine.sceneFiles());
        scene = engine.getSceneAddin();
        layer = enter(scene, 1);
    }

    @After
    public void stop() {
        StartedEngine.stop();
    }

    @Test
    public void sceneFilesBuildTheActorsOnTheirMap() {
        assertEquals(2, scene.getHeroIdBase());
        assertArrayEquals(new short[] {7}, scene.getActorTypeIds(0));
        assertArrayEquals(new byte[] {1}, scene.getActorFlags(0));
        assertArrayEquals(new short[] {3, 4}, scene.getSpawnPoints(0)[0]);
        assertEquals(1, scene.getCurSceneId());
        assertEquals(128, scene.getMapWidth());

        assertEquals(3, layer.getActors().size());
        assertTrue(layer.getActor(0) instanceof SimpleNode);
        FrameAnimationNode enemy = (FrameAnimationNode) layer.getActor(1);
        assertEquals(100, enemy.properties[0]);
        assertEquals(5, enemy.properties[6]);
        assertArrayEquals(new int[] {7}, layer.getActor(0).extras);
        assertEquals(20, enemy.getX());
        assertTrue(enemy.isVisible());
        assertTrue(layer.getWorld().isBlocked(88, 40, false));
        assertSame(enemy, scene.getSceneActor(1));
        assertEquals(3, scene.getActorCount(0));
    }

    @Test
    public void pooledCopiesAreReusedForTheirTemplateOnly() {
        SpriteActor template = layer.getActor(2);
        SpriteActor copy = layer.acquireActor(template);
        assertEquals(3, copy.baseInfo[1]);
        assertTrue(layer.isPooled(copy));
        assertFalse(layer.isPooled(template));
        assertEquals(-1, copy.baseInfo[24]);
        assertTrue(copy.checkFlag(8));
        assertEquals(100, copy.getX());

        copy.setPosition((short) 60, (short) 8);
        assertNotSame(copy, layer.acquireActor(template));
        layer.releaseActor(copy);
        layer.releaseActor(template);
        assertFalse(template.isBlocking());
        // another template never gets the free copy
        SpriteActor other = layer.acquireActor(layer.getActor(0));
        assertEquals(5, other.baseInfo[1]);
        SpriteActor again = layer.acquireActor(template);
        assertSame(copy, again);
        assertEquals(3, again.baseInfo[1]);
        assertEquals(100, again.getX());
        assertEquals(6, layer.getActors().size());
    }

    @Test
    public void drawListPutsUndermostFirstAndTopmostLast() {
        SpriteActor top = layer.getActor(0), middle = layer.getActor(1), under = layer.getActor(2);
        top.setFlag(134217728);
        under.setFlag(8 | 33554432);
        for (int round = 0; round < 2; round++) {
            layer.rebuildDrawList();
            assertEquals(3, layer.getDrawCount());
            assertEquals(Arrays.asList(under, middle, top), layer.getDrawList().subList(0, 3));
        }
        middle.clearFlag(8);
        layer.rebuildDrawList();
        assertEquals(2, layer.getDrawCount());
        assertEquals(Arrays.asList(under, top), layer.getDrawList().subList(0, 2));
    }

    /** A surface that keeps the labels drawn on it. */
    public static DrawSurface labels(List<Object> drawn) {
        return (DrawSurface) Proxy.newProxyInstance(DrawSurface.class.getClassLoader(),
                new Class<?>[] {DrawSurface.class}, (p, m, a) -> {
                    if (m.getName().equals("drawLabel")) drawn.add(a[0]);
                    Class<?> t = m.getReturnType();
                    return t.isPrimitive() && t != void.class ? Array.get(Array.newInstance(t, 1), 0) : null;
                });
    }

    @Test
    public void actorsAreDrawnByLayerThenRowThenColumnAndTheViewShakes() {
        List<Object> drawn = new ArrayList<>();
        DrawSurface g = labels(drawn);
        for (int i = 0; i < 3; i++) layer.getActor(i).setName("A" + i, 0, (byte) 10, (short) 0, (short) 0);
        layer.getActor(2).setFlag(8 | 16);
        layer.rebuildDrawList();
        layer.collectVisible();
        layer.draw(g);
        assertEquals(Arrays.asList("A2", "A1", "A0"), drawn);

        layer.getActor(2).baseInfo[6] = 2;
        layer.setShake(0, 6, 2, (byte) 1);
        List<Short> shifts = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            drawn.clear();
            layer.collectVisible();
            layer.draw(g);
            shifts.add(TileMap.getScrollLeft());
        }
        assertEquals(Arrays.asList("A1", "A0", "A2"), drawn);
        assertEquals(Arrays.asList((short) 6, (short) 6, (short) -6, (short) -6, (short) 0), shifts);
        assertTrue(layer.isShakeDone());
    }
}
