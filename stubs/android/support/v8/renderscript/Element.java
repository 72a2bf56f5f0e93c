// Stand-in for the support library's RenderScript Element (not served by any registry): only the
// 8-bit RGBA element, the one pixel format the stand-in allocations hold.
package android.support.v8.renderscript;

public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
