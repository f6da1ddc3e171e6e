/*
 * Plain-event listener that, each time it fires, sets a ShopItemControl's itemData and list fields
 * to null.
 */
package com.fennorix.engine.shop;

import com.fennorix.scene.action.PlainEvent;
import com.fennorix.scene.action.PlainEventListener;

final class PageResetListener extends PlainEventListener
{
   final ShopItemControl page;
   
   PageResetListener(ShopItemControl control)
   {
      page = control;
   }
   @Override
   public final void handle(Object sender, PlainEvent event)
   {
      page.itemData = null;
      page.list = null;
   }
}
