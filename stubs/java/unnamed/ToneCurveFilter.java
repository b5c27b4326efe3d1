// Stand-in for GPUImage's tone curve filter, on the CPU: Photoshop .acv curves, linearly interpolated.
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class ToneCurveFilter extends BaseFilter {
    // 0 composite RGB, 1 red, 2 green, 3 blue
    private final int[][] curves = new int[4][];

    public ToneCurveFilter() {
        for (int c = 0; c < 4; c++) curves[c] = table(new int[]{0, 255}, new int[]{0, 255});
    }

    // .acv, big-endian: version, curve count, then per curve a point count and (output, input) pairs.
    public void loadCurves(InputStream input) {
        try (DataInputStream in = new DataInputStream(input)) {
            in.readShort();
            int count = in.readShort();
            for (int c = 0; c < count; c++) {
                int n = in.readShort();
                int[] xs = new int[n], ys = new int[n];
                for (int i = 0; i < n; i++) {
                    ys[i] = in.readShort();
                    xs[i] = in.readShort();
                }
                if (c < 4) curves[c] = table(xs, ys);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // 256 entries through the points (x ascending); flat before the first and after the last.
    private static int[] table(int[] xs, int[] ys) {
        int[] t = new int[256];
        int p = 0;
        for (int x = 0; x < 256; x++) {
            while (p < xs.length - 1 && xs[p + 1] <= x) p++;
            int y = ys[p];
            // The points are joined by straight lines here, while the library fits a smooth spline
            // through them, so values between points can differ.
            if (x > xs[p] && p < xs.length - 1) y += (ys[p + 1] - ys[p]) * (x - xs[p]) / (xs[p + 1] - xs[p]);
            t[x] = Math.max(0, Math.min(255, y));
        }
        return t;
    }

    @Override
    protected int filter(int argb) {
        int[] rgb = curves[0];
        return (argb & 0xFF000000) | rgb[curves[1][argb >> 16 & 0xFF]] << 16
                | rgb[curves[2][argb >> 8 & 0xFF]] << 8 | rgb[curves[3][argb & 0xFF]];
    }
}
