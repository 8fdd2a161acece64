package com.torladex.selfies.shaders;

/**
 * Swells the upper middle of the preview, where the head usually is.
 */
public class BigHeadShader extends BaseShader {
    public BigHeadShader() {
        super("Big Head", ""
                + "void main() {\n"
                + "  vec2 c = vec2(0.5, 0.65);\n"
                + "  vec2 d = vPos - c;\n"
                + "  float f = clamp(length(d) / 0.35, 0.0, 1.0);\n"
                + "  d *= 1.0 - 0.6 * (1.0 - f) * (1.0 - f);\n"
                + "  gl_FragColor = tex(clamp(c + d, 0.0, 1.0));\n"
                + "}\n");
    }
}
