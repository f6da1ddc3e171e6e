package com.fennorix.engine.shop;

import com.fennorix.scene.action.PlainEvent;
import com.fennorix.scene.action.PlainEventHandler;

final class PageResetListener extends PlainEventHandler
{
   final ShopItemControl page;
   
   PageResetListener(ShopItemControl control)
   {
      page = control;
   }
   @Override
   public final void handle(Object sender, PlainEvent event)
   {
      page.cancel();
      page.refreshPrices();
   }
}
