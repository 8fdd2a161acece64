package com.torladex.selfies.shaders;

/**
 * Mirrors the left half of the preview onto the right half.
 */
public class MirrorShader extends BaseShader {
    public MirrorShader() {
        super("Mirror", ""
                + "void main() {\n"
                + "  float x = vPos.x > 0.5 ? 1.0 - vPos.x : vPos.x;\n"
                + "  gl_FragColor = tex(vec2(x, vPos.y));\n"
                + "}\n");
    }
}
