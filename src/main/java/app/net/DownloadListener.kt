/*
 * Callbacks for a download's start, its finish with the saved path, and its failure.
 */
package app.net

interface DownloadListener {
    fun onStart(model: DownloadModel)
    fun onFinish(model: DownloadModel,path:String)
    fun onFail(model: DownloadModel)
}
