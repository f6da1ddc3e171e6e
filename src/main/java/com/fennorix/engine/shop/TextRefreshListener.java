/*
 * Mouse handler shared by a TextWindow's controls; every click advances the window's text by one
 * page of lines.
 */
package com.fennorix.engine.shop;

import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.MouseHandler;

final class TextRefreshListener extends MouseHandler
{
   final TextWindow window;
   
   TextRefreshListener(TextWindow owner)
   {
      window = owner;
   }
   @Override
   public final void handle(Object sender, MouseEvent event)
   {
      window.advance();
   }
}
