package app.offline.download

/**
 * A business that pre-downloads MK offline packages: it adds its params to the mk_config request
 * and is handed the config that comes back.
 */
interface ExtraParams {
    fun putParams(params: MutableMap<String, String>)

    fun onConfig(config: DownloadConfig)
}
