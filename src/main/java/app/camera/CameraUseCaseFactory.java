package app.camera;

import androidx.annotation.NonNull;
import androidx.camera.core.t2_2;
import androidx.camera.core.w_2;
import androidx.camera.core.y0_2;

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
    public w_2 buildPreview(@NonNull w_2.a_2 builder) {
        return builder.b();
    }

    /**
     * 从给定的构建器返回一个新实例。
     *
     * @param builder 构建器
     */
    @NonNull
    public y0_2 buildImageAnalysis(@NonNull y0_2.c_2 builder) {
        return builder.build();
    }

    /**
     * 从给定的构建器返回一个新实例。
     *
     * @param builder 构建器
     */
    @NonNull
    public t2_2 buildImageCapture(@NonNull t2_2.b_2 builder) {
        return builder.build();
    }
}
