/*
 * Plays effects and level music from the shared asset pool, each gated by the DBNotes SOUND or
 * MUSIC flag; the constructor registers one instance, which getInstance returns.
 */
package org.cylezo.resourcemanager;

import jp.hawaiiantime.andenginehelper.util.AssetPool;

import org.cylezo.pietosslite.DBNote;
import org.cylezo.pietosslite.MainScreen;
import org.anddev.andengine.audio.music.Music;

public class SoundManager {
	
	MainScreen context;
	static SoundManager soundManager;
	Music levelMusic;
	
	public SoundManager(MainScreen c) {
		
		this.context = c;
		soundManager = this;
	}


	public static SoundManager getInstance(){
		
		return soundManager;
	}
	
	/**
	 * Effects play on the UI thread; indices 0 to 5 are hit sounds, 6 to 8 are the obstacle hits
	 * of levels 1 to 3, and 9 is the button click; any other index plays nothing.
	 */
	public void playSound(final int index){
		
		
		if(DBNote.DBNotes.SOUND){
			
			
			context.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					AssetPool pool = AssetPool.getInstance();
					
					switch(index){
					
					
					case 0:
						pool.getSound("SarahPalinRandomHit1").play();
						break;
						
					case 1:
						pool.getSound("SarahPalinRandomHit2").play();
						break;

					case 2:
						pool.getSound("SarahPalinRandomHit3").play();
						break;

					case 3:
						pool.getSound("SarahPalinRandomHit4").play();
						break;
					
					case 4:
						pool.getSound("SarahPalinRandomHit5").play();
						break;
					
					case 5:
						pool.getSound("SarahPalinRandomHit6").play();
						break;
						
					case 6:
						pool.getSound("Level1ObstacleHit").play();
						break;
						
					case 7:
						pool.getSound("Level2ObstacleHit").play();
					break;
						
					case 8:
						pool.getSound("Level3ObstacleHit").play();
						break;
					
					case 9:
						pool.getSound("buttons").play();
						break;
					
					}
				}
			});

			
		}
		
	}
	

	/**
	 * Fetches the level's track, sets its volume and plays it. Indices other than 1 to 3 leave
	 * levelMusic unchanged.
	 */
	public void playMusic(int musicIndex){
		
		if(DBNote.DBNotes.MUSIC){
			
			AssetPool pool = AssetPool.getInstance();
			
			switch(musicIndex){
			
			case 1:
				levelMusic = pool.getMusic("birdmusic");
				levelMusic.setVolume(5.0f);
				levelMusic.play();
				break;
			case 2:
				levelMusic = pool.getMusic("truckmusic");
				levelMusic.setVolume(5.0f);
				levelMusic.play();
				break;
			case 3:
				levelMusic = pool.getMusic("bikemusic");
				// Level 3's track plays at volume 1.0, while the other two play at 5.0.
				levelMusic.setVolume(1.0f);
				levelMusic.play();
				break;
				
				default:break;
				
			}
			
		}
		
	}
	
	public void stopMusic(){
		// Stops only when MUSIC is set; clearing levelMusic makes a repeat call do nothing.
		if(DBNote.DBNotes.MUSIC)
			if(levelMusic  != null){
				levelMusic.stop();
				levelMusic = null;
			}
	}
	
	
	public void unLoadSoundManager(){
		
		// After this, getInstance returns null until a new SoundManager is constructed.
		soundManager = null;
	}
}
