/*
 * Loads a frame collection from a binary resource and exposes it as an indexed list whose backing
 * depends on a type byte. Type 0 holds child FrameSequence objects read inline from the same
 * stream; type 1 holds a ResourceSet named by a path. getCount and getItem switch on that type,
 * and dispose tears down whichever backing was loaded.
 */
package com.fennorix.engine.animation2;

import com.fennorix.platform.assets.ResourceSet;
import com.fennorix.platform.media.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FrameSource extends SpriteHolder {
      /**
       * Children are disposed before the array is dropped. Both fields end null, so a second
       * dispose does nothing, but getCount and getItem then throw for types 0 and 1.
       */
      @Override
      public final void dispose() {
         if (this.sequences != null) {
            for(int i = 0; i < this.sequences.length; ++i) {
               this.sequences[i].dispose();
            }

            this.sequences = null;
         }

         if (this.source != null) {
            this.source.release();
            this.source = null;
         }

      }

      private FrameSource() {
      }

      public final int getCount() {
         int count = 0;
         switch(this.type) {
         case 0:
            count = this.sequences.length;
            break;
         case 1:
            count = this.source.getCount();
         }

         return count;
      }

      public final FrameSequence[] getChildren() {
         return this.sequences;
      }

      public final ResourceSet getSource() {
         return this.source;
      }

      public final byte getType() {
         return this.type;
      }

      public final Object getItem(int index) {
         Object item = null;
         switch(this.type) {
         case 0:
            item = this.sequences[index];
            break;
         case 1:
            item = this.source.getItem(index);
         }

         return item;
      }

      /**
       * Type 0 reads a short count, then that many FrameSequence records, each owned by this
       * source and given the same sheet. Type 1 reads a path and a float that is only consumed.
       * Any other type leaves both fields null, so getCount returns 0 and getItem returns null.
       */
      private FrameSource read(DataInputStream in, SpriteSheet sheet) throws IOException {
         this.setSprite(sheet);
         this.type = in.readByte();
         String path;
         FrameSequence sequence;
         short count;
         switch(this.type) {
         case 0:
            count = in.readShort();
            this.sequences = new FrameSequence[count];

            for(int i = 0; i < count; ++i) {
               sequence = new FrameSequence(this);
               this.sequences[i] = sequence.read(in, sheet);
            }
            break;
         case 1:
            path = in.readUTF();
            in.readFloat();
            this.source = new ResourceSet(path);
         }

         return this;
      }

      /**
       * The constructor is private, so instances are created here.
       */
      public static FrameSource load(String path, SpriteSheet sheet) throws IOException {
         InputStream input = ResourceLoader.openStream(path);
         DataInputStream data = new DataInputStream(input);
         FrameSource frameSource = new FrameSource();
         frameSource.read(data, sheet);
         data.close();
         return frameSource;
      }

      private byte type;
      private FrameSequence[] sequences;
      private ResourceSet source;
}
