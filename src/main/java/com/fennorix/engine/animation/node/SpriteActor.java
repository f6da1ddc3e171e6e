package com.fennorix.engine.animation.node;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.TextPainter;
import com.fennorix.engine.ai.AiScript;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.FrameSource;
import com.fennorix.engine.animation2.FrameVisitor;
import com.fennorix.engine.animation2.SpriteFrame;
import com.fennorix.engine.animation2.SpritePlayer;
import com.fennorix.engine.animation2.SpriteSheet;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.engine.gamedata.GameData;
import com.fennorix.engine.gamedata.TextRenderer;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.BlockGroup;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.script2.Trigger;
import com.fennorix.engine.zwa.particleeffect.ParticleLayer;
import com.fennorix.mathutil.Numbers;
import com.fennorix.platform.media.MultiFont;
import com.fennorix.scene.action.ListEntry;
import com.fennorix.scene.action.MouseEvent;
import com.fennorix.ui.events.ComponentNode;
import com.fennorix.ui.events.ShortProvider;
import com.fennorix.util.math.geom.Bounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Scene actor: the hero, NPCs, enemies and every other object of a scene.
 *
 * <p>State lives in three arrays read from the scene file: {@link #baseInfo} (shorts), {@link #properties}
 * (ints, stats) and {@link #extras} (ints, script variables). baseInfo slots: 0 class id, 1 index in the
 * layer, 2/3 flag word (low/high), 4 AI script id, 5 scene script group, 6 draw layer, 7/8 position,
 * 9 action (sequence of the animation), 10 animation id, 13 level record, 14 facing, 15 speed,
 * 16 move direction, 20 head offset, 22 group, 24 save key. Directions: 0 up, 1 down, 2 left, 3 right
 * (3 draws the frames mirrored).</p>
 */
public abstract class SpriteActor extends ScriptContext implements ShortProvider, NodeFactory
{
    private static final int FLAGS_LOW = 2, FLAGS_HIGH = 3, AI = 4, SCRIPT = 5, LAYER = 6, X = 7, Y = 8,
            ACTION = 9, TYPE = 10, FACING = 14, SPEED = 15, MOVE = 16, HEAD = 20;

    /** Defence slot for each damage type (attack slots 5, 7, 21, 29). */
    private static final int[] DEFENCE = { 6, 8, 22, 30 };

    private static final Bounds imageRect = new Bounds();
    private static final Bounds attackRect = new Bounds();

    public short[] baseInfo;
    public int[] properties;
    public int[] extras;

    protected GameData gameData;
    /** baseInfo slots saved with the scene state */
    protected byte[] goodsCapacity;
    /** layer index of the template this pooled copy was made from */
    protected short goodsKindCount = -1;
    /** position the last step tried to reach */
    public short currentX, currentY;

    private final Scene scene;
    private ActorManager layer;
    private SpritePlayer player;
    private FrameSource animation;
    private SpriteFrame frame;
    private short[] frameDelays;
    private short stepAmount;
    private short elevation;
    private int blockedSides;
    private short previousState = -1;
    private short pendingState = -1;
    private short tag = -1;
    private int hitCount;
    private boolean blocking;
    private boolean overlaid;
    private AiScript ai;
    private boolean aiReady;
    private SpriteActor link;
    private int linkX, linkY;
    private HashMap targets;
    private List triggers;
    private List listeners;
    private int changed;
    private List numbers;
    private ParticleLayer components;
    private String name;
    private int nameColor;
    private byte nameSize;
    private short nameX, nameY;

    private final FrameVisitor visitor = new FrameVisitor()
    {
        @Override
        public int frameDuration(SpriteFrame f)
        {
            int i = player.getCounters()[0];
            return frameDelays != null && i < frameDelays.length ? frameDelays[i] : 0;
        }

        @Override
        public void onFrameChanged(SpriteFrame f, boolean play)
        {
            if (layer != null) handleEvent(layer, f);
        }
    };

    protected SpriteActor(Scene scene)
    {
        this.scene = scene;
        gameData = EngineFacade.getInstance().getGameDataAddin();
    }

    // ------- loading -------

    public void load(short[] base, int[] extra)
    {
        baseInfo = base;
        extras = extra;
        stepAmount = base[SPEED];
        currentX = base[X];
        currentY = base[Y];
        if (goodsCapacity == null || goodsCapacity.length != base.length)
        {
            goodsCapacity = new byte[base.length];
            for (int i = 0; i < base.length; ++i) goodsCapacity[i] = (byte) i;
        }
        blocking = false;
        hitCount = 0;
    }

    /** Attaches the actor to the layer (scene) it lives in. */
    public final void load(ActorManager layer)
    {
        this.layer = layer;
        overlaid = false;
        setTimer(-1);
        link = null;
        if (targets != null) targets.clear();
        if (triggers != null) triggers.clear();
        if (components != null) components.dispose();
        components = null;
        blockedSides = 0;
    }

    /** Makes sure the animation of the actor is loaded and a player exists. */
    public final void preLoadFrames()
    {
        SpriteSheet sheet = scene.getSkeleton();
        if (player == null) player = new SpritePlayer(sheet);
        short type = baseInfo[TYPE];
        if (type >= 0 && type < sheet.getSequences().length)
        {
            scene.loadAnimation(type);
            animation = sheet.getSequences()[type];
        }
        else animation = null;
    }

    /** Binds the scene script and the AI once the whole layer is loaded. */
    public final void notifyStateHandler()
    {
        BlockGroup[] groups = layer.getEffects();
        short s = baseInfo[SCRIPT];
        setBlocks(groups != null && s >= 0 && s < groups.length ? groups[s] : null);
        setIndex(0);
        ai = baseInfo[AI] >= 0 && scene.getMapLayer() != null ? scene.getMapLayer().getScript(baseInfo[AI]) : null;
        aiReady = false;
        loadCurrentFrame();
    }

    /** Starts the sequence of the current action from its first frame. */
    public final void loadCurrentFrame()
    {
        preLoadFrames();
        player.reset();
        frame = sequenceFrame();
    }

    /** Creates the list of floating numbers (actors with stats show them). */
    protected final void initTilePool()
    {
        if (numbers == null) numbers = new ArrayList();
    }

    public void copyFrom(SpriteActor src)
    {
        layer = src.layer;
        animation = src.animation;
        ai = src.ai;
        aiReady = false;
        setBlocks(src.getBlocks());
        setIndex(0);
        elevation = src.elevation;
        previousState = src.previousState;
        pendingState = src.pendingState;
        tag = -1;
        name = src.name;
        nameColor = src.nameColor;
        nameSize = src.nameSize;
        nameX = src.nameX;
        nameY = src.nameY;
        if (src.numbers != null) initTilePool();
    }

    public abstract Object clone();

    public abstract byte[][] getCollisionBoxes();

    /** True when the pooled actor was copied from this template. */
    public final boolean isTemplateOf(SpriteActor copy)
    {
        return copy.goodsKindCount == baseInfo[1];
    }

    public final boolean isBlocking()
    {
        return blocking;
    }

    public final void setBlocking(boolean free)
    {
        blocking = free;
    }

    /** True once the actor is disposed (a holder has to look it up again). */
    @Override
    public final boolean isDisposed()
    {
        return baseInfo == null;
    }

    // ------- position and layer -------

    @Override
    public final short getX()
    {
        return baseInfo[X];
    }

    @Override
    public final short getY()
    {
        return baseInfo[Y];
    }

    @Override
    public final short getHeight()
    {
        return elevation;
    }

    @Override
    public final boolean isFlipped()
    {
        return baseInfo[FACING] == 3;
    }

    public final ActorManager getLayer()
    {
        return layer;
    }

    public final TileMap getMap()
    {
        return layer.getWorld();
    }

    public final Scene getScene()
    {
        return scene;
    }

    public final short getLayerIndex()
    {
        return baseInfo[LAYER];
    }

    public final void setPosition(short x, short y)
    {
        if (layer != null && checkFlag(16)) getMap().clearCellAttribute(baseInfo[X], baseInfo[Y]);
        baseInfo[X] = x;
        baseInfo[Y] = y;
        currentX = x;
        currentY = y;
    }

    /**
     * Places the actor: unit 1 counts x/y in tiles (centre of the tile), relative adds them to the
     * current position, facing >= 0 turns the actor.
     */
    public final void setPosition(short x, short y, byte unit, byte facing, boolean relative)
    {
        int px = x, py = y;
        if (unit == 1)
        {
            TileMap map = getMap();
            px = x * map.getTileWidth() + (relative ? 0 : map.getTileWidth() >> 1);
            py = y * map.getTileHeight() + (relative ? 0 : map.getTileHeight() >> 1);
        }
        if (relative)
        {
            px += baseInfo[X];
            py += baseInfo[Y];
        }
        setPosition((short) px, (short) py);
        if (facing >= 0) setDirection(facing, true);
    }

    public final void setDirection(byte facing, boolean restart)
    {
        baseInfo[FACING] = facing;
        if (restart) loadCurrentFrame();
    }

    /** Facing direction. */
    public final byte getState()
    {
        return (byte) baseInfo[FACING];
    }

    /** Sets the move direction used by {@link #moveByStep()}. */
    public final void setActionState(byte direction)
    {
        baseInfo[MOVE] = direction;
    }

    public final byte getActionState()
    {
        return (byte) baseInfo[MOVE];
    }

    public final void setStepAmount(short amount)
    {
        stepAmount = amount;
    }

    /** Moves one step along the move direction; false when a wall or a solid actor is in the way. */
    public final boolean moveByStep()
    {
        int x = baseInfo[X], y = baseInfo[Y];
        switch (baseInfo[MOVE])
        {
            case 0: y -= stepAmount; break;
            case 1: y += stepAmount; break;
            case 2: x -= stepAmount; break;
            case 3: x += stepAmount; break;
            default: return false;
        }
        currentX = (short) x;
        currentY = (short) y;
        if (isCellBlocked(x, y))
        {
            blockedSides |= 16 << baseInfo[MOVE];
            return false;
        }
        setPosition(currentX, currentY);
        return true;
    }

    /** Steps straight towards (x, y); true while the target is not reached. */
    public final boolean moveTowards(int x, int y)
    {
        int dx = x - baseInfo[X], dy = y - baseInfo[Y];
        double dist = Math.sqrt((double) dx * dx + (double) dy * dy);
        if (dist <= stepAmount)
        {
            if (isCellBlocked(x, y)) return false;
            setPosition((short) x, (short) y);
            return false;
        }
        int nx = baseInfo[X] + (int) Math.round(dx * stepAmount / dist);
        int ny = baseInfo[Y] + (int) Math.round(dy * stepAmount / dist);
        baseInfo[MOVE] = Math.abs(dx) >= Math.abs(dy) ? (short) (dx < 0 ? 2 : 3) : (short) (dy < 0 ? 0 : 1);
        currentX = (short) nx;
        currentY = (short) ny;
        if (isCellBlocked(nx, ny))
        {
            blockedSides |= 16 << baseInfo[MOVE];
            return false;
        }
        setPosition((short) nx, (short) ny);
        return true;
    }

    private boolean isCellBlocked(int x, int y)
    {
        TileMap map = getMap();
        if (x < 0 || y < 0 || x >= map.getPixelWidth() || y >= map.getPixelHeight()) return true;
        boolean sameCell = x / map.getTileWidth() == baseInfo[X] / map.getTileWidth()
                && y / map.getTileHeight() == baseInfo[Y] / map.getTileHeight();
        return map.isBlocked(x, y, checkFlag(1) && !sameCell);
    }

    /** Gravity step of {@link #update}: moves to the tried position unless the map blocks it. */
    @Override
    public final boolean isBlocked(byte costLimit, boolean rising, boolean useHeight)
    {
        if (useHeight)
        {
            if (offsetY <= 0)
            {
                elevation = 0;
                return true;
            }
            elevation = offsetY;
            return false;
        }
        if (layer.probeTile(lastX, offsetX, rising) == 0) return true;
        setPosition(lastX, offsetX);
        return false;
    }

    /** Jump/fall state and the sides blocked by the last steps: 1 on ground, 2 rising, 4 falling, 16 << direction blocked. */
    public final int getActionTimer()
    {
        byte m = getMotionState();
        int bits = m == 0 || m >= 5 ? 1 : m <= 2 ? 2 : 4;
        return bits | blockedSides;
    }

    public final boolean isMovementFinished()
    {
        byte m = getMotionState();
        return m == 0 || m >= 5;
    }

    /** Actors flagged 65536 keep their place on the screen when the view scrolls. */
    public final void updateScrollingActions()
    {
        if (checkFlag(65536))
        {
            setPosition((short) (baseInfo[X] + TileMap.getCameraX() - TileMap.getLastCameraX()),
                    (short) (baseInfo[Y] + TileMap.getCameraY() - TileMap.getLastCameraY()));
        }
    }

    public final void linkTo(SpriteActor leader)
    {
        link = leader;
        if (leader != null)
        {
            linkX = baseInfo[X] - leader.baseInfo[X];
            linkY = baseInfo[Y] - leader.baseInfo[Y];
        }
    }

    public final void unlink()
    {
        link = null;
    }

    /** Within the tile rectangle and occupying its cell. */
    @Deprecated
    public final boolean checkDeprecatedHit(short x, short y, short w, short h)
    {
        return checkFlag(8) && checkFlag(1) && Numbers.containsPoint(baseInfo[X], baseInfo[Y], x, y, w, h);
    }

    /** True when the actor stands inside the scroll bounds of the view. */
    public final boolean hitTestTile()
    {
        Bounds b = getMap().getScrollBounds();
        return b != null && b.contains(getOffset(), getFlags());
    }

    // ------- flags and state -------

    private int flagWord()
    {
        return (baseInfo[FLAGS_HIGH] << 16) | (baseInfo[FLAGS_LOW] & 0xFFFF);
    }

    private void setFlagWord(int flags)
    {
        baseInfo[FLAGS_LOW] = (short) flags;
        baseInfo[FLAGS_HIGH] = (short) (flags >> 16);
    }

    public final boolean checkFlag(int flag)
    {
        return (flagWord() & flag) != 0;
    }

    public final void setFlag(int flag)
    {
        setFlagWord(flagWord() | flag);
    }

    public final void clearFlag(int flag)
    {
        setFlagWord(flagWord() & ~flag);
    }

    /** Sets the action: the sequence of the animation that is played. */
    public final void setState(short action)
    {
        if (baseInfo[ACTION] != action)
        {
            previousState = baseInfo[ACTION];
            baseInfo[ACTION] = action;
            if (player != null)
            {
                player.reset();
                frame = sequenceFrame();
            }
        }
    }

    public final short getPreviousState()
    {
        return previousState;
    }

    /** Action taken when the current sequence has played to its end (-1: keep looping). */
    public final short getPendingState()
    {
        return pendingState;
    }

    public final void setPendingState(short action)
    {
        pendingState = action;
    }

    public final short getTag()
    {
        return tag;
    }

    public final void setAnimationId(short id)
    {
        baseInfo[TYPE] = id;
        loadCurrentFrame();
    }

    public final boolean isVisible()
    {
        return animation != null && baseInfo[ACTION] >= 0 && (animation.getType() != 0 || frame != null);
    }

    /** The sequence played completed a round. */
    public final boolean isTileTrackingEnabled()
    {
        return player != null && player.isReachedEnd();
    }

    /** The sequence played shows its last frame. */
    public final boolean isMovementBlocked()
    {
        return player != null && player.isFinished();
    }

    public final void addFrameDelay(short frameIndex, short delay)
    {
        if (frameDelays == null || frameDelays.length <= frameIndex)
        {
            short[] grown = new short[frameIndex + 1];
            if (frameDelays != null) System.arraycopy(frameDelays, 0, grown, 0, frameDelays.length);
            frameDelays = grown;
        }
        frameDelays[frameIndex] = delay;
    }

    /** Moves the sequence on to its next frame at the next update. */
    public final void advanceAnimationPath()
    {
        if (frame != null) player.getCounters()[1] = (short) (frame.getDelay() + visitor.frameDuration(frame));
    }

    // ------- values by (type, index) -------

    /** Value of type 0 base info, 1 property, 2 extra, 5 state value. */
    public final int getValue(int type, int index)
    {
        switch (type)
        {
            case 0: return baseInfo[index];
            case 1: return properties[index];
            case 2: return extras[index];
            case 5: return getValue((short) index);
            default: return -1;
        }
    }

    /** State values: 0 action, 1 facing, 2 move direction, 3 frame index, 4 tile column, 5 tile row. */
    public final int getValue(short index)
    {
        switch (index)
        {
            case 0: return baseInfo[ACTION];
            case 1: return baseInfo[FACING];
            case 2: return baseInfo[MOVE];
            case 3: return player != null ? player.getCounters()[0] : 0;
            case 4: return baseInfo[X] / getMap().getTileWidth();
            case 5: return baseInfo[Y] / getMap().getTileHeight();
            default: return 0;
        }
    }

    /** Sets state value index (see {@link #getValue(short)}). */
    public final void checkStateFlag(short index, int value)
    {
        TileMap map;
        switch (index)
        {
            case 0: setState((short) value); break;
            case 1: setDirection((byte) value, false); break;
            case 2: setActionState((byte) value); break;
            case 3:
                if (frame != null && value >= 0 && value < getAnimation().getFrames().length)
                {
                    player.getCounters()[0] = (short) value;
                    frame = sequenceFrame();
                }
                break;
            case 4:
                map = getMap();
                setPosition((short) (value * map.getTileWidth() + (map.getTileWidth() >> 1)), baseInfo[Y]);
                break;
            case 5:
                map = getMap();
                setPosition(baseInfo[X], (short) (value * map.getTileHeight() + (map.getTileHeight() >> 1)));
                break;
            default: break;
        }
    }

    public void setBaseInfo(int index, short value)
    {
        switch (index)
        {
            case ACTION: setState(value); break;
            case TYPE: setAnimationId(value); break;
            case FACING: setDirection((byte) value, false); break;
            case SPEED: baseInfo[SPEED] = value; stepAmount = value; break;
            default: baseInfo[index] = value;
        }
    }

    public void setProperty(int index, int value)
    {
        setProperty(index, value, false);
    }

    /** Sets a property (current hp/mp kept within their maximum); show displays the change. */
    public void setProperty(int index, int value, boolean show)
    {
        if (index == 0 || index == 2) value = Math.max(0, Math.min(value, properties[index + 1]));
        int old = properties[index];
        properties[index] = value;
        if (old != value)
        {
            changed |= 1 << index;
            onStateChanged(index);
            if (show) showValueChange(index, value - old);
        }
    }

    /** Refreshes the UI bound to the property. */
    public void onStateChanged(int index)
    {
        EngineFacade.getInstance().registerUpdateUI(this, (byte) 1, index);
    }

    /** Hook: display a property change over the actor. */
    public void showValueChange(int index, int delta)
    {
    }

    public final void addListener(ValueListener listener)
    {
        if (listeners == null) listeners = new ArrayList();
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Hands the properties changed since the last call to the listeners. */
    public final void notifyListener()
    {
        if (changed == 0) return;
        int mask = changed;
        changed = 0;
        if (listeners == null) return;
        for (int i = 0; i < 32; ++i)
        {
            if ((mask & (1 << i)) == 0) continue;
            for (int j = 0; j < listeners.size(); ++j) ((ValueListener) listeners.get(j)).onValue(i);
        }
    }

    // ------- links and groups -------

    public final void mapActor(SpriteActor key, SpriteActor actor)
    {
        if (targets == null) targets = new HashMap();
        targets.put(key, actor);
    }

    public final void unmapActor(SpriteActor key)
    {
        if (targets != null) targets.remove(key);
    }

    /** The actor a target stands for (set by {@link #mapActor}), else the target itself. */
    public final SpriteActor resolveActor(SpriteActor key)
    {
        SpriteActor actor = targets != null ? (SpriteActor) targets.get(key) : null;
        return actor != null ? actor : key;
    }

    /** Adds a member to the group, tagging it and setting flags on it. */
    public final void attachActor(SpriteActor actor, int flags, short value)
    {
        if (addActor(actor))
        {
            actor.tag = value;
            if (flags != 0) actor.setFlag(flags);
        }
    }

    public final void clearAttachedIds()
    {
        List members = getActors();
        if (members != null) for (int i = 0; i < members.size(); ++i) ((SpriteActor) members.get(i)).tag = -1;
        clearActors();
    }

    public final void addTrigger(Trigger trigger)
    {
        if (triggers == null) triggers = new ArrayList();
        triggers.add(trigger);
    }

    public final void addComponent(ComponentNode node)
    {
        addComponent(node, 0, 0, true, false, true);
    }

    /** Attaches a particle effect at (x, y) from the actor; it is removed when it ends. */
    public final void addComponent(ComponentNode node, int x, int y, boolean play, boolean front, boolean follow)
    {
        if (node == null) return;
        if (components == null) components = new ParticleLayer();
        components.addEffect(node, this, x, y, play, front, follow, new NodeDispatcher());
    }

    public final void removeActor(ComponentNode node)
    {
        if (components != null) components.removeEffect(node);
    }

    // ------- per-frame update -------

    /** Start of a frame: forget the sides blocked by the last frame's steps. */
    public final void resetState()
    {
        blockedSides = 0;
    }

    /** Runs the waiting script actions, follows the leader and plays the animation. */
    public final void updateMovement()
    {
        if (triggers != null && !triggers.isEmpty())
        {
            for (int i = 0; i < triggers.size(); ++i) ((Trigger) triggers.get(i)).apply(this);
            if (!checkFlag(8192)) triggers.clear();
        }
        if (link != null)
        {
            if (link.baseInfo == null || !link.checkFlag(8)) link = null;
            else setPosition((short) (link.baseInfo[X] + linkX), (short) (link.baseInfo[Y] + linkY));
        }
        if (animation == null || baseInfo[ACTION] < 0) return;
        player.playAt(animation, baseInfo[ACTION], visitor, false);
        frame = sequenceFrame();
        if (player.isReachedEnd() && pendingState >= 0 && pendingState != baseInfo[ACTION]) setState(pendingState);
    }

    /** Runs the actor's AI once a frame. */
    public void resetStats()
    {
        if (ai != null)
        {
            if (!aiReady)
            {
                ai.reset(this);
                aiReady = true;
            }
            ai.run(this);
        }
        notifyListener();
    }

    /** Runs the actor's scene script; true when a script block started. */
    protected final boolean tryEnterNextLayer()
    {
        if (getBlocks() == null) return false;
        setFinished(false);
        scene.getAudio().run(this);
        return isFinished();
    }

    public final int getMaxHitCount()
    {
        return hitCount;
    }

    public final void decrementHitCount()
    {
        if (hitCount > 0) --hitCount;
    }

    /** Keeps the current frame in step with the action while the animation does not run. */
    public final void updateHitEffect()
    {
        if (player != null) frame = sequenceFrame();
    }

    // ------- animation frames and rectangles -------

    /** The sequence of the current action. */
    public final FrameSequence getAnimation()
    {
        if (animation == null || animation.getType() != 0) return null;
        FrameSequence[] all = animation.getChildren();
        short action = baseInfo[ACTION];
        return action >= 0 && action < all.length ? all[action] : null;
    }

    private SpriteFrame sequenceFrame()
    {
        FrameSequence seq = getAnimation();
        if (seq == null) return null;
        if (player.getCounters()[0] >= seq.getFrameLength()) player.reset();
        return player.getFrame(seq);
    }

    public final SpriteFrame getSpriteFrame()
    {
        return frame;
    }

    private Bounds box(Bounds b)
    {
        return b.isEmpty() ? null : b;
    }

    private short drawY()
    {
        return (short) (baseInfo[Y] - elevation);
    }

    public final Bounds getHitArea()
    {
        return frame == null ? null : box(frame.getBoundsRect(baseInfo[X], drawY(), baseInfo[FACING]));
    }

    public final Bounds getTileAtMouse()
    {
        return frame == null ? null : box(frame.getZoneRect(baseInfo[X], drawY(), baseInfo[FACING]));
    }

    public final Bounds getTileUnder()
    {
        return frame == null ? null : box(frame.getRegion(baseInfo[X], drawY(), baseInfo[FACING]));
    }

    public final Bounds getTileForRender()
    {
        return frame == null ? null : box(frame.getPushRect(baseInfo[X], drawY(), baseInfo[FACING]));
    }

    public final Bounds getTileAtPosition()
    {
        return frame == null ? null : box(frame.getAttackRect(baseInfo[X], drawY(), baseInfo[FACING]));
    }

    public final Bounds getCurrentTile()
    {
        return frame == null ? null : box(frame.getHitRect(baseInfo[X], drawY(), baseInfo[FACING]));
    }

    /** The picture of the current frame, centred on x and standing on y. */
    public final Bounds getBoundsRect()
    {
        int w = frame != null ? frame.getScaledWidthA() : 0;
        int h = frame != null ? frame.getScaledHeightA() : 0;
        imageRect.x = baseInfo[X] - (w >> 1);
        imageRect.y = drawY() - h;
        imageRect.width = w;
        imageRect.height = h;
        return imageRect;
    }

    /** Region box of a frame at the actor's place. */
    public final Bounds getFrameBounds(SpriteFrame f)
    {
        return f.getRegion(baseInfo[X], drawY(), baseInfo[FACING]);
    }

    public final int getCenterX()
    {
        Bounds b = getHitArea();
        return b == null ? Integer.MIN_VALUE : b.x + (b.width >> 1);
    }

    public final int getCenterY()
    {
        Bounds b = getHitArea();
        return b == null ? Integer.MIN_VALUE : b.y + (b.height >> 1);
    }

    /** True when the pointer of the event is on the actor's picture. */
    public final boolean handleMouseEvent(MouseEvent event)
    {
        int dx = baseInfo[X] - getOffset(), dy = baseInfo[Y] - getFlags();
        return getBoundsRect().contains(event.getX() + dx, event.getY() + dy);
    }

    // ------- hits and damage -------

    /** Strikes with the actor's own current frame. */
    public final void applyHit(byte relation, byte type, int value, int percent, short reaction, PairApplier callback,
            boolean knockBack, boolean pierce, boolean critical, boolean keepAlive, boolean drain, boolean b6,
            boolean b7, boolean b8, boolean single, boolean b10, boolean b11)
    {
        if (frame == null) return;
        applyFrame(frame, relation, type, value, percent, reaction, baseInfo[X], drawY(), baseInfo[FACING],
                knockBack, pierce, critical, keepAlive, drain, b6, b7, b8, single, b10, b11, false, false, callback);
    }

    /**
     * Strikes every actor whose hit box meets the attack box of the frame at (x, y). relation selects
     * the targets (see {@link #canTarget}); reaction >= 0 is the action a struck actor takes; single
     * stops after the first actor struck; callback is told of every actor struck.
     */
    public final void applyFrame(SpriteFrame f, byte relation, byte type, int value, int percent, short reaction,
            short x, short y, short direction, boolean knockBack, boolean pierce, boolean critical,
            boolean keepAlive, boolean drain, boolean b6, boolean b7, boolean b8, boolean single, boolean b10,
            boolean b11, boolean b12, boolean b13, PairApplier callback)
    {
        Bounds a = f.getAttackRect(x, y, direction);
        if (a.isEmpty() || layer == null) return;
        a.copyTo(attackRect);
        List actors = layer.getActors();
        for (int i = 0; i < actors.size(); ++i)
        {
            SpriteActor t = (SpriteActor) actors.get(i);
            if (t == this || t.baseInfo == null || !t.checkFlag(8) || !t.checkFlag(16)
                    || !t.canTarget(this, relation)) continue;
            Bounds h = t.getCurrentTile();
            if (h == null || !h.intersects(attackRect)) continue;
            if (t.applyHit(this, value, percent, type, f, knockBack, pierce, critical, keepAlive, drain, b6, b7, b8,
                    direction))
            {
                if (reaction >= 0) t.setState(reaction);
                if (callback != null) callback.accept(this, t);
                if (single) break;
            }
        }
    }

    /** Relation 0: struck only by the other side, 1: only by its own side, else by anyone. */
    public boolean canTarget(SpriteActor attacker, byte relation)
    {
        switch (relation)
        {
            case 0: return !isSameType(attacker);
            case 1: return isSameType(attacker);
            default: return true;
        }
    }

    public boolean isSameType(SpriteActor other)
    {
        return other != null && other.getClass() == getClass();
    }

    /** Takes a hit: damage, knock back and stun (the frame's byte C frames); false when nothing happened. */
    protected boolean applyHit(SpriteActor attacker, int value, int percent, byte type, SpriteFrame f,
            boolean knockBack, boolean pierce, boolean critical, boolean keepAlive, boolean drain, boolean b6,
            boolean b7, boolean b8, int direction)
    {
        if (properties == null) return false;
        takeDamage(attacker, value, percent, type, pierce, critical, keepAlive, drain, direction);
        if (f.hasExtraData())
        {
            if (!checkFlag(524288)) hitCount = f.getFlagC();
            if (knockBack && f.getAnchorX() != 0)
            {
                baseInfo[MOVE] = (short) (attacker.baseInfo[X] > baseInfo[X] ? 2 : 3);
                short step = stepAmount;
                stepAmount = f.getAnchorX();
                moveByStep();
                stepAmount = step;
            }
        }
        onHitBy(attacker);
        return true;
    }

    /**
     * Lowers hp by the damage less the defence for its type (pierce ignores it, critical adds half);
     * keepAlive leaves 1 hp, drain gives the damage to the attacker. Returns the hp lost.
     */
    protected int takeDamage(SpriteActor attacker, int damage, int percent, byte type, boolean pierce,
            boolean critical, boolean keepAlive, boolean drain, int direction)
    {
        if (critical) damage += damage >> 1;
        if (!pierce && type >= 0 && type < DEFENCE.length) damage -= properties[DEFENCE[type]];
        if (damage < 1) damage = 1;
        int hp = properties[0] - damage;
        if (hp < (keepAlive ? 1 : 0)) hp = keepAlive ? Math.min(1, properties[0]) : 0;
        int dealt = properties[0] - hp;
        setProperty(0, hp, false);
        if (drain && attacker.properties != null) attacker.setProperty(0, attacker.properties[0] + dealt, false);
        return dealt;
    }

    /** Turns to face the attacker. */
    public void onHitBy(SpriteActor attacker)
    {
        byte side = (byte) (attacker.baseInfo[X] < baseInfo[X] ? 2 : 3);
        if (baseInfo[FACING] != side) setDirection(side, false);
    }

    /** The value give or take a tenth. */
    public final int randomizeDamage(int value)
    {
        int spread = value / 10;
        return spread > 0 ? value - spread + Numbers.randomBelow((spread << 1) + 1) : value;
    }

    /** Frame event 4: the actor leaves the scene (a pooled copy becomes free). */
    @Override
    public void onDeath()
    {
        clearFlag(8 | 16);
        if (layer != null)
        {
            getMap().clearCellAttribute(baseInfo[X], baseInfo[Y]);
            layer.releaseActor(this);
        }
    }

    // ------- floating text -------

    /** Number fixed at world (x, y) moving along path seq (group, point), shifted by offsets. */
    public final void showFloatingNumber(int value, short font, short x, short y, short[] seq, short[] offsets)
    {
        TextRenderer r = obtainNumber();
        if (r == null) return;
        r.setNumberAt(value, font, x, y);
        startNumber(r, seq, offsets);
    }

    /** Number following the actor's head. */
    public final void showStatusNumber(int value, short font, short[] seq, short[] offsets)
    {
        TextRenderer r = obtainNumber();
        if (r == null) return;
        r.setNumberAt(value, font, (short) 0x8000, (short) 0x8000);
        startNumber(r, seq, offsets);
    }

    /** Counter shown at (x, y) on the screen. */
    public final void showComboText(int count, short font, short x, short y, byte align, short[] seq, short[] offsets)
    {
        TextRenderer r = obtainNumber();
        if (r == null) return;
        r.setNumberAt(count, font, x, y);
        r.setAlignment(align);
        startNumber(r, seq, offsets);
    }

    /** Shows value in the font over the actor (fixed where the actor stands when fixed is set). */
    public final void setActionTimer(int value, byte font, boolean fixed)
    {
        if (fixed) showFloatingNumber(value, font, baseInfo[X], (short) (baseInfo[Y] + baseInfo[HEAD]), null, null);
        else showStatusNumber(value, font, null, null);
    }

    /** Removes the numbers shown in the font (-1: all of them). */
    public final void setTimer(int font)
    {
        if (numbers == null) return;
        for (int i = numbers.size() - 1; i >= 0; --i)
        {
            TextRenderer r = (TextRenderer) numbers.get(i);
            if (font == -1 || r.hasFont((short) font))
            {
                r.dispose();
                numbers.remove(i);
            }
        }
    }

    private TextRenderer obtainNumber()
    {
        if (numbers == null) return null;
        if (!overlaid && layer != null)
        {
            layer.addOverlay(this);
            overlaid = true;
        }
        return new TextRenderer();
    }

    private void startNumber(TextRenderer r, short[] seq, short[] offsets)
    {
        if (seq != null) r.setSequence(seq[0], seq[1]);
        r.setOffsets(offsets);
        r.resetCursor();
        numbers.add(r);
    }

    /** Shows a rising text label (EffectPool) at the actor. */
    public final void addTipsText(String text, int color, int outline, byte size, short offsetX, short offsetY,
            short frames, short rise)
    {
        scene.getEventManager().obtain(baseInfo[X], baseInfo[Y], text, color, outline, size, offsetX, offsetY, frames,
                rise);
    }

    /** Name label drawn over the actor at (x, y) from its position. */
    public final void setName(String text, int color, byte size, short x, short y)
    {
        name = text;
        nameColor = color;
        nameSize = size;
        nameX = x;
        nameY = y;
    }

    // ------- drawing -------

    public void drawActor(DrawSurface g, int x, int y)
    {
        int sx = baseInfo[X] - x, sy = drawY() - y;
        if (components != null) components.renderBack(g);
        if (isVisible()) player.drawAt(g, animation, baseInfo[ACTION], sx, sy, isFlipped(), 1.0f, 1.0f);
        if (components != null) components.renderFront(g);
        if (name != null)
        {
            TextPainter font = MultiFont.getFont();
            font.setSize(nameSize);
            g.setRenderer(font);
            g.setState(nameColor);
            g.drawLabel(name, sx + nameX, sy + nameY, 17);
        }
    }

    /** Draws the floating numbers over the scene; the actor leaves the overlays when none is left. */
    public final void drawEffects(DrawSurface g, int x, int y)
    {
        if (numbers != null)
        {
            int sx = baseInfo[X] - x, sy = baseInfo[Y] + baseInfo[HEAD] - y;
            for (int i = numbers.size() - 1; i >= 0; --i)
            {
                TextRenderer r = (TextRenderer) numbers.get(i);
                applyHit(g, r, sx, sy, x, y, isFlipped(), true);
                if (r.isDone())
                {
                    r.dispose();
                    numbers.remove(i);
                }
            }
        }
        if ((numbers == null || numbers.isEmpty()) && layer != null)
        {
            layer.removeOverlay(this);
            overlaid = false;
        }
    }

    /** Draws one floating number; scrolled numbers stand in the world, the others on the screen. */
    protected void applyHit(DrawSurface g, TextRenderer text, int x, int y, int scrollX, int scrollY, boolean flipped,
            boolean scrolled)
    {
        text.setOffset(scrolled ? (short) scrollX : 0, scrolled ? (short) scrollY : 0);
        text.drawDefault(g, x, y, flipped);
    }

    // ------- painting in the UI (NodeFactory) -------

    @Override
    public final SpriteSheet getContext()
    {
        return scene.getSkeleton();
    }

    @Override
    public final FrameSequence createControl(DrawSurface g, ListEntry entry, int x, int y, float scaleX, float scaleY)
    {
        return createNode(g, entry, x, y, scaleX, scaleY, true);
    }

    /** Plays the actor's current sequence in a UI entry; without loop it stops on the last frame. */
    @Override
    public final FrameSequence createNode(DrawSurface g, ListEntry entry, int x, int y, float scaleX, float scaleY,
            boolean loop)
    {
        FrameSequence seq = getAnimation();
        if (seq == null) return null;
        if (entry.getCounters()[0] >= seq.getFrameLength()) entry.reset();
        if (loop || !entry.isReachedEnd()) entry.update(seq);
        entry.drawSequence(g, seq, x, y, isFlipped(), scaleX, scaleY);
        return seq;
    }

    @Override
    public void dispose()
    {
        super.dispose();
        setTimer(-1);
        numbers = null;
        if (components != null)
        {
            components.dispose();
            components = null;
        }
        if (player != null)
        {
            player.dispose();
            player = null;
        }
        if (targets != null) targets.clear();
        if (triggers != null) triggers.clear();
        if (listeners != null) listeners.clear();
        ai = null;
        link = null;
        layer = null;
        animation = null;
        frame = null;
        baseInfo = null;
    }
}
