/*
 * Checks an offline bundle sitting in a temporary directory before it is used. It builds the
 * bundle's config for the given bid, reads its verify JSON, and checks every file that JSON names.
 * The JSON maps a relative file path to a SHA-1 hex code: each listed file must exist and be
 * non-empty, and when checkCode is set it must also hash to that code. Both public entry points
 * wrap every failure in AppIllegalStateException, and unpackOrClean also deletes tempDir first, so
 * a rejected bundle leaves nothing behind. Files in tempDir that the JSON does not list are not
 * checked.
 */
package app.io

import android.text.TextUtils
import app.base.util.FileUtil
import app.depend.fetch.OfflinePackageConfig
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest

/**
 * 资源包校验解包工具类
 */
object BundleVerifier {
    @Throws(AppIllegalStateException::class)
    fun verifyAndUnpack(
        bid: String, tempDir: File, targetDir: File?, checkCode: Boolean = true
    ) {
        val config = OfflinePackageConfig(bid, tempDir)
        if (!config.valid) throw AppIllegalStateException(config.configError)
        // A null verify file becomes an empty array, so a missing verify file and an empty one
        // both end in the verifyError below.
        val verifyJson = String(config.readVerifyJson() ?: ByteArray(0))
        if (TextUtils.isEmpty(verifyJson)) {
            throw AppIllegalStateException(config.verifyError)
        }
        try {
            this.verifyFiles(tempDir, verifyJson, checkCode)
        } catch (t: Throwable) {
            throw AppIllegalStateException(t)
        }
    }

    /**
     * @return 返回是否做的 code 校验
     */
    @Throws(AppIllegalStateException::class)
    fun unpackOrClean(bid: String, tempDir: File, targetDir: File? = null, checkCode: Boolean = true): Boolean {
        val config = OfflinePackageConfig(bid, tempDir)
        if (!config.valid) {
            FileUtil.deleteFile(tempDir)
            throw AppIllegalStateException(config.configError)
        }
        val verifyJson = String(config.readVerifyJson() ?: ByteArray(0))
        if (TextUtils.isEmpty(verifyJson)) {
            FileUtil.deleteFile(tempDir)
            throw AppIllegalStateException(config.verifyError)
        }
        try {
            verifyFiles(tempDir, verifyJson, checkCode)
        } catch (t: Throwable) {
            FileUtil.deleteFile(tempDir)
            throw AppIllegalStateException(t)
        }
        // The return value just echoes checkCode, telling the caller whether hashes were compared,
        // since reaching this line means every check passed.
        return checkCode
    }

    /**
     * 该方法为校验文件，<br></br>
     * 校验逻辑 ：<br></br>
     * 1，文件不是文件或大小为 0 时会抛出异常<br></br>
     * 2，校验 code 时，code 为空或与计算的文件 code 不匹配，会抛出异常<br></br>
     * 3，不校验 code 时，只检查文件
     *
     * @param checkCode 是否校验hascode
     */
    @Throws(Exception::class)
    fun verifyFiles(dir: File, json: String, checkCode: Boolean) {
        val jsb = JSONObject(json)
        var md: MessageDigest? = null
        // The digester is created only when hashes are compared; the non-null assertion further
        // down depends on this same flag.
        if (checkCode) {
            md = MessageDigest.getInstance("SHA-1")
        }
        val keys = jsb.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val file: File = File(dir, key)
            // A missing path, a directory or a zero-byte file all fail here.
            if (!file.isFile || file.length() <= 0) {
                throw AppIllegalStateException(
                        StringBuilder("file ")
                                .append(file.absolutePath)
                                .append(" is not file or empty")
                                .toString()
                )
            }
            if (checkCode) {
                val code = jsb.optString(key)
                if (TextUtils.isEmpty(code)) {
                    throw AppIllegalStateException(
                            "verify code for file " + key + " is empty!"
                    )
                }
                val bytes2 = FileUtil.readBytes(file)
                md!!.update(bytes2)
                // digest() also resets the digester, so the single instance starts fresh for the
                // next file; SHA-1 gives 20 bytes, which become 40 characters.
                val digest: ByteArray = md.digest()
                val codeV = CharArray(digest.size shl 1)
                var i = 0
                for (x in digest.indices) {
                    // Each byte yields two characters, high nibble first and then low, so byte
                    // 0xAB picks DIGITS[10] and then DIGITS[11].
                    codeV[i++] = HexUtils.DIGITS[(digest[x].toInt() and 0xf0) ushr 4]
                    codeV[i++] = HexUtils.DIGITS[digest[x].toInt() and 0xf]
                }
                val filecode = String(codeV)
                if (code != filecode) {
                    throw AppIllegalStateException(
                            StringBuilder("code is not the same for file:  ")
                                    .append(file.absolutePath)
                                    .toString()
                    )
                }
            }
        }
    }
}
