/*
 * Runs an ordered list of branches, read from a script stream, against an actor. run walks the
 * list once per call. Each branch's state decides whether it is skipped, whether a pass ends the
 * walk, or whether it jumps ahead. Chained states look at the result the previous branch left.
 */
package com.fennorix.engine.ai;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.animation.node.SpriteActor;

import java.io.DataInputStream;
import java.io.IOException;

public final class AiScript implements Refreshable {
	private AiBranch[] branches;
	private AiManager manager;

	public final AiScript load(DataInputStream stream) throws IOException {
		int branchNum = stream.readShort();
		this.branches = new AiBranch[branchNum];
		for (int i = 0; i < branchNum; i++) {
			this.branches[i] = new AiBranch(this.manager);
			this.branches[i].load(stream);
		}

		return this;
	}

	public final void reset(SpriteActor rootNode) {
		for (int i = 0; i < this.branches.length; i++) {
			this.branches[i].reset(rootNode);
		}
	}

	/*
	 * Branch states: 0 plain, 2 stop after running, 4 jump after running;
	 * 1, 3 and 5 are the same but skipped when the previous branch ran or
	 * was skipped.
	 */
	public final void run(SpriteActor rootNode) {
		for (int i = 0; i < this.branches.length; i++) {
			AiBranch branch = this.branches[i];
			if (branch.state == 0) {
				if (branch.evaluate(rootNode))
					branch.execute(rootNode);
			} else {
				AiBranch prevBranch;
				if (branch.state == 1) {
					// A chained branch is skipped when the branch before it passed or was itself
					// skipped, so a leading branch followed by chained ones acts as an if/else-if
					// chain in which at most one body runs per pass.
					prevBranch = this.branches[(i - 1)];
					if ((prevBranch.result == 1)
							|| (prevBranch.result == 2)) {
						branch.result = 2;
					} else {
						if (branch.evaluate(rootNode)) {
							branch.execute(rootNode);
						}
					}
				} else if (branch.state == 2) {
					if (branch.evaluate(rootNode)) {
						branch.execute(rootNode);
						// Ends the whole pass; later branches are not evaluated.
						return;
					}
				} else if (branch.state == 3) {
					prevBranch = this.branches[(i - 1)];
					if ((prevBranch.result == 1)
							|| (prevBranch.result == 2)) {
						branch.result = 2;
					} else {
						if (branch.evaluate(rootNode)) {
							branch.execute(rootNode);
							return;
						}
					}
				} else if (branch.state == 4) {
					if (branch.evaluate(rootNode)) {
						branch.execute(rootNode);
						// Example: a file value of 3 gives jumpIndex 2, and the loop increment
						// then makes branch 3 the next one checked, skipping any branches in
						// between.
						i = branch.jumpIndex;
					}
				} else if (branch.state == 5) {
					prevBranch = this.branches[(i - 1)];
					if ((prevBranch.result == 1)
							|| (prevBranch.result == 2)) {
						branch.result = 2;
					} else {
						if (branch.evaluate(rootNode)) {
							branch.execute(rootNode);
							i = branch.jumpIndex;
						}
					}
				}
			}
		}
	}

	@Override
	public final void dispose() {
		this.manager = null;
		if (this.branches != null) {
			for (int i = 0; i < this.branches.length; i++) {
				if (this.branches[i] != null) {
					this.branches[i].dispose();
					this.branches[i] = null;
				}
			}

			this.branches = null;
		}
	}

	public AiScript(AiManager manager) {
		this.manager = manager;
	}
}
