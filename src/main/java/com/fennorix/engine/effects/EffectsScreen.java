/*
 * Drives full-screen effects through a Renderer that exists only when Renderer.isSupported() is
 * true at load. load builds the effect stack (overlay, motion layer, glow layer, effect player,
 * effect chain and fade), configures it and starts rendering. The other methods that act check the
 * renderer first, so they do nothing when effects are unsupported or after dispose. The motion and
 * glow setters share one target level, clamped to 0..15, which onProgress eases toward and turns
 * into the motion layer's scale.
 */
package com.fennorix.engine.effects;

import com.fennorix.core.audio.PlaybackCallback;
import com.fennorix.core.audio.Resettable;
import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.entry.PlatformType;
import com.fennorix.platform.render.Renderer;
import com.fennorix.platform.render.config.EffectFlag;
import com.fennorix.platform.render.config.EffectKind;
import com.fennorix.platform.render.config.EffectSettings;
import com.fennorix.platform.render.effect.EffectChain;
import com.fennorix.platform.render.effect.EffectLayer;
import com.fennorix.platform.render.effect.EffectPlayer;
import com.fennorix.platform.render.effect.FadeEffect;
import com.fennorix.platform.render.effect.OverlayEffect;

/**
 * 全屏特效管理
 */
public class EffectsScreen extends Entity implements PlaybackCallback, Resettable {
    /**
     * Handed to Renderer.setRedraw on each onReset; load and resetFade set it to false.
     */
    private boolean needsRedraw; // 是否需要重绘
    public FadeEffect fadeEffect; // 渐变效果
    private Renderer renderer; // 渲染引擎
    public OverlayEffect overlay; // 图片显示效果
    /**
     * Shared by setMotionTarget and setGlowTarget, so the latest call of either sets it.
     */
    private float targetLevel; // 目标强度
    /**
     * When true, onProgress ties the motion layer's drift to the smoothed level; load sets it
     * false.
     */
    private boolean blurEnabled; // 是否随强度调整运动层漂移
    private float smoothedLevel; // 平滑处理后的强度
    public EffectChain effectChain; // 效果融合
    public EffectLayer motionLayer; // 运动层
    public EffectPlayer effectPlayer; // 效果单独播放
    public EffectLayer glowLayer; // 光圈层

    @Override
    public final void onValueChanged(Object obj) {

    }

    @Override
    public final void load(GameEngine engine) {
        super.notifyListeners(this);
        engine.getApplication().addSparseIntStore(this);
        // When unsupported, renderer stays null and the effect fields are never created.
        if (Renderer.isSupported()) {
            // 是否是PC平台
            boolean pc = Application.getPlatform() == PlatformType.PC;
            // 屏幕宽度
            int deviceWidth = engine.getDeviceWidth();
            // 屏幕高度
            int deviceHeight = engine.getDeviceHeight();
            needsRedraw = false;
            // 创建渲染引擎
            this.renderer = new Renderer(pc);
            // 绑定当前特效类
            this.renderer.attach(this);
            // 重置渲染器的静态开关
            Renderer.enabled = false;
            // 创建渐变效果
            this.fadeEffect = new FadeEffect((int) (deviceWidth * 0.25f), (int) (deviceHeight * 0.25f));
            // 创建图像显示效果
            this.overlay = new OverlayEffect();
            // 创建运动效果
            this.motionLayer = new EffectLayer(deviceWidth, deviceHeight, (byte) 0);
            // 创建光圈效果
            this.glowLayer = new EffectLayer(deviceWidth, deviceHeight);
            // 效果配置
            int flags = EffectFlag.TweakContrast.mask | EffectFlag.PhosphorVibrance.mask | EffectFlag.Scanlines.mask | EffectFlag.Tint.mask;
            // 创建效果融合
            this.effectChain = new EffectChain(deviceWidth, deviceHeight, EffectKind.ChromaticAberrations, flags);
            EffectSettings effectSettings = this.effectChain.getSettings();
            effectSettings.setLow(0.0f);
            effectSettings.setHigh(1.0f);
            effectSettings.setOffset(0.0f);
            effectSettings.setScale(1.0f);
            // 创建效果播放器
            this.effectPlayer = new EffectPlayer(deviceWidth, deviceHeight);
            this.renderer.addEffect(this.overlay);
            this.renderer.addEffect(this.motionLayer);
            this.renderer.addEffect(this.glowLayer);
            this.renderer.addEffect(this.effectPlayer);
            this.renderer.addEffect(this.effectChain);
            this.renderer.addEffect(this.fadeEffect);
            // 设置运动目标
            this.motionLayer.setDrift(-0.1f);
            this.motionLayer.setPosition(deviceWidth / 2, deviceHeight / 2);
            this.overlay.setLevel(1.0f);
            this.effectPlayer.prepare();
            this.renderer.start();
            this.blurEnabled = false;
        }
    }

    @Override
    public final void onReset() {
        if (this.renderer != null) {
            Renderer.setRedraw(this.needsRedraw);
        }
    }

    @Override
    public final void onProgress(float delta) {
        if (this.renderer != null) {
            // 向目标强度平滑靠拢
            float scaled = this.smoothedLevel * 1.5f;
            // Expands to 0.675 * s + target / 30, so each call keeps 67.5% of the old level and
            // settles near target / 9.75: from 0 with target 15 it gives 0.5, then 0.8375, and
            // tends to about 1.54.
            this.smoothedLevel = (scaled + (this.targetLevel / 1.5f - scaled) * 0.1f) * 0.5f;
            // A settled level of about 1.54 scales the motion layer to about 7.15; at level 0 the
            // scale is 1.
            this.motionLayer.setScale(1.0f + this.smoothedLevel * 4.0f);
            if (this.blurEnabled) {
                this.motionLayer.setDrift(this.smoothedLevel * -0.1f);
            }
            this.effectChain.setProgress(delta);
        }
    }

    /**
     * 渐变复位
     */
    public final void resetFade() {
        if (this.renderer != null) {
            // Restarts the fade and clears needsRedraw, so the next onReset passes false.
            this.fadeEffect.restart();
            this.needsRedraw = false;
        }
    }

    /**
     * 是否渲染
     */
    public final boolean isActive() {
        if (this.renderer != null) {
            return this.renderer.isActive();
        } else {
            return false;
        }
    }

    /**
     * 停止
     */
    public final void pause() {
        if (this.renderer != null) {
            this.renderer.pause();
        }
    }

    @Override
    public final void onStart() {
        if (this.renderer != null) {
            this.renderer.resume();
        }
    }

    /**
     * 启动
     */
    public final void refresh() {
        if (this.renderer != null) {
            this.renderer.start();
        }
    }

    /**
     * 设置运动
     */
    public final void setMotionTarget(int imageId, int imageId2, float imageId3) {
        if (this.renderer != null) {
            // Position is set only when the layer first becomes active; later calls change only
            // the level.
            boolean isActive = this.motionLayer.isActive();
            if (!isActive) {
                this.motionLayer.setActive(true);
                this.motionLayer.setPosition(imageId, imageId2);
            }
            this.targetLevel = imageId3;
            // 限制在0到15之间
            this.targetLevel = clampLevel(this.targetLevel);
        }
    }

    /**
     * 设置光圈
     */
    public final void setGlowTarget(int imageId, int imageId2, float imageId3) {
        if (this.renderer != null) {
            boolean isActive = this.glowLayer.isActive();
            // As with the motion layer, position is taken only on activation; the level goes to
            // the shared target, which onProgress applies to the motion layer's scale.
            if (!isActive) {
                this.glowLayer.setActive(true);
                this.glowLayer.setPosition(imageId, imageId2);
            }
            this.targetLevel = imageId3;

            // 限制在0到15之间
            this.targetLevel = clampLevel(this.targetLevel);
        }
    }

    /**
     * 释放
     */
    @Override
    public final void dispose() {
        if (this.renderer != null) {
            // renderer is cleared so later calls become no-ops; the effect fields keep their
            // references.
            this.renderer.release();
            this.renderer = null;
        }
    }

    /**
     * Keeps level within 0..15: -2 gives 0, 20 gives 15 and 7.5 is unchanged; NaN fails both tests
     * and passes through.
     */
    private static float clampLevel(float level) {
        if (level < 0.0f) {
            level = 0.0f;
        } else if (level > 15.0f) {
            level = 15f;
        }

        return level;
    }
}
