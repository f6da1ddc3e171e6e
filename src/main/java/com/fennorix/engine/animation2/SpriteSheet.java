/*
 * Manages a sprite sheet's sequences, textures and sounds, loading them on demand. The constructor
 * reads only a header (texture count, media file names and sequence count) and sizes empty arrays
 * from it. Sequences are then loaded from dir + index + ".a", after which the textures named by
 * their parts' sprite indices and the sounds named by their frames' player indices are loaded from
 * dir. loadSequences and loadSequencesAt replace the loaded set and free what is no longer
 * referenced, while loadSequence only adds; releaseAll frees everything but keeps the arrays, and
 * dispose also drops them.
 */
package com.fennorix.engine.animation2;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.AudioPlayer;
import com.fennorix.engine.sprite.AnimFrame;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.platform.media.SoundPlayer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片集合
 *
 * @see FrameSource
 */
public final class SpriteSheet implements Refreshable {
    /**
     * Parallel to mediaPlayers; both are indexed by a frame's player index.
     */
    private String[] mediaNames; // 媒体文件名称
    /**
     * Indexed by the sprite index of frame parts; a slot is null until a loaded sequence
     * references it.
     */
    private com.fennorix.engine.sprite.SpriteSheet[] textures; // 图片纹理
    private AudioPlayer[] mediaPlayers; // 播放器集合
    /**
     * Indexed by sequence number, the same number used in its file name.
     */
    private FrameSource[] sequences; // 动画序列集合

    /**
     * 创建图片集合
     *
     * @param fileDir 文件路径
     */
    public SpriteSheet(String fileDir) {
        // Any failure is only printed, leaving the fields not yet assigned as null.
        try {
            InputStream in = ResourceLoader.openStream(fileDir);
            DataInputStream input = new DataInputStream(in);

            // The reads must follow the file layout: a short texture count, the media name table,
            // then a short sequence count.
            short textureCount = input.readShort(); // 图片数量
            readNames(input);
            short sequenceCount = input.readShort(); // 动画数量
            // 释放
            input.close();

            // All slots start null and are filled lazily by the load methods.
            this.textures = new com.fennorix.engine.sprite.SpriteSheet[textureCount];
            this.sequences = new FrameSource[sequenceCount];
        } catch (Exception e) {
            System.out.println(fileDir + " load failed!");
        }
    }

    public final com.fennorix.engine.sprite.SpriteSheet[] getTextures() {
        return this.textures;
    }

    public final AudioPlayer[] getMediaPlayers() {
        return this.mediaPlayers;
    }

    /**
     * 读取媒体文件名
     */
    private void readNames(DataInputStream input) throws IOException {
        // A count of -1 means no table: both arrays stay null and the loop runs zero times, while
        // a count of 2 reads two UTF strings.
        short mediaLength = input.readShort();

        if (mediaLength != -1) {
            this.mediaNames = new String[mediaLength];
            this.mediaPlayers = new AudioPlayer[mediaLength];
        }

        for (int i = 0; i < mediaLength; i++) {
            this.mediaNames[i] = input.readUTF();
        }
    }

    /**
     * Rebuilds the resource set for every loaded sequence: distinct sprite indices are gathered,
     * unreferenced textures freed and missing ones loaded, and the same is then done for player
     * indices and sounds.
     */
    private void loadResources(String dir) throws IOException {
        List ids = new ArrayList();

        FrameSource[] sources = this.sequences;

        for (int i = 0; i < sources.length; i++) {
            FrameSource source = sources[i];

            if (source != null) {
                FrameSequence[] children;
                if ((children = source.getChildren()) != null) {
                    for (int k = 0; k < children.length; k++) {
                        SpriteFrame[] frames = children[k].getFrames();
                        for (int m = 0; m < frames.length; m++) {
                            AnimFrame[] parts = frames[m].getParts();
                            for (int n = 0; n < parts.length; n++) {
                                short spriteIndex = parts[n].getSpriteIndex();

                                // contains compares boxed values with equals, so each index is
                                // kept once, in first-seen order.
                                if (!ids.contains(new Integer(spriteIndex))) {
                                    ids.add(new Integer(spriteIndex));
                                }
                            }
                        }
                    }
                }
            }
        }
        releaseUnusedTextures(this.textures, ids);

        for (int j = 0; j < ids.size(); j++) {
            int i = ((Integer) ids.get(j)).intValue();
            if (this.textures[i] == null) {
                // For sprite index 3 this passes dir and "3.m" as separate arguments.
                this.textures[i] = com.fennorix.engine.sprite.SpriteSheet.load(dir, i + ".m");
            }
        }

        ids.clear();
        // Player indices are taken from all loaded sequences, like the sprite indices above.
        ids = collectAllFrameIds(this.sequences);

        // Kept players are stopped as well; only unreferenced ones are closed and cleared.
        releaseUnusedMedia(this.mediaPlayers, ids);

        for (int j = 0; j < ids.size(); j++) {
            int i = ((Integer) ids.get(j)).intValue();

            // Negative player indices are skipped, so they never reach mediaNames.
            if ((i >= 0) && (this.mediaPlayers[i] == null)) {
                this.mediaPlayers[i] = SoundPlayer.createSound(dir + "Media/" + this.mediaNames[i]);
                this.mediaPlayers[i].setLoopCount(1);
            }
        }
        ids.clear();
    }

    /**
     * Makes the loaded set exactly the listed sequences: with 0 and 2 loaded and indices [2, 5], 0
     * is disposed, 2 kept and 5 read from dir + "5.a". Elements must be Short, and -1 entries load
     * nothing.
     */
    public final void loadSequences(String dir, List indices) throws IOException {
        FrameSource[] sources = this.sequences;
        for (short i = 0; i < sources.length; i = (short) (i + 1)) {
            if (sources[i] != null) {
                boolean found = false;
                for (int j = 0; j < indices.size(); j++) {
                    if (i == ((Short) indices.get(j)).shortValue()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    sources[i].dispose();
                    sources[i] = null;
                }
            }
        }
        for (int j = 0; j < indices.size(); j++) {
            short s = ((Short) indices.get(j)).shortValue();
            if ((s != -1) && (this.sequences[s] == null)) {
                this.sequences[s] = FrameSource.load(dir + s + ".a", this);
            }
        }
        loadResources(dir);
    }

    /**
     * Same as loadSequences but takes a short array; each index is widened to int for comparison
     * and lookup.
     */
    public final void loadSequencesAt(String dir, short[] indices) throws IOException {
        FrameSource[] sources = this.sequences;
        int i = 0;
        int k;
        for (i = 0; i < sources.length; i++, i = (short) i) {
            if (sources[i] != null) {
                boolean found = false;
                for (k = 0; k < indices.length; k++) {
                    if (i == indices[k]) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    sources[i].dispose();
                    sources[i] = null;
                }
            }
        }
        for (i = 0; i < indices.length; i++) {
            k = indices[i];
            if ((k != -1) && (this.sequences[k] == null)) {
                this.sequences[k] = FrameSource.load(dir + k + ".a", this);
            }
        }
        loadResources(dir);
    }

    /**
     * Loads one sequence with its textures and sounds without releasing anything, so resources of
     * other sequences stay loaded; -1 is ignored.
     */
    public final void loadSequence(String dir, short index) throws IOException {
        if (index == -1) {
            return;
        }
        if (this.sequences[index] == null) {
            this.sequences[index] = FrameSource.load(dir + index + ".a", this);
        }

        // Only indices from this sequence are scanned, and slots already filled are left alone.
        List list = collectTextureIds(this.sequences[index]);

        for (int i = 0; i < list.size(); i++) {
            int j = ((Integer) list.get(i)).intValue();
            if (this.textures[j] == null) {
                this.textures[j] = com.fennorix.engine.sprite.SpriteSheet.load(dir, j + ".m");
            }
        }

        list.clear();
        list = collectFrameIds(this.sequences[index]);
        for (int i = 0; i < list.size(); i++) {
            int j = ((Integer) list.get(i)).intValue();
            if ((j >= 0) && (this.mediaPlayers[j] == null)) {
                this.mediaPlayers[j] = SoundPlayer.createSound(dir + "Media/" + this.mediaNames[j]);
                this.mediaPlayers[j].setLoopCount(1);
            }
        }

        list.clear();
    }

    /**
     * Disposes and clears each filled slot whose index is absent from usedIds.
     */
    private static void releaseUnusedTextures(com.fennorix.engine.sprite.SpriteSheet[] textures, List usedIds) {
        for (int i = 0; i < textures.length; i++) {
            if ((textures[i] != null) && (!usedIds.contains(new Integer(i)))) {
                textures[i].dispose();
                textures[i] = null;
            }
        }
    }

    private static void releaseUnusedMedia(AudioPlayer[] players, List usedIds) {
        // A null array, as left by a -1 media count, is skipped.
        if (players != null) for (int i = 0; i < players.length; i++) {
            if (players[i] != null)
                if (!usedIds.contains(new Integer(i))) {
                    players[i].stop();
                    players[i].close();
                    players[i] = null;
                } else {
                    players[i].stop();
                }
        }
    }

    /**
     * Returns distinct sprite indices of all parts in first-seen order, or an empty list for a
     * null source or one without children.
     */
    private static List collectTextureIds(FrameSource source) {
        List ids = new ArrayList();
        FrameSequence[] children;
        if (source != null) {
            if ((children = source.getChildren()) != null) {
                for (int m = 0; m < children.length; m++) {
                    SpriteFrame[] frames = children[m].getFrames();
                    for (int n = 0; n < frames.length; n++) {
                        AnimFrame[] parts = frames[n].getParts();

                        for (int j = 0; j < parts.length; j++) {
                            short i = parts[j].getSpriteIndex();

                            if (!ids.contains(new Integer(i))) {
                                ids.add(new Integer(i));
                            }
                        }
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Same walk as collectTextureIds but gathers each frame's player index, which may be negative.
     */
    private static List collectFrameIds(FrameSource source) {
        List ids = new ArrayList();
        FrameSequence[] children;
        if (source != null) {
            if ((children = source.getChildren()) != null) {
                for (int m = 0; m < children.length; m++) {
                    SpriteFrame[] frames = children[m].getFrames();

                    for (int n = 0; n < frames.length; n++) {
                        short playerIndex = frames[n].getPlayerIndex();

                        if (!ids.contains(new Integer(playerIndex))) {
                            ids.add(new Integer(playerIndex));
                        }
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Gathers distinct player indices over every non-null source in the array.
     */
    private static List collectAllFrameIds(FrameSource[] sources) {
        List ids = new ArrayList();

        for (int i = 0; i < sources.length; i++) {
            FrameSource source = sources[i];
            if (source != null) {
                FrameSequence[] children = source.getChildren();
                if (children != null) {
                    for (int m = 0; m < children.length; m++) {
                        SpriteFrame[] frames = children[m].getFrames();
                        for (int n = 0; n < frames.length; n++) {
                            short playerIndex = frames[n].getPlayerIndex();
                            if (!ids.contains(new Integer(playerIndex))) {
                                ids.add(new Integer(playerIndex));
                            }
                        }
                    }
                }
            }
        }
        return ids;
    }

    public final FrameSource[] getSequences() {
        return this.sequences;
    }

    /**
     * Frees loaded content but keeps the arrays, so sequences can be loaded again afterwards.
     */
    public final void releaseAll() {
        if (this.textures != null) {
            for (int i = 0; i < this.textures.length; i++) {
                if (this.textures[i] != null) {
                    this.textures[i].dispose();
                    this.textures[i] = null;
                }
            }
        }
        if (this.sequences != null) {
            for (int i = 0; i < this.sequences.length; i++) {
                if (this.sequences[i] != null) {
                    this.sequences[i].dispose();
                    this.sequences[i] = null;
                }
            }
        }
        if (this.mediaPlayers != null) {
            for (int i = 0; i < this.mediaPlayers.length; i++) {
                if (this.mediaPlayers[i] != null) {
                    this.mediaPlayers[i].stop();
                    this.mediaPlayers[i].close();
                    this.mediaPlayers[i] = null;
                }
            }
        }
    }

    /**
     * 释放
     */
    @Override
    public final void dispose() {
        // Content is freed first, while the arrays still exist, and only then are they dropped.
        releaseAll();
        this.textures = null;
        this.sequences = null;
        this.mediaPlayers = null;
        this.mediaNames = null;
    }
}
