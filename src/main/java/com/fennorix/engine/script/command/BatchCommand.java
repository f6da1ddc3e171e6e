/*
 * Hands a list of MoveTowardAction entries to scene 2 and makes that scene current. readFrom reads
 * a short count, then creates each action with this command as its parent and lets it read its own
 * fields from the same stream. evaluate passes the whole array to the WaitAction scene before
 * switching to it, and dispose releases every action.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.shop.WaitAction;
import java.io.DataInputStream;
import java.io.IOException;

public class BatchCommand extends Conduct
{
   private MoveTowardAction[] commands;
   
   @Override
   public final void readFrom(DataInputStream in) throws IOException
   {
      // The count is signed: a negative value makes the array allocation throw, and zero gives an
      // empty array that is still handed to the scene.
      short len = in.readShort();
      
      commands = new MoveTowardAction[len];
      
      for(int i = 0; i < len; i++)
      {
         commands[i] = new MoveTowardAction(this);
         
         commands[i].readFrom(in);
      }
   }
   
   @Override
   public final byte evaluate(ScriptContext context)
   {
      // initItems runs before switchScene, so the scene already holds the actions when it becomes
      // current; this command returns 1.
      WaitAction scene = (WaitAction)EngineFacade.getInstance().getScene(2);
      
      scene.initItems(commands);
      
      EngineFacade.getInstance().switchScene(2);
      
      return 1;
   }

   @Override
   public final void dispose()
   {
      super.dispose();
      
      // dispose assumes readFrom has run, since commands is null before that.
      for(int i = 0; i < commands.length; i++)
      {
         commands[i].dispose();
         
         commands[i] = null;
      }
      
      commands = null;
   }
   
   @Override
   public String toString()
   {
      return super.toString();
   }
}
