/*
 * A ripple effect that moves over time through uTime, the renderer's seconds.
 */
package com.torladex.selfies.shaders;

/**
 * Ripples the preview with moving sine waves.
 */
public class DistortionShader extends BaseShader {
    public DistortionShader() {
        // Each axis shifts by at most 0.02 of the frame, and clamping keeps shifted points inside
        // 0 to 1 at the borders.
        super("Distortion", ""
                + "void main() {\n"
                + "  vec2 p = vPos;\n"
                + "  p.x += 0.02 * sin(p.y * 20.0 + uTime * 3.0);\n"
                + "  p.y += 0.02 * sin(p.x * 16.0 + uTime * 2.0);\n"
                + "  gl_FragColor = tex(clamp(p, 0.0, 1.0));\n"
                + "}\n");
    }
}
