/*
 * Audio control contract covering transport calls, a playing-state query, and loop-count and
 * volume settings; the interface itself fixes no call order.
 */
package com.fennorix.core.render;

public interface AudioPlayer {
    public void play();
    public void start();

    public void pause();

    public void stop();

    public void close();

    public boolean isPlaying();

    public  void setLoopCount(int count);

    public  void setVolume(float volume);
}
