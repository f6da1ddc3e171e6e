package com.fennorix.ui.events;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;

public interface ComponentNode extends Refreshable {
    public ChangeListener getListener();

    public boolean accept(ComponentNode other);

    public void setSource(ShortProvider source);

    public void setListener(ChangeListener listener);

    public void setVisible(boolean visible);

    public boolean isEnabled();

    public void setLocked(boolean locked);

    public void setParent(DrawSurface surface);

    public void setSize(int width, int height);

    public boolean isDone();

    public boolean isActive();

    public void refresh();

    public void apply();

    public void clear();
}
