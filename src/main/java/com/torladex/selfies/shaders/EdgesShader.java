/*
 * An outline effect: lum turns a camera sample into luma, and main runs the two 3 by 3 Sobel
 * kernels over the eight neighbours one pixel away.
 */
package com.torladex.selfies.shaders;

/**
 * Shows only the outlines of the preview, found with a Sobel filter.
 */
public class EdgesShader extends BaseShader {
    public EdgesShader() {
        // gx rises where the right column is brighter and gy where the top row is; a jump from
        // black to white across one pixel gives gx = 4, which clamps to 1, so flat areas stay
        // black.
        super("Edges", ""
                + "float lum(vec2 p) {\n"
                + "  return dot(tex(p).rgb, vec3(0.299, 0.587, 0.114));\n"
                + "}\n"
                + "void main() {\n"
                + "  vec2 s = 1.0 / uResolution;\n"
                + "  float tl = lum(vPos + vec2(-s.x, s.y));\n"
                + "  float t = lum(vPos + vec2(0.0, s.y));\n"
                + "  float tr = lum(vPos + vec2(s.x, s.y));\n"
                + "  float l = lum(vPos + vec2(-s.x, 0.0));\n"
                + "  float r = lum(vPos + vec2(s.x, 0.0));\n"
                + "  float bl = lum(vPos + vec2(-s.x, -s.y));\n"
                + "  float b = lum(vPos + vec2(0.0, -s.y));\n"
                + "  float br = lum(vPos + vec2(s.x, -s.y));\n"
                + "  float gx = (tr + 2.0 * r + br) - (tl + 2.0 * l + bl);\n"
                + "  float gy = (tl + 2.0 * t + tr) - (bl + 2.0 * b + br);\n"
                + "  float e = clamp(length(vec2(gx, gy)), 0.0, 1.0);\n"
                + "  gl_FragColor = vec4(vec3(e), 1.0);\n"
                + "}\n");
    }
}
