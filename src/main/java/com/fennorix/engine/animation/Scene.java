/*
 * Loads the scene header and per-group spawn tables from scene/scene.bin, keeps the subsystems
 * handed to it through onValueChanged, and passes scene switching and actor lookups to the
 * SceneManager it creates for itself. Lookups go through world.getScene() and return -1, 0 or null
 * while no scene is current. load must run before the spawn-table getters, and setActorFactory
 * before createActor. An exclusion list set with setDonotLoadActorIDs lasts only until the next
 * update, which clears it after entering the scene.
 */
package com.fennorix.engine.animation;

import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.engine.entity.Actor;
import com.fennorix.engine.ai.AiManager;
import com.fennorix.engine.animation2.SpriteBank;
import com.fennorix.engine.entity.anim.AnimationEntity;
import com.fennorix.engine.entity.map.MapLoader;
import com.fennorix.engine.zwa.particleeffect.ParticleEffectCache;
import com.fennorix.engine.zwa.scenepath.PathScene;
import com.fennorix.engine.animation.node.Backpack;
import com.fennorix.engine.animation.node.ObjectFactory;
import com.fennorix.engine.animation.node.PlayerCharacter;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.ScriptRunner;
import com.fennorix.engine.tween.ActionCallback;
import com.fennorix.platform.media.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Scene extends Actor {
    private SceneManager world;
    private EffectPool eventManager;
    private int musicId;
    private int ambientId;
    private short[][][] spawnPoints;
    private short[][] actorTypeIds;
    private byte[][] actorFlags;
    private short heroIdBase;
    private byte zOrder;
    private byte weather;
    private short tileWidth;
    private short sceneFlags;
    private short animCount;
    private SpriteBank resourceLoader;
    private AiManager mapLayer;
    private MapLoader renderer;
    private PathScene physics;
    private ScriptRunner audio;
    private AnimationEntity effects;
    private ParticleEffectCache particles;
    private ObjectFactory actorFactory;
    private short[] donotLoadIds;

    public Scene() {
        world = new SceneManager(this);
        eventManager = new EffectPool();
    }

    @Override
    public final void load(GameEngine isomap) {
        try {
            // On any failure the message below is printed and fields read so far keep their
            // values; the rest stay at their defaults.
            InputStream is = ResourceLoader.openStream("scene/scene.bin");
            DataInputStream dis = new DataInputStream(is);
            // The header fields must be read in exactly this order because DataInputStream
            // consumes big-endian values one after another, and readSpawnData then reads the rest
            // of the stream. PC_NUM only sizes the PlayerCharacter array handed to ActorManager.
            int PC_NUM = dis.readInt();
            musicId = dis.readInt();
            ambientId = dis.readInt();
            heroIdBase = dis.readShort();
            zOrder = dis.readByte();
            weather = dis.readByte();
            tileWidth = dis.readShort();
            sceneFlags = dis.readShort();
            animCount = dis.readShort();
            readSpawnData(dis);
            ActorManager.setAnimationCache(new PlayerCharacter[PC_NUM]);
            dis.close();
        } catch (Exception e) {
            System.out.println(new StringBuilder().append("scene/scene.bin").append(" load failed!").toString());
        }
        // Runs whether or not the file was read successfully.
        super.notifyListeners(this);
    }

    @Override
    public final void dispose() {
        mapLayer = null;
        renderer = null;
        physics = null;
        audio = null;
        effects = null;
        particles = null;
        actorTypeIds = null;
        actorFlags = null;
        actorFactory = null;
        spawnPoints = null;
        // The world and the effect pool are disposed before their references are dropped; after
        // this, any method that uses world or eventManager throws NullPointerException.
        world.dispose();
        world = null;
        donotLoadIds = null;
        eventManager.dispose();
        eventManager = null;
    }

    public final void playMusic() {
        // Passes the two header ints read in load to the shared Backpack as its goods and
        // equipment capacities.
        Backpack.getInstance().setGoodsCapacity(musicId);
        Backpack.getInstance().setEquipmentCapacity(ambientId);
    }

    public final void getBone(int id) {
        world.setSceneId(id);
    }

    public final void setCurHero(int heroActor) {
        world.getScene().selectAnimation(heroActor);
    }

    public final ActorManager update(int mapIndex, ActionCallback isomap, float scrollX) {
        // Pooled effects are recycled before the switch. The exclusion list is cleared afterwards,
        // so it applies only to this one scene entry.
        eventManager.recycleAll();
        ActorManager actorManager = world.enterScene(mapIndex, isomap, scrollX);
        donotLoadIds = null;
        return actorManager;
    }

    public final void reset() {
        world.reset();
    }

    // Reads, per group, the actor type ids, their flags and their spawn point lists
    private void readSpawnData(DataInputStream dataInputStream) throws IOException {
        int i = 0;
        // The group count is its own short, read after the header, and this local hides the
        // animCount field.
        short animCount = dataInputStream.readShort();
        spawnPoints = new short[animCount][][];
        actorTypeIds = new short[animCount][];
        actorFlags = new byte[animCount][];
        while (i < animCount) {
            int b = 0;
            // For each type the stream holds a short type id, a byte flag, a byte point count n
            // and then n shorts. For example, a type with two points takes 2+1+1+2*2 = 8 bytes.
            short animTypeCount = dataInputStream.readShort();
            spawnPoints[i] = new short[animTypeCount][];
            actorTypeIds[i] = new short[animTypeCount];
            actorFlags[i] = new byte[animTypeCount];
            while (b < animTypeCount) {
                actorTypeIds[i][b] = dataInputStream.readShort();
                actorFlags[i][b] = dataInputStream.readByte();
                // The count byte is signed, so a list holds at most 127 points; a negative count
                // makes the allocation below throw, and load catches that.
                byte count = dataInputStream.readByte();
                spawnPoints[i][b] = new short[count];
                int j = 0;
                while (j < count) {
                    spawnPoints[i][b][j] = dataInputStream.readShort();
                    ++j;
                }
                ++b;
            }
            ++i;
        }
    }

    public final short[][] getSpawnPoints(int id) {
        // Indexes the stored tables directly, so an id outside the group range throws, and the
        // result is null before load or after dispose. The returned arrays are the scene's own, so
        // writes to them change the tables.
        return spawnPoints[id];
    }

    public final short[] getActorTypeIds(int id) {
        return actorTypeIds[id];
    }

    public final byte[] getActorFlags(int id) {
        return actorFlags[id];
    }

    @Override
    public final void onValueChanged(Object obj) {
        // Each object is stored by its runtime type and the first matching check wins; objects of
        // any other type are ignored.
        if (obj instanceof AiManager) {
            mapLayer = (AiManager)obj;
        } else if (obj instanceof MapLoader) {
            renderer = (MapLoader)obj;
        } else if (obj instanceof PathScene) {
            physics = (PathScene)obj;
        } else if (obj instanceof ScriptRunner) {
            audio = (ScriptRunner)obj;
        } else if (obj instanceof AnimationEntity) {
            effects = (AnimationEntity)obj;
        } else if (obj instanceof ParticleEffectCache) {
            particles = (ParticleEffectCache)obj;
        } else if (obj instanceof SpriteBank) {
            resourceLoader = (SpriteBank)obj;
            // Receiving the SpriteBank also loads the inherited skeleton from
            // animation/animation.bin.
            skeleton = resourceLoader.loadSprite("animation/animation.bin");
        }
    }

    public final void setActorFactory(ObjectFactory actorFactory) {
        this.actorFactory = actorFactory;
    }

    public final SceneManager getWorld() {
        return world;
    }

    public final EffectPool getEventManager() {
        return eventManager;
    }

    public final SpriteActor createActor(short actorType) {
        // Throws NullPointerException while no factory has been set.
        if (actorFactory == null) {
            throw new NullPointerException("error: \u672a\u8bbe\u7f6eActorFactory!");
        }
        return actorFactory.create(this, actorType);
    }

    public final int getCurSceneId() {
        return world.getSceneId();
    }

    public final short getHeroIdBase() {
        return heroIdBase;
    }

    public final byte getZOrder() {
        return zOrder;
    }

    public final MapLoader getRenderer() {
        return renderer;
    }

    public final PathScene getPhysics() {
        return physics;
    }

    public final AnimationEntity getEffects() {
        return effects;
    }

    public final AiManager getMapLayer() {
        return mapLayer;
    }

    public final ScriptRunner getAudio() {
        return audio;
    }

    public final int getMapWidth() {
        ActorManager actorManager = world.getScene();
        // These lookups return -1 when no scene is current, while getSceneActorCount returns 0 in
        // that case.
        return actorManager != null ? actorManager.getWorld().getPixelWidth() : -1;
    }

    public final int getMapHeight() {
        ActorManager actorManager = world.getScene();
        return actorManager != null ? actorManager.getWorld().getPixelHeight() : -1;
    }

    public final SpriteActor getActor(int actorType) {
        ActorManager actorManager = world.getScene();
        return actorManager != null ? actorManager.findByType(actorType) : null;
    }

    public final SpriteActor getSceneActor(int index) {
        ActorManager actorManager = world.getScene();
        return actorManager != null ? actorManager.getActor(index) : null;
    }

    public final int getActorCount(int actorType) {
        ActorManager actorManager = world.getScene();
        return actorManager != null ? actorManager.countByType(actorType) : -1;
    }

    public final int getSceneActorCount() {
        ActorManager actorManager = world.getScene();
        return actorManager != null ? actorManager.getActors().size() : 0;
    }

    public final void setDonotLoadActorIDs(short... donotLoadActorIDs) {
        donotLoadIds = donotLoadActorIDs;
    }

    public final void clearSaveInfo(int... mapIDs) {
        world.removeRecords(mapIDs);
    }

    public final boolean canLoadActor(short id) {
        boolean flag = true;
        // Without an exclusion list every id can load. Otherwise the list is scanned linearly, so
        // with {3, 7} id 7 returns false and id 4 returns true.
        if (donotLoadIds != null) {
            short[] arr$ = donotLoadIds;
            int len$ = arr$.length;
            int i$ = 0;
            while (i$ < len$) {
                short s = arr$[i$];
                if (s == id) {
                    return false;
                }
                ++i$;
            }
            return flag;
        }
        return flag;
    }

    @Override
    public final boolean loadAnimation(short id) {
        return super.loadResource("animation/", id);
    }
}
