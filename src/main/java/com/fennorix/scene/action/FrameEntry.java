package com.fennorix.scene.action;

import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.SpriteFrame;

/**
 * Event data passed to {@link ActionRegistry} listeners: an action, 
 * a frame, a frame flag and the action checked against that flag.
 */
public final class FrameEntry extends Marker
{
    /**
     * Fields stay 0 and null until the setters run.
     */
    private short              frameFlag;
    private FrameSequence action;
    private FrameSequence frameFlagCheckedAction;
    private SpriteFrame  frame;
    
    public FrameEntry()
    {
    }
    
    /** 
     * Tests whether the supplied parameters match the internal ones.
     *
     * @param   action The {@link FrameSequence} to compare by reference.
     * @param   flag The frame flag to compare.
     * 
     * @return  <code>true</code>, if the supplied parameters match the internal ones,
     *          <code>false</code>, otherwise.
     */
    public final boolean matches(FrameSequence action, short flag)
    {
        // Compares the action field, not frameFlagCheckedAction, and by reference, so two distinct
        // but equal sequences never match.
        return (this.action == action && this.frameFlag == flag); 
    }
    
    public final FrameSequence getAction() { return action; }
    public final void setAction(FrameSequence action) { this.action = action; }
    public final SpriteFrame getFrame() { return frame; }
    public final void setFrame(SpriteFrame frame) { this.frame = frame; }

    /**
     * Set by ActionRegistry.register together with the frame flag.
     */
    public final FrameSequence getFrameFlagCheckedAction() 
    { 
        return frameFlagCheckedAction; 
    }
    public final void setFrameFlagCheckedAction(FrameSequence action) 
    { 
        this.frameFlagCheckedAction = action; 
    }

    public final short getFrameFlag() { return frameFlag; }
    public final void setFrameFlag(short flag) { this.frameFlag = flag; }
}
