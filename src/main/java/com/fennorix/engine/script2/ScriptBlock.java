/*
 * One condition-and-action rule of a script: a kind, a list of conditions combined by AND or OR,
 * and a list of conducts to run when they hold. Loading builds each element through the runner's
 * factory and lets it read its own parameters, so the stream layout depends on each element's
 * readFrom. Evaluation first asks the checker whether the kind applies, then tests the conditions
 * and records the outcome in state. On success it hands the conducts to the runner through the
 * context.
 */
package com.fennorix.engine.script2;

import com.fennorix.core.callback.Refreshable;

import java.io.DataInputStream;
import java.io.IOException;

public final class ScriptBlock implements Refreshable {
    private ScriptRunner runner;

    /**
     * Result of the last pass: 1 means matched and 0 means failed. ScriptRunner sets 2 when a
     * preceding block already matched or was skipped.
     */
    protected byte       state;
    /**
     * Chaining mode read from the stream; ScriptRunner.run switches on values 0 to 3.
     */
    protected byte       mode;

    private byte         kind;
    private byte         combine;
    private Condition[]  conditions;
    private Conduct[]    conducts;

    protected ScriptBlock(ScriptRunner runner) {
        this.runner = runner;
    }

    protected final void load(DataInputStream dataInputStream) throws IOException {
        ElementFactory factory = runner.getFactory();

        if (factory == null) {
            throw new NullPointerException("error: 未设置ScriptAddinFactory!");
        }

        // 合并方式 0:and 1:or
        combine = dataInputStream.readByte();
        // block 条件的级连方式
        mode = dataInputStream.readByte();
        // conditions 类型，交给 ConditionChecker 检测
        kind = dataInputStream.readByte();

        // cons
        short cc = dataInputStream.readShort();
        // Each condition is stored as an id followed by that element's own parameter bytes, so a
        // wrong id misaligns everything read after it.
        conditions = new Condition[cc];

        short cid;
        Condition con;

        for (int i = 0; i < cc; i++) {
            cid = dataInputStream.readShort();

            con = factory.getCondition(cid);

            if (con == null) {
                throw new NullPointerException("id=" + cid + "的condition插件创建失败!");
            }

            con.readFrom(dataInputStream);

            conditions[i] = con;
        }

        // conducts
        short tc = dataInputStream.readShort();
        conducts = new Conduct[tc];

        short tid;
        Conduct con2;

        for (int i = 0; i < tc; i++) {
            tid = dataInputStream.readShort();

            con2 = factory.getConduct(tid);

            if (con2 == null) {
                throw new NullPointerException("id=" + tid + "的conduct插件创建失败!");
            }

            con2.readFrom(dataInputStream);

            conducts[i] = con2;
        }
    }

    // 执行条件判断
    public final boolean evaluate(ScriptRunner runner,
                                  final ConditionChecker checker,
                                  ScriptContext scriptContext,
                                  int index) {

        // 检测条件类型是否匹配
        if (!checker.check(kind, scriptContext)) {
            // A kind mismatch returns false without touching state, so state keeps its value from
            // an earlier pass.
            return false;
        }

        scriptContext.setConditions(conditions);

        Condition[] _conditions = scriptContext.getConditions();
        boolean b = false;
        int c = _conditions.length;

        // An empty condition list always counts as matched.
        if (c == 0) {
            b = true;
            state = (byte) 1;
        } else {
            switch (combine) {
                case 0:
                    b = true;
                    for (int i = 0; i < c; i++) {
                        if (!_conditions[i].test(scriptContext)) {
                            b = false;
                            break;
                        }
                    }
                    break;
                case 1:
                    b = false;
                    for (int i = 0; i < c; i++) {
                        if (_conditions[i].test(scriptContext)) {
                            b = true;
                            break;
                        }
                    }
                    break;
                default:
                    // 未知的合并方式，不成立且不更新状态
                    return false;
            }

            // Stored as 1 or 0 so that following blocks in modes 1 and 3 can see the result.
            state = b ? (byte) 1 : (byte) 0;
        }

        if (b) {
            // 条件成立，运行具体的脚本动作
            scriptContext.setIndex(index + 1);
            scriptContext.setFinished(true);
            scriptContext.setConducts(conducts);

            // Conduct execution is queued at once, and the caller stops scanning once this returns
            // true.
            runner.begin(scriptContext);
        }

        return b;
    }

    @Override
    public final void dispose() {
        if (conditions != null) {
            for (int i = 0; i < conditions.length; i++) {
                if (conditions[i] != null) {
                    conditions[i].dispose();
                    conditions[i] = null;
                }
            }

            conditions = null;
        }

        if (conducts != null) {
            for (int i = 0; i < conducts.length; i++) {
                if (conducts[i] != null) {
                    conducts[i].dispose();
                    conducts[i] = null;
                }
            }

            conducts = null;
        }
    }
}
