package com.torladex.selfies.shaders;

/**
 * Wraps the preview around the centre by reading angle and radius as x and y.
 */
public class PolarShader extends BaseShader {
    public PolarShader() {
        super("Polar", ""
                + "void main() {\n"
                + "  vec2 d = vPos - vec2(0.5);\n"
                + "  float a = atan(d.y, d.x) / 6.2831853 + 0.5;\n"
                + "  float r = length(d) * 2.0;\n"
                + "  gl_FragColor = tex(clamp(vec2(a, r), 0.0, 1.0));\n"
                + "}\n");
    }
}
