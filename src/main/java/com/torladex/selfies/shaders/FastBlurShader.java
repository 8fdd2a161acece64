/*
 * A cheap blur effect that averages the centre sample with four diagonal neighbours.
 */
package com.torladex.selfies.shaders;

/**
 * Softens the preview cheaply with five samples.
 */
public class FastBlurShader extends BaseShader {
    public FastBlurShader() {
        // s is two pixels per axis, so vPos ± s and the two mixed-sign offsets reach the four
        // diagonal corners two pixels away; all five samples weigh the same.
        super("Fast Blur", ""
                + "void main() {\n"
                + "  vec2 s = 2.0 / uResolution;\n"
                + "  vec4 c = tex(vPos);\n"
                + "  c += tex(vPos + s);\n"
                + "  c += tex(vPos - s);\n"
                + "  c += tex(vPos + vec2(s.x, -s.y));\n"
                + "  c += tex(vPos + vec2(-s.x, s.y));\n"
                + "  gl_FragColor = c / 5.0;\n"
                + "}\n");
    }
}
