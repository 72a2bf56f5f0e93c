// Stand-in for the support library's RenderScript blur (not served by any registry): a separable
// Gaussian blur of the input allocation's pixels, each ARGB channel alike, edges clamped.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void destroy() {
        input = null;
    }

    /** Blurs the input into {@code out}, which has the input's size. */
    public void forEach(Allocation out) {
        int r = (int) Math.ceil(radius);
        // The sigma RenderScript derives from the radius.
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2f * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++)
            kernel[i] /= sum;

        int[] rows = new int[input.pixels.length];
        pass(input.pixels, rows, input.width, input.height, kernel, true);
        pass(rows, out.pixels, input.width, input.height, kernel, false);
    }

    private static void pass(int[] src, int[] dst, int w, int h, float[] kernel, boolean horizontal) {
        int r = kernel.length / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, red = 0, green = 0, blue = 0;
                for (int i = -r; i <= r; i++) {
                    int p = horizontal ? src[y * w + Math.max(0, Math.min(w - 1, x + i))]
                            : src[Math.max(0, Math.min(h - 1, y + i)) * w + x];
                    float k = kernel[i + r];
                    a += k * (p >>> 24);
                    red += k * ((p >> 16) & 0xff);
                    green += k * ((p >> 8) & 0xff);
                    blue += k * (p & 0xff);
                }
                dst[y * w + x] = Math.min(255, Math.round(a)) << 24 | Math.min(255, Math.round(red)) << 16
                        | Math.min(255, Math.round(green)) << 8 | Math.min(255, Math.round(blue));
            }
        }
    }
}
