/*
 * Supplies display text by index, optionally translated. load reads every line of a UTF-8 text
 * resource into a list. loadTranslations then reads the source language name and a table of line
 * indexes. When the engine's language differs, it reads one UTF string per index as that line's
 * translation. getText and translate fall back to the original text when no translation exists.
 */
package com.fennorix.engine.text;

import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.platform.media.ResourceLoader;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextTable extends Entity {
    private List                                       texts;
    /**
     * Maps original text to translated text; it stays null when the index table resource is
     * absent.
     */
    private HashMap translations;

    @Override
    public final void load(GameEngine gameEngine) {
        texts = new ArrayList();
        InputStream inputStream;
        InputStreamReader isr;
        BufferedReader reader;

        String key;

        try {
            inputStream = ResourceLoader.openStream("characters/text.bin");
            isr = new InputStreamReader(inputStream, "UTF-8");
            reader = new BufferedReader(isr);
            // The first line is read before the loop, and each later readLine result is appended,
            // so list positions count lines from 0.
            key = reader.readLine();

            texts.add(key);

            while (key != null) {
                key = reader.readLine();
                texts.add(key);
            }

            reader.close();
            isr.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadTranslations(gameEngine);
    }

    private void loadTranslations(final GameEngine gameEngine) {
        final String targetLanguage = gameEngine.getLanguage();

        InputStream inputStream;
        DataInputStream dataInputStream;
        int count;
        String key;
        String value;
        String originalLanguage;
        int[] keyIndexes = null;
        int i;
        int c;

        try {
            // 获取原始语言
            inputStream = ResourceLoader.openStream("characters/multilanguage.bin");
            dataInputStream = new DataInputStream(inputStream);
            // This resource holds only the name of the text file's language, which is also the
            // name of its index table.
            originalLanguage = dataInputStream.readUTF();

            dataInputStream.close();
            inputStream.close();

            // 读取原始语言键值表
            inputStream = ResourceLoader.openStream("characters/" + originalLanguage);

            if (inputStream != null) {
                dataInputStream = new DataInputStream(inputStream);

                // Index table layout: an int count, then that many int positions into texts.
                c = dataInputStream.readInt();

                keyIndexes = new int[c];
                translations = new HashMap(c);

                for (i = 0; i < c; i++) {
                    keyIndexes[i] = dataInputStream.readInt();
                }

                dataInputStream.close();
                inputStream.close();
            }

            // When the target is the source language no entries are added, so the map stays empty
            // and every lookup returns the key.
            if (!targetLanguage.equals(originalLanguage)) {
                // 读取当前语言键值表
                inputStream = ResourceLoader.openStream("characters/"
                                                          + targetLanguage);

                if (inputStream != null) {
                    dataInputStream = new DataInputStream(inputStream);
                    c = keyIndexes.length;

                    for (i = 0; i < c; i++) {
                        key = (String) texts.get(keyIndexes[i]);
                        value = dataInputStream.readUTF();

                        translations.put(key, value);
                    }

                    dataInputStream.close();
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getText(int keyIndex) {
        // -1 marks no text.
        if (keyIndex == -1) {
            return "";
        }

        String key = (String) texts.get(keyIndex);

        return translate(key);
    }

    public final String translate(String key) {
        if (translations != null) {
            String value = (String) translations.get(key);

            // Untranslated keys come back unchanged.
            return value != null ? value : key;
        }

        return key;
    }

    @Override
    public final void onValueChanged(Object arg0) {

    }

    @Override
    public final void dispose() {
        texts.clear();
        texts = null;

        if (translations != null) {
            translations.clear();
            translations = null;
        }
    }
}
