/*
 * Top-level helpers for a Lua scripting runtime on Android. They load script chunks into a native
 * Lua state, convert between JSON and Kotlin collections, and do AES encryption in several byte
 * layouts. They also cover a blocking HTTP call, colour, dimension and path utilities, and type
 * checks that report or throw through ErrorReporter. Most functions keep no state; the shared
 * state is four top-level fields, of which applicationContext is set once by
 * initApplicationContext and locationManager lazily by isGpsEnabled. encryptString and
 * decryptString form a matched pair over an interleaved hex format built on aesEncrypt,
 * aesDecrypt, bytesToHex and hexToBytes. Many reporting helpers branch on MlsEnvironment.debug, so
 * the same call can warn, report or throw depending on build mode.
 */
@file:JvmName("LuaUtils")

package app.ixlato.util

import android.content.Context
import android.content.pm.Signature
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.AppContext
import app.display.DisplayUtils
import app.base.device.CpuFilter
import app.lua.download.PathScope
import app.lua.download.ResourceRequest
import app.lua.download.ResourceResponse
import app.base.mls.DestroyTask
import app.base.mls.ErrorReporter
import app.base.mls.LuaVm
import app.base.mls.ReleaseTask
import app.common.mls.engine.MlsEnvironment
import app.base.mls.ScriptEnvironment
import app.base.mls.VmRegistry
import app.base.mls.core.LuaErrorType
import app.mls.core.LuaEventSource
import app.mls.core.ScriptException
import app.mls.core.ScriptRuntimeException
import app.base.mls.core.TaskQueue
import app.data.BundleData
import app.base.mls.log.LogLevel
import app.base.mls.net.http.callback.HttpResult
import app.base.mls.net.http.callback.ResponseHandler
import app.base.mls.net.http.callback.StreamHandler
import app.base.mls.script.VmHandle
import app.base.mls.script.cache.ScriptStorage
import app.proto.message.ClickMessage
import app.proto.message.ConfigMessage
import app.proto.message.ErrorMessage
import app.proto.message.EventEnvelope
import app.proto.message.EventMessage
import app.proto.message.ExposureMessage
import app.proto.message.LogMessage
import app.proto.message.PageMessage
import app.proto.message.StartMessage
import app.proto.message.StopMessage
import app.proto.message.TaskMessage
import app.proto.message.UploadMessage
import app.cloud.config.Region
import app.cloud.config.impl.codec.Base64Encoder
import app.cloud.secure.crypto.common.aes.util.CryptoRandom
import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.autoburry.VdsAgent
import okhttp3.internal.Util
import com.talvetra.mls.InitData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaCApi
import org.luaj.vm2.LuaFunction
import org.luaj.vm2.LuaUserdata
import org.luaj.vm2.LuaValue
import script.util.ByteFormat
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.security.spec.InvalidKeySpecException
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Filled only by initApplicationContext, which keeps the first non-null context's application
 * context and ignores later calls.
 */
@JvmField
var applicationContext: Context? = null

@JvmField
var context: Context? = null

var currentContext: Context? = null

/**
 * Cached lazily by isGpsEnabled on its first call and reused afterwards.
 */
var locationManager: LocationManager? = null

/**
 * Compiles a bundle's script source into the Globals' Lua state, leaving the chunk for the caller
 * to run. Order: a destroyed Globals throws GLOBALS_DESTROY, and an already loaded source returns
 * at once. A source with neither a path nor bytes throws COMPILE_FAILED. Otherwise it tries native
 * file or asset loading, may fall back to loading raw bytes, and throws COMPILE_FAILED with
 * loadError as cause if nothing succeeded. A load status of 0 is treated as success.
 */
@Throws(LuaEventSource::class)
fun loadChunk(bundle: BundleData, globals: Globals) {
	val source = bundle.source
	val errorType = LuaErrorType.COMPILE_FAILED
	// Checked before the loaded flag, so even an already loaded source throws once its Globals has
	// been destroyed.
	if (globals.isDestroyed()) {
		throw LuaEventSource(LuaErrorType.GLOBALS_DESTROY, null)
	}
	if (source.loaded) {
		return
	}
	if (source.path == null && (source.bytes?.size ?: 0) == 0) {
		throw LuaEventSource(errorType, null)
	}
	val chunkName = source.chunkName
	if (source.isFile) {
		if (source.isAsset) {
			val assetFileName = source.assetName()
			// Reset before every native call so loadError and loadErrorMessage describe only this
			// attempt; the same pattern repeats for each load path below.
			globals.clearLoadError()
			try {
				globals.loadStatus = LuaCApi._loadAssetsFile(globals.statePointer, assetFileName, chunkName)
			} catch (error: Throwable) {
				globals.loadError = error
				globals.loadErrorMessage = error.message
				// A Java-side exception is folded into the same status field as a native failure,
				// so the success test after it only has to compare with 0.
				globals.loadStatus = -1
			}
			source.loaded = globals.loadStatus == 0
		} else {
			globals.clearLoadError()
			try {
				globals.loadStatus = LuaCApi._loadFile(globals.statePointer, source.path, chunkName)
			} catch (error: Throwable) {
				globals.loadError = error
				globals.loadErrorMessage = error.message
				globals.loadStatus = -1
			}
			if (globals.loadStatus == 0) {
				source.loaded = true
			} else {
				val fileConfig = LuaCApi._getNativeFileConfigs()
				// The fallback read runs only when bit 0x2 of the native file config is clear;
				// with the bit set, a failed native load stays failed and the chunk is not retried
				// as data.
				if (fileConfig and 0x2 != 0x2) {
					// Native loading failed: read the raw bytes so they can be loaded as data below
					val engineContext = globals.engine?.context
					if (source.isFile) {
						if (source.isAsset) {
							if (engineContext != null) {
								val assetFileName = source.assetName()
								try {
									engineContext.assets.open(assetFileName).use { inputStream ->
										val size = inputStream.available()
										val bytes = ByteArray(size)
										if (inputStream.read(bytes) == size) {
											source.bytes = bytes
										}
									}
								} catch (ignored: Throwable) {
								}
							}
						} else {
							val file = File(source.path)
							if (file.isFile) {
								try {
									FileInputStream(file).use { inputStream ->
										val size = inputStream.available()
										val bytes = ByteArray(size)
										if (inputStream.read(bytes) == size) {
											source.bytes = bytes
										}
									}
								} catch (ignored: Throwable) {
								}
							}
						}
					}
				} else {
					source.loaded = false
				}
			}
		}
	}
	// Reached both for sources that are only in memory and for files whose native load failed but
	// whose bytes were read above.
	if (!source.loaded) {
		source.bytes?.let { data ->
			globals.clearLoadError()
			try {
				globals.loadStatus = LuaCApi._loadData(globals.statePointer, chunkName, data)
			} catch (error: Throwable) {
				globals.loadError = error
				globals.loadErrorMessage = error.message
				globals.loadStatus = -1
			}
			source.loaded = globals.loadStatus == 0
		}
	}
	// The bytes are dropped whether or not loading worked, so a second call on a failed source
	// throws COMPILE_FAILED unless a path is still set.
	source.bytes = null
	if (!source.loaded) {
		throw LuaEventSource(errorType, globals.loadError)
	}
}

/**
 * Runs block when the file is null or does not exist, passing the receiver, which may be null, and
 * returns it unchanged for chaining.
 */
fun File?.runIfMissing(block: (File?) -> Unit): File? {
	if (this == null || !this.exists()) {
		block(this)
	}
	return this
}

/**
 * Recurses through toMap and toList, so nested JSON objects and arrays all become Maps and Lists;
 * other values pass through as they are.
 */
fun unwrapJson(value: Any?): Any? = when (value) {
	is JSONObject -> value.toMap()
	is JSONArray -> value.toList()
	else -> value
}

/**
 * URL-encodes each pair as UTF-8 and skips pairs with a null key or value. Every pair, including
 * the last, is followed by '&'. Example: {a=1, b="x y", c=null} gives "a=1&b=x+y&".
 */
fun buildQueryString(map: Map<*, *>): String {
	val builder = StringBuilder()
	for ((key, value) in map) {
		if (key == null || value == null) {
			continue
		}
		builder.append(URLEncoder.encode(key.toString(), "UTF-8"))
		builder.append('=')
		builder.append(URLEncoder.encode(value.toString(), "UTF-8"))
		builder.append('&')
	}
	return builder.toString()
}

/**
 * Stores the InitData under the same key that getInitData reads first.
 */
fun createInitBundle(data: InitData): Bundle {
	val bundle = Bundle()
	bundle.putParcelable("__INIT_DATA", data)
	return bundle
}

/**
 * Parses "r,g,b" or "r,g,b,a" with integer channels capped at 255 and a float alpha capped at 1.0
 * and scaled by 255. Example: "255,0,0,0.5" gives alpha (0.5 × 255 = 127.5) truncated to 127.
 * Null, empty or wrong part counts return the fixed fallback colour; a part that is not a number
 * throws NumberFormatException.
 */
fun parseColor(s: String?): Int {
	if (s == null) {
		return 0xFFFFFE6C.toInt()
	}
	if (TextUtils.isEmpty(s)) {
		return 0xFFFFFE6C.toInt()
	}
	val parts = s.split(",")
	if (parts.size != 3 && parts.size != 4) {
		return 0xFFFFFE6C.toInt()
	}
	val red = minOf(parts[0].toInt(), 255)
	val green = minOf(parts[1].toInt(), 255)
	val blue = minOf(parts[2].toInt(), 255)
	val alpha = if (parts.size == 4) {
		(minOf(parts[3].toFloat(), 1.0f) * 255).toInt()
	} else {
		255
	}
	return Color.argb(alpha, red, green, blue)
}

fun logDebug(vararg os: Any?) {
	ScriptEnvironment.logger.debug("[IxlaTo]", joinWithSpaces(*os))
}

/**
 * Returns null only for a null bundle. Without the parcelable it builds an InitData from the
 * "LUA_URL" string, which may itself be null.
 */
fun getInitData(bundle: Bundle?): InitData? {
	if (bundle == null) {
		return null
	}
	val parcelable = bundle.getParcelable<InitData>("__INIT_DATA")
	return parcelable ?: InitData(bundle.getString("LUA_URL"))
}

/**
 * Reports only in debug mode; release builds drop the message entirely.
 */
fun warnDebugMessage(message: String, globals: Globals?) {
	if (MlsEnvironment.debug) {
		ErrorReporter.reportWithLevel(LogLevel.WARNING, ScriptException("DEBUG⚠️: $message"), globals)
	}
}

/**
 * Debug builds report at WARNING level; release builds go through ErrorReporter.report with the
 * same exception.
 */
fun warnDeprecatedMethod(name: String, replacement: String, globals: Globals?) {
	val error = UnsupportedOperationException("The method '" + name + "' is deprecated, use " + replacement + " instead!")
	if (MlsEnvironment.debug) {
		ErrorReporter.reportWithLevel(LogLevel.WARNING, error, globals)
	} else {
		ErrorReporter.report(error, globals)
	}
}

/**
 * Copies the stream in 8 KB reads until end of stream. It returns null when a read throws, and it
 * never closes inputStream, which stays owned by the caller.
 */
fun readAllBytes(inputStream: InputStream): ByteArray? {
	val buffer = ByteArray(1024 * 8)
	val output = ByteArrayOutputStream()
	return try {
		while (true) {
			val read = inputStream.read(buffer)
			if (read == -1) {
				break
			}
			output.write(buffer, 0, read)
		}
		output.toByteArray()
	} catch (error: Exception) {
		null
	} finally {
		try {
			output.close()
		} catch (ignored: Throwable) {
		}
	}
}

fun warnDeprecatedGetter(name: String, globals: Globals?) {
	val error = UnsupportedOperationException("The getter of '" + name + "' method is deprecated!")
	if (MlsEnvironment.debug) {
		ErrorReporter.reportWithLevel(LogLevel.WARNING, error, globals)
	} else {
		ErrorReporter.report(error, globals)
	}
}

/**
 * Converts nested Maps and Lists recursively, and keys go through toString, so a null key becomes
 * "null". A value that JSONObject.put rejects is logged and that key is left out; a null receiver
 * yields an empty object.
 */
fun Map<*, *>?.toJsonObject(): JSONObject {
	val result = JSONObject()
	if (this == null) {
		return result
	}
	for (key in this.keys) {
		val keyName = key.toString()
		try {
			val value = this[key]
			if (value is Map<*, *>) {
				result.put(keyName, value.toJsonObject())
			} else if (value is List<*>) {
				result.put(keyName, value.toJsonArray())
			} else {
				result.put(keyName, value)
			}
		} catch (error: JSONException) {
			error.printStackTrace()
			logInfo("[IxlaTo Error-toJson]-Json Parse Failed, Reason: Invalid Format!", error)
		}
	}
	return result
}

/**
 * Same split as the deprecation warnings: debug reports at WARNING level, release reports
 * normally.
 */
fun warnWithMessage(message: String, globals: Globals?) {
	if (MlsEnvironment.debug) {
		ErrorReporter.reportWithLevel(LogLevel.WARNING, ScriptException(message), globals)
	} else {
		ErrorReporter.report(ScriptException(message), globals)
	}
}

/**
 * Recursive counterpart of toJsonObject for lists; a null receiver gives an empty array.
 */
fun List<*>?.toJsonArray(): JSONArray {
	val result = JSONArray()
	if (this != null) {
		for (item in this) {
			if (item is Map<*, *>) {
				result.put(item.toJsonObject())
			} else if (item is List<*>) {
				result.put(item.toJsonArray())
			} else {
				result.put(item)
			}
		}
	}
	return result
}

fun warnDeprecatedSetter(name: String, globals: Globals?) {
	val error = UnsupportedOperationException("The setter of '" + name + "' method is deprecated!")
	if (MlsEnvironment.debug) {
		ErrorReporter.reportWithLevel(LogLevel.WARNING, error, globals)
	} else {
		ErrorReporter.report(error, globals)
	}
}

/**
 * Entries for which opt returns null are left out, so the result can be shorter than length().
 */
fun JSONArray.toList(): List<Any?> {
	val result = ArrayList<Any?>()
	val length = this.length()
	for (index in 0 until length) {
		val value = this.opt(index)
		if (value != null) {
			result.add(unwrapJson(value))
		}
	}
	return result
}

/**
 * Debug builds throw when loadStatus is 100 or a call is running, and otherwise report quietly;
 * release builds only report. globals is dereferenced without a check only on the debug path.
 */
fun raiseOrLog(message: String, globals: Globals?) {
	if (MlsEnvironment.debug) {
		if (globals!!.loadStatus == 100 || globals.runningCalls > 0L) {
			throw ScriptException(message)
		}
		ErrorReporter.reportQuietly(ScriptException(message), globals)
	} else {
		ErrorReporter.report(ScriptException(message), globals)
	}
}

/**
 * Backed by a HashMap, so the original key order of the JSON object is not kept.
 */
fun JSONObject.toMap(): Map<String, Any?> {
	val keys = this.keys()
	val result = HashMap<String, Any?>()
	while (keys.hasNext()) {
		val key = keys.next()
		val value = this.opt(key) ?: continue
		result[key] = unwrapJson(value)
	}
	return result
}

fun throwIfDebug(message: String) {
	if (MlsEnvironment.debug) {
		throw UnsupportedOperationException(message)
	}
}

/**
 * Decodes with the named charset in 4 KB chunks. Neither the reader nor the stream is closed, and
 * an unknown charset name throws UnsupportedEncodingException.
 */
@Throws(UnsupportedEncodingException::class, IOException::class)
fun InputStream.readText(charsetName: String): String {
	val writer = StringWriter()
	val reader = InputStreamReader(this, charsetName)
	val buffer = CharArray(1024 * 4)
	while (true) {
		val read = reader.read(buffer)
		if (-1 == read) {
			break
		}
		writer.write(buffer, 0, read)
	}
	return writer.toString()
}

// The hex input interleaves IV and ciphertext segments; data is the AES key.
fun decryptString(key: String?, data: ByteArray?): String {
	// Every invalid input yields "" rather than an exception, including keys too short for the
	// fixed substring offsets below.
	if (TextUtils.isEmpty(key)) {
		return ""
	}
	if (data == null) {
		return ""
	}
	if (data.size < 16) {
		return ""
	}
	// The hex positions 6–12, 16–26 and 32–48 hold the 32 hex characters of the IV that
	// encryptString spread through the ciphertext.
	val secondHalf = if (!TextUtils.isEmpty(key)) {
		try {
			key!!.substring(6, 12) + key.substring(16, 26) + key.substring(32, 48)
		} catch (error: Exception) {
			error.message
			""
		}
	} else {
		""
	}
	// The positions 0–6, 12–16, 26–32 and 48 to the end put the ciphertext hex back together, so a
	// valid input has at least 80 hex characters.
	val firstHalf = if (!TextUtils.isEmpty(key)) {
		try {
			key!!.substring(0, 6) + key.substring(12, 16) + key.substring(26, 32) + key.substring(48)
		} catch (error: Exception) {
			error.message
			""
		}
	} else {
		""
	}
	if (TextUtils.isEmpty(secondHalf) || TextUtils.isEmpty(firstHalf)) {
		return ""
	}
	val iv = hexToBytes(secondHalf)
	if (TextUtils.isEmpty(firstHalf) || data.size < 16 || iv.size < 16) {
		return ""
	}
	return try {
		// aesDecrypt takes the data first and the key second, so the rebuilt ciphertext is
		// decrypted with data as the key; any failure returns empty bytes and thus "".
		aesDecrypt(hexToBytes(firstHalf), data, iv).toString(Charsets.UTF_8)
	} catch (error: UnsupportedEncodingException) {
		error.message
		""
	}
}

/**
 * Decrypts AES/CBC/PKCS5Padding. Empty data, a key under 16 bytes or an IV missing or under 16
 * bytes return an empty array, and so does any listed cipher exception. A wrong key therefore
 * cannot be told apart from empty plaintext.
 */
fun aesDecrypt(data: ByteArray, key: ByteArray, iv: ByteArray?): ByteArray {
	if (data.isEmpty()) {
		return ByteArray(0)
	}
	if (key.size < 16) {
		return ByteArray(0)
	}
	if (iv == null) {
		return ByteArray(0)
	}
	if (iv.size < 16) {
		return ByteArray(0)
	}
	val secretKey = SecretKeySpec(key, "AES")
	return try {
		val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
		cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
		cipher.doFinal(data)
	} catch (error: NoSuchAlgorithmException) {
		error.message
		ByteArray(0)
	} catch (error: NoSuchPaddingException) {
		error.message
		ByteArray(0)
	} catch (error: InvalidKeyException) {
		error.message
		ByteArray(0)
	} catch (error: InvalidAlgorithmParameterException) {
		error.message
		ByteArray(0)
	} catch (error: IllegalBlockSizeException) {
		error.message
		ByteArray(0)
	} catch (error: BadPaddingException) {
		error.message
		ByteArray(0)
	}
}

/**
 * Makes a blocking HttpURLConnection call with a 30 s connect timeout and fills result. GET
 * appends the map as a query string, and POST writes it as the body. A 200 response is also handed
 * to handler, which must be a StreamHandler.
 */
@Throws(Exception::class)
fun httpRequest(method: String, urlString: String, map: Map<*, *>?, result: HttpResult, handler: ResponseHandler?) {
	var connection: HttpURLConnection? = null
	try {
		val isPost = "POST".equals(method)
		val finalUrl = if (isPost) {
			urlString
		} else if ("GET".equals(method) && map != null && !map.isEmpty()) {
			urlString + "?" + buildQueryString(map)
		} else {
			urlString
		}
		val url = URL(finalUrl)
		connection = url.openConnection() as HttpURLConnection
		connection.requestMethod = method
		connection.connectTimeout = 30000
		connection.doInput = true
		if (isPost) {
			connection.doOutput = true
		}
		connection.connect()
		if (isPost) {
			// POST requires a non-null map, which is sent as the URL-encoded body after connect().
			// Methods other than GET and POST send no parameters.
			val body = buildQueryString(map!!)
			val outputStream = connection.outputStream
			outputStream.write(body.toByteArray())
			outputStream.flush()
			outputStream.close()
		}
		// HttpURLConnection throws from inputStream for status 400 and above, so in that case the
		// exception propagates with only result.code set.
		val responseCode = connection.responseCode
		result.code = responseCode
		// The whole body is buffered once so it can be used both as text and, for the handler, as
		// a fresh stream.
		val responseBytes = connection.inputStream.readBytes()
		val reader = BufferedReader(InputStreamReader(ByteArrayInputStream(responseBytes)))
		val response = StringBuilder()
		var line: String?
		while (reader.readLine().also { line = it } != null) {
			response.append(line)
		}
		result.body = response.toString()
		result.parseBody(response.toString())
		result.failed = responseCode != 200
		if (handler != null && responseCode == 200) {
			(handler as StreamHandler).onStream(ByteArrayInputStream(responseBytes), connection.contentLength)
		}
	} finally {
		// Runs on every exit path, so the connection is released even when reading or the handler
		// throws.
		connection?.disconnect()
	}
}

/**
 * Adding 0.5 before truncation rounds positive values to the nearest pixel. Example: 10 dp at
 * density 2.75 gives 27.5 + 0.5 = 28. A null receiver gives 0.
 */
fun Float?.dpToPx(): Int {
	if (this != null) {
		val displayMetrics = AppContext.context.resources.displayMetrics
		return (this * displayMetrics.density + 0.5f).toInt()
	}
	return 0
}

fun logError(e: Throwable, vararg os: Any?) {
	ScriptEnvironment.logger.error("[IxlaTo]", e, joinWithSpaces(*os))
}

fun logInfo(vararg os: Any?) {
	ScriptEnvironment.logger.info("[IxlaTo]", joinWithSpaces(*os))
}

// Interleaves the hex ciphertext with the hex of a random IV; data is the AES key.
fun encryptString(text: String?, data: ByteArray?): String {
	if (TextUtils.isEmpty(text)) {
		return ""
	}
	if (data == null) {
		return ""
	}
	if (data.size < 16) {
		return ""
	}
	val iv = CryptoRandom.nextBytes(16)
	val encrypted = if (TextUtils.isEmpty(text)) {
		ByteArray(0)
	} else if (data.size < 16) {
		ByteArray(0)
	} else if (iv.size < 16) {
		ByteArray(0)
	} else {
		try {
			aesEncrypt(text!!.toByteArray(Charsets.UTF_8), data, iv)
		} catch (error: UnsupportedEncodingException) {
			error.message
			ByteArray(0)
		}
	}
	if (encrypted.isNotEmpty()) {
		val ivHex = bytesToHex(iv)
		val encryptedHex = bytesToHex(encrypted)
		if (!TextUtils.isEmpty(ivHex) && !TextUtils.isEmpty(encryptedHex)) {
			try {
				// Layout: 6 ciphertext hex chars, 6 IV, 4 ciphertext, 10 IV, 6 ciphertext, the
				// last 16 IV, then the rest of the ciphertext. Example: 5 bytes of text pad to 16
				// cipher bytes, or 32 hex characters, which together with the IV's 32 gives 64
				// characters.
				return encryptedHex.substring(0, 6) + ivHex.substring(0, 6) + encryptedHex.substring(6, 10) +
						ivHex.substring(6, 16) + encryptedHex.substring(10, 16) + ivHex.substring(16) +
						encryptedHex.substring(16)
			} catch (error: Exception) {
				error.message
			}
		}
	}
	return ""
}

/**
 * The output is the 16-byte IV followed directly by the ciphertext, with no header byte. If
 * aesEncrypt fails, only the IV is returned.
 */
fun aesEncryptWithIv(data: ByteArray, key: ByteArray): ByteArray {
	val iv = CryptoRandom.nextBytes(16)
	val encrypted = aesEncrypt(data, key, iv)
	val combined = ByteArray(iv.size + encrypted.size)
	System.arraycopy(iv, 0, combined, 0, iv.size)
	System.arraycopy(encrypted, 0, combined, iv.size, encrypted.size)
	return combined
}

/**
 * Encrypting counterpart of aesDecrypt with the same guards; null or empty data, a short key or a
 * short IV give an empty array.
 */
fun aesEncrypt(data: ByteArray?, key: ByteArray?, iv: ByteArray): ByteArray {
	if (data == null) {
		return ByteArray(0)
	}
	if (data.isEmpty()) {
		return ByteArray(0)
	}
	if (key == null) {
		return ByteArray(0)
	}
	if (key.size < 16) {
		return ByteArray(0)
	}
	if (iv.size < 16) {
		return ByteArray(0)
	}
	val secretKey = SecretKeySpec(key, "AES")
	return try {
		val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
		cipher.doFinal(data)
	} catch (error: NoSuchAlgorithmException) {
		error.message
		ByteArray(0)
	} catch (error: NoSuchPaddingException) {
		error.message
		ByteArray(0)
	} catch (error: InvalidKeyException) {
		error.message
		ByteArray(0)
	} catch (error: InvalidAlgorithmParameterException) {
		error.message
		ByteArray(0)
	} catch (error: IllegalBlockSizeException) {
		error.message
		ByteArray(0)
	} catch (error: BadPaddingException) {
		error.message
		ByteArray(0)
	}
}

// Blends two ARGB colors in linear (gamma 2.2) space.
fun blendColors(alpha: Float, from: Int, to: Int): Int {
	// Channels are moved into linear space with the power 2.2 and interpolated, then mapped back
	// with 1/2.2; alpha is interpolated directly. alpha 0 returns from and 1 returns to. Example:
	// blending 0xFF000000 with 0xFFFFFFFF at 0.5 gives linear 0.5, which maps to 0.5^(1/2.2) × 255
	// ≈ 186, so the result is 0xFFBABABA.
	val fromAlpha = from ushr 24 and 0xFF
	val fromAlphaFloat = fromAlpha / 255.0f
	val fromRedFloat = Math.pow((((from shr 16) and 0xFF) / 255.0f).toDouble(), 2.2).toFloat()
	val fromGreenFloat = Math.pow((((from shr 8) and 0xFF) / 255.0f).toDouble(), 2.2).toFloat()
	val fromBlueFloat = Math.pow(((from and 0xFF) / 255.0f).toDouble(), 2.2).toFloat()
	val toRedFloat = Math.pow((((to shr 16) and 0xFF) / 255.0f).toDouble(), 2.2).toFloat()
	val toGreenFloat = Math.pow((((to shr 8) and 0xFF) / 255.0f).toDouble(), 2.2).toFloat()
	val toBlueFloat = Math.pow(((to and 0xFF) / 255.0f).toDouble(), 2.2).toFloat()
	val resolvedAlpha = ((to ushr 24 and 0xFF) / 255.0f - fromAlphaFloat) * alpha + fromAlphaFloat
	val red = (toRedFloat - fromRedFloat) * alpha + fromRedFloat
	val green = (toGreenFloat - fromGreenFloat) * alpha + fromGreenFloat
	val blue = (toBlueFloat - fromBlueFloat) * alpha + fromBlueFloat
	val redInt = (Math.pow(red.toDouble(), 0.45454545454545453).toFloat() * 255.0f)
	val greenInt = (Math.pow(green.toDouble(), 0.45454545454545453).toFloat() * 255.0f)
	val blueInt = (Math.pow(blue.toDouble(), 0.45454545454545453).toFloat() * 255.0f)
	return Math.round(resolvedAlpha * 255.0f) shl 24 or
		(Math.round(redInt) shl 16) or
		(Math.round(greenInt) shl 8) or
		Math.round(blueInt)
}

/**
 * Mirror of runIfMissing: block runs only on an existing file and gets a non-null receiver.
 */
fun File?.runIfExists(block: (File) -> Unit): File? {
	if (this != null && this.exists()) {
		block(this)
	}
	return this
}

/**
 * Scans from start up to the first '\n' for the first run of ASCII digits and parses it. Example:
 * "ab 42x\n" from 0 gives 42. It returns -1 when no digit comes before the newline or the end; a
 * run too long for Int throws NumberFormatException.
 */
fun ByteArray.parseDigitsAt(start: Int): Int {
	var index = start
	while (index < size && this[index] != '\n'.code.toByte()) {
		if (Character.isDigit(this[index].toInt())) {
			val digitStart = index
			index++
			while (index < size && Character.isDigit(this[index].toInt())) {
				index++
			}
			// This String constructor with a high byte of 0 maps each byte to one char, which is
			// enough for ASCII digits.
			return java.lang.String(this, 0, digitStart, index - digitStart).toString().toInt()
		}
		index++
	}
	return -1
}

/**
 * Collapses any number of leading slashes into one. Example: "//a/b" gives "/a/b", and "" gives
 * "/".
 */
fun normalizeLeadingSlash(path: String): String {
	var index = 0
	if (path.length > 0) {
		while (index < path.length && path[index] == '/') {
			index++
		}
	}
	return StringBuilder("/").append(path.substring(index)).toString()
}

/**
 * Whole numbers lose the ".0"; others are rounded half up to one decimal. Example: 3.0 gives "3",
 * and 1.26 gives "1.3". The first branch goes through toInt, so values outside Int range are
 * clamped.
 */
fun formatDouble(value: Double): String {
	if (value.toString().endsWith(".0")) {
		return value.toInt().toString()
	}
	val format = DecimalFormat("0.0")
	format.roundingMode = RoundingMode.HALF_UP
	return format.format(value)
}

fun stripAssetsScheme(url: String): String {
	return url.substring(9)
}

/**
 * Requires three 16-byte arrays, else IllegalArgumentException. bs is changed in place by
 * shiftBytes, so the caller's array no longer holds its original bytes. The mixed bytes are
 * Base64-encoded and stretched with PBKDF2-HMAC-SHA1 into a 128-bit AES key.
 */
@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
fun deriveAesKey(bs: ByteArray, bs1: ByteArray, bs2: ByteArray, salt: ByteArray, iterations: Int): SecretKey {
	if (bs.size != 16 || bs1.size != 16 || bs2.size != 16) {
		throw IllegalArgumentException("invalid data for generating the key.")
	}

	// Each byte is shifted left 4 and truncated, for example 0x13 becomes 0x130 and then 0x30. The
	// later shift right by 6 is sign-extended, for example 0x80 (-128) becomes -2 (0xFE).
	shiftBytes(bs, -4)
	val merged = xorBytes(bs, bs1)
	shiftBytes(merged, 6)
	val base64 = Base64Encoder.encode(xorBytes(merged, bs2))
	val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
	val spec = PBEKeySpec(base64.toCharArray(), salt, iterations, 128)
	val secret = factory.generateSecret(spec)
	return SecretKeySpec(secret.encoded, "AES")
}

fun getCachePath(url: String): String? {
	val root = ScriptStorage.rootDir ?: return null
	val path = root.absolutePath
	if (TextUtils.isEmpty(path)) {
		return null
	}
	val resolved = url.substring(url.indexOf("://") + 3)
	val file = File(path, resolved)
	return try {
		val base = File(path).canonicalFile
		val target = file.canonicalFile
		val prefix = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
		if (target != base && !target.path.startsWith(prefix)) {
			null
		} else {
			file.absolutePath
		}
	} catch (error: IOException) {
		null
	}
}

fun initApplicationContext(ctx: Context?) {
	if (ctx != null && applicationContext == null) {
		applicationContext = ctx.getApplicationContext()
	}
}

/**
 * Copies length bytes starting at start; out-of-range arguments throw from System.arraycopy.
 */
fun subBytes(data: ByteArray, start: Int, length: Int): ByteArray {
	val result = ByteArray(length)
	System.arraycopy(data, start, result, 0, length)
	return result
}

/**
 * Swallows only IOException; runtime exceptions from close still propagate.
 */
fun closeQuietly(closeable: Closeable?) {
	if (closeable == null) {
		return
	}
	try {
		closeable.close()
	} catch (ignored: IOException) {
	}
}

/**
 * Returns null when the external cache directory is unavailable, without checking whether the file
 * exists.
 */
fun getExternalCacheFile(name: String): File? {
	val cacheDir = AppContext.context.externalCacheDir
	var base: String? = null
	if (cacheDir != null) {
		base = cacheDir.absolutePath
	}
	return if (base == null) null else File(base, name)
}

fun closeStream(stream: InputStream?) {
	if (stream != null) {
		try {
			stream.close()
		} catch (error: IOException) {
			logStackTraceTag("IOUtil")
		}
	}
}

/**
 * Wrap-content params pinned to all four parent edges, which centres the child in the layout.
 */
fun ConstraintLayout.createConstrainedLayoutParams(): ConstraintLayout.LayoutParams {
	val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
	params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
	params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
	params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
	params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
	return params
}

fun closeOutputStream(stream: OutputStream?) {
	if (stream != null) {
		try {
			stream.close()
		} catch (error: IOException) {
			logStackTraceTag("IOUtil")
		}
	}
}

fun getFileNameWithoutExtension(path: String): String {
	if (TextUtils.isEmpty(path)) {
		return ""
	}
	val startIndex = path.lastIndexOf("/")
	val endIndex = path.lastIndexOf("?")
	var name = if (endIndex > startIndex) {
		path.substring(startIndex + 1, endIndex)
	} else {
		path.substring(startIndex + 1)
	}
	if (name.contains(".")) {
		name = name.substring(0, name.lastIndexOf("."))
	}
	return name
}

@Throws(Exception::class)
fun parseMessage(type: Int, data: ByteArray): Any {
	return when (type) {
		2 -> PageMessage.DEFAULT_INSTANCE.parserForType.parseFrom(data)
		3 -> ExposureMessage.DEFAULT_INSTANCE.parserForType.parseFrom(data)
		4 -> TaskMessage.DEFAULT_INSTANCE.parserForType.parseFrom(data)
		5 -> ClickMessage.DEFAULT_INSTANCE.parserForType.parseFrom(data)
		6 -> LogMessage.DEFAULT_INSTANCE.parserForType.parseFrom(data)
		7 -> StartMessage.DEFAULT_INSTANCE.parserForType.parseFrom(data)
		8 -> ConfigMessage.DEFAULT_INSTANCE.parserForType.parseFrom(data)
		9 -> StopMessage.DEFAULT_INSTANCE.parserForType.parseFrom(data)
		10 -> EventEnvelope.defaultInstance.parserForType.parseFrom(data)
		11 -> UploadMessage.DEFAULT_INSTANCE.parserForType.parseFrom(data)
		12 -> EventMessage.DEFAULT_INSTANCE.parserForType.parseFrom(data)
		16 -> ErrorMessage.DEFAULT_INSTANCE.parserForType.parseFrom(data)
		else -> throw Exception("未知类型的消息")
	}
}

/**
 * Looks for "field=" in the upper-cased subject DN, so field must be given in upper case, and
 * reads the value from the original subject up to the next comma. Example: subject "CN=Foo, O=Bar"
 * with field "O" gives "Bar". The comparison with expected is exact and case-sensitive.
 */
fun checkCertificateField(certificate: X509Certificate?, field: String?, expected: String?): Boolean {
	if (certificate == null || TextUtils.isEmpty(field) || TextUtils.isEmpty(expected)) {
		return false
	}
	val subject = certificate.subjectDN.name
	val start = subject.uppercase(Locale.getDefault()).indexOf("$field=")
	var value: String? = null
	if (start != -1) {
		val end = subject.indexOf(",", start)
		value = if (end != -1) {
			subject.substring(field!!.length + start + 1, end)
		} else {
			subject.substring(field!!.length + start + 1)
		}
	}
	return expected == value
}

fun toFileScheme(url: String?): String? {
	if (url == null || !url.startsWith("/")) {
		return url
	}
	val root = ScriptStorage.rootDir ?: return url
	val path = root.absolutePath
	if (TextUtils.isEmpty(path)) {
		return url
	}
	if (!url.startsWith(path)) {
		return url
	}
	return "file://" + url.replace(path, "").substring(1)
}

/**
 * The value is in dp and converted to pixels. Mode 1 maps to AT_MOST, 2 to EXACTLY, and every
 * other mode to UNSPECIFIED.
 */
fun makeMeasureSpec(mode: Int, value: Double): Int {
	val pixels = DisplayUtils.dip2px(value.toFloat())
	return when (mode) {
		1 -> View.MeasureSpec.makeMeasureSpec(pixels, View.MeasureSpec.AT_MOST)
		2 -> View.MeasureSpec.makeMeasureSpec(pixels, View.MeasureSpec.EXACTLY)
		else -> View.MeasureSpec.makeMeasureSpec(pixels, View.MeasureSpec.UNSPECIFIED)
	}
}

/**
 * Each item is followed by a space, including the last, and null prints as "null". Example: ("a",
 * 1, null) gives "a 1 null ".
 */
fun joinWithSpaces(vararg os: Any?): String {
	val buffer = StringBuffer()
	for (item in os) {
		buffer.append(item)
		buffer.append(" ")
	}
	return buffer.toString()
}

/**
 * Counts the entries of the CPU sysfs directory accepted by CpuFilter. It returns 1 when listing
 * fails or yields null, since the resulting NullPointerException is caught.
 */
fun getCpuCount(): Int {
	try {
		val files = File("/sys/devices/system/cpu/").listFiles(CpuFilter())
		return files!!.size
	} catch (e: Exception) {
		e.printStackTrace()
		return 1
	}
}

/**
 * Builds and returns the tagged string only; nothing is logged here.
 */
fun logStackTraceTag(tag: String): String {
	return "SecurityComp10200300: " + tag
}

fun ResourceRequest.dispatchException(t: Throwable) {
	this.errorHandler.onError(this, t)
}

/**
 * The first call stores param itself as extras, so later calls putAll into that same map instance
 * and the caller's first map changes too.
 */
fun BundleData.appendParams(param: HashMap<Any?, Any?>) {
	val existing = this.extras
	if (existing == null) {
		this.extras = param
	} else {
		existing.putAll(param)
	}
}

/** The bundle of a page URL whose entry script is the file at path. */
fun createBundle(url: String, path: String): BundleData {
	return BundleData(url, BundleData.Source(path, File(path).name))
}

/**
 * Returns 32 lowercase hex characters, with each byte padded to two digits, or null if MD5 is
 * unavailable.
 */
fun md5Hex(data: ByteArray): String? {
	val digest = try {
		val md5 = MessageDigest.getInstance("MD5")
		md5.update(data)
		md5.digest()
	} catch (error: NoSuchAlgorithmException) {
		error.printStackTrace()
		return null
	}
	if (digest == null) {
		return null
	}
	val builder = StringBuilder(digest.size * 2)
	for (byteValue in digest) {
		var value = Integer.toString(byteValue.toInt() and 255, 16)
		if (value.length == 1) {
			value = "0" + value
		}
		builder.append(value)
	}
	return builder.toString()
}

fun nullToEmpty(s: String?): String {
	return s ?: ""
}

/**
 * Decodes two characters per byte, so an odd trailing character is ignored. Example: "0aF1"
 * becomes "0AF1" and then [0x0A, 0xF1], since 0xF shifted left 4 is 0xF0, XOR 0x1 gives 0xF1. Any
 * non-hex character makes Byte.decode throw, and the whole result becomes an empty array.
 */
fun hexToBytes(hex: String): ByteArray {
	if (TextUtils.isEmpty(hex)) {
		return ByteArray(0)
	}
	val upperHex = try {
		hex.uppercase(Locale.ENGLISH)
	} catch (error: Throwable) {
		error.message
		return ByteArray(0)
	}
	val length = upperHex.length / 2
	val result = ByteArray(length)
	return try {
		val chars = upperHex.toByteArray(Charsets.UTF_8)
		for (index in 0 until length) {
			val high = byteArrayOf(chars[index * 2])
			val highNibble = (java.lang.Byte.decode("0x" + String(high, Charsets.UTF_8)).toInt() shl 4).toByte()
			val low = byteArrayOf(chars[index * 2 + 1])
			val lowNibble = (java.lang.Byte.decode("0x" + String(low, Charsets.UTF_8))).toInt()
			result[index] = (highNibble.toInt() xor lowNibble).toByte()
		}
		result
	} catch (error: UnsupportedEncodingException) {
		error.message
		ByteArray(0)
	} catch (error: NumberFormatException) {
		error.message
		ByteArray(0)
	}
}

/**
 * Returns true for a Lua function. Otherwise it reports a ScriptRuntimeException and returns
 * false, or throws that exception when tryReport declines it; the other check helpers below follow
 * the same rule.
 */
fun checkIsFunction(value: LuaValue?, name: String, globals: Globals): Boolean {
	if (value != null && value.isFunction()) {
		return true
	}
	val error = ScriptRuntimeException(name)
	if (!ErrorReporter.tryReport(error, globals)) {
		throw error
	}
	return false
}

fun isAndroid10OrLater(): Boolean {
	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}

fun checkIsNumber(value: LuaValue?, function: LuaFunction?, globals: Globals): Boolean {
	if (value != null && value.isNumber()) {
		return true
	}
	val error = ScriptRuntimeException(" return type invalid! need number instead of $value in caller $function")
	if (!ErrorReporter.tryReport(error, globals)) {
		throw error
	}
	return false
}

fun isAndroid11OrLater(): Boolean {
	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}

fun checkIsString(value: LuaValue?, function: LuaFunction?, globals: Globals): Boolean {
	if (value != null && value.isString()) {
		return true
	}
	val error = ScriptRuntimeException(" return type invalid! need string instead of $value in caller $function")
	if (!ErrorReporter.tryReport(error, globals)) {
		throw error
	}
	return false
}

fun isAndroid12OrLater(): Boolean {
	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}

fun checkSetterType(value: LuaValue?, type: Class<out LuaUserdata?>, name: String, globals: Globals): Boolean {
	if (value != null && type.isInstance(value)) {
		return true
	}
	val error = ScriptRuntimeException(" setter type invalid! need " + type.getSimpleName() + " instead of " + value + " in caller " + name)
	if (!ErrorReporter.tryReport(error, globals)) {
		throw error
	}
	return false
}

fun isAndroid13OrLater(): Boolean {
	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}

fun isAndroid8OrLater(): Boolean {
	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

/**
 * Reads the asset in one call sized by available() and decodes it as UTF-8. It returns null for a
 * null context or on IOException, and the stream is closed in every case.
 */
fun readAssetAsString(context: Context?, name: String): String? {
	var inputStream: InputStream? = null
	if (context == null) {
		return null
	}
	return try {
		inputStream = context.assets.open(name)
		val buffer = ByteArray(inputStream.available())
		val count = inputStream.read(buffer)
		if (count < 0) {
			null
		} else {
			String(buffer, Charsets.UTF_8)
		}
	} catch (error: IOException) {
		null
	} finally {
		Util.closeQuietly(inputStream)
	}
}

/**
 * Also reports the visibility change to VdsAgent; a null receiver does nothing.
 */
fun View?.hideView() {
	if (this == null) {
		return
	}
	this.visibility = View.GONE
	VdsAgent.onSetViewVisibility(this, View.GONE)
}

fun isAndroid9OrLater(): Boolean {
	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}

fun View.showView() {
	this.visibility = View.VISIBLE
	VdsAgent.onSetViewVisibility(this, View.VISIBLE)
}

fun isAssetsUrl(url: String): Boolean {
	return url.startsWith("assets://")
}

/**
 * Lowercase hex with each byte padded to two digits; null or empty input gives "".
 */
fun bytesToHex(data: ByteArray?): String {
	if (data == null || data.isEmpty()) {
		return ""
	}
	val builder = StringBuilder()
	for (byteValue in data) {
		val hex = Integer.toHexString(byteValue.toInt() and 255)
		if (hex.length == 1) {
			builder.append('0')
		}
		builder.append(hex)
	}
	return builder.toString()
}

/**
 * Rejects null, the exact point (0, 0), and coordinates outside ±90 latitude or ±180 longitude.
 */
fun isValidLocation(location: Location?): Boolean {
	if (location == null) {
		return false
	}
	val latitude = location.latitude
	val longitude = location.longitude
	if (latitude == 0.0 && longitude == 0.0) {
		return false
	}
	if (latitude < -90.0 || latitude > 90.0 || longitude < -180.0 || longitude > 180.0) {
		return false
	}
	return true
}

/**
 * Clears flag 4, then with a non-zero delay sets flag 128 and defers the work to a ReleaseTask.
 * Otherwise it releases at once. When flag 512 is set it releases the VM and, unless flag 1024 is
 * set, swaps each current/pending pair, destroying and clearing the side that is now current.
 * Pending callbacks are dispatched in both cases.
 */
fun releaseLuaState(vmHandle: VmHandle?, delay: Int, action: String?) {
	if (vmHandle == null) {
		return
	}
	val vm = vmHandle as LuaVm
	vm.clearFlag(4)
	if (delay != 0) {
		vm.addFlag(128)
		TaskQueue.post(ReleaseTask(vm, delay, action))
	} else {
		vm.addFlag(32)
		vm.setReady(true)
		vm.setStarted(false)
		if (vm.hasFlag(512)) {
			vm.release()
			if (!vm.hasFlag(1024)) {
				// After each swap the former current object sits in its pending slot while the
				// former pending one is destroyed. The engine swap only drops the old pending
				// engine without destroying it.
				val tempView = vm.view
				vm.view = vm.pendingView
				vm.pendingView = tempView
				vm.bindView(vm.view)
				vm.view!!.destroy()
				vm.view = null
				val tempGlobals = vm.globals
				vm.globals = vm.pendingGlobals
				vm.pendingGlobals = tempGlobals
				vm.globals!!.destroy()
				vm.globals = null
				val tempEngine = vm.engine
				vm.engine = vm.pendingEngine
				vm.pendingEngine = tempEngine
				vm.engine = null
			}
		}
		// Needs flag 64 and a pending view left by the swap above before a DestroyTask is queued.
		if ((vm.flags and 0x40) == 64 && vm.pendingView != null) {
			TaskQueue.post(DestroyTask(vm))
		}
		vm.clearFlag(512)
		if (MlsEnvironment.debug) {
			// Only in debug mode; it reads pendingGlobals' state pointer, so pendingGlobals must
			// be non-null whenever debug logging runs here.
			logDebug(
				StringBuilder().append(">>>").append(Globals.openStateCount()).append(" vms(").append(VmRegistry.vms.size).append(") use ")
					.append(ByteFormat.format(LuaCApi._allLvmMemUse())).append(" memory, ").append(vm.pendingGlobals)
					.append(" use ").append(ByteFormat.format(LuaCApi._lvmMemUse(vm.pendingGlobals!!.statePointer))).append(" memory.").toString()
			)
		}
	}
	if (vm.callbacks != null) {
		vm.dispatchCallbacks()
		val defaultSink = ScriptEnvironment.defaultSink
	}
}

/**
 * Caches the LocationManager in the top-level field on first use.
 */
fun isGpsEnabled(): Boolean {
	if (locationManager == null) {
		locationManager = AppContext.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
	}
	return locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

/**
 * permissions maps a declared permission to its maxSdkVersion. A missing name throws
 * IllegalStateException, and a null value means no limit, which passes. A declared limit below
 * maxSdk throws. Example: declared 28, required 30 gives "the minimum requirement for
 * maxSdkVersion is 30"; with maxSdk = Int.MAX_VALUE the message asks to delete the attribute
 * instead.
 */
fun checkPermissionMaxSdk(permissions: HashMap<String, Int>, name: String, maxSdk: Int) {
	val sdkCode = Int.MAX_VALUE
	if (!permissions.containsKey(name)) {
		throw IllegalStateException(
			"Please register permissions in the AndroidManifest.xml file <uses-permission android:name=\"" +
				name +
				"\" />"
		)
	}
	val maxSdkVersion = permissions[name] ?: return
	if (maxSdkVersion < maxSdk) {
		val sb = StringBuilder()
		throw IllegalArgumentException(
			sb.append("The AndroidManifest.xml file <uses-permission android:name=\"").append(name)
				.append("\" android:maxSdkVersion=\"").append(maxSdkVersion).append("\" /> does not meet the requirements, ")
				.append(
					if (maxSdk != sdkCode) "the minimum requirement for maxSdkVersion is " + maxSdk else "please delete the android:maxSdkVersion=\"" + maxSdkVersion + "\" attribute"
				).toString()
		)
	}
}

fun isFileUrl(url: String): Boolean {
	return url.startsWith("file://")
}

/**
 * Closes each non-null argument in turn. An IOException does not stop the loop, but any other
 * exception does.
 */
fun closeAll(vararg closeables: Closeable?) {
	var index = 0
	val length = closeables.size
	while (index < length) {
		val closeable = closeables[index]
		if (closeable != null) {
			try {
				closeable.close()
			} catch (ignored: IOException) {
			}
		}
		index++
	}
}

/**
 * A null tag suppresses logging entirely.
 */
fun logStackTrace(e: Throwable, tag: String?) {
	if (tag == null) {
		return
	}
	MDLog.printErrStackTrace(tag, e)
}

/**
 * Builds homeDirectory/identity, adds the major version for every scope except ID, and for FULL
 * also adds the minor version and the process ABI. Example: home "/h", identity "lib", major 2,
 * minor 5 in a 64-bit process gives "/h/lib" for ID and "/h/lib/2/5/x64" for FULL.
 */
fun ResourceRequest.buildFilePath(type: PathScope): String {
	val separator = File.separator
	val path = java.lang.StringBuilder("${this.homeDirectory}$separator${this.identity}")
	if (type != PathScope.ID) {
		path.append(separator)
		path.append(this.majorVersion)
	}
	if (type == PathScope.FULL) {
		path.append(separator)
		path.append(this.minorVersion)
		path.append(separator)
		path.append(if (android.os.Process.is64Bit()) "x64" else "x32")
	}
	return path.toString()
}

fun logInfoWithTag(message: String, tag: String) {
	MDLog.i(tag, message)
}

/** The same path for a request whose response is not built yet. */
fun ResourceRequest.buildFilePathFromParts(type: PathScope): String = ResourceResponse(this).buildFilePathFromParts(type)

/**
 * Same layout as ResourceRequest.buildFilePath, but identity and versions come from the response,
 * with only the home directory taken from its request.
 */
fun ResourceResponse.buildFilePathFromParts(type: PathScope): String {
	val separator = File.separator
	val path = java.lang.StringBuilder("${this.request.homeDirectory}$separator${this.identity}")
	if (type != PathScope.ID) {
		path.append(separator)
		path.append(this.majorVersion)
	}
	if (type == PathScope.FULL) {
		path.append(separator)
		path.append(this.minorVersion)
		path.append(separator)
		path.append(if (android.os.Process.is64Bit()) "x64" else "x32")
	}
	return path.toString()
}

/**
 * A non-null country decides alone, so an unknown code returns GLOBAL even when the URL would
 * match. Only without a country are the URL substrings tested, in the order shown, and the first
 * match wins.
 */
fun resolveRegion(country: String?, url: String?): Region {
	if (country != null) {
		when (country) {
			"CN" -> return Region.CN
			"DE" -> return Region.DE
			"RU" -> return Region.RU
			"SG" -> return Region.SG
		}
	} else if (url != null) {
		if (url.contains("connect-drcn")) {
			return Region.CN
		} else if (url.contains("connect-dre")) {
			return Region.DE
		} else if (url.contains("connect-drru")) {
			return Region.RU
		} else if (url.contains("connect-dra")) {
			return Region.SG
		}
	}
	return Region.GLOBAL
}

/**
 * Two nulls count as a match; otherwise both must be present and the signature's char string must
 * equal expected exactly.
 */
fun checkSignature(signature: Signature?, expected: String?): Boolean {
	if (signature == null && expected == null) {
		return true
	}
	if (signature == null) {
		return false
	}
	if (expected == null) {
		return false
	}
	return expected == signature.toCharsString()
}

fun Array<String>.checkPermissions(): Boolean {
	return true
}

// The ciphertext starts with one header byte followed by the 16-byte IV.
@Throws(GeneralSecurityException::class)
fun aesDecryptWithIv(key: SecretKey?, data: ByteArray): ByteArray {
	// Example: 49 bytes of data use bytes 1–16 as the IV and decrypt bytes 17–48. A null key
	// throws NullPointerException, and cipher failures surface as GeneralSecurityException.
	if (key == null) {
		throw NullPointerException("key or cipherText must not be null.")
	}
	val iv = Arrays.copyOfRange(data, 1, 17)
	val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
	cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
	return cipher.doFinal(data, iv.size + 1, data.size - iv.size - 1)
}

/**
 * Changes the array in place and returns the same instance. A negative shift moves bits left, a
 * positive one moves them right with sign extension, and each result is truncated back to a byte.
 */
fun shiftBytes(data: ByteArray?, shift: Int): ByteArray {
	Objects.requireNonNull(data, "bytes must not be null.")
	for (index in data!!.indices) {
		if (shift < 0) {
			data[index] = (data[index].toInt() shl -shift).toByte()
		} else {
			data[index] = (data[index].toInt() shr shift).toByte()
		}
	}
	return data
}

/**
 * Returns a new array; null or arrays of different lengths throw instead of truncating.
 */
fun xorBytes(left: ByteArray, right: ByteArray?): ByteArray {
	if (right == null) {
		throw NullPointerException("left or right must not be null.")
	}
	if (left.size != right.size) {
		throw IllegalArgumentException("left and right must be the same length.")
	}
	val result = ByteArray(left.size)
	for (index in left.indices) {
		result[index] = (left[index].toInt() xor right[index].toInt()).toByte()
	}
	return result
}
