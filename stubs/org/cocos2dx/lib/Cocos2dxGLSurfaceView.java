// Stand-in of the Cocos2d-x engine's game view: draws nothing.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public boolean mMultipleTouchEnabled = true;
	public Cocos2dxGLSurfaceView(Context context) { super(context); }
	public void setMultipleTouchEnabled(boolean enabled) { mMultipleTouchEnabled = enabled; }
}
