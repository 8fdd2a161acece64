/*
 * A pixelate effect built from 16 by 16 pixel blocks.
 */
package com.torladex.selfies.shaders;

/**
 * Breaks the preview into large square blocks.
 */
public class PixelateShader extends BaseShader {
    public PixelateShader() {
        // Each point reads the camera at its block's centre, so a whole block shares one colour.
        super("Pixelate", ""
                + "void main() {\n"
                + "  vec2 size = 16.0 / uResolution;\n"
                + "  gl_FragColor = tex((floor(vPos / size) + 0.5) * size);\n"
                + "}\n");
    }
}
