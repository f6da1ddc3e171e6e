package com.fennorix.platform.media;

import static com.fennorix.platform.entry.RecordingApp.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.fennorix.core.net.HttpHelper;
import com.fennorix.core.render.AudioPlayer;
import com.fennorix.core.util.Md5Hasher;
import com.fennorix.io.codec.SignatureTable;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.entry.RecordingApp;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private RecordingApp app;

    @Before
    public void start() {
        // the device has an accelerometer (Application makes its SensorInput in onCreate)
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        app = RecordingApp.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    private static String text(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Test
    public void anInternalFileWinsOverTheAssetAndIsDecoded() throws Exception {
        assertTrue(text(ResourceLoader.readBytes("ui/ui.js")).contains("function hs_main(engine)"));
        byte[] key = SignatureTable.getDecodedKey();
        byte[] plain = "function hs_main(engine) {}".getBytes(StandardCharsets.UTF_8);
        byte[] packed = new byte[key.length + plain.length];
        System.arraycopy(key, 0, packed, 0, key.length);
        for (int i = 0; i < plain.length; i++) {
            packed[key.length + i] = (byte) (plain[i] ^ key[i % key.length]);
        }
        RecordingApp.put("ui/ui.js", packed);
        assertEquals("function hs_main(engine) {}", text(ResourceLoader.readBytes("ui/ui.js")));
        // the two-argument form reads the asset folder given, not res/
        assertEquals(12, ResourceLoader.readBytesFrom("", "config.bin").length);
        assertNull(ResourceLoader.readBytes("config.bin"));
        assertTrue(text(ResourceLoader.readBytesFrom("configs/", "font.fnt")).startsWith("info "));
        assertNull(ResourceLoader.openStream("ui/none.bin"));
        assertNull(ResourceLoader.openStreamFrom("configs/", "none.bin"));
    }

    @Test
    public void recordsAreWrittenReadBackAndDeletedUnderTheirSuffix() throws Exception {
        RecordStore.open(".v0002.rec");
        RecordStore.write(3, new byte[] {1, 2, 3, 4}, 3);
        assertTrue(RecordStore.exists2(3));
        assertArrayEquals(new byte[] {1, 2, 3}, RecordStore.read(3));
        RecordStore.write(3, new byte[] {9}, 1);
        assertArrayEquals(new byte[] {9}, RecordStore.read(3));
        RecordStore.open(".v0002.ssv");
        assertFalse(RecordStore.exists2(3));
        assertNull(RecordStore.read(3));
        RecordStore.open(".v0002.rec");
        RecordStore.delete(3);
        assertFalse(RecordStore.exists2(3));
        // the external copy of a record comes back into the record folder
        Application.saveFile("/record/", ".v0001.engine", new byte[] {5, 6});
        assertArrayEquals(new byte[] {5, 6}, app.loadFile("/record/", ".v0001.engine"));
        assertArrayEquals(new byte[] {5, 6}, Files.readAllBytes(new File(RecordStore.getBasePath(), ".v0001.engine").toPath()));
        assertNull(app.loadFile("/record/", ".v0002.ssv"));
    }

    @Test
    public void aSoundStartsOncePerFrameAndResumeAllRestartsOnlyTheMusicPauseAllStopped() throws Exception {
        String path = RecordingApp.put("sfx/hit.ogg", new byte[] {0}).getPath();
        AudioPlayer hit = SoundPlayer.createSound("sfx/hit.ogg");
        Field field = Gdx.audio.getClass().getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(Gdx.audio);
        hit.start();
        hit.start();
        assertEquals(1, shadowOf(pool).getPathPlaybacks(path).size());
        frame();
        hit.setLoopCount(-1);
        hit.start();
        assertEquals(2, shadowOf(pool).getPathPlaybacks(path).size());
        assertEquals(-1, shadowOf(pool).getPathPlaybacks(path).get(1).loop);

        AudioPlayer[] music = new AudioPlayer[2];
        for (int i = 0; i < 2; i++) {
            File file = RecordingApp.put("bgm/" + i + ".ogg", new byte[] {0});
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            music[i] = SoundPlayer.createMusic("bgm/" + i + ".ogg");
        }
        music[0].start();
        SoundPlayer.pauseAll();
        assertFalse(music[0].isPlaying());
        SoundPlayer.resumeAll();
        assertTrue(music[0].isPlaying());
        assertFalse(music[1].isPlaying());
    }

    @Test
    public void aTextureIsSharedPerKeyAndFreedWithItsLastReference() throws Exception {
        RecordingApp.put("fx/dot.png", ResourceLoader.readBytesFrom("configs/", "shape.png"));
        TextureRef ref = TextureRef.obtain("fx/dot.png");
        assertSame(ref, TextureRef.obtain("fx/dot.png"));
        Texture texture = ref.getTexture();
        assertEquals(1, ref.getWidth());
        ref.dispose();
        assertSame(ref, TextureRef.obtain("fx/dot.png"));
        ref.dispose();
        ref.dispose();
        assertEquals(0, texture.getTextureObjectHandle());
        assertNull(ref.getTexture());

        // off the GL thread the texture is made, and freed, in the next frame
        TextureRef[] other = new TextureRef[1];
        Thread thread = new Thread(() -> other[0] = TextureRef.obtain("fx/dot.png"));
        thread.start();
        thread.join();
        assertNotSame(ref, other[0]);
        assertNull(other[0].getTexture());
        frame();
        texture = other[0].getTexture();
        assertNotNull(texture);
        thread = new Thread(other[0]::dispose);
        thread.start();
        thread.join();
        assertNotNull(other[0].getTexture());
        frame();
        assertNull(other[0].getTexture());
        assertEquals(0, texture.getTextureObjectHandle());
    }

    @Test
    public void propertiesAreReportedThenFetchedAgainAndReloaded() throws Exception {
        List<String> reports = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean properties = exchange.getRequestURI().getPath().endsWith(".properties");
            if (!properties) {
                reports.add(exchange.getRequestURI().getPath());
                reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] body = (properties ? "volume=7" : "http://www.hsgame.com.cn/gameProperties/hsgame.properties")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String saved = HttpHelper.server;
        HttpHelper.server = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            File file = new File(app.getFilesPath(), "hsgame.properties");
            Files.write(file.toPath(), "volume=3".getBytes(StandardCharsets.UTF_8));
            String md5 = Md5Hasher.hashBytes(Files.readAllBytes(file.toPath()));
            assertEquals("3", ResourceLoader.getProperty("volume", "0"));
            for (int i = 0; i < 250 && !"7".equals(ResourceLoader.getProperty("volume", "0")); i++) {
                Thread.sleep(20);
            }
            assertEquals("7", ResourceLoader.getProperty("volume", "0"));
            assertEquals("none", ResourceLoader.getProperty("music", "none"));
            // the report goes to the address decoded from ENCODED_BYTES
            assertEquals(List.of("/offlinegame_web/gameProperties/dlproperties.php"), reports.subList(0, 1));
            assertEquals(2, reports.size());
            assertTrue(reports.get(1), reports.get(1).contains("md5=" + md5));
            assertTrue(reports.get(1), reports.get(1).contains("packageName=com.game"));
        } finally {
            HttpHelper.server = saved;
            server.stop(0);
        }
    }

    @Test
    public void theAccelerometerReachesTheListenerByTypeWhileResumedAndVibrationTheVibrator() {
        List<String> seen = new ArrayList<>();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        float[][] shakes = {{5, 0, 0}, {0, 0, -20}};
        app.dispatchMessage(0, (type, v) -> seen.add(type + ":" + Arrays.toString(v)));
        for (float[] v : shakes) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, v).build());
        }
        app.dispatchMessage(1, (type, v) -> seen.add(type + ":" + Arrays.toString(v)));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, shakes[0]).build());
        app.controller().pause();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, shakes[1]).build());
        assertEquals(List.of("0:[0.0, 0.0, -20.0]", "1:[5.0, 0.0, 0.0]"), seen);

        Vibration.vibrate(40);
        assertEquals(40, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void aClipIsScissoredInWindowCoordinatesScaledFromTheDesignSize() {
        List<String> scissors = new ArrayList<>();
        GL20 gl = Gdx.gl;
        Gdx.gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
            if (method.getName().equals("glScissor")) {
                scissors.add(Arrays.toString(args));
            }
            return method.invoke(gl, args);
        });
        try {
            PaintCanvas canvas = (PaintCanvas) app.canvas;
            canvas.drawRect(10, 20, 100, 50);
            canvas.drawRect(0, 0, 5, 5);
            // back to the first clip
            canvas.clear();
            canvas.resume();
        } finally {
            Gdx.gl = gl;
        }
        // config.bin's design size is 480x320; GL's window origin is the bottom left
        double sx = Gdx.graphics.getWidth() / 480.0;
        double sy = Gdx.graphics.getHeight() / 320.0;
        assertEquals(List.of(Arrays.toString(new int[] {(int) (10 * sx), (int) ((320 - 70) * sy), (int) (100 * sx), (int) (50 * sy)})),
                scissors);
    }
}
