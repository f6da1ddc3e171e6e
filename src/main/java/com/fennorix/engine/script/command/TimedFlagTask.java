/*
 * Runs a two-phase timed change on a SpriteActor as a Trigger. attach resets the countdowns and
 * saves the actor's baseInfo[9]. In the first phase, apply counts down the delay; at zero it sets
 * the state to endValue and turns on the flagIndex direction. In the second phase, apply counts
 * repeatCount qualifying calls, as the mode defines them. On the last of these it clears flag
 * 8192, restores the saved state in mode 0 and signals the callback.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.ReadyCallback;
import com.fennorix.engine.script2.Trigger;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public final class TimedFlagTask extends Trigger implements DataReadable
{
   private short delay;
   
   private short endValue;
   
   private byte repeatCount;
   
   private byte mode;
   
   private byte flagIndex;
   
   private byte finalFlag;
   
   private short savedValue;
   
   private short remainingDelay;
   
   private byte remainingRepeats;
   
   final EntityBatchCommand parent;
   
   public TimedFlagTask(EntityBatchCommand root)
   {
      super();
      
      parent = root;
   }
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      // The stream order is priority (an inherited field), flagIndex, finalFlag, endValue, mode,
      // repeatCount, delay, which differs from the field order; 10 bytes in all.
      priority = in.readShort();
      
      flagIndex = in.readByte();
      
      finalFlag = in.readByte();
      
      endValue = in.readShort();
      
      mode = in.readByte();

      repeatCount = in.readByte();
      
      delay = in.readShort();
   }
   
   @Override
   public final void attach(SpriteActor actor, ReadyCallback cb)
   {
      super.attach(actor, cb);
      
      // The countdowns are copied from the read values here, so attaching again restarts both
      // phases.
      remainingDelay = delay;
      
      remainingRepeats = repeatCount;
      
      savedValue = actor.baseInfo[9];
      
      // With delay 0 the first change happens at once, and the next apply goes straight to the
      // repeat phase.
      if(remainingDelay == 0)
      {
         actor.setState(endValue);
         
         actor.setDirection(flagIndex, true);
      }
   }
   
   @Override
   public final void apply(SpriteActor actor)
   {
      // With delay 3 the change happens on the third apply; because of the else, repeat counting
      // starts only on the apply after that.
      if(remainingDelay > 0)
      {
         if(--remainingDelay == 0)
         {
            actor.setState(endValue);
            
            actor.setDirection(flagIndex, true);
         }
      }
      
      else if(remainingRepeats != 0)
      {
         switch(mode)
         {
            case 0 :
            {
               // Mode 0 counts only calls made while tile tracking is enabled; on the last one it
               // also restores the state saved in attach and sets the finalFlag direction.
               if(actor.isTileTrackingEnabled())
               {
                  if(remainingRepeats == 1)
                  {
                     actor.clearFlag(8192);
                     
                     actor.setState(savedValue);
                     
                     actor.setDirection(finalFlag, true);
                     
                     // callback may be null; the flag and state changes have already happened
                     // before it is checked.
                     if(callback != null)
                     {
                        callback.onReady();
                     }
                  }
                  
                  --remainingRepeats;
               }
               
               break;
            }
            
            case 1 :
            {
               // Mode 1 counts only calls made while movement is blocked, and it leaves the state
               // at endValue.
               if(actor.isMovementBlocked())
               {
                  if(remainingRepeats == 1)
                  {
                     actor.clearFlag(8192);
                     
                     if(callback != null)
                     {
                        callback.onReady();
                     }
                  }

                  --remainingRepeats;
               }
               
               break;
            }
         }
      }
   }
}
