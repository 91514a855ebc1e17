// Stand-in for androidx.camera.core.ImageAnalysis (androidx.camera:camera-core), which no registry here serves.
// Only what app/camera/CameraUseCaseFactory calls: a Builder that builds the use case.
package androidx.camera.core;

import androidx.annotation.NonNull;

public final class ImageAnalysis {

    ImageAnalysis() {
    }

    public static final class Builder {

        public Builder() {
        }

        @NonNull
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
