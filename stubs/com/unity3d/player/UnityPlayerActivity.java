/*
 * Stand-in for the game engine's player activity, which is a host and is not part of this project.
 * It shows one empty game view, described for accessibility by the app's string; it renders nothing.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.beldatra.gitarhero.R;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's own activity shows a UnityPlayer here, not a plain View.
        View gameView = new View(this);
        gameView.setContentDescription(getString(R.string.game_view_content_description));
        setContentView(gameView);
    }
}
