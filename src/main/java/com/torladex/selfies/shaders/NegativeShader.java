/*
 * A negative effect: each of red, green and blue becomes one minus itself, so 0.2 becomes 0.8, and
 * alpha is kept.
 */
package com.torladex.selfies.shaders;

/**
 * Inverts every colour of the preview.
 */
public class NegativeShader extends BaseShader {
    public NegativeShader() {
        super("Negative", ""
                + "void main() {\n"
                + "  vec4 c = tex(vPos);\n"
                + "  gl_FragColor = vec4(1.0 - c.rgb, c.a);\n"
                + "}\n");
    }
}
