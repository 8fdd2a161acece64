package com.torladex.selfies.shaders;

/**
 * Pulls the middle of the preview inward toward the centre.
 */
public class PinchShader extends BaseShader {
    public PinchShader() {
        super("Pinch", ""
                + "void main() {\n"
                + "  vec2 d = vPos - vec2(0.5);\n"
                + "  float f = clamp(length(d) / 0.4, 0.0, 1.0);\n"
                + "  d *= 1.0 + 0.6 * (1.0 - f) * (1.0 - f);\n"
                + "  gl_FragColor = tex(vec2(0.5) + d);\n"
                + "}\n");
    }
}
