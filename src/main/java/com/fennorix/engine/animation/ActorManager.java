/*
 * Loads a scene's actors from a binary resource, runs their per-frame logic, and draws them
 * depth-sorted together with map buildings and items. load fills the animations array and the
 * actors list in the same order. Each stepAnimations call rebuilds drawList (undermost, normal,
 * then topmost actors) and updates actors within the engine's time budget, continuing later
 * through resumeIndex. It then calls collectVisible, which builds drawOrder as Short handles
 * (negative for map cells, 0–9999 for actor indices, 10000 and above for items), and draw walks
 * drawOrder from back to front. setWorld and setAnimationCache must be called before load, because
 * load reads the world's cells and the cache length.
 */
package com.fennorix.engine.animation;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.TextPainter;
import com.fennorix.engine.config2.Flags;
import com.fennorix.engine.animation.node.ObjectArrayList;
import com.fennorix.engine.animation.node.PlayerCharacter;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.animation.node.StaticNode;
import com.fennorix.engine.zwa.animation.AnimationActor;
import com.fennorix.engine.entity.anim.AnimationEntity;
import com.fennorix.engine.entity.map.MapObject;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.engine.script2.BlockGroup;
import com.fennorix.engine.draw.IndexPair;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.platform.collection.SparseObjectStore;
import com.fennorix.platform.media.MultiFont;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.util.math.geom.Bounds;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * dispose is the member that overrides Refreshable; it also makes stepAnimations and draw stop
 * working.
 */
public class ActorManager implements Refreshable
{
    /**
     * Holds every actor. The first animations.length entries are the loaded stage actors in file
     * order. Entries after them are pooled clones added by acquireActor, and each actor's
     * baseInfo[1] stores its own index here.
     */
    private ArrayList actors;
    /**
     * Created on first addOverlay. draw calls drawEffects on these actors after the sorted pass,
     * from last to first.
     */
    private ArrayList overlays;
    /**
     * Short handles in back-to-front order. A cell k is stored as -k-1, an actor as its actors
     * index, and item i as i+10000.
     */
    private ArrayList drawOrder;
    /**
     * Its length is the boundary between stage actors and pooled actors in the actors list.
     */
    private SpriteActor[] animations;
    private SpriteActor focus;
    /**
     * Only the first drawCount entries are current; slots beyond that are stale and get
     * overwritten by the next rebuildDrawList. resumeIndex is the drawList position where
     * stepAnimations continues, and -1 means start from 0.
     */
    private ObjectArrayList drawList;
    private int drawCount, resumeIndex;
    /**
     * Set by setInterpolation; passed to actor.update and used by probeTile to choose the
     * step-cost model.
     */
    private boolean interpolate;
    private float speed;
    private byte easing, blendMode;

    // camera shake
    private byte shakeType;
    /**
     * Pixel offset used by shake types 0 and 1. It is also the basis of shakeStep for the diagonal
     * types.
     */
    private float amplitude;
    /**
     * Per-frame scroll delta for diagonal shakes, equal to amplitude / frameDuration.
     */
    private float shakeStep;
    /**
     * Remaining shake half-cycles. Its parity picks the direction, and 0 means no shake.
     */
    private byte shakeCount;
    /**
     * Counts draw calls from 0 up to frameDuration, so each half-cycle lasts frameDuration+1
     * frames.
     */
    private byte frameTick;
    private byte frameDuration;
    /**
     * Static, so shared by all managers. The player characters in animationCache outlive a scene
     * and are reused by the next load.
     */
    private static short currentIndex;
    private static PlayerCharacter currentAnimation, animationCache[];

    /**
     * Must be set through setWorld before load, collectVisible or draw run.
     */
    private TileMap world;
    private SceneManager renderer;
    private BlockGroup effects[];
    /**
     * Taken from the scene. Its items are addressed in drawOrder as index+10000.
     */
    private AnimationEntity itemSystem;
    /**
     * The item list captured at construction; insertSorted reads it to decode item handles.
     */
    private ArrayList itemList;

    // performance profiling
    private short drawnActors, drawnBuildings;

    // actors by key
    private SparseObjectStore actorMap;
    private Scene context;
    
    // layers
    private IndexPair layers[];

    public final Scene getContext()
    {
        return context;
    }
    
    /**
     * Set only by dispose. Once it is set, stepAnimations and draw return immediately.
     */
    private boolean disposed;
    
    /**
     * Creates four layer pairs. draw applies layers[0] to the background, [1] to buildings, [2] to
     * actors and [3] to items.
     */
    public ActorManager(Scene scene, SceneManager manager)
    {
        context = scene;
        renderer = manager;
        resumeIndex = -1;
        itemSystem = context.getEffects();
        layers = new IndexPair[4];
        for (int i = 0; i < 4; ++i) layers[i] = new IndexPair();
        this.itemList = itemSystem.getItems();
        disposed = false;
    }

    /**
     * Reads the format: a signed short total, then per actor a short base count, that many shorts,
     * a short override count and that many ints. Actors are built and bound to this manager in a
     * first pass. Animation sequences for their types are loaded next, and the second pass then
     * applies the property data. The stream is closed once parsing succeeds.
     */
    public final void load(String file) throws IOException
    {
        InputStream in = ResourceLoader.openStream(file);
        DataInputStream dis = new DataInputStream(in);       
        // A negative count, as from a value above 32767 read as a signed short, makes the array
        // allocations throw.
        final int total = dis.readShort();

        int[][] overrides;
        short[][] properties;
        this.actors = new ArrayList();
        drawList = new ObjectArrayList(total);
        animations = new SpriteActor[total];
        properties = new short[total][];
        overrides = new int[total][];
        // Local alias of animations; it shadows the actors list field inside this method.
        SpriteActor[] actors = animations;
        
        for (int i = 0; i < actors.length; ++i)
        {
            short baseCount = dis.readShort();
            properties[i] = new short[baseCount];
            for (int j = 0; j < baseCount; ++j) properties[i][j] = dis.readShort();
            int overrideCount = dis.readShort();
            overrides[i] = new int[overrideCount];
            for (int j = 0; j < overrideCount; ++j) overrides[i][j] = dis.readInt();

            // Every record needs at least one base value, because entry 0 is the id passed to
            // createActor.
            final short id = properties[i][0];
            // The first animationCache.length slots are player characters. They are created and
            // cast once; later loads reuse the cached instance and call clampHealth.
            // currentAnimation is reset to cache slot 0 whenever a new cache entry is created.
            if (i < animationCache.length)
            {
                if (animationCache[i] == null)
                {
                    actors[i] = context.createActor(id);                   
                    animationCache[i] = (PlayerCharacter) actors[i];
                    currentAnimation = animationCache[0];
                }
                else
                {
                    actors[i] = animationCache[i];
                    animationCache[i].clampHealth();
                }
            }
            else actors[i] = context.createActor(id);
            actors[i].load(this);
        }
        
        // Sequences for each distinct loadable type are loaded before the second pass, so
        // preLoadFrames can find them.
        short[] types = collectTypes(properties);
        context.getSkeleton().loadSequencesAt("animation/", types);
        
        for (int i = 0; i < actors.length; ++i)
        {
            SpriteActor actor = actors[i];

            // A non-null baseInfo means a cached actor already received its properties in an
            // earlier load, so only its frames are preloaded again.
            if (actor.baseInfo == null) // don't reload cached actors
            {
                actor.load(properties[i], overrides[i]);
                
                // is key actor?
                if (actor.checkFlag(32))
                {
                    // create actor map on first key
                    if (actorMap == null) actorMap = new SparseObjectStore();
                    
                    // insert into map
                    actorMap.put(actor.baseInfo[24], actor);
                }
                
                actor.preLoadFrames();
            }
            else actor.preLoadFrames();
        }
        
        // Sized for every actor plus every map cell, the most entries collectVisible can insert
        // apart from items.
        this.drawOrder = new ArrayList (animations.length + world.getCells().length);
        
        dis.close();
        
        // notifyStateHandler runs only after all actors are fully loaded. Adding in array order
        // keeps actors.get(i) equal to animations[i].
        for (SpriteActor actor : actors)
        {          
            actor.notifyStateHandler();
            this.actors.add(actor);
        }
    }

    /**
     * The cast throws if entry i is not a PlayerCharacter. The index goes to the static field
     * shared by all managers.
     */
    public final void selectAnimation(int i)
    {
        currentAnimation = (PlayerCharacter) actors.get(i);
        currentIndex  = (short) i;
    }

    public static void setAnimationCache(PlayerCharacter[] cache)
    {
        animationCache = cache;
    }

    public static PlayerCharacter[] getAnimationCache()
    {
        return animationCache;
    }

    public static short getCurrentIndex()
    {
        return currentIndex;
    }

    public static void setCurrentIndex(short i)
    {
        currentIndex = i;
    }
    
    /**
     * Bits 0–3 of mask choose which layers get frame as their first index. Bits 4–7 set each
     * layer's second index to 0 when present and to -1 otherwise. For example, mask 0x21 sets
     * layer 0's first index to frame and layer 1's second index to 0, and every other layer's
     * second index becomes -1.
     */
    public final void setLayerFrame(short mask, int frame)
    {
        for (int i = 0; i < 4; ++i)
        {
            if (ValueOperator.hasFlag(mask, 1 << i)) layers[i].setFirstIndex(frame);
            layers[i].setSecondIndex(ValueOperator.hasFlag(mask, 1 << (i + 4)) ? 0 : -1);
        }
    }
    
    // ------- world map methods -------  
    public final short getWorldWidth()
    {
        return world.getDefaultTileId();
    }
    
    public final short getWorldHeight()
    {
        return world.getDefaultFlags();
    }
    
    /**
     * Converts tile coordinates to pixels, truncated to short: tile 3 with width 16 gives 48. It
     * scans actors from last to first and returns on the first hit.
     */
    @Deprecated 
    public final boolean hitTest(int tileX, int tileY)
    {
        short tileW = world.getTileWidth();
        short tileH = world.getTileHeight();   
        final short testX = (short) (tileX * tileW);
        final short testY = (short) (tileY * tileH);

        for (int i = actors.size() - 1; i >= 0; --i)
        {
            SpriteActor actor = (SpriteActor) actors.get(i);
            if (actor == null) continue;

            if (actor.checkDeprecatedHit(testX, testY, tileW, tileH)) return true;
        }

        return false;
    }
    
    /**
     * Reuses a pooled actor (index at least animations.length) that is blocking and matches the
     * template. It copies the template into that actor and restores baseInfo[1] to the actor's own
     * index. Otherwise it appends a clone whose index is the list size before the add.
     */
    public final SpriteActor acquireActor(SpriteActor template)
    {
        // search over pooled objects
        for (int index = animations.length; index < actors.size(); ++index)
        {
            SpriteActor actor = (SpriteActor) actors.get(index);
            if (actor.isBlocking() && template.isTemplateOf(actor))
            {
                actor.copyFrom(template);
                actor.baseInfo[1] = (short) index;
                return actor;
            }
        }

        template = (SpriteActor) template.clone();
        template.baseInfo[1] = (short) actors.size();
        actors.add(template);
        return template;
    }

    public final void releaseActor(SpriteActor actor)
    {
        // Stage actors are ignored. A pooled actor stays in the list, so its index stays valid,
        // and the blocking flag makes it available to acquireActor.
        if (actor.baseInfo[1] >= animations.length) actor.setBlocking(true);
    }
    
    public final boolean isPooled(SpriteActor actor)
    {
        return actor.baseInfo[1] >= animations.length;
    }

    public final void addOverlay(SpriteActor actor)
    {
        if (overlays == null) overlays = new ArrayList();
        overlays.add(actor);
    }

    public final void removeOverlay(SpriteActor actor)
    {
        if (overlays != null) overlays.remove(actor);
    }
    
    /**
     * Builds drawOrder for the current view. The view rectangle is the camera position plus the
     * shake scroll, minus the centering draw offset. drawCount and drawList must already be
     * current, as stepAnimations makes sure by calling rebuildDrawList first. The method also
     * writes the per-cell occupancy attribute for each active actor.
     */
    public final void collectVisible()
    {
        drawOrder.clear();
        if (Flags.debugStats) drawnBuildings = 0;
        final int testX = TileMap.getCameraX() + TileMap.getScrollLeft() - TileMap.getDrawOffsetX();
        final int testY = TileMap.getCameraY() + TileMap.getScrollTop() - TileMap.getDrawOffsetY();
        final int testW = TileMap.getViewWidth();
        final int testH = TileMap.getViewHeight();

        // build list of visible objects
        MapObject[] cells = world.getCells();
        Bounds[] regions = world.getRegions();

        // collect objects of visible sections
        if (regions != null)
        {
            // The static stamp goes up on each call. A cell listed in several visible regions is
            // inserted once, because its handle matches the stamp after the first visit.
            ++visitStamp;
            
            short[][] indices = world.getRegionTileIds();
            
            for (int i = 0; i < regions.length; ++i)
            {
                if (!regions[i].intersects(testX, testY, testW, testH)) continue;

                short[] set = indices[i];
                
                // process section from last to first
                for (int j = set.length - 1; j >= 0; --j)
                {                
                    short k = set[j];                                         
                    MapObject object = cells[k];
                    
                    // check if object is visited
                    if (object.handle == visitStamp) continue;
                    object.handle = visitStamp;
                    
                    if (object.intersects(testX, testY, testW, testH))
                    {
                        // Cell k is encoded as -k-1, so cell 0 becomes -1 and cell 5 becomes -6;
                        // draw decodes this with -h-1.
                        insertSorted(object.getX(), object.getY(), object.getLayer(), (short) (-k - 1));
                        if (Flags.debugStats) ++drawnBuildings;
                    }
                }
            }
        }
        else
        {
            // process all
            for (int i = cells.length - 1; i >= 0; --i)
            {
                MapObject object = cells[i];
                if (object.intersects(testX, testY, testW, testH))
                {
                    insertSorted(object.getX(), object.getY(), object.getLayer(), (short) (-i - 1));
                    if (Flags.debugStats) ++drawnBuildings;
                }
            }
        }
        
        if (Flags.debugStats) drawnActors = 0;

        // determine visible actors and insert into drawOrder
        for (int i = drawCount - 1; i >= 0; --i)
        {        
            final SpriteActor object = (SpriteActor) drawList.get(i);
            final short tileX = object.getX(), tileY = object.getY();

            // discard if disabled or static
            if (!object.checkFlag(16) || object instanceof StaticNode)
            {
                // Disabled or static actors clear their cell attribute to 0 and are not drawn.
                world.setCellAttribute(tileX, tileY, (byte) 0);
                continue;
            }
            
            // skip if out of scene bounds
            if (tileX < 0 || tileY < 0 || tileX >= world.getPixelWidth()
                    || tileY >= world.getPixelHeight())
            {
                // Actors outside the map's pixel size are skipped without changing any cell
                // attribute.
                continue;
            }
            
            final short layerZ = object.getLayerIndex();  
            if (object.isVisible())
            {
                // baseInfo[1] is the actor's index in actors, which draw uses to find it again.
                insertSorted(tileX, tileY, layerZ, object.baseInfo[1]);
                if (Flags.debugStats) ++drawnActors;
            }
            
            // mark the occupied cell
            if (object.checkFlag(1))
            {
                // Layers 0, 99 and 100 or above give 0, and any other layer gives 1. Layer 5 marks
                // the cell 1, and layer 120 marks it 0. Actors without flag 1 mark their cell 2.
                boolean disable = layerZ == 0 || layerZ == 99
                        || layerZ >= 100 ? false : true;               
                world.setCellAttribute(tileX, tileY, disable ? (byte) 1 : (byte) 0);
            }            
            else world.setCellAttribute(tileX, tileY, (byte) 2);
        }
        
        // items are sorted together with the other objects only when flag 8 is set
        if (!world.hasFlag(8)) return; 

        // The item margin is 64 pixels, or four tiles when a tile is narrower than 32. Width 8
        // gives 32, and width 24 gives 96. The view is widened by the margin on each side.
        int ex = 64, ey = 64;
        
        if (world.getTileWidth() < 32) ex = world.getTileWidth() << 2;
        if (world.getTileHeight() < 32) ey = world.getTileHeight() << 2;
        int testItemX = TileMap.getCameraX() + TileMap.getScrollLeft() - TileMap.getDrawOffsetX() - ex;
        int testItemY = TileMap.getCameraY() + TileMap.getScrollTop() - TileMap.getDrawOffsetY() - ey;
        int testItemW = TileMap.getViewWidth() + (ex << 1);
        int testItemH = TileMap.getViewHeight() + (ey << 1);
        
        ArrayList items = itemSystem.getItems();
        
        // sort items
        for (int i = items.size() - 1; i >= 0; --i)
        {
            final AnimationActor item = (AnimationActor) items.get(i);
            // Only items whose stopLoopSound returns true are sorted. Their facing value serves as
            // their layer.
            if (!item.stopLoopSound()) continue;

            if (item.intersects(testItemX, testItemY, testItemW, testItemH))
                insertSorted(item.getX(), item.getY(),
                        (short) item.getFacing(), (short) (i + 10000));
        }
    }

    public final void syncCamera()
    {
        final int x = world.getCameraX(), y = world.getCameraY();
    }
    
    public static PlayerCharacter getCurrentAnimation()
    {
        return currentAnimation;
    }
    
    /**
     * Returns null before load and throws for an index outside the list.
     */
    public final SpriteActor getActor(int i)
    {
        return actors != null ? (SpriteActor) actors.get(i) : null;
    }

    public final ArrayList<SpriteActor> getActors()
    {
        return actors;
    }
    
    public final SpriteActor[] getAnimations()
    {
        return animations;
    }
    
    /**
     * Counts only stage actors whose type (baseInfo[10]) matches; pooled actors are not counted.
     */
    public final int countByType(int type)
    {
        int count = 0;
        
        // count in stage
        for (int i = 0; i < animations.length; ++i)
        {
            SpriteActor actor = (SpriteActor) actors.get(i);
            if (actor.baseInfo[10] == type) ++count;
        }
        
        return count;
    }
    
    /**
     * Searches stage actors in load order; pooled actors are not searched.
     */
    public final SpriteActor findByType(int type)
    {
        // find first in stage
        for (int i = 0; i < animations.length; ++i)
        {
            SpriteActor actor = (SpriteActor) actors.get(i);
            if (actor.baseInfo[10] == type) return actor;
        }
        
        return null;
    }
    
    public final ObjectArrayList getDrawList()
    {
        return drawList;
    }

    public final int getDrawCount()
    {
        return drawCount;
    }

    /**
     * handle is an index into actors.
     */
    public final void setActorFrame(int handle, short left, short right, byte xB, byte yB, boolean anchored)
    {
        ((SpriteActor) actors.get(handle)).setPosition(left, right, xB, yB, anchored);
    }

    /**
     * rebuildDrawList reports true whenever actors exists, so visibility is then recomputed after
     * the new frame is loaded.
     */
    public final void updateActor(int index)
    {
        final SpriteActor actor = (SpriteActor) actors.get(index);

        actor.loadCurrentFrame();
        if (rebuildDrawList()) collectVisible();
    }

    /**
     * Tests whether the current player character's position lies inside this actor's bounds.
     */
    public static boolean isInView(SpriteActor actor)
    {
        return actor.getBoundsRect().contains(currentAnimation.getX(), currentAnimation.getY());
    }

    /**
     * Scrolls so that the focus is placed relative to the viewport origin. For a focus at
     * (300,200) and a viewport at (100,50), this calls scrollTo(200,150).
     */
    public final void updateFocus()
    {
        // focus on selected actor
        if (focus == null) return;

        // scroll to show focus
        short posX, posY, offX = 0, offY = 0;

        Bounds viewport = world.getViewport();
        if (viewport != null)
        {
            offX = (short) viewport.x;
            offY = (short) viewport.y;
        }
        posX = (short) (focus.getX() - offX);
        posY = (short) (focus.getY() - offY);

        scrollTo(posX, posY);
    }

    /**
     * Unless world flag 1 is set, each active actor without flag 8192 updates its scrolling
     * actions after the view moves.
     */
    public final void scrollTo(int x, int y)
    {
        world.scrollView(x, y);

        if (!world.hasFlag(1))
        {
            for (int i = 0; i < drawCount; ++i)
            {
                SpriteActor actor = (SpriteActor) drawList.get(i);
                if (!actor.checkFlag(8192)) actor.updateScrollingActions();
            }
        }
    }
    
    public final Bounds getWorldMap()
    {
        return world.getViewport();
    }
    
    public final void setWorldMap(Bounds value)
    {
        world.setViewport(value);
    }
    
    public final SpriteActor getFocus()
    {
        return focus;
    }

    /**
     * Scrolls to the new focus right away, unlike setFocus.
     */
    public final void setFocusIndex(int i)
    {
        focus = (SpriteActor) actors.get(i);
        updateFocus();
    }

    public final void setFocus(SpriteActor value)
    {
        this.focus = value;
    }

    public final void resetActors()
    {
        for (SpriteActor actor : (ArrayList<SpriteActor>) actors)
        {
            // Key actors (flag 32), static nodes, and actors missing flag 8 or 16 are skipped.
            if (actor != null && !(actor instanceof StaticNode) && actor.checkFlag(8)
                    && actor.checkFlag(16)
                    && !actor.checkFlag(32)) actor.updateMovement();
        }
    }
    
    /**
     * Rebuilds drawList in place: undermost actors (flag 33554432) first in list order, normal
     * actors next, and topmost actors (flag 134217728) last. An actor is skipped if it is null,
     * lacks flag 8, or lacks flag 4 while not visible. For example, A normal, B top, C under, D
     * normal in that order give C, A, D, B. The result is true whenever actors exists.
     */
    public final boolean rebuildDrawList()
    {
        boolean changed = false;

        // clear and rebuild drawlist
        drawCount = 0;

        if (actors != null)
        {
            int overCount = 0;
            int underCount = 0;
            for (SpriteActor actor : (ArrayList<SpriteActor>) actors)
            {
                // add if in scene and active
                if (actor == null || !actor.checkFlag(8) || !actor.checkFlag(4)
                        && !actor.isVisible()) continue;

                // New slots are appended only while drawCount has reached the list's size.
                // Otherwise earlier slots are overwritten and shifted through the backing array.
                if (drawCount >= drawList.size()) // list has to grow
                {
                    if (actor.checkFlag(33554432))
                    {
                        drawList.add(underCount, actor);
                        ++underCount;
                    }
                    else if (actor.checkFlag(134217728))
                    {
                        ++overCount;
                        drawList.add(actor);
                    }
                    else drawList.add(drawCount - overCount, actor);
                }
                else // reuse existing slots
                {
                    if (actor.checkFlag(33554432))
                    {
                        // insert undermost before others
                        Object[] drawArr = drawList.getElements();
                        // Moves every entry from underCount on up by one, making room for the next
                        // undermost actor.
                        System.arraycopy(drawArr, underCount, drawArr, underCount + 1, drawCount - underCount);
                        drawList.set(underCount, actor);
                        ++underCount;
                    }
                    else if (actor.checkFlag(134217728))
                    {
                        // append topmost at the end
                        drawList.set(drawCount, actor);
                        ++overCount;
                    }
                    else
                    {
                        // insert before the topmost ones
                        int insert = drawCount - overCount;
                        if (overCount > 0)
                        {
                            Object[] drawArr = drawList.getElements();
                            // Moves the block of topmost actors up by one so the normal actor goes
                            // just before them.
                            System.arraycopy(drawArr, insert, drawArr, insert + 1, overCount);
                        }
                        drawList.set(insert, actor);
                    }
                }

                // increase drawCount
                ++drawCount;
            }
            changed = true;
        }
        return changed;
    }
    
    /**
     * Hands this manager to the item system.
     */
    public final void attachToItems()
    {
        itemSystem.attach(this);
    }
    
    /**
     * speedPercent is converted to a factor, so 150 becomes 1.5.
     */
    public final void setInterpolation(boolean flag, short speedPercent, byte easingType, byte blendType)
    {
        this.interpolate = flag;
        this.easing = easingType;
        this.speed = speedPercent / 100.0f;
        this.blendMode = blendType;
    }
    
    /**
     * Runs one logic step. drawList is rebuilt first, so resumeIndex indexes the fresh list.
     * Actors in a hit state (a hit count without flag 524288, or flag 32768) only advance their
     * hit effect and never stop the loop. Every other actor is updated and may pause the loop when
     * the engine runs out of time. Focus and camera are updated before collectVisible, so
     * visibility uses the new scroll.
     */
    public final void stepAnimations()
    {
        if (disposed) return;
        
        boolean ignore = false;
        rebuildDrawList();

        // update actors in drawOrder
        EngineFacade gm = EngineFacade.getInstance();
        ignore = context.getZOrder() == 1;
        
        int n = resumeIndex >= 0 ? resumeIndex : 0;

        for (; n < drawCount; ++n)
        {
            SpriteActor actor = (SpriteActor) drawList.get(n);
            if ((actor.getMaxHitCount() > 0 && !actor.checkFlag(524288)) 
                    || actor.checkFlag(32768)) 
            {
                actor.updateHitEffect();
                actor.decrementHitCount();
            }
            else
            {
                actor.resetState();
                if (interpolate && !(actor instanceof StaticNode) && !actor.checkFlag(2))
                    actor.update(world, speed, easing, blendMode, ignore);

                actor.updateMovement();
                actor.resetStats();

                // continue in the next step when out of time
                if (!gm.hasTimeLeft())
                {
                    // With drawCount 10 and time running out at index 3, the next call starts at
                    // 4. Timing out at index 9 gives 10, which the check below turns back into -1.
                    resumeIndex = ++n;
                    break;
                }
            }
        }
        
        if (n >= drawCount) resumeIndex = -1;

        attachToItems();
        
        // adjust scroll on focused actor location
        updateFocus();
        
        syncCamera();

        // rebuild visible objects
        collectVisible();     
    }
    
    /**
     * Advances the hit effect of every actor currently in drawList.
     */
    public final void rewindAll()
    {
        for (int i = 0; i < drawCount; ++i)
        {
            SpriteActor actor = (SpriteActor) drawList.get(i);
            actor.updateHitEffect();
        }
    }
    
    /**
     * Applies the camera shake, then draws the background, black borders, drawOrder entries,
     * overlays, items that are not sorted, events and debug text. The vertical offset set here is
     * undone by the matching negative setPosition at the end.
     */
    public void draw(DrawSurface graphics)
    {
        if (disposed) return;

        final short scaleY = TileMap.getFrameCount();

        graphics.setPosition(0, scaleY);

        // process camera shake
        if (shakeCount > 0)
        {
            // Types 0 and 1 alternate between +amplitude and -amplitude by the parity of
            // shakeCount; with amplitude 6, even counts give +6 and odd counts give -6. Type 2
            // adds the step horizontally while always drifting down by a third of it. Type 3 moves
            // mostly vertically, with both axes reversing together.
            switch (shakeType)
            {
                case 0: // horizontal
                    if ((shakeCount & 1) == 0) TileMap.setScrollLeft((short) amplitude);
                    else TileMap.setScrollLeft((short) -amplitude);
                    break;
                case 1: // vertical
                    if ((shakeCount & 1) == 0) TileMap.setScrollTop((short) amplitude);
                    else TileMap.setScrollTop((short) -amplitude);
                    break;
                case 2: // diagonal, mostly horizontal
                    if ((shakeCount & 1) == 0)
                    {
                        TileMap.addScrollLeft(shakeStep);
                        TileMap.addScrollTop(shakeStep / 3);
                    }
                    else
                    {
                        TileMap.addScrollLeft(-shakeStep);
                        TileMap.addScrollTop(shakeStep / 3);
                    }
                    break;
                case 3: // diagonal, mostly vertical
                    if ((shakeCount & 1) == 1)
                    {
                        TileMap.addScrollLeft(shakeStep / 3);
                        TileMap.addScrollTop(shakeStep);
                    }
                    else
                    {
                        TileMap.addScrollLeft(-shakeStep / 3);
                        TileMap.addScrollTop(-shakeStep);
                    }
                    break;
            }

            if (frameTick < frameDuration) ++frameTick;
            else
            {
                // A half-cycle ends after frameDuration+1 draws.
                shakeCount--;
                frameTick = 0;

                // decay amplitude for the diagonal types
                if ((shakeType == 2 || shakeType == 3) && shakeCount % 2 == 0)
                {
                    // For diagonal types, amplitude shrinks at each even count. With count 4 and
                    // amplitude 20, it becomes 45*20/100 = 9, and the step is then 9 /
                    // frameDuration.
                    amplitude = (shakeCount * 10 + 5) * amplitude / 100;
                    shakeStep = (float) amplitude / frameDuration;
                }
            }
        }
        else
        {
            // reset shift
            TileMap.setScrollLeft((short) 0);
            TileMap.setScrollTop((short) 0);
        }

        final int testX = TileMap.getCameraX() + TileMap.getScrollLeft();
        final int testY = TileMap.getCameraY() + TileMap.getScrollTop();
        
        Bounds bnd = world.getViewport();

        // draw background
        if (!world.hasFlag(2))
        {
            layers[0].applyTo(graphics);
            world.render(graphics, testX, testY);
            layers[0].unapplyFrom(graphics);
        }

        // fill the borders around a centered scene with black
        int offsetX = TileMap.getDrawOffsetX(), offsetY = TileMap.getDrawOffsetY();
        
        if (offsetX > 0)
        {
            // Fills strips of the draw-offset width or height with opaque black on both sides of a
            // map smaller than the view.
            graphics.setState(0xff000000);
            graphics.setMargins(0, 0, offsetX, TileMap.getViewHeight());
            graphics.setMargins(world.getPixelWidth() + offsetX, 0, offsetX, TileMap.getViewHeight());
        }

        if (offsetY > 0)
        {
            graphics.setState(0xff000000);
            graphics.setMargins(0, 0, TileMap.getViewWidth(), offsetY);
            graphics.setMargins(0, world.getPixelHeight() + offsetY, TileMap.getViewWidth(), offsetY);
        }   
        
        // x and y are the view origin in world pixels; every object draw subtracts them from its
        // own position.
        final int x = testX - TileMap.getDrawOffsetX(), y = testY - TileMap.getDrawOffsetY();

        // clip to the view
        graphics.drawRect(0, 0, TileMap.getViewWidth(), TileMap.getViewHeight());

        int s = drawOrder.size();
        
        ArrayList items = itemSystem.getItems();
        IndexPair ipairmap0 = layers[1];
        IndexPair ipairmap1 = layers[2];
        IndexPair ipairitem = layers[3];
        
        for (int i = 0; i < s; ++i)
        {
            // process building
            if ((Short) drawOrder.get(i) <= -1)
            {
                // Negative handles decode back to the cell index with -h-1.
                MapObject cell = world.getCells()[-(Short) drawOrder.get(i) - 1];
                ipairmap0.applyTo(graphics);
                cell.draw(graphics, x, y);
                ipairmap0.unapplyFrom(graphics);
                continue;
            }

            // check item
            if ((Short) drawOrder.get(i) < 10000)
            {
                SpriteActor actor = (SpriteActor) actors.get((Short) drawOrder.get(i));
                ipairmap1.applyTo(graphics);
                actor.drawActor(graphics, x, y);
                ipairmap1.unapplyFrom(graphics);
            }
            else
            {
                // Handles of 10000 and above are item indices plus 10000.
                AnimationActor item = (AnimationActor) items.get((Short) drawOrder.get(i) - 10000);
                ipairitem.applyTo(graphics);
                item.render(graphics, x, y);
                ipairitem.unapplyFrom(graphics);
            }
        }

        // draw overlay effects
        if (overlays != null)
        {
            for (int i = overlays.size() - 1; i >= 0; --i)
            {
                SpriteActor actor = (SpriteActor) overlays.get(i);
                actor.drawEffects(graphics, x, y);
            }
        }

        // draw cell values
        if (Flags.debugCells) world.drawCellValues(graphics, testX, testY);
        
        // items not sorted with the other objects are drawn on their own
        if (!world.hasFlag(8))
        {
            // Uses the same widened rectangle as collectVisible, because x and y already subtract
            // the draw offset.
            int ex = 64, ey = 64;
            
            if (world.getTileWidth() < 32) ex = world.getTileWidth() << 2;
            if (world.getTileHeight() < 32) ey = world.getTileHeight() << 2;
            int testItemX = x - ex;
            int testItemY = y - ey;
            int testItemW = TileMap.getViewWidth() + (ex << 1);
            int testItemH = TileMap.getViewHeight() + (ey << 1);

            ipairitem.applyTo(graphics);
            itemSystem.drawItems(graphics, x, y, testItemX, testItemY, testItemW, testItemH);
            ipairitem.unapplyFrom(graphics);
        }

        context.getEventManager().drawAll(graphics, x, y);

        // draw text info for debugging
        graphics.clear();
        graphics.setPosition(0, -scaleY);
        // Prints the counts gathered by the last collectVisible, centered, every 20 pixels from y
        // 20 down to 140.
        if (Flags.debugStats)
        {
            TextPainter font = MultiFont.getFont();
            graphics.setRenderer(font);
            graphics.setState(0xffff0000);

            font.setSize(20);
            
            int displayCenter = EngineFacade.getInstance().getVirtualWidth() >> 1;

            // print profile area
            MapObject[] cells = world.getCells();
            graphics.drawLabel("total buildings = " + cells.length,
                    displayCenter, 20, 17);
            graphics.drawLabel("total actors = " + actors.size(),
                    displayCenter, 40, 17);
            graphics.drawLabel("total = " + (cells.length + actors.size()),
                    displayCenter, 60, 17);
            graphics.drawLabel("logic actors = " + drawCount,
                    displayCenter, 80, 17);
            graphics.drawLabel("draw actors = " + drawnActors,
                    displayCenter, 100, 17);
            graphics.drawLabel("draw buildings = " + drawnBuildings,
                    displayCenter, 120, 17);
            graphics.drawLabel("draw items = " + (drawnActors + drawnBuildings),
                    displayCenter, 140, 17);
        }
    }

    public final TileMap getWorld()
    {
        return world;
    }

    public final void setWorld(TileMap value)
    {
        world = value;
    }
    
    /**
     * With interpolation the world supplies a step cost that depends on blendMode. Without it, the
     * result is 1 for a free tile and 0 for a blocked one.
     */
    public final byte probeTile(int tx, int ty, boolean fly)
    {
        byte weight;
        if (interpolate) weight = world.getStepCost(tx, ty, false, blendMode, fly);
        else weight = (byte) (!world.isBlocked(tx, ty, false) ? 1 : 0);
        
        return weight;
    }
    
    public final BlockGroup[] getEffects()
    {
        return effects;
    }

    public final void setEffects(BlockGroup[] value)
    {
        this.effects = value;
    }
    
    public final boolean isDisposed()
    {
        return disposed;
    }
    
    /**
     * Releases the world, effects, items, lists and layers, and stops stepAnimations and draw
     * through the flag. Actors below animationCache.length are not disposed, so cached player
     * characters survive for the next load. If there are fewer actors than cache slots, none are
     * disposed.
     */
    @Override
    public final void dispose()
    {
        disposed = true;

        if (actorMap != null)
        {
            actorMap.clear();
            actorMap = null;
        }   
        
        if (world != null)
        {
            world.dispose();
            world = null;
        }

        if (effects != null)
        {
            for (int i = 0; i < effects.length; ++i)
            {
                if (effects[i] != null)
                {
                    effects[i].dispose();
                    effects[i] = null;
                }
            }
            effects = null;
        }

        if (actors != null)
        {           
            int s0 = actors.size();

            // cached actors are kept
            if (s0 >= animationCache.length)
            {
                for (int i = animationCache.length; i < s0; ++i)
                {
                    SpriteActor obj = (SpriteActor) actors.get(i);
                    if (obj == null) continue;

                    obj.dispose();
                }
            }

            actors.clear();
            actors = null;
        }
        
        animations = null;

        if (drawList != null)
        {
            drawList.clear();
            drawList = null;
        }

        if (overlays != null)
        {
            overlays.clear();
            overlays = null;
        }

        if (drawOrder != null)
        {
            drawOrder.clear();
            drawOrder = null;
        }
        
        resumeIndex = -1;

        if (itemSystem != null)
        {
            itemSystem.dispose();
            itemSystem = null;
        }
        itemList = null;
        
        if (layers != null)
        {
            for (int i = 0; i < layers.length; ++i) layers[i] = null;
            layers = null;
        }

        EngineFacade.getInstance().getGameDataAddin().releaseAllAnimations();
    }
    
    /**
     * Collects the distinct types in properties[i][10] in the order first seen, keeping only those
     * the scene accepts. Each record therefore needs at least 11 base values. contains compares
     * boxed Short values, so duplicates match by value.
     */
    private short[] collectTypes(short[][] properties)
    {
        List list = new ArrayList(properties.length);
        for (int i = 0; i < properties.length; ++i)
        {
            short type = properties[i][10];
            if (context.canLoadActor(type) && !list.contains(type)) list.add(type);
        }

        // store to array
        short[] types = new short[list.size()];
        for (int i = 0; i < types.length; ++i) types[i] = (Short) list.get(i);
        
        list.clear();
        
        return types;
    }
   
    /**
     * Inserts the handle before the first entry it must precede, which makes building drawOrder
     * quadratic in its size. A lower layer comes first. Within a layer, smaller y comes first, or
     * larger y when world flag 256 is set. Within the same y, the new handle goes first unless its
     * x is greater. For example, a new entry at layer 1, y 40 goes before an existing one at layer
     * 1, y 50. If no entry qualifies, the handle is appended.
     */
    private void insertSorted(short x, short y, short layer, short handle)
    {
        final int size1 = drawOrder.size();
        
        boolean success = false;
        MapObject[] cells = world.getCells();
        
        boolean reversed = world.hasFlag(256);
        
        for (int j = 0; j < size1; ++j)
        {
            // get insert object
            short xCom, yCom, zCom;

            if ((Short) drawOrder.get(j) < 0)
            {
                MapObject cell = cells[-(Short) drawOrder.get(j) - 1];
                xCom = cell.getX();
                yCom = cell.getY();
                zCom = cell.getLayer();
            }
            else if ((Short) drawOrder.get(j) < 10000)
            {
                SpriteActor obj = (SpriteActor) actors.get((Short) drawOrder.get(j));
                xCom = obj.getX();
                yCom = obj.getY();
                zCom = obj.getLayerIndex();
            }
            else
            {
                ArrayList items = itemList;
                AnimationActor obj = (AnimationActor) items.get((Short) drawOrder.get(j) - 10000);
                xCom = obj.getX();
                yCom = obj.getY();
                zCom = (short) obj.getFacing();
            }

            // process
            if (layer < zCom)
            {
                // add prior
                insertAt(handle, j);
                success = true;
            }
            else if (layer == zCom)
            {
                if (reversed ? (y > yCom) : y < yCom)
                {
                    insertAt(handle, j);
                    success = true;
                }
                else if (y == yCom)
                {
                    // compare x values
                    if (x > xCom)
                    {
                        // add later
                    }
                    else
                    {
                        insertAt(handle, j);
                        success = true;
                    }
                }
            }

            if (success) break;
        }

        // add to last
        if (!success) insertAt(handle, drawOrder.size());
    }

    /**
     * Static, so all managers share one stamp sequence, compared against each MapObject's handle.
     */
    private static int visitStamp = 0;
    
    private void insertAt(short handle, int at)
    {
        drawOrder.add(at, handle);
    }


    /**
     * For each key actor (flag 32) with a descriptor, builds a record and stores it under
     * baseInfo[24]. Descriptor row 0 lists the baseInfo indices to save; a non-null row 1 or 2
     * saves all properties or all extras. For example, row 0 = {3,7}, four properties and no
     * extras give six ints: baseInfo[3], baseInfo[7], then properties 0–3.
     */
    public final void exportActorState()
    {
        if (actors != null)
        {
            for (int i = actors.size() - 1; i >= 0; --i)
            {
                SpriteActor object = (SpriteActor) actors.get(i);
                if (object != null && object.checkFlag(32))
                {
                    byte[][] indexArray = object.getCollisionBoxes();
                    if (indexArray == null) continue;

                    // create new data array
                    final int baseCount = indexArray[0] == null ? 0 : indexArray[0].length;
                    final int propertyCount = indexArray[1] == null ? 0 : object.properties.length;
                    final int extraCount = indexArray[2] == null ? 0 : object.extras.length;
                    int[] data = new int[baseCount + propertyCount + extraCount];

                    // set in order base, properties, extras
                    int j = 0;
                    int pos = 0;
                    if (indexArray[0] != null)
                    {
                        for (int k = 0; k < baseCount; ++k)
                        {
                            data[pos] = object.baseInfo[indexArray[0][k]];
                            ++pos;
                        }
                    }

                    if (indexArray[1] != null)
                    {
                        for (j = 0; j < propertyCount; ++j)
                        {
                            data[pos] = object.properties[j];
                            ++pos;
                        }
                    }

                    if (indexArray[2] != null)
                    {
                        for (j = 0; j < extraCount; ++j)
                        {
                            data[pos] = object.extras[j];
                            ++pos;
                        }
                    }

                    renderer.putRecord(object.baseInfo[24], data);
                }
            }
        }
    }

    /**
     * Restores a record written by exportActorState, in the same order. actorMap exists only if
     * load met a key actor, so load must have created it first. Base values are truncated to
     * short. The extras count is whatever data remains, capped at the actor's extras length.
     */
    public final void importActorState(int id, int[] data)
    {
        final int key = id;

        // get actor using key
        SpriteActor actor = (SpriteActor) actorMap.get(key);
        if (actor != null)
        {
            byte[][] indexArray = actor.getCollisionBoxes();
            if (indexArray == null) return;

            // read in order base, properties, extras
            final int baseCount = indexArray[0] == null ? 0 : indexArray[0].length;
            final int propertyCount = indexArray[1] == null ? 0 : actor.properties.length;

            int pos = 0;
            for (int j = 0; j < baseCount; ++j)
            {
                actor.baseInfo[indexArray[0][j]] = (short) data[pos];
                ++pos;
            }

            for (int j = 0; j < propertyCount; ++j)
            {
                actor.properties[j] = data[pos];
                ++pos;
            }

            if (indexArray[2] != null && actor.extras != null)
            {
                int extraCount = data.length - baseCount - propertyCount;
                if (extraCount > actor.extras.length) extraCount = actor.extras.length;
                for (int j = 0; j < extraCount; ++j)
                {
                    actor.extras[j] = data[pos];
                    ++pos;
                }
            }
        }
    }

    /**
     * Clears flag 32768, which otherwise keeps stepAnimations treating the actor as being in a hit
     * state.
     */
    public final void clearHighlights()
    {
        if (actors != null)
        {
            for (SpriteActor actor : (ArrayList<SpriteActor>) actors)
            {
                if (actor != null) actor.clearFlag(32768);
            }
        }
    }
    
    /**
     * A new shake replaces the running one only when idle or stronger, but frameTick is reset in
     * either case. A speed of 0 becomes 1, so shakeStep never divides by zero. Power or duration 0
     * keeps the previous value. Both are stored as bytes, so values outside -128..127 wrap.
     */
    public final void setShake(int shakeDir, int shakePower, int shakeDuration, byte shakeSpeed)
    {
        frameTick = 0;
        // shake if not in shake process or shakePower is greater than current
        if (shakeCount == 0 || shakePower > amplitude)
        {
            frameDuration = shakeSpeed;
            if (frameDuration == 0) frameDuration = 1;
            if (shakePower != 0) amplitude = (byte) shakePower;
            if (shakeDuration != 0) shakeCount = (byte) shakeDuration;
            shakeStep = (float) amplitude / frameDuration;
            shakeType = (byte) shakeDir;
        }
    }
    
    /** Ends a camera shake at once, as play is left for another screen. */
    public final void resetScale()
    {
        // With the count at 0, the next draw also resets both scroll offsets to 0.
        shakeCount = 0;
        amplitude = 0;
    }

    public final boolean isShakeDone()
    {
        return shakeCount == 0;
    }
}
