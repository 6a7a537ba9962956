// Stand-in for the Unity engine: a view of a solid colour that takes UnityPlayerActivity's calls.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 40, 90));
    }

    public View getView() {
        return this;
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }

    /**
     * Empty lifecycle bodies here; Unity's player runs, pauses and stops its engine through them.
     */
    public void start() {}

    public void stop() {}

    public void pause() {}

    public void resume() {}

    public void lowMemory() {}

    public void configurationChanged(Configuration newConfig) {}

    public void windowFocusChanged(boolean hasFocus) {}

    public void destroy() {}
}
