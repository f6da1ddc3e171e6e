/*
 * Ready callback that lowers its owner's remaining count by one on each onReady call.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.script2.ReadyCallback;

final class CountdownListener implements ReadyCallback
{
   final TextRevealBase owner;
   
   CountdownListener(TextRevealBase base)
   {
      owner = base;
   }
   @Override
   public final void onReady()
   {
      owner.remaining--;
   }
}
