/*
 * Runs one timed effect, such as a projectile, that is spawned for an owning SpriteActor (level)
 * and described by an AnimationFrame definition (def). init sets the start position, copies the
 * boolean options into a bit set and picks a starting velocity for the definition's key type.
 * After that, update is called once a frame. It waits out a start delay, then strikes actors
 * through the owner's applyFrame, moves the effect and checks it against the view or map and
 * against tiles. It also moves between three phases: 0 while moving, 1 after a collision and 2 at
 * the end. Requested phase changes are stored in moveState and take effect at the start of the
 * next update, when the walker restarts. render draws the frame for the current phase only once
 * the delay has passed.
 */
package com.fennorix.engine.zwa.animation;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.engine.zwa.scenepath.PathPoints;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.scene.actor.ActorBase;
import com.fennorix.engine.animation.node.PairApplier;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.animation2.SpriteFrame;
import com.fennorix.engine.animation2.SpritePlayer;
import com.fennorix.engine.animation2.SpriteSheet;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.mathutil.Numbers;
import com.fennorix.util.math.geom.Bounds;

import java.util.ArrayList;

public final class AnimationActor extends ActorBase implements Refreshable {

  /**
   * Definition that supplies offsets, timing, key type, flags, per-phase frames and the tracks
   * fired on collision and on ending.
   */
  AnimationFrame def;
  
  private SpritePlayer walker;
  /**
   * Phase whose frames are played and whose motion rules run; it is copied from moveState at the
   * start of each update, and a copy restarts the walker.
   */
  int phase;
  private int pathIndex;
  
  /**
   * Phase requested by this frame's checks: 1 after a collision, 2 after the lifespan or the
   * sequence ends.
   */
  int moveState;
  private boolean active;
  private short collisionBox;
  private byte layer;
  private float speed;
  private float posX;
  private float posY;
  private SpriteActor target;
  private SpriteActor level;
  private float velocityX;
  private float velocityY;
  private SpriteSheet stage;
  private short scalePercent;
  /**
   * Frames since reset; it starts at -1, so the first update sees 0 and compares it with the
   * definition's delay and lifespan.
   */
  private int stepCount;
  // bit flags set from the boolean options passed to init
  private short flags;
  
  /**
   * Passed to applyFrame, which tells it about every actor struck.
   */
  private PairApplier callback = new EmitterUpdater(this);
  
  public AnimationActor(SpriteSheet stage)
  {
    // Stays -1 until reset sets it to 0.
    this.phase = -1;
    
    this.stage = stage;
    
    this.walker = new SpritePlayer(stage);
  }
  
  /**
   * Returns the active flag. It is cleared when the effect leaves its bounds, when phase 1 or 2
   * runs out of frames, by dispose, and by applyMotion once the owner lacks flag 8.
   */
  public final boolean stopLoopSound() 
  {
    return this.active;
  }
  
  /**
   * Restarts the counters and the walker; stepCount -1 makes the next update count frame 0.
   */
  public final void reset(boolean active)
  {
    this.active = active;
    this.stepCount = -1;
    this.phase = 0;
    
    this.moveState = 0;
    this.walker.reset();
  }
  
  private void setFlag(int flag, boolean value)
  {
    if (value)
    {
      // Sets or clears one bit of flags; the mask keeps the value within 16 bits.
      this.flags = ((short)(this.flags | (short)flag & 0xFFFF));
    }
    else
    {
      this.flags = ((short)(this.flags & (short)(flag ^ 0xFFFF) & 0xFFFF));
    }
  }
  
  /**
   * Must run before update or render, because both read def, level and the position that init
   * sets. The 13 booleans set bits 1 to 4096 in order.
   */
  public final void init(short x, short y, AnimationFrame def, SpriteActor level, SpriteActor target, byte layer, short percentA, short collisionBox, boolean flip, boolean xFlip, boolean yFlip, boolean exclusive, boolean smooth, boolean fullRandom, boolean trackEnemy, boolean repeatLast, boolean synchronise, boolean xFloor, boolean yFloor, boolean reverseRotate, boolean interpolate)
  {
    this.def = def;
    
    reset(true);
    
    this.level = level;
    
    this.target = target;
    this.layer = layer;
    this.collisionBox = collisionBox;
    this.scalePercent = percentA;
    
    setFlag(1, flip);
    setFlag(2, xFlip);
    setFlag(4, yFlip);
    setFlag(8, exclusive);
    setFlag(16, smooth);
    setFlag(32, fullRandom);
    setFlag(64, trackEnemy);
    setFlag(128, repeatLast);
    setFlag(256, synchronise);
    setFlag(512, xFloor);
    setFlag(1024, yFloor);
    setFlag(2048, reverseRotate);
    setFlag(4096, interpolate);
    
    // Start position is (x, y) shifted by the definition's two offsets; posX and posY are floats
    // so that fractional velocities add up across frames.
    this.posX = (this.def.getStartTime() + x);
    this.posY = (this.def.getScaleMode() + y);
    // movement type decides the initial velocity
    switch (this.def.getKeyType())
    {
      case 0: 
      case 2: 
      case 3: 
      case 5: 
      case 6: 
        // Path index 0; the first path step in update advances it before use, so it first adds the
        // offsets at index 1.
        this.pathIndex = 0;
        setVelocityTowards((short)(int)this.posX, (short)(int)this.posY, target, this.def.getRotation());
        break;
      case 1: 
        // Homing: aims at the target, or at the current animation actor when there is none. The
        // definition's rotation value is both the first speed and the speed that update then
        // grows.
        setVelocityTowards((short)(int)this.posX, (short)(int)this.posY, target != null ? target : ActorManager.getCurrentAnimation(), this.def.getRotation());
        this.speed = this.def.getRotation();
        break;
      case 4: 
        // Reaches the target in lifespan frames: a target 100 px away with a duration of 20 gives
        // a speed of 5 px per frame along the line to it.
        SpriteActor targetActor = target != null ? target : ActorManager.getCurrentAnimation();
        short tx = targetActor.baseInfo[7];
        short ty = targetActor.baseInfo[8];
        int dx = tx - (short)(int)this.posX;
        int dy = ty - (short)(int)this.posY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        setVelocityTowards((short)(int)this.posX, (short)(int)this.posY, targetActor, (float)distance / this.def.getDuration());
      }
    this.def.resolveFrames(this.stage.getSequences());
  }
  
  /**
   * Velocity of magnitude length, pointing at the target's baseInfo x/y from (x, y). Without a
   * target it uses the definition's rotation speed as an angle in degrees.
   */
  private void setVelocityTowards(short x, short y, SpriteActor target, double length)
  {
    if (target != null)
    {
      short targetX = target.baseInfo[7];
      short targetY = target.baseInfo[8];
      
      double angle = Math.atan2(targetY - y, targetX - x);
      // Brings atan2's result into 0 to 2π; cos and sin give the same values either way.
      if (angle < 0.0D) {
        angle += 6.283185307179586D;
      }
      this.velocityX = ((float)(length * Math.cos(angle)));
      this.velocityY = ((float)(length * Math.sin(angle)));
    }
    else
    {
      // Example: 90 degrees with length 4 gives a velocity of about (0, 4), which is straight down
      // in screen coordinates.
      double angle = this.def.getRotationSpeed() * 3.141592653589793D / 180.0D;
      this.velocityX = ((float)(length * Math.cos(angle)));
      this.velocityY = ((float)(length * Math.sin(angle)));
    }
  }
  
  @Override
  public final void dispose()
  {
    this.active = false;
    this.def = null;
    
    this.walker.dispose();
    this.walker = null;
  }
  
  /**
   * True while the start delay is still running, which is the same test render uses to skip
   * drawing.
   */
  public final boolean stopBgm()
  {
    return this.stepCount < this.def.getSpriteIndex();
  }
  
  public final SpriteActor getLevel()
  {
    return this.level;
  }
  
  @Override
  public final short getX()
  {
    return (short)(int)this.posX;
  }
  
  @Override
  public final short getY()
  {
    return (short)(int)this.posY;
  }
  
  @Override
  public final void onDeath()
  {
    // The owner leaves the scene; the effect itself keeps its state.
    this.level.onDeath();
  }
  
  /**
   * True when the truncated position lies in the rectangle given by the four arguments.
   */
  public final boolean intersects(int pickRadius, int i, int width, int height)
  {
    return Numbers.containsPoint((int)this.posX, (int)this.posY, pickRadius, i, width, height);
  }
  
  public final byte getFacing()
  {
    return this.def.getEase();
  }
  
  /**
   * The actors list is cast entry by entry to AnimationActor in the effect-versus-effect pass, so
   * it must hold only such actors.
   */
  public final void update(ActorManager manager, ArrayList actors)
  {
    // Applies a phase change requested during the last update, so the new phase plays from its
    // first frame.
    if (this.phase != this.moveState)
    {
      this.phase = this.moveState;
      this.walker.reset();
    }
    this.stepCount += 1;
    short delay = this.def.getSpriteIndex();
    int lifespan = this.def.getDuration();
    SpriteFrame frame;
    // Nothing happens before the delay: no damage, no motion and no drawing.
    if (this.stepCount < delay) {
      return;
    }
    // On the frame the delay ends, and only for a nonzero delay, the effect jumps to the centre of
    // the owner's frame region plus the definition's offsets when that frame has extra value 1. It
    // skips damage and motion for this one frame.
    if ((this.stepCount == delay) && (delay != 0))
    {
      frame = this.level.getSpriteFrame();
      if ((frame != null) && (frame.getHasExtra() == 1))
      {
        Bounds b = this.level.getFrameBounds(frame);
        if (!b.isEmpty())
        {
          short midX = (short)(b.x + (b.width >> 1));
          short midY = (short)(b.y + (b.height >> 1));
          this.posX = (midX + this.def.getStartTime());
          this.posY = (midY + this.def.getScaleMode());
        }
      }
    }
    else
    {
      // The lifespan ends the effect only while it is still in phase 0. A negative lifespan never
      // ends it.
      if ((this.stepCount == lifespan) && (lifespan >= 0) && (this.phase == 0))
      {
        this.moveState = 2;
        fire(this.def.getColorTrack());
      }
      this.def.releaseFrame(this.walker, this.phase);
      frame = this.def.getFrameData(this.walker, this.phase);
      int value = this.def.getId();
      // Option bits 1 and 2 add the owner's properties 5 and 7 to the definition's base value.
      if ((ValueOperator.hasFlag(this.flags, 1)) && (this.level.properties != null)) {
        value += this.level.properties[5];
      }
      if ((ValueOperator.hasFlag(this.flags, 2)) && (this.level.properties != null)) {
        value += this.level.properties[7];
      }
      if (frame != null)
      {
        if (frame.hasExtraData()) {
          handleEvent(manager, frame);
        }
        boolean smooth = this.def.hasFlag(64);
        boolean jump = (this.def.hasFlag(256)) || (ValueOperator.hasFlag(this.flags, 4));
        boolean weak = this.def.hasFlag(128);
        boolean block = this.def.hasFlag(512);
        boolean shadow = !ValueOperator.hasFlag(this.flags, 8);
        boolean immortal = ValueOperator.hasFlag(this.flags, 16);
        boolean armor = ValueOperator.hasFlag(this.flags, 32);
        boolean shield = ValueOperator.hasFlag(this.flags, 64);
        boolean poisonous = ValueOperator.hasFlag(this.flags, 128);
        boolean bleeding = ValueOperator.hasFlag(this.flags, 256);
        boolean magic = ValueOperator.hasFlag(this.flags, 512);
        boolean curse = ValueOperator.hasFlag(this.flags, 2048);
        boolean yfloor = ValueOperator.hasFlag(this.flags, 1024);
        boolean xfloor = ValueOperator.hasFlag(this.flags, 4096);
        // Short.MIN_VALUE means unscaled: percent equals value. Otherwise a base value of 40 with
        // a scale of 150 becomes 60, and 150 is passed as percent.
        int percent;
        if (this.scalePercent == Short.MIN_VALUE)
        {
          percent = value;
        }
        else
        {
          percent = this.scalePercent;
          value = value * this.scalePercent / 100;
        }
        // Definition flag 512 applies the owner's ±10% spread, so 60 becomes a value from 54 to
        // 66.
        if (block) {
          value = this.level.randomizeDamage(value);
        }
        byte momentum = this.def.getLayerIndex();
        // The hit is made at the effect's position, not the owner's, with direction -1. The option
        // bits are passed as applyFrame's boolean options, and bit 8 is passed inverted.
        this.level.applyFrame(frame, this.layer, momentum, value, percent, this.collisionBox, (short)(int)this.posX, (short)(int)this.posY, (short)-1, jump, shadow, immortal, armor, shield, poisonous, bleeding, magic, curse, yfloor, weak, smooth, xfloor, this.callback);
        // With definition flag 4 and without flag 8, effects still moving collide with each other.
        // Both are sent to phase 1, and each fires its collision track once.
        if ((this.def.hasFlag(4)) && (!this.def.hasFlag(8)) && (this.phase != 1))
        {
          Bounds b1 = frame.getAttackRect((short)(int)this.posX, (short)(int)this.posY, (short)-1);
          int i = 0;
          for (int count = actors.size(); i < count; i++)
          {
            AnimationActor other = (AnimationActor)actors.get(i);
            if ((other != this) && (other.active))
            {
              SpriteFrame f = other.def.getFrameData(other.walker, other.phase);
              if (f != null)
              {
                Bounds b2 = f.getHitRect((short)(int)other.posX, (short)(int)other.posY, (short)-1);
                if (b1.intersects(b2))
                {
                  if (this.moveState != 1)
                  {
                    this.moveState = 1;
                    fire(this.def.getOffsetTrack());
                  }
                  if ((other.def.hasFlag(4)) && (!other.def.hasFlag(8)) && (other.phase != 1) && (other.moveState != 1))
                  {
                    other.moveState = 1;
                    other.fire(other.def.getOffsetTrack());
                  }
                }
              }
            }
          }
        }
      }
      // Definition flag 16 ties the effect to the camera. In directions 0 to 3 it moves by the
      // shake amount on frames that are multiples of the period, unless the view is already at
      // that map edge. With a period of 4, an amount of 2 and direction 0, posY drops by 2 every
      // fourth frame while cameraY > 0. Any other direction adds the camera's last scroll, so the
      // effect keeps its place on the screen.
      if (this.def.hasFlag(16))
      {
        TileMap map = this.level.getMap();
        short period = TileMap.getShakePeriod();
        int amount = TileMap.getShakeAmount();
        int time = EngineFacade.getInstance().frameCount;
        switch (TileMap.getShakeDirection())
        {
        case 0: 
          if ((TileMap.getCameraY() > 0) && (period > 0) && (time % period == 0)) {
            this.posY -= amount;
          }
          break;
        case 1: 
          if ((TileMap.getViewBottom() < map.getPixelHeight()) && (period > 0) && (time % period == 0)) {
            this.posY += amount;
          }
          break;
        case 2: 
          if ((TileMap.getCameraX() > 0) && (period > 0) && (time % period == 0)) {
            this.posX -= amount;
          }
          break;
        case 3: 
          if ((TileMap.getViewRight() < map.getPixelWidth()) && (period > 0) && (time % period == 0)) {
            this.posX += amount;
          }
          break;
        default: 
          this.posX += TileMap.getCameraX() - TileMap.getLastCameraX();
          this.posY += TileMap.getCameraY() - TileMap.getLastCameraY();
        }
      }
      switch (this.phase)
      {
      case 0: 
        // y before this frame's movement, later used to tell the tile probe whether the effect
        // moved up.
        float py = this.posY;
        switch (this.def.getKeyType())
        {
        case 0: 
        case 4: 
          // Key types 0 and 4 accelerate: the definition's scale values are added to the velocity
          // every frame.
          this.velocityX += this.def.getScaleX();
          this.velocityY += this.def.getScaleY();
          if (this.def.hasFlag(1024))
          {
            ActorManager world = this.level.getLayer();
            // Definition flag 1024 treats velocity as a percentage of the world size rather than
            // as pixels.
            this.posX += this.velocityX * world.getWorldWidth() / 100.0F;
            this.posY += this.velocityY * world.getWorldHeight() / 100.0F;
          }
          else
          {
            this.posX += this.velocityX;
            this.posY += this.velocityY;
          }
          break;
        case 1: 
          SpriteActor hero = this.target;
          // Homing re-aims at the target every frame while the speed grows by the definition's x
          // scale.
          this.speed += this.def.getScaleX();
          if (hero == null) {
            hero = ActorManager.getCurrentAnimation();
          }
          int dx = (int)(hero.baseInfo[7] - this.posX);
          int dy = (int)(hero.baseInfo[8] - this.posY);
          double angle = Math.atan2(dy, dx);
          if (angle < 0.0D) {
            angle += 6.283185307179586D;
          }
          this.velocityX = ((float)(this.speed * Math.cos(angle)));
          this.velocityY = ((float)(this.speed * Math.sin(angle)));
          if (this.def.hasFlag(1024))
          {
            ActorManager world = this.level.getLayer();
            this.posX += this.velocityX * world.getWorldWidth() / 100.0F;
            this.posY += this.velocityY * world.getWorldHeight() / 100.0F;
          }
          else
          {
            this.posX += this.velocityX;
            this.posY += this.velocityY;
          }
          break;
        case 2: 
          applyMotion(true, false);
          break;
        case 3: 
          applyMotion(false, true);
          break;
        case 5: 
          applyMotion(true, true);
          break;
        case 6: 
          // Path motion adds the next offset pair each frame and wraps around. With 3 points, the
          // indices run 1, 2, 0, 1 and so on.
          PathPoints path = this.def.getPathData();
          short[] xs = path.getXCoords();short[] ys = path.getYCoords();
          this.pathIndex += 1;
          if (this.pathIndex >= xs.length) {
            this.pathIndex = 0;
          }
          this.posX += xs[this.pathIndex];
          this.posY += ys[this.pathIndex];
        }
        int dx = TileMap.getCameraX() - TileMap.getDrawOffsetX();
        int dy = TileMap.getCameraY() - TileMap.getDrawOffsetY();
        int x;
        int y;
        int w;
        int h;
        // Definition flag 32 checks the position against the whole map in world coordinates.
        // Otherwise it checks against the view, after removing the camera's draw offset.
        if (this.def.hasFlag(32))
        {
          TileMap map = this.level.getMap();
          x = (int)this.posX;
          y = (int)this.posY;
          w = map.getPixelWidth();
          h = map.getPixelHeight();
        }
        else
        {
          x = (int)(this.posX - dx);
          y = (int)(this.posY - dy);
          w = TileMap.getViewWidth();
          h = TileMap.getViewHeight();
        }
        if (!Numbers.containsPoint(x, y, 0, 0, w, h)) {
          // Leaving the bounds only clears active; the end and collision checks below still run
          // this frame.
          this.active = false;
        }
        // Unless definition flag 2 is set, the effect ends when its phase 0 sequence finishes or
        // completes a round. This skips the tile checks.
        if ((!this.def.hasFlag(2)) && ((this.walker.isFinished()) || (this.walker.isReachedEnd())))
        {
          this.moveState = 2;
          fire(this.def.getColorTrack());
          break;
        }
        boolean collided = false;
        // A map cell of value 127 in layer 2 always counts as a collision. With definition flag 1,
        // a zero result from the tile probe also counts.
        if (manager.getWorld().getCellValue((byte)2, (int)this.posX, (int)this.posY) == 127) {
          collided = true;
        } else if (this.def.hasFlag(1)) {
          collided = manager.probeTile((int)this.posX, (int)this.posY, this.posY < py) == 0;
        }
        if (collided)
        {
          this.moveState = 1;
          fire(this.def.getOffsetTrack());
        }
        break;
      case 1: 
        // Phases 1 and 2 last until their sequence completes a round, or end at once when the
        // definition has no frame for them.
        if ((this.def.getFrame(1) == null) || (this.walker.isReachedEnd())) {
          this.active = false;
        }
        break;
      case 2: 
        if ((this.def.getFrame(2) == null) || (this.walker.isReachedEnd())) {
          this.active = false;
        }
        break;
      default: 
        break;
      }
    }
  }
  
  /**
   * Emits the track at the current position, passing on the owner, layer, scale and collision box;
   * a null track does nothing.
   */
  void fire(AnimationEvent trigger)
  {
    if (trigger != null) {
      trigger.emit(this.level, (short)(int)this.posX, (short)(int)this.posY, this.layer, this.scalePercent, this.collisionBox);
    }
  }
  
  /**
   * A locked axis copies the owner's hit-area centre plus the definition's offset on that axis. A
   * free axis accelerates like key type 0.
   */
  private void applyMotion(boolean lockX, boolean lockY)
  {
    boolean worldScale = this.def.hasFlag(1024);
    ActorManager world = null;
    if (!this.level.checkFlag(8)) {
      // Once the owner lacks flag 8, which SpriteActor.onDeath clears, reset(false) clears active
      // and restarts the counters. This frame's motion still runs.
      reset(false);
    }
    if (worldScale) {
      world = this.level.getLayer();
    }
    if (!lockX)
    {
      this.velocityX += this.def.getScaleX();
      if (worldScale) {
        this.posX += this.velocityX * world.getWorldWidth() / 100.0F;
      } else {
        this.posX += this.velocityX;
      }
    }
    else
    {
      int bx = this.level.getCenterX();
      // When the owner has no hit area, getCenterX returns Integer.MIN_VALUE, so its position is
      // used instead.
      if (bx == Integer.MIN_VALUE) {
        bx = (int)this.level.getX();
      }
      this.posX = (bx + this.def.getStartTime());
    }
    if (!lockY)
    {
      this.velocityY += this.def.getScaleY();
      if (worldScale) {
        this.posY += this.velocityY * world.getWorldHeight() / 100.0F;
      } else {
        this.posY += this.velocityY;
      }
    }
    else
    {
      int b = this.level.getCenterY();
      if (b == Integer.MIN_VALUE) {
        b = (int)this.level.getY();
      }
      this.posY = (b + this.def.getScaleMode());
    }
  }
  
  public final void render(DrawSurface g, int x, int y)
  {
    // Positions are world coordinates; x and y are the view origin that is subtracted to get
    // screen coordinates.
    if (this.stepCount >= this.def.getSpriteIndex()) {
      this.def.drawFrame(g, this.walker, this.phase, (int)(this.posX - x), (int)(this.posY - y));
    }
  }
}
