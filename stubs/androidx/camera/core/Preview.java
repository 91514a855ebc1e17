// Stand-in for androidx.camera.core.Preview (androidx.camera:camera-core), which no registry here serves.
// Only what app/camera/CameraUseCaseFactory calls: a Builder that builds the use case.
package androidx.camera.core;

import androidx.annotation.NonNull;

public final class Preview {

    Preview() {
    }

    public static final class Builder {

        public Builder() {
        }

        @NonNull
        public Preview build() {
            return new Preview();
        }
    }
}
