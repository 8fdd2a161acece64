/*
 * A polkadot effect on 14 pixel cells: each cell samples the camera once at its centre and draws a
 * dot of that colour.
 */
package com.torladex.selfies.shaders;

/**
 * Redraws the preview as coloured dots on black, bigger where it is brighter.
 */
public class PolkadotShader extends BaseShader {
    public PolkadotShader() {
        // The radius is 7 pixels times the square root of the luma, so white gives 7 pixels, luma
        // 0.25 gives 3.5 pixels and black gives no dot; smoothstep softens the outermost pixel.
        super("Polkadot", ""
                + "void main() {\n"
                + "  float cell = 14.0;\n"
                + "  vec2 size = cell / uResolution;\n"
                + "  vec2 centre = (floor(vPos / size) + 0.5) * size;\n"
                + "  vec4 c = tex(centre);\n"
                + "  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "  float radius = 0.5 * cell * sqrt(l);\n"
                + "  float dist = length((vPos - centre) * uResolution);\n"
                + "  float inside = 1.0 - smoothstep(radius - 1.0, radius, dist);\n"
                + "  gl_FragColor = vec4(c.rgb * inside, 1.0);\n"
                + "}\n");
    }
}
