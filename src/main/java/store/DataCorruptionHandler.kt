/*
 * Adapts a lambda into a DataStore corruption handler: the lambda receives the exception, and its
 * return value becomes the replacement data.
 */
package store

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * 数据损坏的处理器
 */
class DataCorruptionHandler<T>(private val produceNewData: (CorruptionException) -> T) : CorruptionHandler<T> {

    override suspend fun handleCorruption(exception: CorruptionException): T {
        return produceNewData(exception)
    }
    
}
