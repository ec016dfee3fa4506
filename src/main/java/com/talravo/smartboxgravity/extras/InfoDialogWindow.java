/*
 * Builds and shows a full-screen modal dialog over a game scene. The dialog is a sprite the size
 * of the camera, and its panels are attached to it as children. showDialog hides the camera HUD
 * and stops the scene's updates. It then builds one of four panels (information, a six-page
 * how-to-play walkthrough, game selection, or end-of-game result), adds a close button to that
 * panel's title bar, and attaches itself to the scene. Every touchable control is registered with
 * the scene and recorded in touchArea; the close button's release undoes all of this and reloads
 * the game scene when an end-game result was pending.
 */
package com.talravo.smartboxgravity.extras;

import android.content.Intent;
import android.net.Uri;

import com.talravo.smartboxgravity.AdMob;
import com.talravo.smartboxgravity.MainActivity;
import com.talravo.smartboxgravity.manager.PreferencesManager;
import com.talravo.smartboxgravity.manager.ResourcesManager;
import com.talravo.smartboxgravity.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Extends Sprite so the dialog is itself a scene entity: its own texture is the full-screen
 * backdrop, and each panel hangs beneath it as a child.
 */
public class InfoDialogWindow extends Sprite {
	// ---------------------------------------------
	// CONSTANTS
	// ---------------------------------------------
	public static final int COLOR_LOSER = 0;
	/**
	 * Values for dColor. createEndGameDialog tests only for COLOR_WINNER, so any other value,
	 * COLOR_LOSER included, gets the red colours.
	 */
	public static final int COLOR_WINNER = 1;
	
	/**
	 * showDialog must receive one of these, because only the matching create method assigns title,
	 * which the close button is attached to.
	 */
	public static final int INFO_DIALOG_INFORMATION = 1;
	public static final int INFO_DIALOG_HOW_TO_PLAY = 2;
	public static final int INFO_DIALOG_CHOOSE_GAME = 3;
	public static final int INFO_DIALOG_END_GAME = 4;
	
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	int currentHelp = 0;
	/**
	 * End-game title, body and colour stored by createEndGameDialogInformation and read when the
	 * end-game panel is built; until set, both strings are empty and dColor equals COLOR_LOSER.
	 */
	String dTitle = "";
	String dText = "";
	int dColor = 0;
	/**
	 * Set together with the end-game data and cleared by the close button after the reload, so a
	 * later dialog closes without restarting the game.
	 */
	boolean restartGame = false;
	
	/**
	 * Page label and picture of the how-to-play panel, kept as fields so changeHowToPlay can reach
	 * them from touch callbacks; the information panel uses a local text of the same name instead.
	 */
	Text text;
	/**
	 * Title bar of the panel built most recently; addCloseDialogButton attaches to it, so a create
	 * method must run first.
	 */
	Rectangle title;
	AnimatedSprite howToPlayInfo;
	
	/**
	 * Collaborators fixed at construction: the dialog attaches itself to inf_scene, toggles
	 * inf_camera's HUD and hands inf_engine to SceneManager when loading game scenes.
	 */
	private VertexBufferObjectManager inf_vbo;
	private Scene inf_scene;
	private Camera inf_camera;
	private Engine inf_engine;
	
	/**
	 * Controls registered with inf_scene while a panel is open, so closing can unregister exactly
	 * those and leave the list empty for the next showDialog.
	 */
	ArrayList<ITouchArea> touchArea;
	
	// ---------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------
	public InfoDialogWindow(VertexBufferObjectManager pSpriteVertexBufferObject,
			Scene scene, Camera camera, Engine engine) {
		// Spans the whole camera from the origin with the infoDialog texture, so the backdrop
		// covers the screen behind the panel.
		super(0, 0, MainActivity.CAMERA_WIDTH, MainActivity.CAMERA_HEIGHT, ResourcesManager.getInstance().infoDialog ,pSpriteVertexBufferObject);

		inf_vbo = pSpriteVertexBufferObject;
		inf_scene = scene;
		inf_camera = camera;
		inf_engine = engine;
		
		touchArea = new ArrayList<ITouchArea>();
	}
	
	// ---------------------------------------------
	// PUBLIC METHOD
	// ---------------------------------------------
	public void showDialog(int info_dialog){		
		// Hiding the HUD and ignoring scene updates freezes the game behind the dialog; the close
		// button reverses both.
		inf_camera.getHUD().setVisible(false);
		inf_scene.setIgnoreUpdate(true);
		switch (info_dialog) {
		case INFO_DIALOG_INFORMATION:
			createInformationDialog();
			break;
		case INFO_DIALOG_HOW_TO_PLAY:
			createHowToPlay();
			break;
		case INFO_DIALOG_CHOOSE_GAME:
			createChooseGameDialog();
			break;
		case INFO_DIALOG_END_GAME:
			createEndGameDialog();
			break;
		}
		// Must follow the switch because the button's position comes from the title width that the
		// chosen create method just set.
		addCloseDialogButton(info_dialog);
		// Shifts the HUD right by ddf*20 and the close button subtracts the same amount, so the
		// two shifts must stay equal for the HUD to return to its place.
		inf_camera.getHUD().setPosition(inf_camera.getHUD().getX()+(MainActivity.ddf*20), inf_camera.getHUD().getY());
		// Attached only after all its children exist, so the finished dialog is drawn after the
		// scene's earlier children.
		inf_scene.attachChild(this);
	}
	
	// ---------------------------------------------
	// HOW TO PLAY METHOD
	// ---------------------------------------------
	private void createHowToPlay(){
		// Restarts the walkthrough at the first page each time this panel opens.
		currentHelp = 0;
		// Inset by a tenth of the width and a fifth of the height on each side; for an 800 by 480
		// camera the panel sits at (80, 96) and measures 640 by 288.
		Rectangle backgrnd = new Rectangle(MainActivity.CAMERA_WIDTH/10, MainActivity.CAMERA_HEIGHT/5,
				MainActivity.CAMERA_WIDTH-((MainActivity.CAMERA_WIDTH*2)/10), MainActivity.CAMERA_HEIGHT-((MainActivity.CAMERA_HEIGHT*2)/5), inf_vbo);
		backgrnd.setColor(Color.WHITE);
		
		title = new Rectangle(0, 0, backgrnd.getWidth(), MainActivity.ddf*2, inf_vbo);
		title.setColor(new Color(0.6039f, 0.8274f, 0.9294f));

		Text title_text = new Text(10, 30, ResourcesManager.getInstance().font, "How to Play",
				new TextOptions(HorizontalAlign.LEFT), inf_vbo);
		title_text.setColor(Color.WHITE);
		
		// The text is created with a capacity of 52 characters, and setText later reuses that
		// buffer. Every page string in changeHowToPlay must fit within this limit, newlines
		// included; page 5 is the longest.
		text = new Text(10,title.getHeight()+20, ResourcesManager.getInstance().font,
				"1.", 52, inf_vbo);
		text.setColor(new Color(0.6039f, 0.8274f, 0.9294f));
		text.setText("1. Use the buttons"+"\n"+"to control the"+"\n"+"figure.");
		
		// Picture for the current page. Its tile index follows currentHelp, so the texture region
		// needs a tile for each page from 0 to 5. A tap moves to the next page.
		howToPlayInfo = new AnimatedSprite(0,0,ResourcesManager.getInstance().infoHowToPlay,inf_vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY){
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					if(PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if(PreferencesManager.getInstance().getSound())
						ResourcesManager.getInstance().mSoundClick.play();
					
					// Checked before the increment, so the ACTION_VIEW intent fires only when the
					// last page was already showing, not on the tap that reaches it.
					if(currentHelp == 5){
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("market://details?id=com.talravo.smartboxgravity"));
						MainActivity.activity.startActivity(i);
					}
					
					// Held at 5, so further taps on the last page keep it there and reopen the
					// intent.
					if(currentHelp < 5)
						currentHelp++;
					changeHowToPlay();
					break;
				case TouchEvent.ACTION_UP:
					break;
				}
				return true;
			}
		};
		howToPlayInfo.setCurrentTileIndex(currentHelp);
		// Width matches the panel, and height is half that plus ddf; a 640-wide panel gives 320 +
		// ddf.
		howToPlayInfo.setSize(backgrnd.getWidth(), (backgrnd.getWidth()/2) + MainActivity.ddf);
		// Since the width was just set to the panel width, the x term is zero. With a 640 by 288
		// panel and ddf 20, the picture is 340 high and y = 288 - 340 - 20 = -72.
		howToPlayInfo.setPosition(-(howToPlayInfo.getWidth()/2 - backgrnd.getWidth()/2), backgrnd.getHeight() - howToPlayInfo.getHeight() - MainActivity.ddf);
		inf_scene.registerTouchArea(howToPlayInfo);
		touchArea.add(howToPlayInfo);
		backgrnd.attachChild(howToPlayInfo);
		
		// Back button 4 units in from the panel's bottom-left corner; tiles 0 and 1 are its normal
		// and pressed looks, and the page changes on release, stopping at page 0.
		AnimatedSprite left_button = new AnimatedSprite(4,backgrnd.getHeight()-(float)(MainActivity.ddf*1.5)-4,
				ResourcesManager.getInstance().action_button_region,inf_vbo){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY){
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					if(PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if(PreferencesManager.getInstance().getSound())
						ResourcesManager.getInstance().mSoundClick.play();
					
					setCurrentTileIndex(1);
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(0);
					if(currentHelp > 0)
						currentHelp--;
					changeHowToPlay();
					break;
				}
				return true;
			}
			
		};
		left_button.setCurrentTileIndex(0);
		left_button.setSize((float)(MainActivity.ddf*1.5),(float)(MainActivity.ddf*1.5));
		inf_scene.registerTouchArea(left_button);
		touchArea.add(left_button);
		backgrnd.attachChild(left_button);
		
		// Forward button mirrored at the bottom-right corner; tiles 2 and 3 are its looks, and it
		// stops at the last page without opening the intent.
		AnimatedSprite right_button = new AnimatedSprite(backgrnd.getWidth()-(float)(MainActivity.ddf*1.5)-4,backgrnd.getHeight()-(float)(MainActivity.ddf*1.5)-4,
				ResourcesManager.getInstance().action_button_region,inf_vbo){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY){
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					if(PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if(PreferencesManager.getInstance().getSound())
						ResourcesManager.getInstance().mSoundClick.play();
					
					setCurrentTileIndex(3);
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(2);
					if(currentHelp < 5)
						currentHelp++;
					changeHowToPlay();
					break;
				}
				return true;
			}
			
		};
		right_button.setCurrentTileIndex(2);
		right_button.setSize((float)(MainActivity.ddf*1.5),(float)(MainActivity.ddf*1.5));
		inf_scene.registerTouchArea(right_button);
		touchArea.add(right_button);
		backgrnd.attachChild(right_button);
		
		// Attached after the picture and buttons, so the label is drawn over them.
		backgrnd.attachChild(text);
		
		title.attachChild(title_text);
		backgrnd.attachChild(title);
		attachChild(backgrnd);
	}
	
	/**
	 * Shows the label and picture for currentHelp. Callers keep it within 0 to 5; a value outside
	 * that range would leave the old label but still set the tile index.
	 */
	private void changeHowToPlay(){
		switch(currentHelp){
		case 0:
			text.setText("1. Use the buttons"+"\n"+"to control the"+"\n"+"figure.");
			break;
		case 1:
			text.setText("2. Rotate & shake"+"\n"+"the phone to"+"\n"+"change gravity.");
			break;
		case 2:
			text.setText("3. Gravity Game:"+"\n"+"collect 10 boxes in"+"\n"+"a row.");
			break;
		case 3:
			text.setText("4. Crash Game:"+"\n"+"\u0441ollect more than"+"\n"+"5 boxes in a row.");
			break;
		case 4:
			text.setText("5. The new figure"+"\n"+"appears when the"+"\n"+"rest stop moving.");
			break;
		case 5:
			text.setText("6. You can see"+"\n"+"the gameplay on"+"\n"+"this link.");
			break;
		}
		
		howToPlayInfo.setCurrentTileIndex(currentHelp);
	}
	
	// ---------------------------------------------
	// INFORMATION METHOD
	// ---------------------------------------------
	private void createInformationDialog(){
		// Inset by an eleventh of the width and a quarter of the height on each side; an 880 by
		// 480 camera gives a panel at (80, 120) sized 720 by 240.
		Rectangle backgrnd = new Rectangle(MainActivity.CAMERA_WIDTH/11, MainActivity.CAMERA_HEIGHT/4,
				MainActivity.CAMERA_WIDTH-((MainActivity.CAMERA_WIDTH*2)/11), MainActivity.CAMERA_HEIGHT-((MainActivity.CAMERA_HEIGHT*2)/4), inf_vbo);
		backgrnd.setColor(Color.WHITE);
		
		title = new Rectangle(0, 0, backgrnd.getWidth(), MainActivity.ddf*2, inf_vbo);
		title.setColor(new Color(0.3647f, 0.7777f, 0.6078f));

		Text title_text = new Text(10, 30, ResourcesManager.getInstance().font, "Information",
				new TextOptions(HorizontalAlign.LEFT), inf_vbo);
		title_text.setColor(Color.WHITE);
		
		Text text = new Text(10,title.getHeight()+20, ResourcesManager.getInstance().font,
				"Game: I am"+"\n"
						+"Idea: I am"+"\n"
						+"Physic: Box2D"+"\n"
						+"Graphic: I am"+"\n"
						+"Audio: Android",
						new TextOptions(HorizontalAlign.LEFT), inf_vbo);
		text.setColor(new Color(0.3647f, 0.7777f, 0.6078f));
				
		// The y is the credits block's height plus 140, not an offset from that block's bottom
		// edge. On release it restores the accent colour and fires the same ACTION_VIEW intent as
		// the last how-to-play page.
		Text email_text = new Text(10,text.getHeight()+140, ResourcesManager.getInstance().font,
				"Curriculum Vitae:"+"\n"
						+"email me",
						new TextOptions(HorizontalAlign.LEFT), inf_vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY){
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					if(PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if(PreferencesManager.getInstance().getSound())
						ResourcesManager.getInstance().mSoundClick.play();
					
					setColor(new Color(0.7f, 0.7f, 0.7f));
					break;
				case TouchEvent.ACTION_UP:
					setColor(new Color(0.9686f, 0.6235f, 0.3529f));
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("market://details?id=com.talravo.smartboxgravity"));
					MainActivity.activity.startActivity(i);
					break;
				}
				return true;
			}
		};
		email_text.setColor(new Color(0.9686f, 0.6235f, 0.3529f));
		inf_scene.registerTouchArea(email_text);
		touchArea.add(email_text);

		backgrnd.attachChild(text);
		backgrnd.attachChild(email_text);
		
		title.attachChild(title_text);
		backgrnd.attachChild(title);
		attachChild(backgrnd);
	}
	
	// ---------------------------------------------
	// CHOOSE GAME METHOD
	// ---------------------------------------------
	private void createChooseGameDialog(){
		// Inset by a seventh of the width and a third of the height on each side; a 700 by 480
		// camera gives a panel at (100, 160) sized 500 by 160.
		Rectangle backgrnd = new Rectangle(MainActivity.CAMERA_WIDTH/7, MainActivity.CAMERA_HEIGHT/3,
				MainActivity.CAMERA_WIDTH-((MainActivity.CAMERA_WIDTH*2)/7), MainActivity.CAMERA_HEIGHT-((MainActivity.CAMERA_HEIGHT*2)/3), inf_vbo);
		backgrnd.setColor(Color.WHITE);
		
		title = new Rectangle(0, 0, backgrnd.getWidth(), MainActivity.ddf*2, inf_vbo);
		title.setColor(new Color(0.9686f, 0.6235f, 0.3529f));

		Text title_text = new Text(10, 30, ResourcesManager.getInstance().font, "Information",
				new TextOptions(HorizontalAlign.LEFT), inf_vbo);
		title_text.setColor(Color.WHITE);
		
		title.attachChild(title_text);
		backgrnd.attachChild(title);
		
		Text text_classic = new Text(10,title.getHeight()+30, ResourcesManager.getInstance().font,
				"Classic Game",	new TextOptions(HorizontalAlign.LEFT), inf_vbo){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY){
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					setColor(new Color(0.7f, 0.7f, 0.7f));
					break;
				case TouchEvent.ACTION_UP:
					setColor(new Color(0.7f, 0.7f, 0.7f));
					break;
				}
				return true;
			}
		};
		text_classic.setColor(new Color(0.7f, 0.7f, 0.7f));
		inf_scene.registerTouchArea(text_classic);
		touchArea.add(text_classic);
		
		// The entries are stacked with 10-unit gaps: at title height plus 30, plus 40 and one
		// entry height, then plus 50 and two entry heights. A 40-high title with 30-high entries
		// puts them at 70, 110 and 150.
		Text text_gravity = new Text(10,title.getHeight()+40+text_classic.getHeight(), ResourcesManager.getInstance().font,
				"Gravity Game",	new TextOptions(HorizontalAlign.LEFT), inf_vbo){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY){
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					if(PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if(PreferencesManager.getInstance().getSound())
						ResourcesManager.getInstance().mSoundClick.play();
					
					setColor(new Color(0.7f, 0.7f, 0.7f));
					break;
				case TouchEvent.ACTION_UP:
					setColor(new Color(0.9686f, 0.6235f, 0.3529f));
					// Records the chosen mode in SceneManager before loading, passing false,
					// whereas the close button after an end-game dialog passes true.
					SceneManager.getInstance().currentGameType = SceneManager.GAME_GRAVITY;
					SceneManager.getInstance().loadGameScene(inf_engine, false);
					break;
				}
				return true;
			}
		};
		text_gravity.setColor(new Color(0.9686f, 0.6235f, 0.3529f));
		inf_scene.registerTouchArea(text_gravity);
		touchArea.add(text_gravity);
		
		Text text_crashGame = new Text(10,title.getHeight()+50+text_gravity.getHeight()+text_classic.getHeight(), ResourcesManager.getInstance().font,
				"Crash Game",	new TextOptions(HorizontalAlign.LEFT), inf_vbo){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY){
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					if(PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if(PreferencesManager.getInstance().getSound())
						ResourcesManager.getInstance().mSoundClick.play();
					
					setColor(new Color(0.7f, 0.7f, 0.7f));
					break;
				case TouchEvent.ACTION_UP:
					setColor(new Color(0.9686f, 0.6235f, 0.3529f));
					SceneManager.getInstance().currentGameType = SceneManager.GAME_CRASH;
					SceneManager.getInstance().loadGameScene(inf_engine, false);
					break;
				}
				return true;
			}
		};
		text_crashGame.setColor(new Color(0.9686f, 0.6235f, 0.3529f));
		inf_scene.registerTouchArea(text_crashGame);
		touchArea.add(text_crashGame);

		backgrnd.attachChild(text_classic);
		backgrnd.attachChild(text_gravity);
		backgrnd.attachChild(text_crashGame);
		
		attachChild(backgrnd);
	}
	
	// ---------------------------------------------
	// END GAME METHOD
	// ---------------------------------------------
	public void createEndGameDialogInformation(String iTitle, String iText, int iColor){
		// Stores the result to display and arms restartGame; call this before
		// showDialog(INFO_DIALOG_END_GAME), or the panel shows the previous or empty strings.
		dTitle = iTitle;
		dText = iText;
		dColor = iColor;
		restartGame = true;
	}
	
	private void createEndGameDialog(){
		Rectangle backgrnd = new Rectangle(MainActivity.CAMERA_WIDTH/7, MainActivity.CAMERA_HEIGHT/3,
				MainActivity.CAMERA_WIDTH-((MainActivity.CAMERA_WIDTH*2)/7), MainActivity.CAMERA_HEIGHT-((MainActivity.CAMERA_HEIGHT*2)/3), inf_vbo);
		backgrnd.setColor(Color.WHITE);
		
		title = new Rectangle(0, 0, backgrnd.getWidth(), MainActivity.ddf*2, inf_vbo);
		// Only COLOR_WINNER picks blue; every other dColor falls through to red, here and again
		// for the body text.
		if(dColor == COLOR_WINNER)
			title.setColor(new Color(0.09804f, 0.6274f, 0.8784f));
		else
			title.setColor(new Color(0.9568f, 0.3764f, 0.3411f));

		Text title_text = new Text(10, 30, ResourcesManager.getInstance().font, dTitle,
				new TextOptions(HorizontalAlign.LEFT), inf_vbo);
		title_text.setColor(Color.WHITE);
		
		Text text = new Text(10,title.getHeight()+30, ResourcesManager.getInstance().font,
				dText,	new TextOptions(HorizontalAlign.LEFT), inf_vbo);
		if(dColor == COLOR_WINNER)
			text.setColor(new Color(0.09804f, 0.6274f, 0.8784f));
		else
			text.setColor(new Color(0.9568f, 0.3764f, 0.3411f));

		backgrnd.attachChild(text);
		
		title.attachChild(title_text);
		backgrnd.attachChild(title);
		attachChild(backgrnd);
		
		// Feedback plays once as the panel appears, gated by the same vibration and sound
		// preferences as the buttons.
		if(PreferencesManager.getInstance().getVibra())
			MainActivity.vibra.vibrate(30);
		if(PreferencesManager.getInstance().getSound())
			ResourcesManager.getInstance().mSoundClick.play();
		
		// An interstitial ad is requested each time an end-game panel is built, after the panel is
		// attached.
		AdMob.getInstance().showInterstitialAd();
	}
	
	// ---------------------------------------------
	// BUTTONS
	// ---------------------------------------------
	private void addCloseDialogButton(final int inf_d){
		// Placed 4 units in from the title bar's top-right corner; a 640-wide bar with ddf 20
		// gives x = 640 - 40 - 4 = 596. Tiles 6 and 7 are its normal and pressed looks.
		AnimatedSprite close_button = new AnimatedSprite(
				title.getWidth() - (MainActivity.ddf*2) - 4,4,
				ResourcesManager.getInstance().menu_buttons_region, inf_vbo){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY){
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					if(PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if(PreferencesManager.getInstance().getSound())
						ResourcesManager.getInstance().mSoundClick.play();
					
					setCurrentTileIndex(7);
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(6);
					// Unregisters every control this panel added, then clears the list so the next
					// showDialog starts with none.
					for(ITouchArea temp_TouchArea:touchArea)
						inf_scene.unregisterTouchArea(temp_TouchArea);
					touchArea.clear();
					
					for (int i = 0; i < InfoDialogWindow.this.getChildCount(); i++){
						InfoDialogWindow.this.getChildByIndex(i).detachSelf();
					}
					
					inf_scene.detachChild(InfoDialogWindow.this);
					inf_scene.unregisterTouchArea(InfoDialogWindow.this);
                    
					// Undoes the HUD shift and update freeze applied by showDialog.
					inf_camera.getHUD().setPosition(inf_camera.getHUD().getX()-(MainActivity.ddf*20), inf_camera.getHUD().getY());
                    inf_camera.getHUD().setVisible(true);
                    inf_scene.setIgnoreUpdate(false);
                    
                    // Only createEndGameDialogInformation sets restartGame. Clearing it after the
                    // reload lets later dialogs close without restarting.
                    if(restartGame){
                    	SceneManager.getInstance().loadGameScene(inf_engine, true);
                    	restartGame = false;
                    }
					break;
				}
				return true;
			}
			
		};
		
		close_button.setCurrentTileIndex(6);
		close_button.setSize((MainActivity.ddf*2),(MainActivity.ddf*2));
		// Added to touchArea like the dialog's other controls, so the loop above unregisters it.
		inf_scene.registerTouchArea(close_button);
		touchArea.add(close_button);
		title.attachChild(close_button);
	}
	
}
