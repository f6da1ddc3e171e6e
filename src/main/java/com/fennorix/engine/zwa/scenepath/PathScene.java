/*
 * Loads every scene path group from one binary resource and serves a group's paths by index. load
 * must run before getGroup, which AnimationFrame uses to resolve key type 6 frames. dispose
 * releases each group and then the array.
 */
package com.fennorix.engine.zwa.scenepath;

import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.platform.media.ResourceLoader;

import java.io.DataInputStream;
import java.io.InputStream;

public class PathScene extends Entity {
	
	private PathGroup[] groups;

	public final PathPoints[] getGroup(final int index) {
		// The index must be within the loaded group count, and the returned array is indexed by
		// path number.
		return this.groups[index].getPaths();
	}
	
	@Override
	public final void load(final GameEngine engine) {
		try {
			final InputStream stream = ResourceLoader.openStream("scene/path/path.bin");
			final DataInputStream dis = new DataInputStream(stream);
			// A failed read is only printed, so groups may be partly filled or null. Listeners are
			// notified either way.
			this.groups = new PathGroup[dis.readInt()];
			for (int i = 0; i < this.groups.length; i++) {
				this.groups[i] = new PathGroup();
				this.groups[i].readFrom(dis);
			}
			dis.close();
			stream.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		super.notifyListeners(this);
	}
	
	@Override
	public final void dispose() {
		// Each group is disposed before its slot is cleared, releasing its paths too.
		for (int i = 0; i < this.groups.length; i++) {
			this.groups[i].dispose();
			this.groups[i] = null;
		}
		this.groups = null;
	}
	
	@Override
	public final void onValueChanged(Object value) {}


}
