/*
 * A fisheye effect that maps each point's radius through tan, scaled so the corners map to
 * themselves.
 */
package com.torladex.selfies.shaders;

/**
 * Bends the preview as seen through a fisheye lens.
 */
public class FisheyeShader extends BaseShader {
    public FisheyeShader() {
        // At r = 0.5, k is tan(0.55) / tan(1.1), about 0.31, so the middle reads from nearer the
        // centre; the r > 0.0 test avoids dividing by zero at the exact centre.
        super("Fisheye", ""
                + "void main() {\n"
                + "  vec2 d = (vPos - vec2(0.5)) / 0.70710678;\n"
                + "  float r = length(d);\n"
                + "  float k = tan(r * 1.1) / tan(1.1);\n"
                + "  if (r > 0.0) {\n"
                + "    d *= k / r;\n"
                + "  }\n"
                + "  gl_FragColor = tex(clamp(vec2(0.5) + d * 0.70710678, 0.0, 1.0));\n"
                + "}\n");
    }
}
