/*
 * An upside-down effect: each point reads the camera at the same x and at the mirrored y, 1.0 -
 * vPos.y.
 */
package com.torladex.selfies.shaders;

/**
 * Turns the preview upside down.
 */
public class ReverseShader extends BaseShader {
    public ReverseShader() {
        super("Reverse", ""
                + "void main() {\n"
                + "  gl_FragColor = tex(vec2(vPos.x, 1.0 - vPos.y));\n"
                + "}\n");
    }
}
