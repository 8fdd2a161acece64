package com.torladex.selfies.shaders;

/**
 * Zooms in on the centre of the preview.
 */
public class EnlargeShader extends BaseShader {
    public EnlargeShader() {
        super("Enlarge", ""
                + "void main() {\n"
                + "  gl_FragColor = tex(vec2(0.5) + (vPos - vec2(0.5)) * 0.5);\n"
                + "}\n");
    }
}
