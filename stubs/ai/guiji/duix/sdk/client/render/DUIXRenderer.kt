// Stand-in for the avatar SDK's render.DUIXRenderer: a GLSurfaceView.Renderer that draws no avatar.
package ai.guiji.duix.sdk.client.render

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.View
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * No avatar is rendered here, so each frame only clears to transparent and the background behind
 * the GL view shows. The context and the view are taken as the SDK's callers pass them.
 */
class DUIXRenderer(context: Context, view: View) : GLSurfaceView.Renderer {

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }
}
