/*
 * Base class for data that stores itself in RecordStore under the engine's archive record id, in a
 * store chosen by the subclass suffix. Construction registers the object as an engine listener and
 * loads at once, writing the current fields as a first save when nothing is stored yet. Subclasses
 * supply the byte layout through writeTo and readFrom, and readFrom must read what writeTo wrote.
 */
package com.fennorix.engine.record;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.config.Config;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.io.stream.DataReadable;
import com.fennorix.io.stream.DataWritable;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.media.RecordStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public abstract class SaveableRecord implements DataWritable, DataReadable, Refreshable {
	
	/**
	 * 游戏引用
	 */
    protected GameEngine game;
    protected Application application;
    private boolean recordExists;
    
    /**
     * 可存档记录类构造器
     */
    public SaveableRecord() {
    	// initialize runs inside this constructor, so subclass overrides run before the subclass's
    	// own field initializers and constructor body.
    	game = EngineFacade.getInstance();
        application = game.getApplication();
        game.addEventListener(this);
        initialize();
    }
    
    /**
     * 初始化存档，如果没有存档数据，则写入初始数据
     */
    public void initialize() {
    	// 如果没有存档数据，则写入当前数据
        if (!load() && !recordExists) {
            // The recordExists check skips the save when data was found but could not be read, so
            // a stored record that fails to parse is not overwritten.
            save();
        }
    }

    /**
     * 将当前数据存入存档数据
     */
    public final void save() {
        short recordID = game.getGameArchiveRecordID();
        try {
        	ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteOutputStream);
            this.writeTo(dataOutputStream);
            byte[] bytes = byteOutputStream.toByteArray();
            RecordStore.open(getRecordSuffix());
            RecordStore.write(recordID, bytes, bytes.length);
            RecordStore.flush();
            dataOutputStream.close();
            byteOutputStream.close();
            // When Config.enabled is set, a copy also goes to a file named by the record id
            // followed by the suffix.
            if (Config.enabled) {
            	StringBuilder sb = new StringBuilder();
            	sb.append(recordID).append(getRecordSuffix());
            	Application.saveFile("/record/", sb.toString(), bytes);
            	sb.delete(0, sb.length());
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }
    
    /**
     * 从存档数据中读取数据
     */
    public boolean load() {
        boolean flag = false;
        // Cleared first, so that it reflects only this attempt.
        recordExists = false;
        short recordID = game.getGameArchiveRecordID();
        try {
        	RecordStore.open(getRecordSuffix());
            byte[] bytes = RecordStore.read(recordID);
            RecordStore.flush();
            if (bytes == null) {
            	// The file copy is read only as a fallback when the store has no entry for the id.
            	if (Config.enabled) {
            		bytes = application.loadFile("/record/", (recordID + getRecordSuffix()));
            	}
            	if (bytes == null) {
            		return flag;
            	}
            }
            // Set before parsing, so a readFrom failure still leaves recordExists true while load
            // returns false.
            recordExists = true;
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(bytes);
            DataInputStream dataInputStream = new DataInputStream(byteInputStream);
            this.readFrom(dataInputStream);
            dataInputStream.close();
            byteInputStream.close();
            flag = true;
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        return flag;
    }
    
    protected abstract String getRecordSuffix();
    
    /**
     * 释放对游戏和应用的引用
     */
    @Override
    public void dispose() {
        this.game = null;
        this.application = null;
    }

}
