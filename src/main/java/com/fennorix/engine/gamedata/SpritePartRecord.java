/*
 * Describes one visual part attached to a sprite actor, read in one of two stream layouts chosen
 * by the sprite index. Without a sprite, the part is a two-color bar whose fill follows the
 * actor's first two properties. With a sprite, it holds four child-sequence indices into a frame
 * source from the owner's skeleton sheet. resolveResource must run before any draw*Sprite call,
 * because those methods index into the resolved resource's children. Each child sequence is looked
 * up once and then cached.
 */
package com.fennorix.engine.gamedata;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.FrameSource;
import com.fennorix.engine.animation2.SpriteFrame;
import com.fennorix.engine.animation2.SpritePlayer;
import com.fennorix.engine.animation2.SpriteSheet;
import java.io.DataInputStream;
import java.io.IOException;

public final class SpritePartRecord implements DataRecord {
  private byte layer;
  private short heightAbove;
  private short showFrames;
  private short spriteIndex;
  private int colorA;
  private int colorB;
  private short width;
  private short height;
  private short rightSpriteIndex;
  private short leftSpriteIndex;
  private short topSpriteIndex;
  private short bottomSpriteIndex;
  private short holdFrames;
  private short easeFrames;
  private FrameSource resource;
  private SpriteSheet frameSet;
  private GameData owner;
  private FrameSequence rightSprite;
  private FrameSequence leftSprite;
  private FrameSequence topSprite;
  private FrameSequence bottomSprite;

  protected SpritePartRecord(GameData owner) {
    this.owner = owner;
  }

  public final byte getLayer() {
    return this.layer;
  }

  public final short getSpriteIndex() {
    return this.spriteIndex;
  }

  public final short getEaseFrames() {
    return this.easeFrames;
  }

  public final short getHoldFrames() {
    return this.holdFrames;
  }

  public final SpriteSheet getFrameSet() {
    return this.frameSet;
  }

  public final short getHeightAbove() {
    return this.heightAbove;
  }

  public final short getShowFrames() {
    return this.showFrames;
  }

  /**
   * Draws the bar centred on the actor's baseInfo[7] minus x, with its top heightAbove above
   * baseInfo[8] minus y. The filled rectangle uses colorA and the full-width rectangle uses
   * colorB.
   */
  public final void drawFrame(DrawSurface surface, SpriteActor spriteActor, int x, int y) {
    int filledWidth;
    int current = spriteActor.properties[0];
    int total = spriteActor.properties[1];
    // Half the width is taken off to centre the bar: width 40 puts left at baseInfo[7] - x - 20.
    int left = spriteActor.baseInfo[7] - x - (this.width >> 1);
    int top = spriteActor.baseInfo[8] - y - this.heightAbove;
    // Guards against division by zero. For example, current 30, total 120 and width 40 give a fill
    // of 10.
    if (total != 0) {
      filledWidth = current * this.width / total;
    } else {
      filledWidth = 0;
    }
    surface.setState(this.colorA);
    surface.setMargins(left, top, filledWidth, this.height);
    surface.setState(this.colorB);
    surface.setBounds(left, top, this.width, this.height);
  }

  @Override
  public final DataRecord read(DataInputStream dataInputStream) throws IOException {
    this.layer = dataInputStream.readByte();
    this.heightAbove = dataInputStream.readShort();
    this.showFrames = dataInputStream.readShort();
    // Indices are stored one-based, so a stored zero becomes -1, meaning "no sprite", which
    // selects the bar layout below.
    this.spriteIndex = (short)(dataInputStream.readShort() - 1);
    if (this.spriteIndex == -1) {
      this.colorA = dataInputStream.readInt();
      this.colorB = dataInputStream.readInt();
      this.width = dataInputStream.readShort();
      this.height = dataInputStream.readShort();
    } else {
      // The stream order is left, bottom, top, right, and each stored zero decodes to -1, which
      // the draw methods treat as absent.
      this.leftSpriteIndex = (short)(dataInputStream.readShort() - 1);
      this.bottomSpriteIndex = (short)(dataInputStream.readShort() - 1);
      this.topSpriteIndex = (short)(dataInputStream.readShort() - 1);
      this.rightSpriteIndex = (short)(dataInputStream.readShort() - 1);
      this.holdFrames = dataInputStream.readShort();
      this.easeFrames = dataInputStream.readShort();
      // frameSet is only set in the sprite layout, so resolveResource returns null for bar parts.
      this.frameSet = this.owner.getSkeleton();
    }
    return this;
  }

  public final FrameSource resolveResource() {
    // Looked up once on the first call and then cached, using spriteIndex as the position in the
    // sheet's sequences.
    if (this.resource == null && this.frameSet != null) {
      FrameSource[] frameSource = this.frameSet.getSequences();
      this.resource = frameSource[this.spriteIndex];
    }
    return this.resource;
  }

  /**
   * On first use, fetches and caches the child sequence from the resolved resource. It then
   * advances the player on that sequence and draws it unmirrored at scale 1.
   */
  public final void drawLeftSprite(DrawSurface drawSurface, SpritePlayer spritePlayer, int x, int y) {
    if (this.leftSprite == null && this.leftSpriteIndex != -1) {
      this.leftSprite = this.resource.getChildren()[this.leftSpriteIndex];
    }
    this.leftSprite = this.leftSprite;
   
    if (this.leftSprite != null) {
      spritePlayer.update(this.leftSprite);
      spritePlayer.drawSequence(drawSurface, this.leftSprite, x, y, false, 1.0f, 1.0f);
    }
  }

  public final void drawRightSprite(DrawSurface drawSurface, SpritePlayer spritePlayer, int x, int y) {
    if (this.rightSprite == null && this.rightSpriteIndex != -1) {
      this.rightSprite = this.resource.getChildren()[this.rightSpriteIndex];
    }
    this.rightSprite = this.rightSprite;
    if (this.rightSprite != null) {
      spritePlayer.update(this.rightSprite);
      spritePlayer.drawSequence(drawSurface, this.rightSprite, x, y, false, 1.0f, 1.0f);
    }
  }

  /**
   * Resolves and caches the child sequence the same way as the side sprites, but draws through
   * drawSprite so that only current/total of the frame width is shown.
   */
  public final void drawTopSprite(DrawSurface drawSurface, SpritePlayer spritePlayer, int x, int y, int current, int total) {
    if (this.topSprite == null && this.topSpriteIndex != -1) {
      this.topSprite = this.resource.getChildren()[this.topSpriteIndex];
    }
    this.topSprite = this.topSprite;
    if (this.topSprite != null) {
      SpritePartRecord.drawSprite(drawSurface, this.topSprite, spritePlayer, x, y, current, total);
    }
  }

  /**
   * Works like drawTopSprite, using the bottom child sequence.
   */
  public final void drawBottomSprite(DrawSurface drawSurface, SpritePlayer spritePlayer, int x, int y, int current, int total) {
    if (this.bottomSprite == null && this.bottomSpriteIndex != -1) {
      this.bottomSprite = this.resource.getChildren()[this.bottomSpriteIndex];
    }
    this.bottomSprite = this.bottomSprite;
    if (this.bottomSprite != null) {
      SpritePartRecord.drawSprite(drawSurface, this.bottomSprite, spritePlayer, x, y, current, total);
    }
  }

  // draws the sequence clipped to the share current/total of the frame width, then restores the previous clip
  private static void drawSprite(DrawSurface drawSurface, FrameSequence frameSequence, SpritePlayer spritePlayer, int x, int y, int current, int total) {
    SpriteFrame semiSpriteFrame = spritePlayer.getFrame(frameSequence);
    spritePlayer.update(frameSequence);
    // The frame is centred on the offset position: a frame 32 wide shifts left by 16.
    int left = drawSurface.getState() + x - (semiSpriteFrame.getWidthB() >> 1);
    int top = drawSurface.getDuration() + y - (semiSpriteFrame.getHeightB() >> 1);
    // For example, a frame 32 wide with current 1 and total 4 shows 8 pixels, and total 0 shows
    // nothing.
    int filledWidth = total == 0 ? 0 : semiSpriteFrame.getWidthB() * current / total;
    // These four surface values are read before drawRect changes the surface, so setRect can put
    // them back after drawing.
    int brightness = drawSurface.getBrightness();
    int speed = drawSurface.getSpeed();
    int offset = drawSurface.getOffset();
    int mode = drawSurface.getMode();
    int padding = drawSurface.getPadding();
    drawSurface.drawRect(left, top, filledWidth, brightness);
    spritePlayer.drawSequence(drawSurface, frameSequence, x, y, false, 1.0f, 1.0f);
    drawSurface.clear();
    drawSurface.setRect(speed, offset, mode, padding);
  }

  @Override
  public final void dispose() {
    this.owner = null;
    this.topSprite = null;
    this.bottomSprite = null;
    this.leftSprite = null;
    this.resource = null;
  }
}
