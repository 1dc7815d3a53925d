/*
 * Sets skipCache on the captured request whenever invoked, whatever the response is, null
 * included.
 */
package app.lua.loader

import app.lua.download.ResourceRequest
import app.lua.download.ResourceResponse

class ReadyFlagSetter(private val request: ResourceRequest) : Function1<ResourceResponse?, Unit> {
    override fun invoke(p1: ResourceResponse?) {
        request.skipCache = true
    }
}
