/*
 * Wraps a libGDX Sound or Music behind AudioPlayer, with one global volume and a registry of live
 * players. createSound and createMusic resolve a path under the app directory, falling back to the
 * internal res/ folder. They build the player, apply the global volume and record it in instances,
 * so the static methods can reach every player. Each player holds one of sound or music, and most
 * methods branch on which one.
 */
package com.fennorix.platform.media;

import com.fennorix.core.render.AudioPlayer;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public final class SoundPlayer implements AudioPlayer
{
    private com.badlogic.gdx.audio.Sound sound;
    private com.badlogic.gdx.audio.Music music;
    private long streamId;
    private boolean loop;
    private boolean paused;

    /**
     * Keys are players and values are their paths; only the keys are iterated, and close removes a
     * player's entry.
     */
    static private Hashtable instances;
    static private float volume;
    /**
     * Holds sound players that have been started; start skips any player already in it.
     */
    static private List playQueue;

    static
    {
        instances = new Hashtable();
        volume = 1f;
        playQueue = new ArrayList();
    }

    static public void setGlobalVolume(int volume)
    {
        // Converts percent to a fraction, so 80 becomes 0.8, then pushes it to every registered
        // player.
        SoundPlayer.volume = volume / 100f;
        Enumeration keys = instances.keys();
        while (keys.hasMoreElements())
        {
            ((AudioPlayer)keys.nextElement()).setVolume(SoundPlayer.volume);
        }
    }

    static public void pauseAll()
    {
        // Calls play() on each player, which in this class pauses any music that is playing;
        // sounds are unaffected.
        Enumeration keys = instances.keys();
        while (keys.hasMoreElements())
        {
            ((AudioPlayer)keys.nextElement()).play();
        }
    }

    static public void clearQueue()
    {
        // A started sound cannot start again until this runs, because stop does not remove it from
        // the queue.
        playQueue.clear();
    }

    static public void resumeAll()
    {
        // Calls pause() on each player, which resumes music that play() paused; sounds are
        // unaffected.
        Enumeration keys = instances.keys();
        while (keys.hasMoreElements())
        {
            ((AudioPlayer)keys.nextElement()).pause();
        }
    }

    static public AudioPlayer createSound(String path)
    {
        SoundPlayer player = new SoundPlayer();
        StringBuilder sb = new StringBuilder();
        sb.append(ResourceLoader.getAppDir());
        sb.append(path);
        FileHandle file = com.badlogic.gdx.Gdx.files.absolute(sb.toString());
        // Falls back to the internal res/ folder when no file exists under the app directory.
        if (!file.exists())
        {
            sb.delete(0, sb.length());
            sb.append("res/");
            sb.append(path);
            file = com.badlogic.gdx.Gdx.files.internal(sb.toString());
        }
        player.sound = com.badlogic.gdx.Gdx.audio.newSound(file);
        player.setVolume(volume);
        instances.put(player, path);
        return player;
    }

    static public AudioPlayer createMusic(String path)
    {
        SoundPlayer player = new SoundPlayer();
        StringBuilder sb = new StringBuilder();
        sb.append(ResourceLoader.getAppDir());
        sb.append(path);
        FileHandle file = com.badlogic.gdx.Gdx.files.absolute(sb.toString());
        if (!file.exists())
        {
            sb.delete(0, sb.length());
            sb.append("res/");
            sb.append(path);
            file = com.badlogic.gdx.Gdx.files.internal(sb.toString());
        }
        player.music = com.badlogic.gdx.Gdx.audio.newMusic(file);
        player.setVolume(volume);
        instances.put(player, path);
        return player;
    }

    private SoundPlayer()
    {
        super();
    }

    // 总是使用全局音量
    @Override
    public void setVolume(float vol)
    {
        if (music != null)
        {
            music.setVolume(volume);
        }
        else
        {
            sound.setVolume(streamId, volume);
        }
    }

    @Override
    public void setLoopCount(int count)
    {
        // A count of -1 means loop forever, and any other count plays once. Music applies this at
        // once; a sound applies it at its next start.
        loop = count == -1;
        if (music != null)
        {
            music.setLooping(loop);
        }
    }

    @Override
    public boolean isPlaying()
    {
        // Sounds always report false; only music reports its real playback state.
        return (sound != null ? false : music.isPlaying());
    }

    @Override
    public void start()
    {
        if (sound != null)
        {
            if (!playQueue.contains(this))
            {
                playQueue.add(this);
                if (loop)
                {
                    // streamId is kept so setVolume and stop address this playback instance.
                    streamId = sound.loop(volume);
                }
                else
                {
                    streamId = sound.play(volume);
                }
            }
        }
        else
        {
            music.play();
        }
    }

    // 音乐正在播放时将其暂停
    @Override
    public void play()
    {
        if (music != null)
        {
            if (music.isPlaying())
            {
                music.pause();
                // paused marks only music stopped by this method, so pause() resumes that music
                // and nothing else.
                paused = true;
            }
        }
    }

    // 恢复被暂停的音乐
    @Override
    public void pause()
    {
        if (music != null)
        {
            if (paused)
            {
                music.play();
                paused = false;
            }
        }
    }

    @Override
    public void stop()
    {
        if (sound != null)
        {
            sound.stop(streamId);
        }
        else
        {
            music.stop();
            // Clearing paused keeps a later pause() call from restarting music that was stopped.
            paused = false;
        }
    }

    @Override
    public void close()
    {
        if (sound != null)
        {
            sound.dispose();
            sound = null;
        }
        else
        {
            music.dispose();
            music = null;
        }
        // Removing the player from instances keeps the static methods away from a player whose
        // resource is gone.
        instances.remove(this);
    }

    static public void disposeAll()
    {
        Enumeration e = instances.keys();
        while (e.hasMoreElements())
        {
            SoundPlayer player = (SoundPlayer)e.nextElement();
            if (player.sound != null)
            {
                player.sound.dispose();
                player.sound = null;
            }
            else
            {
                player.music.dispose();
                player.music = null;
            }
        }
        // Players are not removed one by one during the enumeration; the table is emptied after
        // all of them are disposed.
        instances.clear();
    }
}
