/*
 * Writes each shader source to a temporary file whose extension, vert or frag, tells
 * glslangValidator the stage, runs the validator as a separate process and fails with its output
 * when the exit code is not zero. The validator must be on the PATH of the machine running the
 * tests. The shared vertex shader is checked once, then the fragment shader of each of the 21
 * effects.
 */
package com.torladex.selfies.View;

import static org.junit.Assert.assertEquals;

import com.torladex.selfies.shaders.BaseShader;
import com.torladex.selfies.shaders.BigHeadShader;
import com.torladex.selfies.shaders.BoxBlurShader;
import com.torladex.selfies.shaders.BrokenShader;
import com.torladex.selfies.shaders.BulgeShader;
import com.torladex.selfies.shaders.ColorShader;
import com.torladex.selfies.shaders.DistortionShader;
import com.torladex.selfies.shaders.EdgesShader;
import com.torladex.selfies.shaders.EnlargeShader;
import com.torladex.selfies.shaders.FastBlurShader;
import com.torladex.selfies.shaders.FisheyeReverseShader;
import com.torladex.selfies.shaders.FisheyeShader;
import com.torladex.selfies.shaders.MirrorShader;
import com.torladex.selfies.shaders.NegativeShader;
import com.torladex.selfies.shaders.PinchShader;
import com.torladex.selfies.shaders.PixelateShader;
import com.torladex.selfies.shaders.PolarShader;
import com.torladex.selfies.shaders.PolkadotShader;
import com.torladex.selfies.shaders.PosterShader;
import com.torladex.selfies.shaders.ReverseShader;
import com.torladex.selfies.shaders.StretchShader;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Every effect compiles as GLSL ES 100, checked with glslangValidator: no GL driver runs here.
 */
public class ShaderSourceTest {

    private static void assertCompiles(String name, String stage, String source) throws Exception {
        File file = File.createTempFile("shader", "." + stage);
        Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
        // Standard error is merged into the output, so every diagnostic reaches the failure
        // message.
        Process check = new ProcessBuilder("glslangValidator", file.getPath()).redirectErrorStream(true).start();
        // The output is read in full before waiting, so a full pipe cannot stall the validator.
        String output = new String(check.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The message starts with the shader's name so a failure points at its effect.
        assertEquals(name + ": " + output, 0, check.waitFor());
        file.delete();
    }

    @Test
    public void everyShaderCompiles() throws Exception {
        // The vertex shader is one static source shared by all effects.
        assertCompiles("vertex", "vert", BaseShader.VERTEX_SHADER);
        // The same 21 effects, in the same order, as the camera screen's list.
        BaseShader[] shaders = { new BaseShader(), new DistortionShader(), new BulgeShader(), new StretchShader(),
                new BigHeadShader(), new BrokenShader(), new EdgesShader(), new PinchShader(), new ReverseShader(),
                new EnlargeShader(), new PolarShader(), new PixelateShader(), new PolkadotShader(),
                new BoxBlurShader(), new MirrorShader(), new FisheyeShader(), new FisheyeReverseShader(),
                new FastBlurShader(), new NegativeShader(), new ColorShader(), new PosterShader() };
        for (BaseShader shader : shaders) {
            assertCompiles(shader.getName(), "frag", shader.getFragmentShader());
        }
    }
}
