/*
 * Groups unrelated helpers as members of one singleton object. They cover MD5 and hex strings, DES
 * decryption of push extras, runtime permission requests, choosing a carrier login provider,
 * resolving content Uris to paths, probing image headers, merging params into OkHttp bodies,
 * coordinate rounding and distance, a disk cache cycle, launching a crop screen and mapping
 * map-service error codes. Most methods stand alone. A few chain: dispatchIntent calls decryptDes,
 * which calls swapKeyBytes, and pickOperatorProvider falls back to the create*Provider factories.
 * In the cache cycle, writeCache stores encoded entries under CacheParams.path, and loadCachedData
 * reopens that path, gathers entries through readAllCache and readCacheEntry, uploads them, then
 * removes or wipes them. The public vars are plain mutable fields shared by every caller of the
 * object.
 */
package app.core.util

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.location.Location
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import login.api.AuthConfig
import login.api.BaseAuthProvider
import login.cmcc.CmccAuthProvider
import login.telecom.CtAuthProvider
import login.unicom.UnicomLoginAuth
import app.context.AppContext
import app.data.BundleData
import app.mls.core.SdkUtil
import app.launch.ServiceStarter
import app.net.ApiException
import app.base2.PermissionDeniedHandler
import app.base2.PermissionGrantCallback
import app.base2.PermissionRationaleHandler
import app.permission.data.PermissionGroups
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.PermissionBuilder
import app.display.DisplayUtils
import app.security.crypto.CipherUtil
import app.security.crypto.SecretKeySource
import app.security.params.KeyParams
import app.security.session.SessionStore
import app.social.engine.data.TextCodec
import app.permission.PermissionUtils
import app.toast.ToastHelper
import cn.com.chinatelecom.account.api.CtAuth
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.galravan.mdlog.MDLog
import com.galravan.photon.push.thirdparty.oppo.OppoPushCallback
import com.coloros.mcssdk.PushManager
import com.coloros.mcssdk.callback.MessageCallback
import com.coloros.mcssdk.mode.BaseMode
import com.coloros.mcssdk.mode.CommandMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.normelix.yo.R
import com.normelix.yo.view.PermissionDialog
import com.talvetra.ucrop.UCropActivity
import com.talvetra.ucrop.model.AspectRatio
import java.io.CharArrayWriter
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.math.BigInteger
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.cert.CertificateException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

object CoreUtil {

    var cachedBytes: ByteArray? = null
    var cachedText: String? = null
    var initialized: Boolean = false

    /**
     * Returns the MD5 digest of data as 32 hex characters, two per byte, in lower case unless
     * uppercase is set. A missing MD5 provider is rethrown as an unchecked RuntimeException, so
     * callers never handle NoSuchAlgorithmException themselves.
     */
    fun md5Hex(data: ByteArray, uppercase: Boolean): String {
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.reset()
            digest.update(data)
            val hex = StringBuilder()
            for (b in digest.digest()) {
                // Masking with 0xFF turns a signed byte into 0..255 before formatting. For
                // example, byte -1 becomes 255 and formats as "ff", or "FF" when uppercase is set.
                val i = b.toInt() and 0xFF
                var hs = Integer.toHexString(i)
                if (uppercase) {
                    hs = hs.uppercase(Locale.getDefault())
                }
                // toHexString drops the leading zero, so a byte of 10 gives "a" and is padded to
                // "0a". This keeps every byte at exactly two characters.
                if (hs.length == 1) {
                    hex.append("0")
                }
                hex.append(hs)
                hex.append("")
            }
            return hex.toString()
        } catch (nsae: NoSuchAlgorithmException) {
            throw RuntimeException(nsae)
        }
    }

    /**
     * Throws IllegalArgumentException carrying message when expression is false; startAvatarCrop
     * uses it to check the default aspect ratio index.
     */
    fun checkArgument(expression: Boolean, message: String) {
        if (!expression) {
            throw IllegalArgumentException(message)
        }
    }

    /**
     * Shows a PermissionDialog with the tips only when at least one requested permission is
     * missing, then runs a PermissionX request. The same dialog instance goes to the rationale,
     * settings and grant handlers, so each can reuse it. Nothing happens unless activity is a
     * FragmentActivity, because PermissionBuilder needs one. A null tips becomes an empty string.
     */
    fun requestPermissions(
        activity: Activity?,
        tips: String?,
        listener: RequestCallback,
        vararg permissions: String
    ) {
        if (activity !is FragmentActivity) return
        val text = tips ?: ""

        // Starts true and ANDs in each check, so one missing permission makes it false. An empty
        // permissions array leaves it true, and no dialog is shown.
        var hasPermission = true
        for (permission in permissions) {
            hasPermission = hasPermission and PermissionUtils.hasPermission(activity, permission)
        }
        val dialog = PermissionDialog()
        if (!hasPermission) {
            // contentToString renders the array as "[a, b]" for the dialog text.
            dialog.showInActivity(activity, text, permissions.contentToString())
        }
        // Special permissions are requested separately; background location counts as normal on API 29 and on API 30 for older targets
        val permissionList = permissions.toList()
        // LinkedHashSet keeps the caller's order and silently drops duplicate permission names.
        val normalPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()
        val osVersion = Build.VERSION.SDK_INT
        val targetSdkVersion = activity.applicationInfo.targetSdkVersion
        for (permission in permissionList) {
            // A permission listed in PermissionGroups.allSpecialPermissions goes only to the
            // special set, and everything else goes to the normal set.
            if (PermissionGroups.allSpecialPermissions.contains(permission)) {
                specialPermissions.add(permission)
                continue
            }
            normalPermissions.add(permission)
        }
        // Q is API 29 and R is API 30. Because && binds tighter than ||, the test reads "Q, or (R
        // and target below R)". For example, a device on API 30 with a target of 29 moves
        // background location to the normal set, while a target of 30 keeps it special.
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
            && (osVersion == Build.VERSION_CODES.Q || osVersion == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)
        ) {
            specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }
        // Passing null for the fragment ties the request to the activity alone.
        val request = PermissionBuilder(activity, null, normalPermissions, specialPermissions)
        request.explainReasonCallback = PermissionRationaleHandler(dialog, text, activity)
        request.forwardToSettingsCallback = PermissionDeniedHandler(dialog, text, activity)
        request.request(PermissionGrantCallback(dialog, listener))
    }

    /**
     * Requires strictly increasing values, min < medium < max, and equal values are rejected. For
     * example, 1, 2, 2 passes the first check and fails the second with the maximum zoom message.
     */
    fun checkZoomLevels(minZoom: Float, mediumZoom: Float, maxZoom: Float) {
        if (minZoom >= mediumZoom) {
            throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
        }
        if (mediumZoom >= maxZoom) {
            throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
        }
    }

    /**
     * Returns a new CmccAuthProvider only when both cmAppId and cmAppKey are non-empty, otherwise
     * null. TextUtils.isEmpty treats null and "" alike. The instance is not initialized here.
     */
    fun createMobileProvider(config: AuthConfig): BaseAuthProvider? {
        return if (TextUtils.isEmpty(config.cmAppId) || TextUtils.isEmpty(config.cmAppKey)) {
            null
        } else {
            CmccAuthProvider()
        }
    }

    /**
     * Sets the context on the given bundle in place and returns that same instance, so the call
     * can be chained.
     */
    fun setContext(bundle: BundleData, context: Context?): BundleData {
        bundle.context = context
        return bundle
    }

    /**
     * Chooses a login provider in up to three stages, each run only while provider is still null:
     * the mobile SDK's network type, then the telecom SDK's operator type, then the SIM operator
     * code. A stage whose probe reports another operator swaps in that operator's factory result.
     * Factory results are not initialized here, unlike the probing instance, which had init called
     * on it.
     */
    fun pickOperatorProvider(config: AuthConfig): BaseAuthProvider? {
        var provider: BaseAuthProvider? = null
        // Try CMCC
        if (!TextUtils.isEmpty(config.cmAppId) && !TextUtils.isEmpty(config.cmAppKey)) {
            val cmcc = CmccAuthProvider()
            provider = cmcc
            cmcc.init(config)
            // The network type is read from the instance just initialized with config. A null JSON
            // discards that instance and moves on to the next stage.
            val json = cmcc.authnHelper.getNetworkType(cmcc.context)
            if (json != null) {
                val operatorType = json.optString("operatortype")
                // Operator type "1" keeps the initialized cmcc instance, "3" switches to the
                // telecom factory and "2" to the unicom factory. Any other value gives null, so
                // the next stage runs. For example, "2" with empty cu credentials yields null and
                // the CT stage follows.
                if ("1" != operatorType) {
                    provider = if ("3" == operatorType) {
                        createTelecomProvider(config)
                    } else if ("2" == operatorType) {
                        createUnicomProvider(config)
                    } else {
                        null
                    }
                }
            } else {
                provider = null
            }
        }
        // A non-null result from the first stage is returned as is, without checking the other
        // sources.
        if (provider != null) return provider

        // Try CT
        if (!TextUtils.isEmpty(config.ctAppId) && !TextUtils.isEmpty(config.ctAppKey)) {
            val ct = CtAuthProvider()
            provider = ct
            ct.init(config)
            // The CtAuth singleton's operator type "CT" keeps the initialized ct instance. "CM"
            // and "CU" switch to the matching factory, and any other value, null included, clears
            // the provider.
            val operator = CtAuth.getInstance().operatorType
            if ("CM" == operator) {
                provider = createMobileProvider(config)
            } else if ("CT" != operator) {
                provider = if ("CU" == operator) {
                    createUnicomProvider(config)
                } else {
                    null
                }
            }
        }
        if (provider != null) return provider

        // Try SIM operator
        val tm = config.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (tm != null) {
            // simOperator is matched against three groups mapped to the mobile, unicom and telecom
            // factories. An unmatched code, or a null TelephonyManager, leaves provider null.
            val operator = tm.simOperator
            if (operator != null) {
                when {
                    // 46007 and 46008 must match exactly, while the other codes match as prefixes.
                    // So "46000x" goes to the mobile factory, but "460071" matches no group.
                    operator.startsWith("46000") || operator.startsWith("46002") ||
                    operator == "46007" || operator == "46008" ->
                        provider = createMobileProvider(config)
                    operator.startsWith("46001") || operator.startsWith("46006") ||
                    operator.startsWith("46009") ->
                        provider = createUnicomProvider(config)
                    operator.startsWith("46003") || operator.startsWith("46011") ||
                    operator.startsWith("46005") ->
                        provider = createTelecomProvider(config)
                }
            }
        }
        // May be null when every stage failed or lacked credentials, and callers must handle that.
        return provider
    }

    fun createTelecomProvider(config: AuthConfig): BaseAuthProvider? {
        return if (TextUtils.isEmpty(config.ctAppId) || TextUtils.isEmpty(config.ctAppKey)) {
            null
        } else {
            CtAuthProvider()
        }
    }

    fun createUnicomProvider(config: AuthConfig): BaseAuthProvider? {
        return if (TextUtils.isEmpty(config.cuAppId) || TextUtils.isEmpty(config.cuAppKey)) {
            null
        } else {
            UnicomLoginAuth()
        }
    }

    /**
     * Parses a four-digit "HHmm" string such as "0930" into a Date. Only the hour and minute are
     * set; the other fields keep the formatter's defaults, in the default time zone. Null, blank
     * or unparsable input returns null, and the parse failure is sent to logError.
     */
    fun parseHourMinute(time: String?): Date? {
        var result: Date? = null
        // The trim lambda strips every char up to ' ', which covers spaces, tabs and other control
        // chars, so "  \t" counts as blank.
        if (time != null && time.trim { it <= ' ' } != "") {
            val sdf = SimpleDateFormat("HHmm")
            try {
                result = sdf.parse(time)
            } catch (e: ParseException) {
                logError(e, "CoreUtil", "parseString2Time")
            }
        }
        return result
    }

    /**
     * Decrypts Base64 ciphertext with DES, using the key string from swapKeyBytes, which is itself
     * Base64-decoded into key bytes. "DES" without a mode uses the provider's default
     * transformation. Null or empty input returns "", and so does any failure: bad Base64, a short
     * key, padding errors.
     */
    fun decryptDes(data: String?): String {
        if (TextUtils.isEmpty(data)) {
            return ""
        }
        try {
            // DESKeySpec reads the first 8 bytes of the decoded key and throws if fewer are
            // present. That exception lands in the catch below, which returns "".
            val newKey = swapKeyBytes()
            val des = Cipher.getInstance("DES")
            val dks = DESKeySpec(Base64.decode(newKey, Base64.DEFAULT))
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val secretKey = keyFactory.generateSecret(dks)
            des.init(Cipher.DECRYPT_MODE, secretKey)
            // Plaintext is decoded with the platform default charset and trimmed, so surrounding
            // spaces and control chars never reach the caller.
            return String(des.doFinal(Base64.decode(data, Base64.DEFAULT)), Charset.defaultCharset()).trim()
        } catch (e: Exception) {
            e.message
        }
        return ""
    }

    /**
     * Same as parseHourMinute but with the "HH:mm" pattern, for example "09:30". Failures are
     * logged under "parseTime" and return null.
     */
    fun parseTime(timeStr: String?): Date? {
        var result: Date? = null
        if (timeStr != null && timeStr.trim { it <= ' ' } != "") {
            val sdf = SimpleDateFormat("HH:mm")
            try {
                result = sdf.parse(timeStr)
            } catch (e: ParseException) {
                logError(e, "CoreUtil", "parseTime")
            }
        }
        return result
    }

    /**
     * Digests the bytes from TextCodec.toBytes with the algorithm whose name TextCodec.decodeText
     * yields at runtime. Null input returns null before any digest is created. A missing algorithm
     * propagates as NoSuchAlgorithmException, which md5Hash catches.
     */
    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    fun md5Bytes(data: String?): ByteArray? {
        if (data == null) return null
        val digest = MessageDigest.getInstance(TextCodec.decodeText("ETUQ1"))
        digest.update(TextCodec.toBytes(data))
        return digest.digest()
    }

    /**
     * Returns the _data column of the first row of the query, or null when the cursor is null or
     * has no rows. The finally block closes the cursor on every path, including the early return
     * inside try. getColumnIndexOrThrow throws if the provider has no _data column, and that
     * exception reaches the caller.
     */
    fun queryDataColumn(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? {
        var cursor: Cursor? = null
        val projection = arrayOf("_data")
        try {
            cursor = context.contentResolver.query(uri, projection, selection, args, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow("_data")
                return cursor.getString(index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    // Swaps each pair of adjacent bytes of the key seed
    fun swapKeyBytes(): String {
        var bytes: ByteArray
        try {
            bytes = "com.nearme.mcs".toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            bytes = ByteArray(0)
        }
        // Swaps bytes pairwise. With an even length every byte moves; with an odd length, len
        // drops to size - 1 and the last byte stays put, so "abcde" becomes "badce". If the
        // charset lookup fails, the array is empty and the result is an empty string.
        val len = if (bytes.size % 2 == 0) bytes.size else bytes.size - 1
        var i = 0
        while (i < len) {
            val tmp = bytes[i]
            bytes[i] = bytes[i + 1]
            bytes[i + 1] = tmp
            i += 2
        }
        return String(bytes, Charset.forName("UTF-8"))
    }

    /**
     * Maps a Uri to a filesystem path. File Uris return their path directly. Content Uris are
     * resolved only when they are document Uris from the external storage, downloads or media
     * providers; every other Uri returns null.
     */
    fun getFilePathFromUri(fileUri: Uri): String? {
        val context = AppContext.context
        if (ContentResolver.SCHEME_FILE == fileUri.scheme) {
            return fileUri.path
        }
        ContentResolver.SCHEME_CONTENT == fileUri.scheme
        val uriAuthority = fileUri.authority
        if (ContentResolver.SCHEME_CONTENT == fileUri.scheme && DocumentsContract.isDocumentUri(context, fileUri)) {
            if ("com.android.externalstorage.documents" == uriAuthority) {
                val docId = DocumentsContract.getDocumentId(fileUri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    // The document id is "<volume>:<relative path>", and only the "primary" volume
                    // is handled. For example, "primary:DCIM/a.jpg" gives the external storage
                    // directory plus "/DCIM/a.jpg"; other volumes fall through to null.
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == uriAuthority) {
                // The downloads document id is parsed as a Long and appended to the public
                // downloads Uri. A non-numeric id throws NumberFormatException from Long.valueOf.
                val id = DocumentsContract.getDocumentId(fileUri)
                val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
                return queryDataColumn(context, contentUri, null, null)
            } else if ("com.android.providers.media.documents" == uriAuthority) {
                // A media id such as "image:42" picks the images, video or audio table by its
                // prefix and queries the row with _id 42.
                val split = DocumentsContract.getDocumentId(fileUri).split(":".toRegex()).toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                return queryDataColumn(context, contentUri!!, selection, selectionArgs)
            }
        }
        return null
    }

    /**
     * Asks each parser in turn for the EXIF orientation and returns the first known value; a null
     * stream gives UNKNOWN_ORIENTATION. Streams without mark support are wrapped in a pooled
     * RecyclableBufferedInputStream, so each parser can start from the same position.
     */
    @Throws(IOException::class)
    fun getImageOrientation(parsers: List<ImageHeaderParser>, `is`: InputStream?, byteArrayPool: ArrayPool): Int {
        if (`is` == null) return ImageHeaderParser.UNKNOWN_ORIENTATION
        var wrapped: InputStream = `is`
        if (!`is`.markSupported()) {
            wrapped = RecyclableBufferedInputStream(`is`, byteArrayPool)
        }
        // The mark allows 5 * 1024 * 1024 = 5,242,880 bytes of read-ahead. Each parser must stay
        // within that for the reset in the finally block to rewind the stream, and the reset runs
        // even when a parser throws.
        wrapped.mark(5 * 1024 * 1024)
        return readOrientation(parsers) { parser ->
            try {
                parser.getOrientation(wrapped, byteArrayPool)
            } finally {
                wrapped.reset()
            }
        }
    }

    /**
     * Returns the first parser result that is not UNKNOWN_ORIENTATION and skips the remaining
     * parsers. An empty list, or all-unknown results, give UNKNOWN_ORIENTATION. An IOException
     * from reader stops the loop and propagates.
     */
    @Throws(IOException::class)
    fun readOrientation(parsers: List<ImageHeaderParser>, reader: (ImageHeaderParser) -> Int): Int {
        val size = parsers.size
        for (i in 0 until size) {
            val orientation = reader(parsers[i])
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION
    }

    /**
     * Same mark/reset pattern as getImageOrientation, but asks for the image type; getType
     * receives only the stream. A null stream gives ImageType.UNKNOWN.
     */
    @Throws(IOException::class)
    fun getImageType(parsers: List<ImageHeaderParser>, `is`: InputStream?, byteArrayPool: ArrayPool): ImageHeaderParser.ImageType {
        if (`is` == null) return ImageHeaderParser.ImageType.UNKNOWN
        var wrapped: InputStream = `is`
        if (!`is`.markSupported()) {
            wrapped = RecyclableBufferedInputStream(`is`, byteArrayPool)
        }
        wrapped.mark(5 * 1024 * 1024)
        return readImageType(parsers) { parser ->
            try {
                parser.getType(wrapped)
            } finally {
                wrapped.reset()
            }
        }
    }

    /**
     * Returns the first parser result other than ImageType.UNKNOWN. An empty parser list gives
     * UNKNOWN, and reader exceptions propagate.
     */
    @Throws(IOException::class)
    fun readImageType(parsers: List<ImageHeaderParser>, reader: (ImageHeaderParser) -> ImageHeaderParser.ImageType): ImageHeaderParser.ImageType {
        val size = parsers.size
        for (i in 0 until size) {
            val type = reader(parsers[i])
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN
    }

    // Adds the params to a form, multipart or JSON body; without a content type the params become a JSON body.
    @Throws(IOException::class)
    fun buildRequestBody(body: RequestBody?, params: Map<String, String>): RequestBody? {
        // For form bodies, the existing name/value pairs are copied first and params appended
        // after them. A key present in both therefore appears twice rather than being replaced.
        if (body is FormBody) {
            val pairsBuilder = FormBody.Builder()
            for (i in 0 until body.size()) {
                pairsBuilder.add(body.name(i), body.value(i))
            }
            for ((key, value) in params) {
                pairsBuilder.add(key, value)
            }
            return pairsBuilder.build()
        }
        // Multipart bodies are rebuilt with FORM type whatever their original type was. The
        // original parts come first, and params follow as form-data parts.
        if (body is MultipartBody) {
            val multiBuilder = MultipartBody.Builder()
            multiBuilder.setType(MultipartBody.FORM)
            for (part in body.parts()) {
                multiBuilder.addPart(part)
            }
            for ((key, value) in params) {
                multiBuilder.addFormDataPart(key, value)
            }
            return multiBuilder.build()
        }
        var mType: MediaType? = null
        if (body != null) {
            mType = body.contentType()
        }
        // A JSON body is read into a Buffer as UTF-8, parsed as an object, and each param is put
        // into it, overwriting keys of the same name. For example, {"a":1} with a=2 and b=3
        // becomes {"a":"2","b":"3"}, because param values are strings. A body that is not a JSON
        // object throws inside the try, and the original body is returned unchanged by the last
        // line.
        if (mType != null && "application" == mType.type() && "json" == mType.subtype()) {
            try {
                val buffer = Buffer()
                body!!.writeTo(buffer)
                val json = buffer.readString(StandardCharsets.UTF_8)
                val jSONObj = JSONObject(json)
                for (key in params.keys) {
                    jSONObj.put(key, params[key])
                }
                return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jSONObj.toString())
            } catch (e: Exception) {
                // ignore
            }
        }
        // Only a null body, or one without a content type, reaches here. params are then
        // serialized by Gson as a JSON object, so a null body with no params becomes {}. A
        // non-null body without a content type is replaced by that JSON.
        if (mType == null) {
            val buffer = Buffer()
            val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
            val jsonWriter = Gson().newJsonWriter(writer)
            Gson().getAdapter(TypeToken.get(Map::class.java)).write(jsonWriter, params)
            jsonWriter.close()
            val type = MediaType.parse("application/json; charset=UTF-8")
            val byteString = buffer.readByteString()
            return RequestBody.create(type, byteString)
        }
        // Any other content type, such as text/plain, is returned untouched, and params are not
        // added to it.
        return body
    }

    // Rounds a coordinate value to 6 decimal places.
    fun roundToSixDecimals(value: Double): Double {
        // Locale.US symbols fix the decimal separator to '.', which parseDouble requires.
        // DecimalFormat rounds HALF_EVEN by default, so 116.39748261 formats as "116.397483".
        // Trailing zeros in the string vanish once parsed back to a Double.
        val df = DecimalFormat("0.000000", DecimalFormatSymbols(Locale.US))
        val formatted = df.format(value)
        return java.lang.Double.parseDouble(formatted)
    }

    // Returns true if an edge of this rectangle lies on the opposite edge of the other rectangle.
    fun Rect.rectsAdjacent(other: Rect): Boolean {
        // Only the edge coordinates are compared, not any overlap along the other axis. For
        // example, (0,0,10,10) and (10,100,20,110) return true because the first right equals the
        // second left, even though they are 90 pixels apart vertically.
        return this.right == other.left ||
                this.top == other.bottom ||
                this.left == other.right ||
                this.bottom == other.top
    }

    /**
     * Great-circle distance on a sphere. Both points become unit vectors, the chord between them
     * is measured, and asin(chord / 2) recovers half the central angle. Multiplying by the
     * constant, which acts as twice the sphere radius, yields radius × angle. A null point returns
     * 0, and any Throwable is printed and returns 0.
     */
    fun calculateDistance(start: LatLonPoint?, end: LatLonPoint?): Float {
        var distance = 0.0f
        if (start == null || end == null) {
            return distance
        }

        try {
            val startLon = start.longitude
            val startLat = start.latitude
            val endLon = end.longitude
            val endLat = end.latitude

            // 0.01745329251994329 is π / 180, which converts degrees to radians.
            val radStartLon = startLon * 0.01745329251994329
            val radStartLat = startLat * 0.01745329251994329
            val radEndLon = endLon * 0.01745329251994329
            val radEndLat = endLat * 0.01745329251994329

            val sinStart = sin(radStartLon)
            val sinEnd = sin(radEndLon)
            val cosStart = cos(radStartLon)
            val cosEnd = cos(radEndLon)
            val sinStartLat = sin(radStartLat)
            val sinEndLat = sin(radEndLat)
            val cosStartLat = cos(radStartLat)
            val cosEndLat = cos(radEndLat)

            val cartesianStart = DoubleArray(3)
            val cartesianEnd = DoubleArray(3)
            // The unit vector is (cos lon · cos lat, cos lat · sin lon, sin lat), and the end
            // point uses the same layout.
            cartesianStart[0] = cosStart * cosStartLat
            cartesianStart[1] = cosStartLat * sinStart
            cartesianStart[2] = sinStartLat
            cartesianEnd[0] = cosEnd * cosEndLat
            cartesianEnd[1] = cosEndLat * sinEnd
            cartesianEnd[2] = sinEndLat

            val x = cartesianStart[0] - cartesianEnd[0]
            val y = cartesianStart[1] - cartesianEnd[1]
            val z = cartesianStart[2] - cartesianEnd[2]
            val sum = x * x + y * y + z * z
            val sqrtSum = sqrt(sum)
            // Identical points give a chord of 0 and a distance of 0. Antipodal points give a
            // chord of 2 and asin(1) = π / 2, so the distance is about 2.0015e7 in the constant's
            // unit.
            val angle = asin(sqrtSum / 2.0)
            distance = (angle * 1.27420015798544E7).toFloat()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return distance
    }

    fun isAssetUrl(url: String?): Boolean {
        return url != null && url.isNotEmpty() && url.startsWith("file://" + "android_asset" + "/")
    }

    // A script on the device: "file://..." or a plain path, but not one in the assets
    fun isLocalUrl(url: String?): Boolean {
        return url != null && !isAssetUrl(url) && (url.startsWith("file://") || url.startsWith("/"))
    }

    // Uploads the cached entries; returns the uploaded byte count or -1
    fun loadCachedData(config: CacheParams): Int {
        // Steps in order: check the policy, mark uploading, open the cache at config.path, and
        // collect entries with readAllCache, which fills keys. Then send the payload; on response
        // code 1, record the size and either remove the sent keys or wipe the directory. Each
        // failure path closes the cache and returns -1. If recording the failure itself throws,
        // the cache is closed and that logging error is rethrown.
        var cache: DiskCache? = null
        try {
            // When the policy refuses, the method returns before the uploading flag is set or the
            // cache is opened.
            if (!config.uploadPolicy.shouldUpload()) {
                return -1
            }
            config.uploadPolicy.setUploading(true)
            val opened = DiskCache.open(File(config.path), config.maxSize)
            cache = opened
            val keys = ArrayList<String>()
            val data = readAllCache(opened, config, keys)
            // null (nothing read) and an empty array (read error or missing directory) both end
            // the attempt here, with no request sent.
            if (data == null || data.isEmpty()) {
                try {
                    opened.close()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                return -1
            }
            val request = UploadRequest(data, config.url)
            // Creates RequestSender.instance if it is absent, then calls RequestSender.send.
            if (RequestSender.instance == null) {
                RequestSender.instance = RequestSender()
            }
            val response = RequestSender.send(request).data
            val json = JSONObject(String(response))
            // The response must be JSON with an integer code of 1. A body such as {"code":0}, or
            // one without code, returns -1 and leaves the entries cached. Unparsable JSON reaches
            // the outer catch and also returns -1.
            if (!json.has("code") || json.getInt("code") != 1) {
                try {
                    opened.close()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                return -1
            }
            config.uploadPolicy?.addUploadedSize(data.size)
            val maxBytes = config.uploadPolicy.getMaxBytes()
            // When getMaxBytes is below Int.MAX_VALUE, only the keys in keys are removed, because
            // readAllCache may have stopped before the rest. Otherwise the cache is closed and the
            // contents of its directory are deleted.
            if (maxBytes < Int.MAX_VALUE) {
                try {
                    for (key in keys) {
                        opened.remove(key)
                    }
                    opened.close()
                } catch (e: Throwable) {
                    ErrorLogger.record(e, "ofm", "dlo")
                }
            } else {
                try {
                    opened.close()
                    DiskCache.deleteContents(opened.directory)
                } catch (t: Throwable) {
                    ErrorLogger.record(t, "ofm", "dlo")
                }
            }
            // The payload size is returned even when the cleanup above threw, since those errors
            // are only recorded.
            return data.size
        } catch (t: Throwable) {
            try {
                ErrorLogger.record(t, "leg", "uts")
            } catch (logFailure: Throwable) {
                if (cache != null) {
                    try {
                        cache.close()
                    } catch (closeError: Throwable) {
                        closeError.printStackTrace()
                    }
                }
                throw logFailure
            }
            if (cache != null) {
                try {
                    cache.close()
                } catch (closeError: Throwable) {
                    closeError.printStackTrace()
                }
            }
            return -1
        }
    }

    /**
     * Null counts as empty. Whitespace does not, unlike isBlank.
     */
    fun isEmpty(cs: CharSequence?): Boolean {
        return if (cs == null) true else cs.isEmpty()
    }

    /**
     * True only for content Uris whose authority equals MediaStore.AUTHORITY. Document-provider
     * Uris for the same media return false.
     */
    fun isMediaUri(uri: Uri?): Boolean {
        return uri != null &&
                ContentResolver.SCHEME_CONTENT == uri.scheme &&
                MediaStore.AUTHORITY == uri.authority
    }

    var lastLocation: Location? = null
    /**
     * Returns null both when the reference itself is null and when its target has been cleared.
     */
    fun getWeakInstance(stuRef: WeakReference<CacheParams>?): CacheParams? {
        return stuRef?.get()
    }

    // Checks whether the package named by the push SDK is installed with a version code of at least 1017
    fun isAppInstalledAndUpToDate(context: Context): Boolean {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // leaves isInstalled false and makes the result false. The version is then fetched by
        // getVersionCode, where any failure yields 0 and so fails the check.
        val packageName = PushManager.getMcsPackageName(context)
        var isInstalled = false
        try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            isInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            e.message
        }
        if (isInstalled) {
            val versionCode = getVersionCode(context, packageName)
            // For example, version code 1016 returns false and 1017 returns true.
            return versionCode >= 1017
        }
        return false
    }

    // Returns version code of the given package name
    fun getVersionCode(context: Context, packageName: String?): Int {
        // Reads the int versionCode field. Any exception, including one for an unknown or null
        // package name, returns 0.
        var versionCode = 0
        try {
            val pInfo = context.packageManager.getPackageInfo(packageName, 0)
            versionCode = pInfo.versionCode
        } catch (e: Exception) {
            e.message
        }
        return versionCode
    }

    // Formats a LatLonPoint into "longitude,latitude" string with 6 decimal places
    fun formatPoint(point: LatLonPoint?): String {
        // Longitude comes first. For example, (116.3974826, 39.9093) gives "116.397483,39.9093",
        // because Double.toString drops the trailing zeros of "39.909300". A null point gives "".
        if (point == null) {
            return ""
        }
        val longitude = roundToSixDecimals(point.longitude)
        val latitude = roundToSixDecimals(point.latitude)
        return longitude.toString() + "," + latitude.toString()
    }

    @JvmStatic
    fun startPushService(context: Context, s: String) {
        ServiceStarter().start(context, s, null, null)
    }

    var lastUpdateMillis: Long = 0
    /**
     * Dispatch parsed push command to the appropriate callback on the push providers.
     */
    fun dispatchPushCommand(context: Context?, commandResult: CommandMessage, pushProvider: PushManager?) {
        // Returns silently on a null context or provider, or when the provider has no callback
        // set. Each listed command code maps to exactly one callback, and unlisted codes are
        // ignored.
        if (context == null || pushProvider == null) {
            return
        }
        val callback: OppoPushCallback = pushProvider.mPushCallback ?: return

        when (commandResult.command) {
            12289 -> {
                val errorCode = commandResult.responseCode
                // Only a zero response code stores the content as the provider's register id. The
                // callback fires for every response code, failures included.
                if (errorCode == 0) {
                    pushProvider.mRegisterID = commandResult.content
                }
                callback.onRegister(errorCode, commandResult.content)
            }
            12290 -> {
                callback.onUnRegister(commandResult.responseCode)
            }
            12292 -> {
                // Alias, tag and account commands parse content into subscribe results using the
                // key triplets shown. The account commands parse under the "tags" root with
                // account id and name keys.
                val result = CommandMessage.parseToSubscribeResultList(commandResult.content, "alias", "aliasId", "aliasName")
                callback.onSetAliases(commandResult.responseCode, result)
            }
            12293 -> {
                val result = CommandMessage.parseToSubscribeResultList(commandResult.content, "alias", "aliasId", "aliasName")
                callback.onGetAliases(commandResult.responseCode, result)
            }
            12294 -> {
                val result = CommandMessage.parseToSubscribeResultList(commandResult.content, "alias", "aliasId", "aliasName")
                callback.onUnsetAliases(commandResult.responseCode, result)
            }
            12295 -> {
                val result = CommandMessage.parseToSubscribeResultList(commandResult.content, "tags", "tagId", "tagName")
                callback.onSetTags(commandResult.responseCode, result)
            }
            12296 -> {
                val result = CommandMessage.parseToSubscribeResultList(commandResult.content, "tags", "tagId", "tagName")
                callback.onGetTags(commandResult.responseCode, result)
            }
            12297 -> {
                val result = CommandMessage.parseToSubscribeResultList(commandResult.content, "tags", "tagId", "tagName")
                callback.onUnsetTags(commandResult.responseCode, result)
            }
            12298 -> {
                callback.onSetPushTime(commandResult.responseCode, commandResult.content)
            }
            12301 -> {
                val result = CommandMessage.parseToSubscribeResultList(commandResult.content, "tags", "accountId", "accountName")
                callback.onSetUserAccounts(commandResult.responseCode, result)
            }
            12302 -> {
                val result = CommandMessage.parseToSubscribeResultList(commandResult.content, "tags", "accountId", "accountName")
                callback.onGetUserAccounts(commandResult.responseCode, result)
            }
            12303 -> {
                val result = CommandMessage.parseToSubscribeResultList(commandResult.content, "tags", "accountId", "accountName")
                callback.onUnsetUserAccounts(commandResult.responseCode, result)
            }
            12306 -> {
                var statusValue = -1
                // Status content is parsed as an int, and empty or non-numeric content reports -1.
                // For example, "abc" gives -1 and "0" gives 0, while the response code is passed
                // through separately.
                val statusString = commandResult.content
                if (!TextUtils.isEmpty(statusString)) {
                    try {
                        statusValue = Integer.parseInt(statusString)
                    } catch (e: NumberFormatException) {
                        e.message
                    }
                }
                callback.onGetPushStatus(commandResult.responseCode, statusValue)
            }
            12309 -> {
                var statusValue = -1
                val statusString = commandResult.content
                if (!TextUtils.isEmpty(statusString)) {
                    try {
                        statusValue = Integer.parseInt(statusString)
                    } catch (e: NumberFormatException) {
                        e.message
                    }
                }
                callback.onGetNotificationStatus(commandResult.responseCode, statusValue)
            }
            else -> { }
        }
    }

    /**
     * Returns the hex form of md5Bytes(data), or null for null input. If digesting throws, the
     * error is recorded and an empty array goes to TextCodec.toHex instead. If hex conversion
     * throws, the result stays null.
     */
    fun md5Hash(data: String?): String? {
        var result: String? = null
        if (data == null) return null
        var digestBytes: ByteArray?
        try {
            digestBytes = md5Bytes(data)
        } catch (t: Throwable) {
            ErrorLogger.record(t, "MD5", "gmb")
            digestBytes = ByteArray(0)
        }
        val hexDigits = TextCodec.hexDigits
        try {
            result = TextCodec.toHex(digestBytes)
        } catch (t: Throwable) {
            ErrorLogger.record(t, "ut", "h2s")
        }
        return result
    }

    // Dispatches an incoming intent and notifies registered listeners
    fun dispatchIntent(context: Context?, intent: Intent?, listener: MessageCallback?) {
        // Null context or intent returns without effect. typeCode starts at 4096 and is replaced
        // by the decrypted "type" extra when that parses as an int. decryptDes returns "" on
        // failure, which makes parseInt throw and keeps 4096.
        if (context == null || intent == null) {
            return
        }
        var typeCode = 4096
        // Parse DES-encrypted type code from intent extras
        try {
            val typeStr = decryptDes(intent.getStringExtra("type"))
            typeCode = Integer.parseInt(typeStr)
        } catch (e: Exception) {
            e.message
        }
        // Collect the messages produced by every parser
        val resultHandlers = ArrayList<BaseMode>()
        // Every non-null parser in PushManager.PARSERS sees the same type code and intent. All
        // parsing finishes before any processor runs, and a null parse result is dropped.
        for (handler in PushManager.PARSERS) {
            if (handler != null) {
                val result = handler.parseMessage(context, typeCode, intent)
                if (result != null) {
                    resultHandlers.add(result)
                }
            }
        }
        // Dispatch parsed messages to registered processors
        for (handler in resultHandlers) {
            // Each parsed message is offered to every processor in order. So 2 messages and 3
            // processors give 6 processMessage calls, all with the same listener.
            if (handler != null) {
                for (pushListener in PushManager.PROCESSORS) {
                    pushListener?.processMessage(context, handler, listener)
                }
            }
        }
    }

    /**
     * Formats with the same "HH:mm" pattern that parseTime reads, in the default time zone; null
     * gives "". A fresh SimpleDateFormat per call means no formatter instance is shared between
     * threads.
     */
    fun formatTime(time: Date?): String {
        val sdf = SimpleDateFormat("HH:mm")
        return if (time != null) {
            sdf.format(time)
        } else {
            ""
        }
    }

    fun parseScriptBundle(oldUrl: String, localPath: String): BundleData {
        val bundle = SdkUtil.parseToBundle(oldUrl, localPath)
        return bundle
    }

    // Joins a list of LatLonPoint objects into a single string separated by the specified separator, rounding each coordinate to 6 decimal places
    fun joinPoints(points: List<LatLonPoint?>?, separator: String): String {
        // A null list gives "", and null elements are skipped. Each point appends "lon,lat"
        // followed by separator.
        if (points == null) {
            return ""
        }
        val sb = StringBuffer()
        for (i in points.indices) {
            val point = points[i]
            if (point != null) {
                val formatted = roundToSixDecimals(point.longitude)
                val formattedLat = roundToSixDecimals(point.latitude)
                sb.append(formatted).append(",").append(formattedLat).append(separator)
            }
        }
        // The trailing separator is cut by shortening the buffer. For example, two points with ";"
        // give "1.0,2.0;3.0,4.0". If every element was null, the buffer stays empty and nothing is
        // cut.
        val lastSeparatorIndex = sb.length - separator.length
        if (sb.isNotEmpty()) sb.setLength(lastSeparatorIndex)
        return sb.toString()
    }

    /**
     * Runs block and maps any Throwable to an ApiException passed to errorBlock. Network and JSON
     * failures get code -100 with a fixed message, and HTTP errors put the status code in the
     * message. An ApiException passes through unchanged, and cancellation becomes code -10 with an
     * empty message. The toast, when requested, is posted on the Main dispatcher through
     * GlobalScope after errorBlock returns, so it is not tied to the caller's scope. Exceptions
     * thrown by errorBlock propagate.
     */
    suspend fun callApi(block: suspend () -> Unit, errorBlock: suspend (ApiException) -> Unit, showToast: Boolean) {
        try {
            block()
        } catch (t: Throwable) {
            // Coroutine cancellation exceptions extend java.util.concurrent.CancellationException,
            // so a cancelled block takes the -10 branch instead of "网络错误".
            val apiException = when (t) {
                is UnknownHostException -> ApiException("网络异常", -100, null)
                is JSONException -> ApiException("数据异常", -100, null)
                is SocketTimeoutException -> ApiException("连接超时", -100, null)
                is ConnectException -> ApiException("连接错误", -100, null)
                is HttpException -> ApiException("http code " + t.code(), -100)
                is ApiException -> t
                is CancellationException -> ApiException("", -10, null)
                else -> ApiException("网络错误", -100, null)
            }
            errorBlock(apiException)
            GlobalScope.launch(Dispatchers.Main) {
                if (showToast) {
                    ToastHelper.postText(apiException.message, 0)
                }
            }
        }
    }

    // Computes the MD5 hash of the data as a hex string; null if hex conversion fails
    fun md5Hex(data: ByteArray?): String? {
        // Uses the same algorithm name as md5Bytes. When digesting fails, null is passed to
        // TextCodec.toHex, with errors recorded under the same tags as md5Hash. If hex conversion
        // throws, the result stays null.
        val algorithm = TextCodec.decodeText("ETUQ1")
        var result: String? = null
        val digest: ByteArray? = try {
            val messageDigest = MessageDigest.getInstance(algorithm)
            messageDigest.update(data)
            messageDigest.digest()
        } catch (t: Throwable) {
            ErrorLogger.record(t, "MD5", "gmb")
            null
        }
        try {
            result = TextCodec.toHex(digest)
        } catch (t: Throwable) {
            ErrorLogger.record(t, "ut", "h2s")
        }
        return result
    }

    /**
     * Launches UCropActivity for result with two inputs: croppedPath as the main input and
     * pathUnder as the "Under" input, each with its own output file. Returns the absolute path of
     * the "Under" output, so the caller can locate it after the activity returns. A null pathUnder
     * posts a toast and returns "" without launching anything.
     */
    @JvmStatic
    fun startAvatarCrop(activity: Activity, pathUnder: String?, croppedPath: String?, requestCode: Int, screenWidth: Float, screenHeight: Float): String {
        if (pathUnder == null) {
            ToastHelper.postText("云文件或文件路径错误", 0)
            return ""
        }
        val srcUrlUnder = Uri.fromFile(File(pathUnder))
        val srcUrl = Uri.fromFile(File(croppedPath))
        val ctx = AppContext.context
        // Both output files go in the external cache directory, which is created if missing.
        val cacheDir = ctx.externalCacheDir!!
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // The names are "<millis>.jpg" and "<millis>_1.jpg". They come from two separate
        // currentTimeMillis calls, so their numeric parts can differ.
        val ucropUnderFile = File(cacheDir, System.currentTimeMillis().toString() + ".jpg")
        val uCropUrlUnder = Uri.fromFile(ucropUnderFile)
        MDLog.d("FeedTag", "原图裁切保存地址:" + ucropUnderFile.absolutePath)
        val ucropFile = File(cacheDir, System.currentTimeMillis().toString() + "_1.jpg")
        MDLog.d("FeedTag", "风格化裁切保存地址:" + ucropFile.absolutePath)
        val uCropUrl = Uri.fromFile(ucropFile)
        val ucropSavePath = ucropUnderFile.absolutePath
        val intent = Intent()
        val avatarBundle = Bundle()
        avatarBundle.putParcelable("com.wemomo.avatar.InputUri", srcUrl)
        avatarBundle.putParcelable("com.wemomo.avatar.OutputUri", uCropUrl)
        avatarBundle.putParcelable("com.wemomo.avatar.InputUriUnder", srcUrlUnder)
        avatarBundle.putParcelable("com.wemomo.avatar.OutputUriUnder", uCropUrlUnder)
        val optionsBundle = Bundle()
        val gestureTypes = intArrayOf(1, 2, 3)
        optionsBundle.putIntArray("com.wemomo.avatar.AllowedGestures", gestureTypes)
        val decodeOptions = BitmapFactory.Options()
        // inJustDecodeBounds fills outWidth and outHeight from the header without allocating
        // pixels. The dimensions read here are those of pathUnder, not croppedPath.
        decodeOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(pathUnder, decodeOptions)
        var originWidth = decodeOptions.outWidth
        var originHeight = decodeOptions.outHeight
        try {
            val exif = ExifInterface(pathUnder)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // An EXIF rotation of 90 or 270 swaps width and height. A 4000×3000 file tagged
            // ROTATE_90 is treated as 3000×4000, so portrait. If EXIF cannot be read, the raw
            // bounds are kept.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                originWidth = decodeOptions.outHeight
                originHeight = decodeOptions.outWidth
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val imageSize = Pair(originWidth, originHeight)
        // The relation index selects the default ratio from the array below: 0 gives 1:1, 1 gives
        // 3:4, 2 gives 4:3. checkArgument confirms the index is within the three options.
        val selectedDefaultPosition = getCropRelation(imageSize.first, imageSize.second)
        val aspectRatios: Array<AspectRatio> = arrayOf(
            AspectRatio(null, 1f, 1f),
            AspectRatio(null, 3f, 4f),
            AspectRatio(null, 4f, 3f)
        )
        checkArgument(selectedDefaultPosition < aspectRatios.size,
            String.format(
                Locale.US,
                "Index [selectedByDefault = %d] (0-based) cannot be higher or equal than aspect ratio options count [count = %d].",
                selectedDefaultPosition, aspectRatios.size
            )
        )
        optionsBundle.putInt("com.wemomo.avatar.AspectRatioSelectedByDefault", selectedDefaultPosition)
        optionsBundle.putParcelableArrayList("com.wemomo.avatar.AspectRatioOptions", ArrayList(aspectRatios.toList()))
        optionsBundle.putBoolean("com.wemomo.avatar.HideBottomControls", false)
        optionsBundle.putInt("com.wemomo.avatar.ToolbarColor", DisplayUtils.getColor(R.color.navigation_color))
        optionsBundle.putInt("com.wemomo.avatar.StatusBarColor", DisplayUtils.getColor(R.color.navigation_color))
        optionsBundle.putBoolean("com.wemomo.avatar.ShowCropGrid", false)
        optionsBundle.putBoolean("com.wemomo.avatar.FreeStyleCrop", false)
        optionsBundle.putInt("com.wemomo.avatar.UcropToolbarCancelDrawable", R.drawable.ic_toolbar_back_24dp)
        optionsBundle.putString("com.wemomo.avatar.UcropToolbarTitleText", "预览")
        optionsBundle.putString("com.wemomo.avatar.UcropToolbarRightText", "完成")
        optionsBundle.putInt("com.wemomo.avatar.UcropToolbarCropDrawable", R.drawable.icon_crop_apply)
        optionsBundle.putInt("com.wemomo.avatar.UcropToolbarWidgetColor", DisplayUtils.getColor(R.color.primary_text_color))
        optionsBundle.putInt("com.wemomo.avatar.UcropToolbarDoneColor", DisplayUtils.getColor(R.color.sub_text_color))
        // The crop output is capped at 2560 pixels per side.
        optionsBundle.putInt("com.wemomo.avatar.MaxSizeX", 2560)
        optionsBundle.putInt("com.wemomo.avatar.MaxSizeY", 2560)
        optionsBundle.putBoolean("com.wemomo.avatar.IMSendOriginal", false)
        // The options are merged into the Uri bundle, so every extra travels flat in one Intent.
        avatarBundle.putAll(optionsBundle)
        intent.setClass(activity, UCropActivity::class.java)
        intent.putExtras(avatarBundle)
        activity.startActivityForResult(intent, requestCode)
        return ucropSavePath
    }

    // 2 for landscape, 1 for portrait, 0 for square
    private fun getCropRelation(width: Int, height: Int): Int {
        // For example, 3000×4000 returns 1, 4000×3000 returns 2 and 500×500 returns 0, which
        // startAvatarCrop uses as the default aspect ratio index.
        return if (width > height) {
            2
        } else if (width < height) {
            1
        } else {
            0
        }
    }

    /**
     * Returns the owner itself when it is a Context, such as an Activity. A View subclass gives
     * its context, and a Fragment gives its host activity, which is null while detached. Any other
     * owner returns null.
     */
    fun androidx.lifecycle.LifecycleOwner.toContext(): Context? {
        return when (this) {
            is Context -> this
            is View -> context
            is Fragment -> activity
            else -> null
        }
    }

    var sessionStore: SessionStore? = null

    /**
     * Decodes Base64 X.509 key bytes and builds a public key with the algorithm named by
     * TextCodec.decodeText. Three known failures are rethrown as plain Exceptions with fixed
     * messages — no such algorithm, invalid key spec, null data — and the original cause is not
     * attached. Other exceptions propagate unchanged.
     */
    @Throws(Exception::class)
    fun loadPublicKey(base64Key: String?): PublicKey {
        return try {
            val keyBytes = Base64.decode(base64Key, Base64.DEFAULT)
            KeyFactory.getInstance(TextCodec.decodeText("EUlNB"))
                .generatePublic(X509EncodedKeySpec(keyBytes))
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("无此算法")
        } catch (e: InvalidKeySpecException) {
            throw Exception("公钥非法")
        } catch (e: NullPointerException) {
            throw Exception("公钥数据为空")
        }
    }

    /**
     * Maps a result code to an AMapException with a fixed message and error type 2. Only codes 0
     * and 10000 return normally; every other listed code throws its own message. Unlisted codes
     * reach the end of the method.
     */
    @Throws(AMapException::class, JSONException::class)
    fun checkAMapError(rCode: Int, message: String?) {
        if (rCode == 0) {
            return
        } else if (rCode == 22000) {
            throw AMapException("tableID格式不正确不存在", 2, message)
        } else if (rCode == 32200) {
            throw AMapException("找不到对应的userid信息,请检查您提供的userid是否存在", 2, message)
        } else if (rCode == 32201) {
            throw AMapException("App key未开通“附近”功能,请注册附近KEY", 2, message)
        } else if (rCode >= 10000 && rCode <= 10013) {
            when (rCode) {
                10000 -> return
                10001 -> throw AMapException("用户key不正确或过期", 2, message)
                10002 -> throw AMapException("请求服务不存在", 2, message)
                10003 -> throw AMapException("访问已超出日访问量", 2, message)
                10004 -> throw AMapException("用户访问过于频繁", 2, message)
                10005 -> throw AMapException("用户IP无效", 2, message)
                10006 -> throw AMapException("用户域名无效", 2, message)
                10007 -> throw AMapException("用户签名未通过", 2, message)
                10008 -> throw AMapException("用户MD5安全码未通过", 2, message)
                10009 -> throw AMapException("请求key与绑定平台不符", 2, message)
                10010 -> throw AMapException("IP访问超限", 2, message)
                10011 -> throw AMapException("服务不支持https请求", 2, message)
                10012 -> throw AMapException("权限不足，服务请求被拒绝", 2, message)
                10013 -> throw AMapException("开发者删除了key，key被删除后无法正常使用", 2, message)
            }
        } else if (rCode >= 20000 && rCode <= 20003) {
            when (rCode) {
                20000 -> throw AMapException("请求参数非法", 2, message)
                20001 -> throw AMapException("缺少必填参数", 2, message)
                20002 -> throw AMapException("请求协议非法", 2, message)
                20003 -> throw AMapException("其他未知错误", 2, message)
            }
        } else if (rCode >= 32000 && rCode <= 32002) {
            when (rCode) {
                32000 -> throw AMapException("key对应的tableID不存在", 2, message)
                32001 -> throw AMapException("ID不存在", 2, message)
                32002 -> throw AMapException("服务器维护中", 2, message)
            }
        } else if (rCode in 20800..20802) {
            when (rCode) {
                20800 -> throw AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内", 2, message)
                20801 -> throw AMapException("规划点（起点、终点、途经点）附近搜不到路", 2, message)
                20802 -> throw AMapException("路线计算失败，通常是由于道路连通关系导致", 2, message)
            }
        } else if (rCode == 20803) {
            throw AMapException("起点终点距离过长", 2, message)
        } else if (rCode == 30000) {
            throw AMapException("请求服务响应错误", 2, message)
        } else if (rCode == 30001) {
            throw AMapException("引擎返回数据异常", 2, message)
        } else if (rCode == 30002) {
            throw AMapException("服务端请求链接超时", 2, message)
        } else if (rCode == 30003) {
            throw AMapException("读取服务结果超时", 2, message)
        }
        // Fallback for unlisted codes: a positive code with a non-empty message throws that
        // message with the code attached. For example, 40000 with "busy" throws ("busy", 2,
        // "busy", 40000). A negative code, or an empty message, throws without the code.
        if (!TextUtils.isEmpty(message) && rCode > 0) {
            throw AMapException(message, 2, message, rCode)
        }
        throw AMapException(message, 2, message)
    }

    /**
     * Fills params in place from the arguments. path comes from StorageUtil for cacheKey.
     * expireTime is stored in maxCount, which writeCache clamps and uses as the file count limit.
     * minEntry is stored in maxSize, the size handed to DiskCache.open. extraData becomes the url
     * that loadCachedData uploads to.
     */
    fun setCacheParams(
        context: Context,
        params: CacheParams,
        cacheKey: String?,
        expireTime: Int,
        minEntry: Int,
        extraData: String?
    ) {
        params.path = StorageUtil.getCachePath(context, cacheKey)
        params.maxCount = expireTime
        params.maxSize = minEntry
        params.url = extraData
    }

    @Throws(
        IOException::class, CertificateException::class, NoSuchAlgorithmException::class,
        IllegalBlockSizeException::class, BadPaddingException::class, NoSuchPaddingException::class,
        InvalidKeyException::class, InvalidKeySpecException::class
    )
    /**
     * Stores bytes under key only once: if the entry file already exists, the method returns
     * without writing. Otherwise it opens the cache, sets the file limit, encodes the data, writes
     * and commits the edit, then trims the cache and flushes the journal. Any Throwable closes the
     * stream and the cache before being rethrown.
     */
    fun writeCache(key: String?, bytes: ByteArray?, cacheParams: CacheParams) {
        var diskCache: DiskCache? = null
        var os: OutputStream? = null
        try {
            val cacheRoot = cacheParams.path
            val cacheExists = try {
                // The existence check uses the same "<key>.0" naming that readAllCache scans for.
                // A failed check is recorded and counted as absent, so the write proceeds.
                File(cacheRoot, "$key.0").exists()
            } catch (throwable: Throwable) {
                ErrorLogger.record(throwable, "leg", "fet")
                false
            }
            if (cacheExists) {
                return
            }
            val cacheDirectory = File(cacheParams.path)
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs()
            }
            val cache = DiskCache.open(cacheDirectory, cacheParams.maxSize)
            diskCache = cache
            var expireTime = cacheParams.maxCount
            // maxCount is clamped to 10..10000; for example, 5 becomes 10 and 50000 becomes 10000.
            if (expireTime < 10) {
                expireTime = 10
            } else if (expireTime > 10000) {
                expireTime = 10000
            }
            cache.maxFileCount = expireTime
            // Runs the data through the encoder chain, innermost encoder first
            val processor = cacheParams.encoder
            // The order is encryptConfig.next.transform when present, then encryptConfig.encode,
            // then the outer processor.encode. With no next on the processor, only
            // processor.encode runs.
            val encryptConfig = processor.next
            var data: ByteArray? = bytes
            if (encryptConfig != null) {
                val innerConfig = encryptConfig.next
                if (innerConfig != null) {
                    data = innerConfig.transform(data)
                }
                data = encryptConfig.encode(data)
            }
            val processedData = processor.encode(data)
            val editor = cache.edit(key)
            val out = editor.newOutputStream()
            os = out
            out.write(processedData)
            // An edit that reported errors is completed as failed and its entry removed; otherwise
            // it is committed.
            if (editor.hasErrors) {
                DiskCache.completeEdit(cache, editor, false)
                cache.remove(editor.entry.key)
            } else {
                DiskCache.completeEdit(cache, editor, true)
            }
            // Size and count trimming run while holding the cache's monitor, and the journal is
            // flushed inside that same block.
            synchronized(cache) {
                cache.trimToSize()
                cache.trimToFileCount()
                cache.journalWriter.flush()
            }
            try {
                out.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                cache.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } catch (throwable: Throwable) {
            try {
                os?.close()
            } catch (closeError: Throwable) {
                closeError.printStackTrace()
            }
            try {
                diskCache?.close()
            } catch (closeError: Throwable) {
                closeError.printStackTrace()
            }
            throw throwable
        }
    }

    /**
     * Sends the throwable to ErrorLogger.instance, read under the ErrorLogger class lock, when an
     * instance exists, passing 1 as the second argument. It then always prints the stack trace.
     * Every step is wrapped, so this method never throws to its caller.
     */
    @JvmStatic
    fun logError(throwable: Throwable, tag: String?, msg: String?) {
        try {
            val loggedCodes = ErrorLogger.loggedCodes
            val logger = synchronized(ErrorLogger::class.java) {
                ErrorLogger.instance
            }
            if (logger != null) {
                try {
                    logger.log(throwable, 1, tag, msg)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            throwable.printStackTrace()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Null, empty, or made only of chars up to ' ' (spaces, tabs, newlines, other control chars)
     * counts as blank.
     */
    fun isBlank(s: String?): Boolean {
        return s == null || s.trim { it <= ' ' }.isEmpty()
    }

    // Collects cached entries up to the upload limit; null when nothing was read
    fun readAllCache(diskCache: DiskCache, params: CacheParams, accessedKeys: MutableList<String>): ByteArray? {
        // Scans the cache directory for names containing ".0" and reads each entry, appending it
        // to params.collector. The running total, including the current entry, is compared with
        // getMaxBytes before appending. The first entry that would exceed it stops the scan and is
        // neither collected nor added to accessedKeys. For example, with a maximum of 100 and
        // entries of 60 and 50, only the 60-byte entry is sent. Entries are visited in File.list
        // order, which is unsorted.
        try {
            val root = diskCache.directory
            if (root != null && root.exists()) {
                val listFiles = root.list()
                val length = listFiles.size
                var totalCheck = 0
                var i = 0
                while (i < length) {
                    val s = listFiles[i]
                    if (s.contains(".0")) {
                        // The key is the text before the first dot, so "abc.0" gives "abc". A name
                        // like "x.0.tmp" also passes the contains check and yields key "x".
                        val index = s.split("\\.".toRegex()).toTypedArray()[0]
                        val check = readCacheEntry(diskCache, index)
                        totalCheck += check.size
                        if (totalCheck > params.uploadPolicy.getMaxBytes()) {
                            break
                        }
                        accessedKeys.add(index)
                        params.collector.append(check)
                    }
                    ++i
                }
                // totalCheck also counts the entry that broke the loop, so it is positive whenever
                // any entry had bytes. Only a zero total returns null.
                if (totalCheck <= 0) {
                    return null
                }
                val collector = params.collector
                // The collector processes its own buffer. If a next stage exists, that result
                // becomes next's buffer and next.build supplies the returned bytes.
                var jsonData = collector.process(collector.buffer)
                val next = collector.next
                if (next != null) {
                    next.buffer = jsonData
                    jsonData = next.build()
                }
                return jsonData
            }
        } catch (throwable: Throwable) {
            ErrorLogger.record(throwable, "leg", "gCo")
        }
        // A missing directory, or any caught error, returns an empty array, which loadCachedData
        // treats like null.
        return ByteArray(0)
    }

    /**
     * Returns the bytes of stream 0 of the snapshot for url. It returns an empty array when there
     * is no snapshot, no stream, or an error. The stream and snapshot are closed on every path
     * that opened them, and close errors are only printed.
     */
    fun readCacheEntry(diskCache: DiskCache, url: String?): ByteArray {
        var byteBuffer: ByteArray = ByteArray(0)
        var inputStream: InputStream? = null
        var snapshot: DiskCache.Snapshot? = null
        try {
            snapshot = diskCache.get(url)
            if (snapshot == null) {
                return byteBuffer
            }
            inputStream = snapshot.streams[0]
            if (inputStream == null) {
                try {
                    snapshot.close()
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
                return byteBuffer
            }
            // The array is sized by available() and filled by a single read call.
            byteBuffer = ByteArray(inputStream.available())
            inputStream.read(byteBuffer)
        } catch (throwable: Throwable) {
            try {
                ErrorLogger.record(throwable, "sui", "rdS")
            } finally {
                try {
                    inputStream?.close()
                } catch (closeError: Throwable) {
                    closeError.printStackTrace()
                }
                try {
                    snapshot?.close()
                } catch (closeError: Throwable) {
                    closeError.printStackTrace()
                }
            }
            return byteBuffer
        }
        try {
            inputStream?.close()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        try {
            snapshot?.close()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return byteBuffer
    }

    /**
     * Treats each Int as a UTF-16 code unit, keeping only its low 16 bits. For example, 72, 105
     * gives "Hi".
     */
    fun intsToString(vararg ints: Int): String {
        val alphabet = StringBuilder()
        for (i in ints) {
            alphabet.append(i.toChar())
        }
        return alphabet.toString()
    }

    /**
     * Each row needs at least three values. Rows whose column 2 is positive add column 2 × column
     * 1. The float sum is rounded half up: rows with (1: 3, 2: 2) and (1: 5, 2: 0.5) give 6 + 2.5
     * = 8.5, which rounds to 9.
     */
    fun sumWeightedValues(matrix: ArrayList<ArrayList<Float>>): Int {
        var sum = 0.0f
        for (row in matrix.indices) {
            if (matrix[row][2] > 0) {
                sum += matrix[row][2] * matrix[row][1]
            }
        }
        return Math.round(sum)
    }

    /**
     * Sums the positive values of column 2 and rounds; 2 and 0.5 give 2.5, which rounds to 3. Rows
     * with zero or negative weight are skipped, the same filter as sumWeightedValues.
     */
    fun sumWeights(matrix: ArrayList<ArrayList<Float>>): Int {
        var sum = 0.0f
        for (row in matrix.indices) {
            if (matrix[row][2] > 0) {
                sum += matrix[row][2]
            }
        }
        return Math.round(sum)
    }

    /**
     * Counts rows whose column 2 is positive, the same filter the two sums use.
     */
    fun countPositive(matrix: ArrayList<ArrayList<Float>>): Int {
        var count = 0
        for (row in matrix.indices) {
            if (matrix[row][2] > 0) {
                count++
            }
        }
        return count
    }

    /**
     * For example, (0, "ok") gives {"status":0,"message":"ok"}. A null message leaves the key out,
     * since JSONObject.put with a null value removes the name.
     */
    fun buildStatusJson(code: Int, message: String?): String {
        val rootObj = JSONObject()
        try {
            rootObj.put("status", code)
            rootObj.put("message", message)
        } catch (e: JSONException) {
            // ignore
        }
        return rootObj.toString()
    }

    /**
     * Integer.MIN_VALUE in either dimension is rejected. Otherwise height must be at most 512 and
     * width at most 384, with no lower bound, so 0 passes.
     */
    fun isValidSize(height: Int, width: Int): Boolean {
        return height != Integer.MIN_VALUE && width != Integer.MIN_VALUE && height <= 512 && width <= 384
    }

    /**
     * Reads the whole file in 8,192-char chunks through FileReader, which uses the platform
     * default charset. Any Exception, such as a missing file, returns null, and close errors in
     * finally are ignored.
     */
    fun readFileText(file: File): String? {
        var reader: FileReader? = null
        return try {
            reader = FileReader(file)
            val data = CharArray(8 * 1024)
            val writer = CharArrayWriter()
            var amount: Int
            while (reader.read(data).also { amount = it } > 0) {
                writer.write(data, 0, amount)
            }
            writer.toString()
        } catch (t: Exception) {
            null
        } finally {
            try {
                reader!!.close()
            } catch (ignored: Exception) {}
        }
    }

    // Hex string of the bytes, each byte followed by the separator
    fun toHexString(bytes: ByteArray, separator: String, uppercase: Boolean): String {
        // The separator also follows the last byte. For example, {0x0A, 0xFF} with ":" gives
        // "0a:ff:", and an empty separator gives plain hex.
        val builder = StringBuilder()
        for (b in bytes) {
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            if (uppercase) {
                hex = hex.uppercase(Locale.getDefault())
            }
            if (hex.length == 1) {
                builder.append("0")
            }
            builder.append(hex)
            builder.append(separator)
        }
        return builder.toString()
    }

    /**
     * Looks only at methods declared on cls itself, not inherited ones, and throws
     * NoSuchMethodException when none matches. Setting isAccessible allows private methods to be
     * invoked.
     */
    fun getAccessibleMethod(cls: Class<*>, name: String, parameterTypes: Array<Class<*>>): Method {
        val declaredMethod = cls.getDeclaredMethod(name, *parameterTypes)
        declaredMethod.isAccessible = true
        return declaredMethod
    }

    /**
     * Writes `toxor` bytes of src1 xor src2 into output.
     *
     * @param output resulting buffer
     * @param src1   first source buffer
     * @param src2   second source buffer
     * @param toxor  number of bytes to xor
     */
    fun xorBuffers(output: ByteBuffer, src1: ByteBuffer, src2: ByteBuffer, toxor: Int) {
        // All three remaining counts are checked before anything is written, so either nothing or
        // exactly toxor bytes are written. Each buffer's position advances by toxor, and toxor 0
        // writes nothing.
        if (toxor < 0 || src1.remaining() < toxor || src2.remaining() < toxor || output.remaining() < toxor) {
            throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
        }

        var i = 0
        while (i < toxor) {
            output.put((src1.get().toInt() xor src2.get().toInt()).toByte())
            i++
        }
    }

    /**
     * Copies the whole src array into dst, beginning at index start of dst.
     *
     * @param dst   target array
     * @param src   source array
     * @param start index in dst where the copy begins
     */
    fun copyInto(dst: ByteArray?, src: ByteArray, start: Int) {
        // For example, with a dst of size 10 and a src of size 4, start 6 copies into indexes
        // 6..9. Start 7 fails with "start should be less than:6".
        if (start < 0) {
            throw IllegalArgumentException("start should be more than zero!")
        }
        if (dst == null || dst.size == 0) {
            throw IllegalArgumentException("dst array should not be null or empty")
        }
        if (src.isEmpty()) {
            throw IllegalArgumentException("src array should not be null or empty")
        }
        if (dst.size < src.size) {
            throw IllegalArgumentException("dst array length should be longer than:" + src.size)
        }
        if (dst.size < src.size + start) {
            throw IllegalArgumentException("start should be less than:" + (dst.size - src.size))
        }
        System.arraycopy(src, 0, dst, start, src.size)
    }

    /**
     * Same shape as buildStatusJson, with status fixed at -1. A null message omits the key.
     */
    fun buildErrorJson(message: String?): String {
        val rootObj = JSONObject()
        try {
            rootObj.put("status", -1)
            rootObj.put("message", message)
        } catch (e: JSONException) {
            // ignore
        }
        return rootObj.toString()
    }

    /**
     * Holds the result of encryptModulus after its first call; null until then.
     */
    var encryptedKeyCache: ByteArray? = null

    // Computes base^exponent mod modulus once and caches the result
    fun encryptModulus(): ByteArray {
        // The first call computes base^exponent mod modulus from KeyParams and stores the result.
        // Later calls return that same array instance, so a caller that modifies it changes the
        // cached value. toByteArray is big-endian two's complement, so a leading zero byte appears
        // when the top bit is set.
        val cached = encryptedKeyCache
        if (cached != null) return cached
        val computed = BigInteger(KeyParams.base)
            .modPow(BigInteger(KeyParams.exponent), BigInteger(KeyParams.modulus))
            .toByteArray()
        encryptedKeyCache = computed
        return computed
    }

    /**
     * The same key is passed as both of CipherUtil.decrypt's first two arguments. The result is
     * decoded with the platform default charset.
     */
    fun decryptWithKey(encrypted: ByteArray): String {
        val primaryKey = SecretKeySource.getKey()
        val sharedKey = CipherUtil.decrypt(primaryKey, primaryKey, encrypted)
        return String(sharedKey)
    }

}
