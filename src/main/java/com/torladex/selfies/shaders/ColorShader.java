/*
 * A warm-tint effect: each camera sample keeps its red, loses a quarter of its green and half its
 * blue, and keeps its alpha.
 */
package com.torladex.selfies.shaders;

/**
 * Tints the preview a warm orange.
 */
public class ColorShader extends BaseShader {
    public ColorShader() {
        super("Color", ""
                + "void main() {\n"
                + "  vec4 c = tex(vPos);\n"
                + "  gl_FragColor = vec4(c.rgb * vec3(1.0, 0.75, 0.5), c.a);\n"
                + "}\n");
    }
}
