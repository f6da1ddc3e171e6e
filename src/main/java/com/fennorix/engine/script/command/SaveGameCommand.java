/*
 * Lets a script trigger a save through the world SceneManager. The engine and its world manager
 * are looked up on every evaluate. The mode read in readFrom chooses which record ID and which
 * file suffix go to saveSlot.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.SceneManager;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Saves the record selected by the mode byte; mode 1 saves nothing and returns 1.
 */
public class SaveGameCommand extends Conduct
{
   private byte mode;
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      mode = in.readByte();
   }

   @Override
   public final byte evaluate(ScriptContext context)
   {
      int returnValue = 0;
      
      GameEngine engine = EngineFacade.getInstance();
      
      // This lookup runs before the switch, so getSceneAddin and getWorld are called even in mode
      // 1, which saves nothing.
      SceneManager segmentAddin = engine.getSceneAddin().getWorld();
      
      switch(mode)
      {
         case 0 :
         {
            // Mode 0 saves under the game archive record ID with the suffix ".v0002.rec"; mode 2
            // uses the super system variates record ID with ".v0002.ssv"; both pass -1 as the
            // second argument.
            segmentAddin.saveSlot(engine.getGameArchiveRecordID(), -1, ".v0002.rec");
            
            break;
         }
         
         case 1 :
         {
            returnValue = 1;
            
            break;
         }
         
         case 2 :
         {
            segmentAddin.saveSlot(engine.getSuperSystemVariatesRecordID(), -1, ".v0002.ssv");
            
            break;
         }
      }
      
      // Modes other than 0, 1 and 2 match no case, so they save nothing and return 0, as modes 0
      // and 2 do.
      return (byte)returnValue;
   }
   
   @Override
   public String toString()
   {
      return super.toString();
   }
}
