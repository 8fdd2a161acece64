/*
 * A sideways stretch effect: x reads only the middle 60% of the camera, 0.2 to 0.8, while y is
 * unchanged.
 */
package com.torladex.selfies.shaders;

/**
 * Stretches the preview sideways from the centre.
 */
public class StretchShader extends BaseShader {
    public StretchShader() {
        super("Stretch", ""
                + "void main() {\n"
                + "  vec2 p = vec2(0.5 + (vPos.x - 0.5) * 0.6, vPos.y);\n"
                + "  gl_FragColor = tex(p);\n"
                + "}\n");
    }
}
