/*
 * Supplies SVGA resources to the player. Each URL maps to a cache file inside the svgares folder
 * of the app cache, named by the MD5 hex of the URL plus ".svga". Loading is handed to an
 * SvgaDownloadTask that runs on the shared ThreadAdapter executor, tagged with this adapter.
 */
package app.svga.adapter

import android.text.TextUtils
import app.io.HexUtils
import app.svga.SvgaApplication
import com.talvetra.svgaplayer.adapter.SVGAResLoadAdapter
import com.talvetra.svgaplayer.adaptercallback.SVGAResLoadCallBack
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CacheResLoadAdapter : SVGAResLoadAdapter {

    var cacheDir: File? = null

    init {
        if (cacheDir == null) {
            // If instance is still null, the parent is null and java.io.File resolves "svgares" as
            // a relative path.
            cacheDir = File(SvgaApplication.instance?.cacheDir, "svgares");
        }
        if (!cacheDir!!.exists()) {
            cacheDir!!.mkdirs();
        }
    }

    fun swapTempSuffix(file: File?, toTemp: Boolean): File {
        var name = file!!.absolutePath

        if (toTemp) {
            // String.replace swaps every occurrence in the whole absolute path, so
            // "/cache/svgares/ab.svga" becomes "/cache/svgares/ab.svgaTemp".
            name = name.replace(".svga", ".svgaTemp");

        } else {
            name = name.replace(".svgaTemp", ".svga");
        }
        return File(name);
    }

    fun cacheFileFor(source: String): File {
        var key: String = ""
        if (TextUtils.isEmpty(source)) {

        } else {
            val digest = source.toByteArray();
            var digest1: ByteArray? = null
            try {
                val messageDigest: MessageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(digest);
                digest1 = messageDigest.digest();
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }

            // MD5 yields 16 bytes, so the key is 32 characters, with each byte's high nibble
            // written before its low one.
            val codeV: CharArray = CharArray(digest1?.size?.shl(1) ?: 0);
            // 遍历每个byte,转换为相应字符
            var i = 0
            for (x in 0 until digest1!!.size) {
                // 得到字符的高4位
                codeV[i++] = HexUtils.DIGITS[digest1!![x].toInt() and 0xf0 ushr 4];
                // 得到字符的低4位
                codeV[i++] = HexUtils.DIGITS[digest1!![x].toInt() and 0xf];
            }
            key = String(codeV);
        }

        return File(cacheDir, StringBuilder().append(key).append(".svga").toString());
    }

    override fun loadSVGARes(isHigh: Boolean, url: String, callBack: SVGAResLoadCallBack?) {
        ThreadAdapter.executor.execute(this, SvgaDownloadTask(url, this, callBack));
    }

}
