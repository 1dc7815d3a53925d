package app.web.offline

import app.lua.download.ResourceRequest
import java.io.File
import kotlin.jvm.internal.Ref

/** SdkUtil.resolveFile's step for a file that is in the package: that file is the result. */
class FileLookupAction(
    private val result: Ref.ObjectRef<File>,
    private val rootPath: String,
    private val resourcePackage: ResourceRequest
) : (File) -> Unit {
    override fun invoke(file: File) {
        result.element = file
    }
}
