package com.torladex.selfies.shaders;

/**
 * Flattens each colour channel of the preview to four levels.
 */
public class PosterShader extends BaseShader {
    public PosterShader() {
        super("Poster", ""
                + "void main() {\n"
                + "  vec4 c = tex(vPos);\n"
                + "  gl_FragColor = vec4(floor(c.rgb * 3.0 + 0.5) / 3.0, c.a);\n"
                + "}\n");
    }
}
