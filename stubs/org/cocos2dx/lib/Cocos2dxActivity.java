/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: it registers itself with
 * Cocos2dxHelper and shows the engine's view inside a FrameLayout. No engine runs behind it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(onCreateView());
        setContentView(mFrameLayout);
    }

    public FrameLayout getMFrameLayout() {
        return mFrameLayout;
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    // The engine's hooks; the engine itself is not here.
    protected void toBack(boolean isBack) {
    }

    public void destory() {
    }
}
