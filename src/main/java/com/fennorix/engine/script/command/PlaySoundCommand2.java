/*
 * Restarts an AudioPlayer clip that gameData.getAnimation returns for soundId. The mode decides
 * when the clip is fetched: mode 0 fetches it once in readFrom and reuses it on every evaluate,
 * while mode 1 fetches it again on each evaluate. In both cases the loop count is set right after
 * the fetch. A clip that is already playing is stopped before start is called.
 */
package com.fennorix.engine.script.command;

import com.fennorix.core.render.AudioPlayer;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class PlaySoundCommand2 extends Conduct
{
   private short soundId;
   
   private byte loopCount;
   
   private byte mode;
   
   private AudioPlayer clip;
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      soundId = in.readShort();
      
      loopCount = in.readByte();
      
      mode = in.readByte();
      
      // Every negative loop count is narrowed to -1, so a stored -5 and a stored -1 reach
      // setLoopCount as the same value.
      if(loopCount < 0)
      {
         loopCount = -1;
      }
      
      switch(mode)
      {
         case 0 :
         {
            clip = gameData.getAnimation(soundId, 1);
            
            clip.setLoopCount(loopCount);
            
            break;
         }
      }
   }
   
   @Override
   public final byte evaluate(ScriptContext context)
   {
      // Any exception from fetching, stopping or starting is printed and swallowed; evaluate
      // returns 0 either way.
      try
      {
         switch(mode)
         {
            case 1 :
            {
               clip = gameData.getAnimation(soundId, 1);
               
               clip.setLoopCount(loopCount);

               break;
            }
         }
         
         if(clip.isPlaying())
         {
            clip.stop();
         }
         
         clip.start();
      }
      
      catch(Exception e)
      {
         e.printStackTrace();
      }
      
      return 0;
   }
   
   @Override
   public String toString()
   {
      return super.toString();
   }
}
