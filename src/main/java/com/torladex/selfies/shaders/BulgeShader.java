package com.torladex.selfies.shaders;

/**
 * Swells the middle of the preview outward like a bubble.
 */
public class BulgeShader extends BaseShader {
    public BulgeShader() {
        super("Bulge", ""
                + "void main() {\n"
                + "  vec2 d = vPos - vec2(0.5);\n"
                + "  float f = clamp(length(d) / 0.4, 0.0, 1.0);\n"
                + "  d *= 1.0 - 0.5 * (1.0 - f) * (1.0 - f);\n"
                + "  gl_FragColor = tex(vec2(0.5) + d);\n"
                + "}\n");
    }
}
