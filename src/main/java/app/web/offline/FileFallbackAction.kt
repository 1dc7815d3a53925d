package app.web.offline

import app.lua.download.ResourceRequest
import java.io.File
import kotlin.jvm.internal.Ref

/** SdkUtil.resolveFile's step for a file that is not in the package: nothing is found. */
class FileFallbackAction(
    private val rootPath: String,
    private val resourcePackage: ResourceRequest,
    private val result: Ref.ObjectRef<File>
) : (File?) -> Unit {
    override fun invoke(file: File?) {
        result.element = null
    }
}
