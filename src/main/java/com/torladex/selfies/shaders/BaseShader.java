package com.torladex.selfies.shaders;

/**
 * The plain camera preview, with no effect. Every effect is a subclass that gives its name and
 * the rest of its fragment shader (GLSL ES 100) after the shared header. The header reads the
 * camera through tex(p), where p is a point of the screen from (0, 0) at the bottom left to
 * (1, 1) at the top right; vPos is the point being drawn, uResolution the frame's size in pixels
 * and uTime the seconds since the renderer started.
 */
public class BaseShader {

    public static final String VERTEX_SHADER = ""
            + "attribute vec4 aPosition;\n"
            + "varying vec2 vPos;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vPos = aPosition.xy * 0.5 + 0.5;\n"
            + "}\n";

    private static final String HEADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "uniform vec2 uResolution;\n"
            + "uniform float uTime;\n"
            + "varying vec2 vPos;\n"
            + "vec4 tex(vec2 p) {\n"
            + "  return texture2D(sTexture, (uTexMatrix * vec4(p, 0.0, 1.0)).xy);\n"
            + "}\n";

    private final String name;
    private final String source;

    public BaseShader() {
        this("Normal", "void main() {\n  gl_FragColor = tex(vPos);\n}\n");
    }

    protected BaseShader(String name, String source) {
        this.name = name;
        this.source = source;
    }

    // The name shown in the effect list.
    public String getName() {
        return name;
    }

    public String getFragmentShader() {
        return HEADER + source;
    }
}
