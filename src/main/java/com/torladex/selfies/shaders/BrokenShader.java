/*
 * A shattered-glass effect: the frame is cut into 14 wedges around (0.45, 0.55), each cut into
 * rings about 1/7 wide, and every shard reads the camera shifted and shaded by its own hashed
 * values.
 */
package com.torladex.selfies.shaders;

/**
 * Shatters the preview into shifted shards of glass with bright cracks.
 */
public class BrokenShader extends BaseShader {
    public BrokenShader() {
        // hash gives a value in [0, 1) through fract, so off stays within ±0.025 and shading
        // scales colour by 0.85 to 1.15; gap is the distance to the nearest wedge or ring edge,
        // and points under 0.004 blend up to 80% toward white as cracks.
        super("Broken", ""
                + "float hash(vec2 v) {\n"
                + "  return fract(sin(dot(v, vec2(12.9898, 78.233))) * 37.3);\n"
                + "}\n"
                + "void main() {\n"
                + "  vec2 d = vPos - vec2(0.45, 0.55);\n"
                + "  float r = length(d);\n"
                + "  float s = (atan(d.y, d.x) / 6.2831853 + 0.5) * 14.0;\n"
                + "  float sector = floor(s);\n"
                + "  float q = r * 7.0 + hash(vec2(sector, 0.0));\n"
                + "  vec2 cell = vec2(sector, floor(q));\n"
                + "  vec2 off = (vec2(hash(cell), hash(cell + 3.7)) - 0.5) * 0.05;\n"
                + "  vec4 c = tex(clamp(vPos + off, 0.0, 1.0));\n"
                + "  float fs = fract(s);\n"
                + "  float fq = fract(q);\n"
                + "  float gap = min(min(fs, 1.0 - fs) * r * 0.45, min(fq, 1.0 - fq) / 7.0);\n"
                + "  float crack = 1.0 - smoothstep(0.0, 0.004, gap);\n"
                + "  c.rgb = mix(c.rgb * (0.85 + 0.3 * hash(cell + 1.3)), vec3(1.0), crack * 0.8);\n"
                + "  gl_FragColor = c;\n"
                + "}\n");
    }
}
