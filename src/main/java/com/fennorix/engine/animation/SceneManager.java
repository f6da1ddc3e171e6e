/*
 * Owns the current scene, drives scene changes, keeps per-object actor records across scenes, and
 * saves or loads game state in record slots. A scene change runs through a tween whose three
 * handlers, added in the constructor as unload, load and flush, dispose the old scene, build the
 * new one and restore recorded actor states into it. Records are keyed by scene id and object id
 * and are filled through putRecord. They are written to and read from the save stream along with
 * the actors, backpack, task values and script variables.
 */
package com.fennorix.engine.animation;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.record.RecordCache;
import com.fennorix.engine.config.Config;
import com.fennorix.engine.animation.node.Backpack;
import com.fennorix.engine.animation.node.PlayerCharacter;
import com.fennorix.engine.gamedata.DataRecord;
import com.fennorix.engine.gamedata.GameData;
import com.fennorix.engine.gamedata.SystemVariable;
import com.fennorix.engine.gamedata.NamedValueRecord;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.engine.script2.BlockGroup;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.engine.tween.ActionCallback;
import com.fennorix.engine.tween.TweenAction;
import com.fennorix.engine.tween.TweenHandler;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.media.RecordStore;
import com.fennorix.mathutil.Numbers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 场景类
 * */

public final class SceneManager implements Refreshable {
	
	/**
	 * The scene id that goes into the high half of keys made by putRecord; setSceneId, readScene
	 * and the flush listener update it.
	 */
	int prevSceneId ;
	
	/** 当前场景 */
	ActorManager scene ;
	private Scene context ;
	private TweenHandler unloadListener = new SceneUnloadListener(this);
	private TweenHandler loadListener = new SceneLoadListener(this) ;
	private TweenHandler flushListener = new SceneFlushListener(this) ;
	private TweenAction stage ;
	/**
	 * Maps packed (scene id << 16 | object id) Integer keys to the int arrays that the flush
	 * listener passes to importActorState.
	 */
	HashMap records ;
	private RecordCache loader ;
	private Application application ;
	int sceneId ;
	
	protected SceneManager(Scene context){
		this.context = context ;
		records = new HashMap();
		application = EngineFacade.getInstance().getApplication() ;
		stage = new TweenAction();
		stage.addTween(unloadListener);
		stage.addTween(loadListener);
		stage.addTween(flushListener);
	}
	
	public final int getSceneId(){
		return sceneId ;
	}
	
	public final void setSceneId(int sceneId){
		prevSceneId = this.sceneId ;
		this.sceneId = sceneId ;
	}
	
	public final ActorManager getScene(){
		return scene ;
	}
	
	/** 进入场景 */
	protected final ActorManager enterScene(int sceneId, ActionCallback mask, float duration){
		stage.tween(mask, duration, 100.0F, sceneId);
		return scene ;
	}
	
	@Override
	public final void dispose(){
		if(scene != null){
			scene.dispose() ;
			scene = null ;
		}
		// Players live in a static cache on ActorManager rather than in the scene, so they are
		// disposed separately and their slots cleared.
		for (int i = 0; i < ActorManager.getAnimationCache().length; i++) {
			PlayerCharacter actor = ActorManager.getAnimationCache()[i] ;
			if(actor != null){
				actor.dispose();
				ActorManager.getAnimationCache()[i] = null ;
			}
		}
		stage.dispose();
		stage = null ;
		if(loader != null){
			loader.dispose();
			loader = null ;
		}
	}
	
	/**
	 * 切换场景
	 * @param sceneId: 场景id
	 * */
	ActorManager loadScene(ActionCallback mask, float from, float to, int sceneId) {
		this.sceneId = sceneId ;
		// The map and the script blocks each take a third of the progress span. For example, 0 to
		// 100 reports 33 after the map and 66 after the scripts, and the last third is not
		// reported here.
		float range = (to - from)/(float)3 ;/*场景加载占总进度的1/3*/
		float total = from ;
		ActorManager scene = null ;
		try{
			total += range ;
			TileMap map = context.getRenderer().loadMap(this.sceneId);
			mask.onProgress((int)total);
			total += range ;
			BlockGroup[] bgs = context.getAudio().loadBlocks("scene/script/"+this.sceneId+".script");
			mask.onProgress((int)total);
			
			scene = new FadeEffect(context, this) ;
			scene.setWorld(map);
			scene.setEffects(bgs);
			scene.load("scene/"+this.sceneId+".scene");
		}catch(Exception e){
			e.printStackTrace();
			scene = null ;
		}
		return scene ;
	} //end method
	
	/** 通知场景资源回收 */
	public final void reset(){
		context.getRenderer().unloadChunks();//回收场景缓存
		context.getEffects().reset() ;//回收精灵动画
		context.getSkeleton().releaseAll();
		for (int i = 0; i < ActorManager.getAnimationCache().length; i++) {
			PlayerCharacter actor = ActorManager.getAnimationCache()[i] ;
			if(actor != null){
				actor.dispose();
				ActorManager.getAnimationCache()[i] = null ;
			}
		}			
		if(scene != null){
			scene.dispose() ; 
			scene = null ;
		}
		records.clear() ;
	} //end method

	public final void putRecord(int objectId, int[] actorInfo){
		// Keys use prevSceneId, which the flush listener updates only after a new scene is loaded
		// and restored. For example, prevSceneId 3 and object 7 give key 0x00030007.
		int key = ((short) prevSceneId << 16) | (short) objectId ;
		records.put(key, actorInfo) ;
	}
	
	public final void removeRecords(int... sceneId){
		for(Iterator i=records.entrySet().iterator(); i.hasNext() ;){
			int id = ((Integer)((Map.Entry)i.next()).getKey()).intValue() ;
			int scene_id = (id & 0xFFFF0000) >> 16 ;
			// The labelled block stops checking ids once the entry is removed, and removal goes
			// through the iterator to avoid a ConcurrentModificationException.
			OUT : {
				for (int j = 0; j < sceneId.length; j++) {
					if(scene_id == sceneId[j]){
						i.remove() ;
						break OUT ;
					}
				}
			}
		}
	}
	
	/** 存档
	 * @param slot: 存档槽
	 * @param sceneId: 场景id, 小于0时使用当前场景id
	 * @param pathname: 存档文件名后缀
	 * */
	public final void saveSlot(int slot, int sceneId, String pathname){
		try{
			ByteArrayOutputStream bais = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bais);
			// Only the two known suffixes write content; any other suffix stores an empty record.
			if(pathname.equals(".v0002.rec")){
				writeScene(dos, sceneId);
			}
			else if(pathname.equals(".v0002.ssv")){
				writeScriptData(dos, (byte) 0);
			}
			byte[] data = bais.toByteArray();
			RecordStore.open(pathname);
			RecordStore.write(slot, data, data.length);
			RecordStore.flush();
			dos.close();
			bais.close();
			// When Config.enabled is set, a file copy is also written under /record/, named by the
			// slot followed by the suffix; loadSlot reads it when the record store has nothing for
			// the slot.
			if(Config.enabled){
				StringBuilder builder = new StringBuilder();
				builder.append(slot).append(pathname);
				Application.saveFile("/record/", builder.toString(), data);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void writeScene(DataOutputStream dos, int sceneId_) throws IOException{
		GameEngine core = EngineFacade.getInstance() ;
		GameData database = EngineFacade.getInstance().getGameDataAddin() ;
		dos.writeLong(System.currentTimeMillis());// save time
		dos.writeInt(core.frameCount);//save frames

		PlayerCharacter[] actors = ActorManager.getAnimationCache();
		// A negative sceneId_ saves the current scene id instead. The same int also carries the
		// actor count, which readScene splits back out.
		dos.writeInt(Numbers.packShorts((short) (sceneId_ < 0 ? sceneId : sceneId_), (short) actors.length)); // scene_id & count
		dos.writeShort(ActorManager.getCurrentIndex());// cur_player
		
		for (int i = 0; i < actors.length; i++) {
			PlayerCharacter actor = (PlayerCharacter)this.scene.getActor(i) ;
			Numbers.writeShorts(actor.baseInfo, dos) ;
			Numbers.writeInts(actor.properties, dos) ;
			Numbers.writeInts(actor.extras, dos) ;
			actor.writeEquipment(dos);
		}
		Backpack.getInstance().writeTo(dos) ;
		
		DataRecord[] assets = database.getTaskRecords() ;
		dos.writeInt(assets.length);// assets.length
		for(DataRecord asset : assets){
			dos.writeShort(((NamedValueRecord)asset).getValue()) ;
		}
	
		this.writeScriptData(dos, (byte) 1);
		
		scene.exportActorState();
		dos.writeInt(records.size()) ;//records.size
		for(Iterator i=records.keySet().iterator(); i.hasNext() ;){
			int id = ((Integer) i.next()).intValue() ;
			int[] actor = (int[]) records.get(id) ;
			dos.writeInt(id) ;
			Numbers.writeInts(actor, dos);
		}
	}
	
	/** 读档
	 * @param slot: 存档槽
	 * @param sceneId: 场景id, 大于等于0时替换存档中的场景id
	 * @param pathname: 存档文件名后缀
	 * */
	public final boolean loadSlot(int slot, int sceneId, String pathname) {
		boolean success = false;
		
		try{			
			RecordStore.open(pathname);
			byte[] data = RecordStore.read(slot) ;
			RecordStore.flush();
			if(data == null) {
				if(Config.enabled){
					data = this.application.loadFile("/record/", slot+pathname);
				}
				if(data == null) return false ;
			}

			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			if(pathname.equals(".v0002.rec"))
				readScene(dis, sceneId);
			else if(pathname.equals(".v0002.ssv"))
				readScriptData(dis, (byte) 0, (byte) 3);
			dis.close() ;
			bais.close();
			// Stays false when any read or open throws, because the exception is only printed.
			success = true ;
		}catch(Exception e){
			e.printStackTrace();
		}
		return success ;
		
	} //end method
	
	/**
	 * Reads fields in exactly the order writeScene writes them, so any change to one must be
	 * mirrored in the other.
	 */
	private void readScene(DataInputStream dis, int sceneId_) throws IOException{
		GameData database = EngineFacade.getInstance().getGameDataAddin() ;
		dis.readLong() ;// save time		
		EngineFacade.getInstance().frameCount = dis.readInt() ;//frames
		
		int value = dis.readInt() ;
		this.sceneId = Numbers.lowShort(value) ;
		short player_count = Numbers.highShort(value) ;
		prevSceneId = this.sceneId;
		// A non-negative sceneId_ replaces the saved id, and prevSceneId follows it so that new
		// records key to that scene.
		if(sceneId_ >= 0){
			this.sceneId = sceneId_ ;
			prevSceneId = this.sceneId ;
		} 

		ActorManager.setCurrentIndex(dis.readShort()) ;
		PlayerCharacter[] actors = ActorManager.getAnimationCache() ;
		// A saved count of 0 means one entry for each cache slot.
		int count = player_count == 0 ? actors.length : player_count ;
		for (int i = 0; i < count; i++) {
			short[] simple = Numbers.readShorts(dis)  ;
			int[] basic = Numbers.readInts(dis)  ;
			int[] extra = Numbers.readInts(dis)  ;
			// An empty cache slot gets an actor built from the unit id in the first saved short.
			if(actors[i] == null){
				short unitId = simple[0] ;
				actors[i] = (PlayerCharacter) this.context.createActor(unitId) ;
			}
			actors[i].load(simple, extra);
			System.arraycopy(basic, 0, actors[i].properties, 0, basic.length);
			actors[i].readEquipment(dis) ;
		}
		Backpack.getInstance().readFrom(dis) ;
				
		DataRecord[] assets = database.getTaskRecords() ;
		int max_sv = dis.readInt() ;//assets.length
		// Values beyond the current task list are still read, so the stream stays aligned for the
		// fields that follow.
		for (int assetId = 0; assetId < max_sv; assetId++) {
			if(assetId < assets.length){
				((NamedValueRecord)assets[assetId]).setValue(dis.readShort()) ;
			}else{
				dis.readShort() ;//discard over-range values
			}
		}
		
		this.readScriptData(dis, (byte) 1, (byte) 4);

		int records_count = dis.readInt() ;//records.size
		for (int i = 0; i < records_count; i++) {
			int id = dis.readInt();
			int[] actor = Numbers.readInts(dis) ;
			// A null array is not stored.
			if(actor != null) records.put(id, actor) ;
		}
	}
	
	
	/**
	 * Writes a count followed by each system variable whose type belongs to the group: types 0 and
	 * 3 for group 0, and types 1 and 4 for group 1. readScriptData must be called with the same
	 * pair of types.
	 */
	private static void writeScriptData(DataOutputStream dos, byte memory) throws IOException{
		int count = 0 ;
		switch(memory){
		case 0: 
			count = SystemVariable.getTypeZeroCount() ;
			break ;
		case 1: 
			count = SystemVariable.getTypeOneCount() ;
			break ;
		}
		dos.writeInt(count);
		
		DataRecord[] asset_son = EngineFacade.getInstance().getGameDataAddin().getSystemVariables() ;
		for(int i=0, size=asset_son.length; i<size; i++){
			SystemVariable sv = (SystemVariable) asset_son[i] ;
			byte type = sv.getValueType() ;
			switch(memory){
			case 0:
				if(type == 0 
						|| type == 3)
					sv.writeTo(dos);
				break ;
			case 1:
				if(type == 1 
						|| type == 4)
					sv.writeTo(dos);
				break ;
			}
		} 
	}
	
	/**
	 * Reads into the variables of either given type in array order and stops once count variables
	 * have been read. It relies on the variables and their order matching those at save time.
	 */
	private static void readScriptData(DataInputStream dis, byte memory0, byte memory1) throws IOException{
		int count = dis.readInt() ;

		DataRecord[] asset_son = EngineFacade.getInstance().getGameDataAddin().getSystemVariables() ;
		for(int i=0, num=0, size=asset_son.length; i<size; i++){
			SystemVariable sv = (SystemVariable) asset_son[i] ;
			byte vtype = sv.getValueType();
			if(vtype == memory0 || vtype == memory1){
				sv.readFrom(dis) ;
				if(++num == count) break ;				
			}
		}
	}

}
