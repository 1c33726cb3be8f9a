/*
 * Stand-in for the Java side of the Cocos2d-x engine, whose native part and GL view are not here.
 * It gives the activity a plain content view where the game would draw and loads the game's native
 * stand-in, libgame (stubs/game/game.c), so that the app's native methods bind.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("game");
        setContentView(new FrameLayout(this));
    }
}
