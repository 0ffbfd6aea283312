/*
 * Shows a background with an animated logo for a fixed delay, then applies the saved sound
 * setting, starts or stops menu music and replaces itself with the menu screen once the logo
 * animation component reports true from isComponentAnimated. beforeShow loads the images, sprites,
 * font and text that afterHide frees, and builds the logo rectangle and its animation, so update
 * and paint need beforeShow to run first. Key and touch input can skip the wait through nextMode;
 * touches are turned into canvas key events by screen half or by fixed codes. Interruptions save
 * and restore the remaining delay.
 */
package sk.minotra.master2048.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.master2048.AnimationComponent;
import sk.minotra.master2048.MainCanvas;
import sk.minotra.master2048.Resources;
import sk.minotra.master2048.Settings;
import sk.minotra.master2048.SoundSettings;
import sk.minotra.master2048.Sounds;
import sk.minotra.master2048.util.Keys;
import sk.minotra.master2048.util.Rectangle;

public class ScreenSplash implements IScreen {

          /**
           * Mode values 0 to 2 choose how input and paint behave; MODE_TIME is the start value of
           * modeDelay, counted down by each update's lastRunLength.
           */
          private static final int MODE_COMPANY_LOGO = 1;
          private static final int MODE_ENABLE_MUSIC_QUESTION = 0;
          private static final int MODE_SPLASH = 2;
          private static final int MODE_TIME = 2000;

          private MainCanvas mainCanvas;

          /**
           * The splash ends only once this drops below zero: 2000 minus 50 per frame reaches 0
           * after 40 frames and ends on the 41st at -50.
           */
          private long modeDelay = 0;
          
          /**
           * Static, so every instance shares the canvas size read by the last constructor;
           * calculatePosition and the animation use it.
           */
          private static int _WIDTH = 0;
          private static int _HEIGHT = 0;
		  
          private Image _corpLogo;
          private Rectangle rectLogo;
          
          /**
           * beforeShow sets this to MODE_COMPANY_LOGO and nothing in this class assigns another
           * value, so the music-question branches only run before beforeShow.
           */
          private int mode = MODE_ENABLE_MUSIC_QUESTION;
          /**
           * Holds modeDelay across an interruption; afterInterruption restores it, dropping any
           * change made to modeDelay between the two calls.
           */
          long savedModeDelay = 0;
          
          private int _ANIM_LOGO = 0;
          private int _ANIM_QUEST = 1;
          private int _ANIM_TOTAL = 2;
          private AnimationComponent[] _animationComponent = new AnimationComponent[_ANIM_TOTAL];
          /**
           * Set once the hide animation has started; it stops update's first logo update and keeps
           * startHideAnimation from running twice.
           */
          private boolean hideLogo=false;
          

          public ScreenSplash(MainCanvas mainCanvas) {
                    this.mainCanvas = mainCanvas;
                    SoundSettings.load();
                    modeDelay = MODE_TIME;
                    // Canvas size is captured here only, so a later size change reaches this
                    // instance only through a new constructor call.
                    initDimensions();
          }

          public void beforeShow() {
        	  Resources.loadImage(Resources._IMG_INLOGIC_LOGO);
                    // Each show restarts the full delay.
                    modeDelay = MODE_TIME;
                    mode = MODE_COMPANY_LOGO;
                    // A stored value of 1 turns sound on; any other value turns it off.
                    if (SoundSettings.load() == 1) {
        				MainCanvas.soundManager.SetSoundOn(true);
        			} else {
        				MainCanvas.soundManager.SetSoundOn(false);
        			}
                    
                    Resources.loadText(Resources.TEXT_MAIN);
		            mode = MODE_COMPANY_LOGO;
		            
		            // These ids must match the ones afterHide frees.
		            Resources.loadImages(new int[] {Resources._IMG_INLOGIC_LOGO, Resources._IMG_BG});
		    		Resources.loadSprites(new int[] {Resources._SPR_ICONS, Resources._SPR_BUTTONS_ON});
		    		Resources.loadGFont(Resources._GFONT_WHITE);
		    		Resources.loadText(Resources.TEXT_MAIN);
		    				  		
                    // Order matters: initImages needs the logo loaded above, calculatePosition reads
                    // the logo size, and the animation needs rectLogo.
                    initImages();
		    		prepareTxt();
                    calculatePosition();
                    initAnimationControllers();
          }

          public void afterHide() {
        	  // Frees the same image, sprite and font ids that beforeShow loads, so the two lists
        	  // must stay in step.
        	  Resources.freeImages(new int[] {Resources._IMG_INLOGIC_LOGO, Resources._IMG_BG});
      		  Resources.freeSprites(new int[] {Resources._SPR_ICONS, Resources._SPR_BUTTONS_ON});
      		  Resources.freeGFont(Resources._GFONT_WHITE);
      		  freeGraphics();
          }
          
          public void calculatePosition(){
   
                	  // x and y are the screen centre, so 480 by 800 gives (240, 400); the size
                	  // comes from the logo image, which needs initImages to have run.
                	  rectLogo = new Rectangle(_WIDTH >> 1, _HEIGHT >> 1, _corpLogo.getWidth(), _corpLogo.getHeight());
          }

          private void initAnimationControllers() {
                    // Receives rectLogo and the stored screen size, and starts its show animation
                    // from AnimationComponent._TOP.
                    _animationComponent[_ANIM_LOGO] = new AnimationComponent(mainCanvas, rectLogo, _WIDTH, _HEIGHT);
                    _animationComponent[_ANIM_LOGO].startShowAnimation(AnimationComponent._TOP);
          }
          
          private void initDimensions() {
        	  _WIDTH = mainCanvas.getWidth();
              _HEIGHT = mainCanvas.getHeight();
          }
          
          private void initImages() {
    		  // Takes the logo from the shared image table, so Resources must have loaded that id
    		  // first.
    		  _corpLogo= Resources.resImgs[Resources._IMG_INLOGIC_LOGO];
          }
          
          private void freeGraphics() {
        	  // Drops the reference to the freed logo; paint in a logo mode must not run after
        	  // this.
        	  _corpLogo = null;
          }

          private void prepareTxt() {
          }
          
          public void beforeInterruption(){
				savedModeDelay = modeDelay;
				// Clearing keys on both sides of an interruption keeps presses made before or
				// during it from carrying over.
				Keys.resetAllPressedKeysAndActions();
		  }

		public void afterInterruption(){
				modeDelay = savedModeDelay;
				Keys.resetAllPressedKeysAndActions();
		  }

          public void update(long lastRunLength) {

                    if (!hideLogo){
                    	// The logo animates here until the delay expires; after that hideLogo is
                    	// true and only the lower branch drives it.
                    	_animationComponent[_ANIM_LOGO].update(lastRunLength);
                    }

                    modeDelay -= lastRunLength;

                    // Everything below runs on each frame once the delay has gone negative, until
                    // the screen changes, so sound is re-applied and music is started or stopped
                    // on each of those frames.
                    if (modeDelay < 0) {
          	        	Resources.freeImage(Resources._IMG_SPLASH);
          	        	
    	    			if (SoundSettings.load() == 1) {
    	    				MainCanvas.soundManager.SetSoundOn(true);
    	    			} else {
    	    				MainCanvas.soundManager.SetSoundOn(false);
    	    			}
                        // While the canvas reports an interruption, music is stopped instead of
                        // started; otherwise the menu music plays, with -1 as the second argument,
                        // if sound is on.
                        if (mainCanvas.interruptionIn){
            				MainCanvas.soundManager.Stop();
            			} else {
            				if (MainCanvas.soundManager.IsSoundOn()) {
            					MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
            				}
            			}
                    	
                    	if (!hideLogo) {
                    		_animationComponent[_ANIM_LOGO].startHideAnimation(AnimationComponent._TOP);
                    		hideLogo = true;
                    	}
                   
                    	// While isComponentAnimated returns false the hide animation keeps
                    	// updating; once it returns true the menu screen replaces this one.
                    	if (!_animationComponent[_ANIM_LOGO].isComponentAnimated()){
                    		_animationComponent[_ANIM_LOGO].update(lastRunLength);	
                    	} else {
	                    	mainCanvas.changeLastActiveScreen(new ScreenMenu(
									mainCanvas, ScreenMenu.COMP_ID_NONE));
	                        mainCanvas.repaint();
	                        // serviceRepaints makes the pending repaint run before update returns.
	                        mainCanvas.serviceRepaints();
                    	}
                    }
          }

          /**
           * Every mode does the same: frees the splash image, applies the stored sound setting,
           * starts menu music unless interrupted, and opens the menu. Key input calls it to skip the
           * wait.
           */
          private void nextMode() {
                    switch (mode) {
                    case MODE_ENABLE_MUSIC_QUESTION:
                    	Resources.freeImage(Resources._IMG_SPLASH);
                    	
        	    		if (SoundSettings.load() == 1) {
        		        	MainCanvas.soundManager.SetSoundOn(true);
        				} else {
        					MainCanvas.soundManager.SetSoundOn(false);
        				}
        				if (mainCanvas.interruptionIn){
        					MainCanvas.soundManager.Stop();
        				} else {
        					if (MainCanvas.soundManager.IsSoundOn()) {
        						MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
        					}
        				}
                    	
        				mainCanvas.changeLastActiveScreen(new ScreenMenu(
        						mainCanvas, ScreenMenu.COMP_ID_NONE));
        				mainCanvas.repaint();
                        break;

                    case MODE_COMPANY_LOGO:
                    	Resources.freeImage(Resources._IMG_SPLASH);
                    	
        	    		if (SoundSettings.load() == 1) {
        		        	MainCanvas.soundManager.SetSoundOn(true);
        				} else {
        					MainCanvas.soundManager.SetSoundOn(false);
        				}
                        if (mainCanvas.interruptionIn){
            				MainCanvas.soundManager.Stop();
            			} else {
            				if (MainCanvas.soundManager.IsSoundOn()) {
            					MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
            				}
            			}
                    	
                        mainCanvas.changeLastActiveScreen(new ScreenMenu(
								mainCanvas, ScreenMenu.COMP_ID_NONE));
                        mainCanvas.repaint();
                        break;
                        
                    case MODE_SPLASH:
                    	Resources.freeImage(Resources._IMG_SPLASH);
                    	
        	    		if (SoundSettings.load() == 1) {
        		        	MainCanvas.soundManager.SetSoundOn(true);
        				} else {
        					MainCanvas.soundManager.SetSoundOn(false);
        				}
        				if (mainCanvas.interruptionIn){
        					MainCanvas.soundManager.Stop();
        				} else {
        					if (MainCanvas.soundManager.IsSoundOn()) {
        						MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
        					}
        				}

                        mainCanvas.changeLastActiveScreen(new ScreenMenu(
								mainCanvas, ScreenMenu.COMP_ID_NONE));
        				mainCanvas.repaint();
                        break;
                    }
          }

          public void paint(Graphics g) {
                    Image.setImageConfig(Bitmap.Config.ARGB_8888);
                    
                    // Both branches draw the background; only the logo modes add the logo, which
                    // needs rectLogo and _corpLogo from beforeShow.
                    if (mode == MODE_ENABLE_MUSIC_QUESTION) {
                        g.drawImage(Resources.resImgs[Resources._IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(Resources.resImgs[Resources._IMG_BG], 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(_corpLogo, rectLogo.x, rectLogo.y, Graphics.BOTTOM | Graphics.BASELINE);
                        
                    }

          }

          public void keyPressed(int keyCode) {
          }

          public void keyReleased(int keyCode) {
                    switch (mode) {
                    case MODE_ENABLE_MUSIC_QUESTION:
                              // In the music question, isFKLeftCode keys store music on and
                              // isFKRightCode keys store it off, and either then leaves through
                              // nextMode; other keys are ignored.
                              if (Keys.isFKLeftCode(keyCode)) {
                                        Settings.musicOn = true;
                                        MainCanvas.soundManager.SetSoundOn(true);
                                        nextMode();
                              } else if (Keys.isFKRightCode(keyCode)) {
                                        Settings.musicOn = false;
                                        MainCanvas.soundManager.SetSoundOn(false);
                                        nextMode();
                              }
                              break;
                    case MODE_COMPANY_LOGO:
          				// In the logo modes only key action 5 skips the remaining delay.
          				if (Keys.isActionGeneratedByKey(5, keyCode)) {
	    	        					nextMode();
	    	        			}
                              break;
                    case MODE_SPLASH:
      	        			if (Keys.isActionGeneratedByKey(5, keyCode)) {
      	        					nextMode();
      	        			}
                              break;
                    }
          }

          public void pointerPressed(int x, int y) {
	
					switch (mode) {
					case MODE_ENABLE_MUSIC_QUESTION:
						// Touches split at MainCanvas.WIDTH / 2: with a width of 240, x 119 sends
						// -6, x 121 sends -7 and exactly 120 sends 11. This uses the canvas
						// constant, not the _WIDTH read at construction.
						if (x < MainCanvas.WIDTH / 2) {
							mainCanvas.keyPressed(-6);
						} else if (x > MainCanvas.WIDTH / 2) {
							mainCanvas.keyPressed(-7);
						} else {
							mainCanvas.keyPressed(11);
						}
						break;
					case MODE_COMPANY_LOGO:
						// Any touch in the logo modes presses key 12 on the canvas, so the
						// matching release can skip the wait.
						mainCanvas.keyPressed(12);
						break;
					case MODE_SPLASH:
					  	mainCanvas.keyPressed(12);
						break;
					default:
						mainCanvas.keyPressed(11);
					}
          }

          public void pointerDragged(int x, int y) {
          }

          public void pointerReleased(int x, int y) {

					switch (mode) {
					case MODE_ENABLE_MUSIC_QUESTION:
						if (x < MainCanvas.WIDTH / 2) {
							mainCanvas.keyReleased(-6);
						} else if (x > MainCanvas.WIDTH / 2) {
							mainCanvas.keyReleased(-7);
						} else {
							mainCanvas.keyReleased(11);
						}
						break;
					case MODE_COMPANY_LOGO:
						// Key 12 is released only if Keys still records it as pressed; otherwise
						// the release is sent as 11.
						if (Keys.isKeyPressed(12))
							mainCanvas.keyReleased(12);
						else
							mainCanvas.keyReleased(11);
						break;
					case MODE_SPLASH:
						if (Keys.isKeyPressed(12))
							mainCanvas.keyReleased(12);
						else
							mainCanvas.keyReleased(11);
						break;
					default:
						mainCanvas.keyReleased(11);
					}
				}

}
