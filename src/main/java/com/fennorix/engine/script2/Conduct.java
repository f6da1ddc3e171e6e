package com.fennorix.engine.script2;

/**
 * Any return value other than 0, 1 or 2 makes ScriptRunner.advance go straight to the next
 * conduct, the same as 0.
 */
public abstract class Conduct extends ValueSource {
    /**
     * 执行
     *
     * @return 0:不等待直接执行下一个脚本 1:等待context的脚本发出播放完毕信号 2:结束脚本
     */
    public abstract byte evaluate(ScriptContext scriptContext);
}
