// Stand-in of the Cocos2d-x engine's activity: shows an empty game view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView mGLSurfaceView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mGLSurfaceView = new Cocos2dxGLSurfaceView(this));
	}
	public Cocos2dxGLSurfaceView getGLSurfaceView() { return mGLSurfaceView; }
}
