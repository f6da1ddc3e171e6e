package com.fennorix.engine.text;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.fennorix.engine.StartedEngine;
import com.fennorix.engine.game.Game;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.platform.media.ResourceLoader;

@RunWith(RobolectricTestRunner.class)
public class TextTableTest {
    @After
    public void stop() {
        EngineFacade.getInstance().dispose();
    }

    private static TextTable load(EngineFacade engine) {
        TextTable table = new TextTable();
        table.load(engine);
        return table;
    }

    @Test
    public void textsAreTranslatedToTheDeviceLanguage() {
        EngineFacade engine = new EngineFacade();
        Game app = Robolectric.buildActivity(Game.class).get();
        ResourceLoader.init(app);
        // the device language of a host that did not set one
        assertEquals("zh_CN", engine.getLanguage());
        StartedEngine.put(app, "characters/text.bin", "Hello\nSword\nGold".getBytes(StandardCharsets.UTF_8));
        StartedEngine.put(app, "characters/multilanguage.bin", StartedEngine.bytes(o -> o.writeUTF("en")));
        StartedEngine.put(app, "characters/en", StartedEngine.bytes(o -> {
            o.writeInt(2);
            o.writeInt(0);
            o.writeInt(2);
        }));
        StartedEngine.put(app, "characters/zh_CN", StartedEngine.bytes(o -> {
            o.writeUTF("\u4f60\u597d");
            o.writeUTF("\u91d1");
        }));
        TextTable table = load(engine);
        assertEquals("\u4f60\u597d", table.getText(0));
        assertEquals("Sword", table.getText(1));
        assertEquals("\u91d1", table.getText(2));
        assertEquals("", table.getText(-1));
        assertEquals("\u91d1", table.translate("Gold"));
        assertEquals("Shield", table.translate("Shield"));

        // no translation file: the original texts
        new File(app.getFilesPath(), "characters/zh_CN").delete();
        assertEquals("Hello", load(engine).getText(0));
        // the device speaks the original language: its key table is read, nothing translated
        StartedEngine.put(app, "characters/multilanguage.bin", StartedEngine.bytes(o -> o.writeUTF("zh_CN")));
        StartedEngine.put(app, "characters/zh_CN", StartedEngine.bytes(o -> o.writeInt(0)));
        assertEquals("Hello", load(engine).getText(0));
    }
}
