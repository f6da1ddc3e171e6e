/*
 * Plugin view that manages audio focus for the player. It keeps three event listeners, registers
 * them on the player's Wl() when attached, and removes them when detached. The request listener
 * lazily creates the focus-change listener and stores it in audioFocusListener; the abandon
 * listener and onDetachedFromWindow read that same field when releasing focus.
 */
package com.facebook.ads.internal.view.player.controls;

import android.content.Context;
import android.media.AudioManager;

import com.facebook.ads.internal.Yqm.qS;
import com.facebook.ads.internal.view.player.events.ActionEventListener;
import com.facebook.ads.internal.view.player.events.TagClickListener;
import com.facebook.ads.internal.view.player.events.ViewEventListener;
import com.facebook.ads.internal.view.player.plugin.BasePluginView;

import java.lang.ref.WeakReference;

public final class AudioFocusPlugin extends BasePluginView {
   /**
    * Weak reference to the focus-change listener, so the plugin does not keep it alive. It is null
    * until the first focus request. If it is cleared, the next request builds a new one.
    */
   WeakReference audioFocusListener = null;
   private final TagClickListener abandonFocusListener;
   private final ActionEventListener pauseListener;
   private final ViewEventListener requestFocusListener;

   {
      this.abandonFocusListener = new AudioFocusAbandonListener(this);
      this.pauseListener = new AudioFocusPauseListener(this);
      this.requestFocusListener = new AudioFocusRequestListener(this);
   }

   public AudioFocusPlugin(final Context context) {
      super(context);
   }

   @Override
   protected final void onAttached() {
      super.onAttached();
      // If no player is set, nothing is registered, and a later detach also skips unregistering.
      if(this.getPlayer() != null) {
         this.getPlayer().Wl().Wl(new qS[]{this.requestFocusListener, this.abandonFocusListener, this.pauseListener});
      }

   }

   @Override
   protected final void onDetachedFromWindow() {
      ((AudioManager)this.getContext().getApplicationContext().getSystemService("audio")).abandonAudioFocus(this.audioFocusListener == null?null:(AudioManager.OnAudioFocusChangeListener)this.audioFocusListener.get());
      // Focus is abandoned before the superclass handles window detachment, even if focus was
      // never requested; in that case null is passed.
      super.onDetachedFromWindow();
   }

   @Override
   protected final void onDetached() {
      if(this.getPlayer() != null) {
         // Listeners are removed in the reverse of the order they were added, before the
         // superclass clears the player.
         this.getPlayer().Wl().W5(new qS[]{this.pauseListener, this.abandonFocusListener, this.requestFocusListener});
      }

      super.onDetached();
   }
}
