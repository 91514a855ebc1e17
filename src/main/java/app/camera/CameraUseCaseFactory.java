/*
 * Turns CameraX Preview, ImageAnalysis and ImageCapture builders into use cases by calling build()
 * and returning the result. These are instance methods rather than static ones, so a subclass can
 * override how each use case is produced.
 */
package app.camera;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.ImageAnalysis;

/**
 * 从构建器创建相机对象的工具类。
 */
public class CameraUseCaseFactory {
    /**
     * 从给定的构建器返回一个新实例。
     *
     * @param builder 构建器
     */
    @NonNull
    public Preview buildPreview(@NonNull Preview.Builder builder) {
        // Each call builds a new use case, so calling a method twice with the same builder gives
        // two separate objects.
        return builder.build();
    }

    /**
     * 从给定的构建器返回一个新实例。
     *
     * @param builder 构建器
     */
    @NonNull
    public ImageAnalysis buildImageAnalysis(@NonNull ImageAnalysis.Builder builder) {
        return builder.build();
    }

    /**
     * 从给定的构建器返回一个新实例。
     *
     * @param builder 构建器
     */
    @NonNull
    public ImageCapture buildImageCapture(@NonNull ImageCapture.Builder builder) {
        return builder.build();
    }
}
