/*
 * Holds one frame of an animation sequence, read field by field from a binary stream. Six boxes
 * are optional, and a missing one becomes a shared empty value. After them come flags, delay,
 * scale, an optional extra block, two size pairs and a list of parts. draw wraps drawParts with a
 * clip repeat, and drawParts multiplies the frame's scale by the caller's factors before drawing
 * each part. Each box getter copies its box into a static scratch object, mirrors it for direction
 * 3, positions it and returns that shared object. setPlayers installs a player array shared by
 * every frame and starts this frame's player.
 */
package com.fennorix.engine.animation2;

import com.fennorix.core.render.AudioPlayer;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.sprite.AnimFrame;
import com.fennorix.util.math.geom.Bounds;

import java.io.DataInputStream;
import java.io.IOException;

public final class SpriteFrame extends DrawTarget {
      @Override
      public final void dispose() {
         // Only references are dropped. The shared Bounds.EMPTY, FrameHeader.INSTANCE, scratch
         // objects and static player array are left alone. Afterwards draw and the box getters
         // throw because parts and boxes are null.
         this.owner = null;
         this.boundsRect = null;
         this.zoneRect = null;
         this.parts = null;
         this.attackRect = null;
         this.hitRect = null;
         this.pushRect = null;
         this.regionData = null;
         this.colorIndices = null;
         this.pixelIndicesB = null;
         this.pixelIndicesC = null;
         this.pixelIndices = null;
      }

      /**
       * The -1 values mean no player and no clip. Without the extra block they stay that way, so
       * setPlayers starts nothing and draw sets no repeat.
       */
      protected SpriteFrame(FrameSequence owner) {
         this.playerIndex = -1;
         this.clipIndex = -1;
         this.clipIndexB = -1;
         this.flagsValue = 0;
         this.scaleX = 1.0F;
         this.scaleY = 1.0F;
         this.owner = owner;
      }

      /**
       * The stream order is fixed, and reading any field out of turn shifts every later value.
       * Each box follows a boolean: false means the box data follows, and true substitutes the
       * shared empty value without allocating.
       */
      protected final SpriteFrame read(DataInputStream in, SpriteSheet sheet) throws IOException {
         this.setSprite(sheet);
         if (!in.readBoolean()) {
            this.boundsRect = new Bounds();
            this.boundsRect.x = in.readShort();
            this.boundsRect.y = in.readShort();
            this.boundsRect.width = in.readShort();
            this.boundsRect.height = in.readShort();
         } else {
            this.boundsRect = Bounds.EMPTY;
         }

         if (!in.readBoolean()) {
            this.zoneRect = new Bounds();
            this.zoneRect.x = in.readShort();
            this.zoneRect.y = in.readShort();
            this.zoneRect.width = in.readShort();
            this.zoneRect.height = in.readShort();
         } else {
            this.zoneRect = Bounds.EMPTY;
         }

         if (!in.readBoolean()) {
            this.regionData = new FrameHeader();
            this.regionData.readFrom(in);
         } else {
            this.regionData = FrameHeader.INSTANCE;
         }

         if (!in.readBoolean()) {
            this.pushRect = new Bounds();
            this.pushRect.x = in.readShort();
            this.pushRect.y = in.readShort();
            this.pushRect.width = in.readShort();
            this.pushRect.height = in.readShort();
         } else {
            this.pushRect = Bounds.EMPTY;
         }

         if (!in.readBoolean()) {
            this.attackRect = new Bounds();
            this.attackRect.x = in.readShort();
            this.attackRect.y = in.readShort();
            this.attackRect.width = in.readShort();
            this.attackRect.height = in.readShort();
         } else {
            this.attackRect = Bounds.EMPTY;
         }

         if (!in.readBoolean()) {
            this.hitRect = new Bounds();
            this.hitRect.x = in.readShort();
            this.hitRect.y = in.readShort();
            this.hitRect.width = in.readShort();
            this.hitRect.height = in.readShort();
         } else {
            this.hitRect = Bounds.EMPTY;
         }

         this.flagsValue = in.readShort();
         this.delay = in.readShort();
         // Scale is stored in hundredths: a stored 150 gives 1.5, 100 gives 1.0, and 0 gives 0.
         this.scaleX = (float)in.readShort() / 100.0F;
         this.scaleY = (float)in.readShort() / 100.0F;
         this.hasExtra = in.readByte();
         // The extra block exists only for a non-zero byte. Without it the four byte arrays stay
         // null, the randomByte methods cannot be used, and the player and clip indices keep their
         // constructor values.
         if (this.hasExtra != 0) {
            this.flagC = in.readByte();
            this.colorIndices = readByteArray(in);
            this.pixelIndicesB = readByteArray(in);
            this.pixelIndicesC = readByteArray(in);
            this.pixelIndices = readByteArray(in);
            this.anchorX = in.readShort();
            this.anchorYB = in.readShort();
            this.anchorZ = in.readShort();
            this.anchorY = in.readShort();
            this.flagA = in.readByte();
            this.offsetX = in.readShort();
            this.offsetY = in.readShort();
            // stored one-based; -1 means no player
            this.playerIndex = (short)(in.readShort() - 1);
            this.flagF = in.readByte();
            this.flagD = in.readByte();
            this.flagB = in.readByte();
            this.flagE = in.readByte();
            this.clipIndex = in.readInt();
            this.clipIndexB = in.readInt();
            this.extraByte = in.readByte();
         }

         this.widthA = in.readShort();
         this.heightA = in.readShort();
         this.widthB = in.readShort();
         this.heightB = in.readShort();
         // A negative count throws NegativeArraySizeException. A count of zero gives a frame whose
         // drawParts loop draws nothing.
         short partCount = in.readShort();
         this.parts = new AnimFrame[partCount];

         for(int i = 0; i < partCount; ++i) {
            this.parts[i] = AnimFrame.read(in);
         }

         return this;
      }

      /**
       * Reads a short length, then that many single bytes. Length 0 yields an empty array, and a
       * negative length throws.
       */
      private static byte[] readByteArray(DataInputStream in) throws IOException {
         short length = in.readShort();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            bytes[i] = in.readByte();
         }

         return bytes;
      }

      public final AnimFrame[] getParts() {
         return this.parts;
      }

      /**
       * The repeat is set only with the extra block, but it is reset whenever clipIndex is not -1.
       * Because clipIndex stays -1 without the extra block, the two checks agree.
       */
      public final void draw(DrawSurface surface, int x, int y, boolean flipped, float factorX, float factorY) {
         if (this.hasExtra != 0 && this.clipIndex != -1) {
            surface.setRepeat(this.clipIndex);
         }

         this.drawParts(surface, x, y, flipped, factorX, factorY);
         if (this.clipIndex != -1) {
            surface.setRepeat(-1);
         }

      }

      /**
       * The factors combine with the stored scale: factors 2 and 1 on scale 1.5 and 0.5 give 3.0
       * and 0.5. The 1.0 test only skips the multiply and gives the same result.
       */
      public final void drawParts(DrawSurface surface, int x, int y, boolean flipped, float factorX, float factorY) {
         float totalScaleX;
         float totalScaleY;
         if (factorX == 1.0F && factorY == 1.0F) {
            totalScaleX = this.scaleX;
            totalScaleY = this.scaleY;
         } else {
            totalScaleX = factorX * this.scaleX;
            totalScaleY = factorY * this.scaleY;
         }

         for(int i = 0; i < this.parts.length; ++i) {
            this.parts[i].draw(surface, x, y, flipped, totalScaleX, totalScaleY);
         }

      }

      public final short getDelay() {
         return this.delay;
      }

      /**
       * Math.random() is in [0,1), so for length 4 the index is truncated into 0..3. This needs
       * the extra block, and on an empty array index 0 is out of range and throws.
       */
      public final byte randomByteA() {
         int index = (int)(Math.random() * (double)this.colorIndices.length);
         return this.colorIndices[index];
      }

      /**
       * Same selection as randomByteA, drawn from pixelIndicesB.
       */
      public final byte randomByteB() {
         int index = (int)(Math.random() * (double)this.pixelIndicesB.length);
         return this.pixelIndicesB[index];
      }

      public final byte randomByteC() {
         int index = (int)(Math.random() * (double)this.pixelIndicesC.length);
         return this.pixelIndicesC[index];
      }

      /**
       * Draws from pixelIndices, the fourth array in stream order.
       */
      public final byte randomByteD() {
         int index = (int)(Math.random() * (double)this.pixelIndices.length);
         return this.pixelIndices[index];
      }

      public final short getAnchorX() {
         return this.anchorX;
      }

      public final short getAnchorYB() {
         return this.anchorYB;
      }

      public final short getAnchorZ() {
         return this.anchorZ;
      }

      public final short getAnchorY() {
         return this.anchorY;
      }

      public final byte getFlagA() {
         return this.flagA;
      }

      public final short getOffsetX() {
         return this.offsetX;
      }

      public final short getOffsetY() {
         return this.offsetY;
      }

      public final short getPlayerIndex() {
         return this.playerIndex;
      }

      public final byte getHasExtra() {
         return this.hasExtra;
      }

      public final boolean hasExtraData() {
         return this.hasExtra != 0;
      }

      public final byte getFlagC() {
         return this.flagC;
      }

      public final byte getFlagF() {
         return this.flagF;
      }

      public final byte getFlagD() {
         return this.flagD;
      }

      public final byte getFlagB() {
         return this.flagB;
      }

      public final byte getFlagE() {
         return this.flagE;
      }

      public final int getClipIndex() {
         return this.clipIndex;
      }

      public final int getClipIndexB() {
         return this.clipIndexB;
      }

      public final byte getExtraByte() {
         return this.extraByte;
      }

      public final short getFlagsValue() {
         return this.flagsValue;
      }

      /**
       * The result is the static scratchA and is overwritten by the next getZoneRect call on any
       * frame, so copy it to keep it. The stored box is never changed. Example: x 4 and width 10
       * cover 4..14, and direction 3 turns them into x -14, covering -14..-4, before setPosition
       * applies x and y.
       */
      public final Bounds getZoneRect(short x, short y, short direction) {
         this.zoneRect.copyTo(scratchA);
         Bounds rect = scratchA;
         // direction 3 mirrors the box around the origin
         if (direction == 3) {
            rect.x = -rect.x - rect.getWidth();
         }

         rect.setPosition(x, y);
         return rect;
      }

      /**
       * Same steps as getZoneRect, using scratchB. Each getter has its own scratch object, so
       * results of different getters can be held together.
       */
      public final Bounds getBoundsRect(short x, short y, short direction) {
         this.boundsRect.copyTo(scratchB);
         Bounds rect = scratchB;
         if (direction == 3) {
            rect.x = -rect.x - rect.getWidth();
         }

         rect.setPosition(x, y);
         return rect;
      }

      /**
       * Same steps as getZoneRect for the push box, returned in scratchE.
       */
      public final Bounds getPushRect(short x, short y, short direction) {
         this.pushRect.copyTo(scratchE);
         Bounds rect = scratchE;
         if (direction == 3) {
            rect.x = -rect.x - rect.getWidth();
         }

         rect.setPosition(x, y);
         return rect;
      }

      /**
       * Applies the same mirroring to the region header through its own x and getWidth, and
       * returns the static scratchRegion.
       */
      public final FrameHeader getRegion(short x, short y, short direction) {
         this.regionData.copyTo(scratchRegion);
         FrameHeader header = scratchRegion;
         if (direction == 3) {
            header.x = -header.x - header.getWidth();
         }

         header.setPosition(x, y);
         return header;
      }

      /**
       * Same steps as getZoneRect for the attack box, returned in scratchC.
       */
      public final Bounds getAttackRect(short x, short y, short direction) {
         this.attackRect.copyTo(scratchC);
         Bounds rect = scratchC;
         if (direction == 3) {
            rect.x = -rect.x - rect.getWidth();
         }

         rect.setPosition(x, y);
         return rect;
      }

      /**
       * Same steps as getZoneRect for the hit box, returned in scratchD.
       */
      public final Bounds getHitRect(short x, short y, short direction) {
         this.hitRect.copyTo(scratchD);
         Bounds rect = scratchD;
         if (direction == 3) {
            rect.x = -rect.x - rect.getWidth();
         }

         rect.setPosition(x, y);
         return rect;
      }

      public final short getWidthB() {
         return this.widthB;
      }

      public final short getHeightB() {
         return this.heightB;
      }

      /**
       * The product is truncated toward zero: width 15 at scale 1.5 is 22.5 and returns 22. A
       * product above 32767 wraps when cast to short.
       */
      public final short getScaledWidthA() {
         return (short)((int)((float)this.widthA * this.scaleX));
      }

      public final short getScaledHeightA() {
         return (short)((int)((float)this.heightA * this.scaleY));
      }

      public final short getScaledWidthB() {
         return (short)((int)((float)this.widthB * this.scaleX));
      }

      public final short getScaledHeightB() {
         return (short)((int)((float)this.heightB * this.scaleY));
      }

      /**
       * Replaces the player array for every frame, not only this one, then starts only this
       * frame's player. A negative index skips the lookup, a null slot is ignored, and an index
       * past the new array's end throws.
       */
      public final void setPlayers(AudioPlayer[] newPlayers) {
         players = newPlayers;
         AudioPlayer player = this.playerIndex < 0 ? null : players[this.playerIndex];
         if (player != null) {
            player.start();
         }

      }

      /**
       * The four arrays are read as colorIndices, pixelIndicesB, pixelIndicesC, pixelIndices, and
       * randomByteA to randomByteD draw from them in that order.
       */
      private byte[] colorIndices;
      private byte[] pixelIndices;
      private byte[] pixelIndicesB;
      private byte[] pixelIndicesC;
      private AnimFrame[] parts;
      private Bounds zoneRect;
      private Bounds boundsRect;
      private Bounds pushRect;
      private Bounds attackRect;
      private Bounds hitRect;
      private FrameHeader regionData;
      private byte hasExtra;
      private byte flagC;
      private byte flagF;
      private byte flagD;
      private byte flagB;
      private byte flagE;
      private byte flagA;
      private byte extraByte;
      private short anchorX;
      private short anchorYB;
      private short anchorZ;
      private short anchorY;
      private short offsetX;
      private short offsetY;
      private short playerIndex;
      private int clipIndex;
      private int clipIndexB;
      private short flagsValue;
      private float scaleX;
      private float scaleY;
      private short widthA;
      private short heightA;
      private short widthB;
      private short heightB;
      private short delay;
      /**
       * Static output objects shared by all instances, one per box getter: A for zone, B for
       * bounds, C for attack, D for hit, E for push.
       */
      private static Bounds scratchA = new Bounds();
      private static Bounds scratchB = new Bounds();
      private static Bounds scratchC = new Bounds();
      private static Bounds scratchD = new Bounds();
      private static Bounds scratchE = new Bounds();
      private static FrameHeader scratchRegion = new FrameHeader();
      /**
       * Static and shared by every frame, and replaced by setPlayers on any instance.
       */
      private static AudioPlayer[] players;
      /**
       * The sequence that created this frame, set only in the constructor and cleared in dispose.
       */
      private FrameSequence owner;
}
