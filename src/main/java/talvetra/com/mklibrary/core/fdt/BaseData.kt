package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import java.io.Serializable

/**
 * Base of the FDT debug-socket messages that SocketProtocol carries as its data.
 */
@Keep
open class BaseData : Serializable
