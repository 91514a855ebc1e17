package app.encoding;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * 编码器配置的构建器。
 */
public interface EncoderConfigBuilder<T extends EncoderConfigBuilder<T>> {
    /**
     * 为给定类型注册编码器。
     */
    @NonNull
    <U> T registerObjectEncoder(@NonNull Class<U> type, @NonNull ObjectEncoder<? super U> encoder);

    /**
     * 为给定类型注册编码器。
     */
    @NonNull
    <U> T registerValueEncoder(@NonNull Class<U> type, @NonNull ValueEncoder<? super U> encoder);
}
