package app.encoding;

import androidx.annotation.NonNull;

/**
 * 配置编码器映射的接口。
 *
 */
public interface EncoderConfigurator {
    /**
     * 配置编码器映射。
     */
    void configure(@NonNull EncoderConfigBuilder<?> builder);
}
