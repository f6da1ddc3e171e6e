/*
 * Loads conditional scripts and runs them in two phases. run scans a context's blocks from its
 * saved index and stops at the first block whose conditions hold; that block calls begin, which
 * queues its conducts and signals the listener. advance then executes the queued conducts one by
 * one until one waits or ends the script, or all are done, and then releases the context. The
 * checker, factory and listener must be set before these calls.
 */
package com.fennorix.engine.script2;

import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.platform.media.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * 条件脚本
 */
public final class ScriptRunner extends Entity {
    private ConditionChecker checker;
    private ElementFactory   factory;
    private StartCallback    listener;

    /**
     * Context whose conducts are in progress; it is null when none is.
     */
    private ScriptContext    context;
    private int              count;
    /**
     * cursor is the next conduct to run, and count is how many conducts the active context holds.
     */
    private int              cursor;

    @Override
    public final void load(GameEngine gameEngine) {
        super.notifyListeners(this);
    }

    @Override
    public final void onValueChanged(Object arg0) {

    }

    @Override
    public final void dispose() {
        checker = null;
        factory.dispose();
        factory = null;
    }

    public final void setChecker(ConditionChecker checker) {
        this.checker = checker;
    }

    public final void setFactory(ElementFactory factory) {
        this.factory = factory;
    }

    protected final ElementFactory getFactory() {
        return factory;
    }

    // 读取脚本
    public final BlockGroup[] loadBlocks(String url) throws IOException {
        InputStream inputStream = ResourceLoader.openStream(url);
        DataInputStream dataInputStream = new DataInputStream(inputStream);

        // The group count is a short, followed by each group's data in sequence.
        short gc = dataInputStream.readShort();

        BlockGroup[] blocks = new BlockGroup[gc];

        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = new BlockGroup(this);
            blocks[i].load(dataInputStream);
        }

        dataInputStream.close();

        return blocks;
    }

    // 执行条件分支脚本
    public final void run(ScriptContext scriptContext) {
        int index = scriptContext.getIndex();
        ScriptBlock[] blocks = scriptContext.getBlocks().getBlocks();

        ScriptBlock block;
        boolean b;

        // Scanning resumes from the context's stored index rather than from the start.
        for (; index < blocks.length; index++) {
            block = blocks[index];

            // Modes 0 and 2 always test the block. Modes 1 and 3 test it only if the previous
            // block neither matched nor was skipped, like an else-if. Modes 2 and 3 also end the
            // whole scan on a match.
            switch (block.mode) {
                case 0:
                    if (block.evaluate(this, checker, scriptContext, index)) {
                        // evaluate already stored index+1, so the next run continues after this
                        // block.
                        return;
                    }
                    break;
                case 1:
                    if (blocks[index - 1].state == 1
                        || blocks[index - 1].state == 2) {
                        // Marked as skipped so that a further else-branch below is skipped too.
                        block.state = 2;
                    } else {
                        if (block.evaluate(this, checker, scriptContext, index)) {
                            return;
                        }
                    }
                    break;
                case 2:
                    b = block.evaluate(this, checker, scriptContext, index);
                    if (b) {
                        // 条件成立，脚本运行完毕，直接跳出循环
                        scriptContext.setIndex(blocks.length);
                        return;
                    }
                    break;
                case 3:
                    if (blocks[index - 1].state == 1
                        || blocks[index - 1].state == 2) {
                        block.state = 2;
                    } else {
                        b = block.evaluate(this, checker, scriptContext, index);
                        if (b) {
                            // 条件成立，脚本运行完毕，直接跳出循环
                            scriptContext.setIndex(blocks.length);
                            return;
                        }
                    }

                    break;
            }
        }

        // Reaching the end with no match resets the next scan to block 0.
        scriptContext.setIndex(0);
    }

    public final boolean advance() {
        loop:
        while (true) {
            if (cursor < count) {
                // Conduct result: 0 runs the next conduct. 1 pauses and returns false until
                // advance is called again. 2 ends the script.
                byte b = context.getConducts()[cursor++].evaluate(context);

                switch (b) {
                    case 0:
                        break;
                    case 1:
                        return false;
                    case 2:
                        break loop;
                }
            } else {
                break;
            }
        }

        // Clears finished and releases the context; returning true means nothing is left to run.
        if (context != null) {
            // exit script
            context.setFinished(false);
            context = null;
        }

        return true;
    }

    public final void begin(ScriptContext context) {
        this.context = context;
        cursor = 0;
        count = context.getConducts().length;

        listener.onStart();
    }

    public final void setListener(StartCallback listener) {
        this.listener = listener;
    }
}
