/*
 * A blur effect whose fragment main averages 25 camera samples on a square grid around vPos, read
 * through the header's tex.
 */
package com.torladex.selfies.shaders;

/**
 * Blurs the preview by averaging a 5 by 5 block around each point.
 */
public class BoxBlurShader extends BaseShader {
    public BoxBlurShader() {
        // Each step of i or j moves by s, two pixels, so the grid spans -4 to +4 pixels on each
        // axis; dividing the equal-weight sum by 25.0 keeps the overall brightness.
        super("Box Blur", ""
                + "void main() {\n"
                + "  vec2 s = 2.0 / uResolution;\n"
                + "  vec4 sum = vec4(0.0);\n"
                + "  for (int i = -2; i <= 2; i++) {\n"
                + "    for (int j = -2; j <= 2; j++) {\n"
                + "      sum += tex(vPos + vec2(float(i), float(j)) * s);\n"
                + "    }\n"
                + "  }\n"
                + "  gl_FragColor = sum / 25.0;\n"
                + "}\n");
    }
}
