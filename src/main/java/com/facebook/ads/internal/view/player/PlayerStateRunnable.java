package com.facebook.ads.internal.view.player;

import com.facebook.ads.internal.view.player.events.PlaybackProgressEvent;
import com.facebook.ads.internal.view.player.state.PlayerState;

final class PlayerStateRunnable implements Runnable {
   final VideoPlayer player;
   final PlayerState state;
   final int position;
   final int duration;

   PlayerStateRunnable(final VideoPlayer player, final PlayerState state, final int position, final int duration) {
      this.player = player;
      this.state = state;
      this.position = position;
      this.duration = duration;
   }

   @Override
   public final void run() {
      if(this.state == PlayerState.PREPARED) {
         this.player.dispatcher.dispatch(VideoPlayer.EVENT_PREPARED);
      } else if(this.state == PlayerState.ERROR) {
         VideoPlayer.stopProgressTimer(this.player);
         this.player.dispatcher.dispatch(VideoPlayer.EVENT_ERROR);
      } else if(this.state == PlayerState.PLAYBACK_COMPLETED) {
         VideoPlayer.stopProgressTimer(this.player);
         this.player.handler.removeCallbacksAndMessages(null);
         this.player.dispatcher.dispatch(new PlaybackProgressEvent(this.position, this.duration));
      } else if(this.state == PlayerState.STARTED) {
         this.player.dispatcher.dispatch(VideoPlayer.EVENT_STARTED);
         this.player.handler.removeCallbacksAndMessages(null);
         VideoPlayer.startProgressTimer(this.player);
      } else if(this.state == PlayerState.PAUSED) {
         this.player.dispatcher.dispatch(VideoPlayer.EVENT_PAUSED);
         this.player.handler.removeCallbacksAndMessages(null);
      } else if(this.state == PlayerState.IDLE) {
         this.player.dispatcher.dispatch(VideoPlayer.EVENT_IDLE);
         this.player.handler.removeCallbacksAndMessages(null);
      }

   }
}
