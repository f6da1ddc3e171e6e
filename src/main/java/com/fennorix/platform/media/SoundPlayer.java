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

    static private Hashtable instances;
    static private float volume;
    static private List playQueue;

    static
    {
        instances = new Hashtable();
        volume = 1f;
        playQueue = new ArrayList();
    }

    static public void setGlobalVolume(int volume)
    {
        SoundPlayer.volume = volume / 100f;
        Enumeration keys = instances.keys();
        while (keys.hasMoreElements())
        {
            ((AudioPlayer)keys.nextElement()).setVolume(SoundPlayer.volume);
        }
    }

    static public void pauseAll()
    {
        Enumeration keys = instances.keys();
        while (keys.hasMoreElements())
        {
            ((AudioPlayer)keys.nextElement()).play();
        }
    }

    static public void clearQueue()
    {
        playQueue.clear();
    }

    static public void resumeAll()
    {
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
        sb.append(ResourceLoader.getRootPath());
        sb.append(path);
        FileHandle file = com.badlogic.gdx.Gdx.M7p.zKWT(sb.toString());
        if (!file.E())
        {
            sb.delete(0, sb.length());
            sb.append("res/");
            sb.append(path);
            file = com.badlogic.gdx.Gdx.M7p.W5(sb.toString());
        }
        player.sound = com.badlogic.gdx.Gdx.zKWT.Wl(file);
        player.setVolume(volume);
        instances.put(player, path);
        return player;
    }

    static public AudioPlayer createMusic(String path)
    {
        SoundPlayer player = new SoundPlayer();
        StringBuilder sb = new StringBuilder();
        sb.append(ResourceLoader.getRootPath());
        sb.append(path);
        FileHandle file = com.badlogic.gdx.Gdx.M7p.zKWT(sb.toString());
        if (!file.E())
        {
            sb.delete(0, sb.length());
            sb.append("res/");
            sb.append(path);
            file = com.badlogic.gdx.Gdx.M7p.W5(sb.toString());
        }
        player.music = com.badlogic.gdx.Gdx.zKWT.W5(file);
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
            music.Wl(volume);
        }
        else
        {
            sound.Wl(streamId, volume);
        }
    }

    @Override
    public void setLoopCount(int count)
    {
        loop = count == -1;
        if (music != null)
        {
            music.setLooping(loop);
        }
    }

    @Override
    public boolean isPlaying()
    {
        return (sound != null ? false : music.M7p());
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
                    streamId = sound.W5(volume);
                }
                else
                {
                    streamId = sound.Wl(volume);
                }
            }
        }
        else
        {
            music.Wl();
        }
    }

    // 音乐正在播放时将其暂停
    @Override
    public void play()
    {
        if (music != null)
        {
            if (music.M7p())
            {
                music.zKWT();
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
                music.Wl();
                paused = false;
            }
        }
    }

    @Override
    public void stop()
    {
        if (sound != null)
        {
            sound.Wl(streamId);
        }
        else
        {
            music.E();
            paused = false;
        }
    }

    @Override
    public void close()
    {
        if (sound != null)
        {
            sound.W5();
            sound = null;
        }
        else
        {
            music.W5();
            music = null;
        }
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
                player.sound.W5();
                player.sound = null;
            }
            else
            {
                player.music.W5();
                player.music = null;
            }
        }
        instances.clear();
    }
}
