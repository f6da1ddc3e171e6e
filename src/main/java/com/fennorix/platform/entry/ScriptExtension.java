package com.fennorix.platform.entry;

import com.fennorix.core.callback.Refreshable;

public interface ScriptExtension extends Refreshable {
}
