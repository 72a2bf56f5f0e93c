// Stand-in for the support library's RenderScript (not served by any registry): the context the
// other stand-ins take; the work runs on the JVM in plain Java.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** The stand-in context holds no threads or native memory to release. */
    public void destroy() {
    }
}
