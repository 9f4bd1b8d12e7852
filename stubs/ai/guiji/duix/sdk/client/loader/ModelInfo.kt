// Stand-in for the avatar SDK's loader.ModelInfo: what DUIX.init found for a model.
package ai.guiji.duix.sdk.client.loader

import java.io.File

/** The unzipped model folder that init found. */
data class ModelInfo(val modelDir: File)
