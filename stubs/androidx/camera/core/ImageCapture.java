// Stand-in for androidx.camera.core.ImageCapture (androidx.camera:camera-core), which no registry here serves.
// Only what app/camera/CameraUseCaseFactory calls: a Builder that builds the use case.
package androidx.camera.core;

import androidx.annotation.NonNull;

public final class ImageCapture {

    ImageCapture() {
    }

    public static final class Builder {

        public Builder() {
        }

        @NonNull
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
