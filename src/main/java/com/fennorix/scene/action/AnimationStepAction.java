/*
 * Scales a stored position and percentage size by the owner's current scale factors. It then picks
 * by the entry's item index between drawing the frame sequence directly and passing it to the
 * owner's startActionEffect. Positive indices count selectedIndex down at each end of the entry
 * and draw directly once it reaches zero.
 */
package com.fennorix.scene.action;

import com.fennorix.engine.animation2.FrameSequence;

/** 
 * Draws the entry's frame sequence, either directly or through the owner, 
 * depending on the entry's index and counter.
 */
final class AnimationStepAction extends TaskBase
{
    final Control     owner;
    final int         baseX;
    final int         baseY;
    final int         widthPercent;
    final int         heightPercent;
    final ListEntry   entries;
    final FrameSequence   graphicsRef;
    final boolean     flag;

    AnimationStepAction(
        Control           owner,
        int               baseX,
        int               baseY,
        int               widthPercent,
        int               heightPercent,
        ListEntry          entries,
        FrameSequence       graphicsRef,
        boolean           flag)
    {
        this.owner         = owner;
        this.baseX         = baseX;
        this.baseY         = baseY;
        this.widthPercent  = widthPercent;
        this.heightPercent = heightPercent;
        this.entries       = entries;
        this.graphicsRef   = graphicsRef;
        this.flag          = flag;
    }
    
    @Override
    public void handle(Object obj, RenderContext ua)
    {
        int   x = this.baseX, y = this.baseY;
        // Size is scaled on every call: widthPercent 50 with scaleX 2.0 gives 50*2.0/100 = 1.0,
        // and the position is scaled only when a factor differs from 1.
        float w = this.widthPercent  * owner.scaleX / 100 ;
        float h = this.heightPercent * owner.scaleY / 100 ;
        
        /** scale the position when either scale factor differs from 1 */
        if (owner.scaleX != 1.0f || owner.scaleY != 1.0f)
        {
            // The cast truncates, so baseX 15 at scaleX 1.5 becomes 22.
            x = (int) (x * owner.scaleX);
            y = (int) (y * owner.scaleY);
        }
        
        // Three cases follow: zero, positive and negative. Each path that does not return ends in
        // startActionEffect.
        int entryType = this.entries.getItemIndex();
        if (entryType == 0)
        {
            if (this.entries.getCounters()[0] > 0)
            {
                this.entries.update(this.graphicsRef);
                owner.dispatchFrames(this.entries, this.graphicsRef);   
                this.entries.drawSequence
                (ua.getGraphics(), this.graphicsRef, 
                 x, y, owner.flipX, w, h);
                // Returning skips startActionEffect. An index-0 entry whose first counter is zero
                // or negative falls through to it instead.
                return;
            }
        }
        else if (entryType > 0)
        {
            // count down and notify while the counter runs
            if (this.entries.isReachedEnd())
            {
               if (this.entries.selectedIndex > 0)
               {
                   // With selectedIndex 2, the first end gives 1 and falls through to
                   // startActionEffect. The next end gives 0 and draws directly below.
                   this.entries.selectedIndex--;
                   if (this.entries.getPayload() != null)
                   {
                       owner.fireClosing(Marker.EMPTY);
                   }
               }
            }
            
            // This also holds without a decrement when selectedIndex was already 0. A negative
            // selectedIndex never draws here.
            if (this.entries.selectedIndex == 0)
            {                
                this.entries.update(this.graphicsRef);
                owner.dispatchFrames(this.entries, this.graphicsRef);   
                this.entries.drawSequence
                (ua.getGraphics(), this.graphicsRef, 
                 x, y, owner.flipX, w, h);
                if (this.entries.isDirty())
                {
                    // A dirty entry has its sequence removed from the owner after it is drawn.
                    owner.removeUIAction(this.graphicsRef);
                }
                return;
            }
        }
        else if (entryType < 0)
        {
            // Negative indices never draw directly. They only notify at the end and always
            // continue to startActionEffect.
            if (this.entries.isReachedEnd())
            {
                if (this.entries.getPayload() != null)
                {
                    owner.fireClosing(Marker.EMPTY);
                }
            }
        }
        owner.startActionEffect
        (ua.getGraphics(), this.entries, this.graphicsRef, 
         x, y, owner.flipX, w, h, this.flag);
    }
}
