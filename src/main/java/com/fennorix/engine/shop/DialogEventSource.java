/*
 * Screen that hooks a dialog so its event switches to scene 1.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.controls.Dialog2;

public class DialogEventSource extends GameScreen
{
   public final void attachListener(Dialog2 dialog)
   {
      dialog.addHandler(new ResumeListener(this));
   }
}
