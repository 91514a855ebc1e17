/*
 * On Android P and Q, swaps a saved-state Bundle's class loader for the context's loader when the
 * bundle's loader cannot load FragmentManagerState.
 */
package com.evveza.adreader.util

import android.content.Context
import android.os.Build
import android.os.Bundle

class BundleClassLoaderFixer {
    companion object BundleClassLoaderFixerCompanion {
        // If the bundle's class loader cannot resolve fragment state classes, use the context's loader instead
        @JvmStatic
        fun fixClassLoader(context: Context, bundle: Bundle?) {
            if (!isAffectedSdk() || bundle == null) return

            try {
                // The call is only a probe and the loaded class is discarded. A failure swaps the
                // loader and prints the stack trace.
                bundle.classLoader.loadClass("androidx.fragment.app.FragmentManagerState")
            } catch (e: ClassNotFoundException) {
                bundle.classLoader = context.classLoader
                e.printStackTrace()
            }
        }

        /**
         * This is true only for API 28 and 29. On every other version fixClassLoader returns
         * before touching the bundle.
         */
        private fun isAffectedSdk(): Boolean {
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.P
        }
    }
}
