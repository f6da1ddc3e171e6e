package com.fennorix.platform.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.fennorix.platform.entry.RecordingApp;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.platform.media.TextureRef;
import com.fennorix.ui.events.ComponentNode;

@RunWith(RobolectricTestRunner.class)
public class EffectGroupTest {
    private RecordingApp app;

    @Before
    public void start() {
        app = RecordingApp.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void bothEmittersOfAnEffectFileGetTheirOwnImage() throws Exception {
        // an effect file as libGDX 1.10's editor saves it; image paths keep the editor's folder
        ParticleEffect saved = new ParticleEffect();
        byte[] png = ResourceLoader.readBytesFrom("configs/", "shape.png");
        for (String name : new String[] {"spark", "smoke"}) {
            ParticleEmitter emitter = new ParticleEmitter();
            emitter.setName(name);
            emitter.getImagePaths().add("C:\\effects\\" + name + ".png");
            saved.getEmitters().add(emitter);
            RecordingApp.put("scene/particleeffect/" + name + ".png", png);
        }
        StringWriter text = new StringWriter();
        saved.save(text);
        RecordingApp.put("scene/particleeffect/fire.p", text.toString().getBytes(StandardCharsets.UTF_8));

        ComponentNode effect = EffectGroup.load("scene/particleeffect/fire.p", "scene/particleeffect/");
        Texture spark = TextureRef.obtain("scene/particleeffect/spark.png").getTexture();
        Texture smoke = TextureRef.obtain("scene/particleeffect/smoke.png").getTexture();
        assertNotSame(spark, smoke);
        ComponentNode copy = EffectGroup.copy(effect);
        assertTrue(copy.accept(effect));
        assertFalse(copy.accept(EffectGroup.load("scene/particleeffect/fire.p", "scene/particleeffect/")));
        // only the original frees the images
        copy.dispose();
        assertNotEquals(0, spark.getTextureObjectHandle());
        effect.dispose();
        assertEquals(0, spark.getTextureObjectHandle());
        assertEquals(0, smoke.getTextureObjectHandle());
    }
}
