/*
 * Turns face landmark points into per-vertex coordinate arrays for mesh drawing, using
 * triangulation and resource-landmark tables read lazily from app assets as JSON and kept in
 * public mutable fields. The landmark type picks the tables: 1 uses the 104-point mesh and
 * landmarks, 2 the 137-point pair, 3 the 137-point mesh with the lip and teeth landmarks, and any
 * other value the 137-point mesh with the 104-point landmarks. buildTriangleCoords and
 * filterIndices walk the mesh's index list, while midpointCoords, toClipCoords and
 * normalizeLandmarks are conversions that touch no cached state.
 */
package face.mesh;

import android.graphics.PointF;

import com.core.glcore.util.FileUtil;
import com.core.glcore.util.JsonUtil;
import com.talvetra.doki.media.entity.FaceTriangulationEntity;
import com.talvetra.doki.media.entity.LandMarksEntity;

import app.context.AppContext;

import java.io.InputStream;
import java.io.InputStreamReader;

object FaceMeshUtils {

    // [[x1, y1, x2, y2...]]
    @JvmStatic
    fun buildTriangleCoords(
        pointlandmarks104: FloatArray,
        faceLandmarkType: Int,
        triangleCoord: Array<FloatArray>? = null
    ): Array<FloatArray> {
        // Both tables come from the same faceLandmarkType; if either is missing or failed to
        // parse, an empty array is returned instead of partial data.
        val faceTriangulation = getFaceTriangulation(faceLandmarkType)
        val resEntity = getLandmarks(faceLandmarkType)
        if (faceTriangulation != null && resEntity != null) {
            val texCoords: Array<FloatArray>
            // A supplied triangleCoord is reused and returned as is, so it must hold three arrays
            // each at least twice the mesh index count long.
            if (triangleCoord == null) {
                //数组元素是可变的，但数组本身初始化后长度不可变
                texCoords = Array(3) { FloatArray(faceTriangulation.indexes!!.size * 2) } //x1,y1,x2,y2....
            } else {
                texCoords = triangleCoord;
            }
            // Slot 0 gets clip-space positions, slot 1 the raw input points and slot 2 the
            // matching resource-landmark points, one x,y pair per mesh index, so each triangle is
            // three consecutive pairs.
            var outputCoord = texCoords[0]
            var inputCoord = texCoords[1]
            var resCoord = texCoords[2]

            for (index in faceTriangulation.indexes!!.indices) {
                // pointlandmarks104 is read as interleaved x,y, so mesh entry 5 reads elements 10
                // and 11; resIndex reads the same entry, so the resource point uses the same
                // landmark number.
                val triIndex: Int = faceTriangulation.indexes!![index].toInt()
                val inputX = pointlandmarks104[triIndex * 2]
                val inputY = pointlandmarks104[triIndex * 2 + 1]
                val resIndex = faceTriangulation.indexes!![index].toInt()
                inputCoord[index * 2] = inputX
                inputCoord[index * 2 + 1] = inputY
                // Maps 0..1 to -1..1: x 0.25 becomes -0.5 and 1.0 stays 1.0.
                outputCoord[index * 2] = inputX * 2 - 1
                outputCoord[index * 2 + 1] = inputY * 2 - 1

                resCoord[index * 2] = resEntity.landmarks!![resIndex * 2]
                resCoord[index * 2 + 1] = resEntity.landmarks!![resIndex * 2 + 1]
            }
            return texCoords;
        } else {
            return emptyArray()
        }
    }

    @JvmField
    val indexTable: Array<Int> = arrayOf(
        76, 88, 77, 88, 77, 89, 78, 89, 78, 90,
        79, 91, 79, 90, 80, 91, 80, 90, 80, 92,
        81, 91, 81, 92, 82, 92, 83, 93, 83, 92,
        84, 94, 84, 93, 85, 93, 85, 94, 85, 95,
        86, 95, 86, 94, 86, 88, 87, 95, 87, 88,
    )

    /**
     * indices holds landmark numbers in pairs; each pair yields the midpoint of its two
     * interleaved points with y flipped to 1 - y, so (0.2, 0.4) and (0.4, 0.6) give (0.3, 0.5). An
     * odd trailing index is ignored.
     */
    @JvmStatic
    fun midpointCoords(indices: ShortArray, pointLandMark: FloatArray): FloatArray {
        val triIndexNumber = indices.size / 2
        val coordNumber = pointLandMark.size / 2
        val resTexCoords = FloatArray(triIndexNumber * 2)
        for (i in 0 until triIndexNumber) {
            val index0: Int = indices[i * 2].toInt()
            val index1: Int = indices[i * 2 + 1].toInt()
            val point0 = PointF(pointLandMark[index0 * 2], pointLandMark[index0 * 2 + 1])
            val point1 = PointF(pointLandMark[index1 * 2], pointLandMark[index1 * 2 + 1])
            val texCoord = PointF((point0.x + point1.x) * 0.5f, (point0.y + point1.y) * 0.5f)
            resTexCoords[i * 2] = texCoord.x
            resTexCoords[i * 2 + 1] = 1 - texCoord.y
        }
        return resTexCoords
    }

    /**
     * Every three consecutive mesh indices form one triangle, so index / 3 is the triangle number
     * matched against target; existFilter true drops the listed triangles, false keeps only them.
     */
    fun filterIndices(
        target: ShortArray,
        existFilter: Boolean,
        faceLandmarkType: Int = 2,
    ): ShortArray {
        val faceTriangulation = getFaceTriangulation(faceLandmarkType)
        // Sizes assume target lists distinct triangle numbers that exist: with existFilter true a
        // duplicate or out-of-range entry leaves too little room and a write throws, with false it
        // leaves trailing zeros. With 10 triangles and target [0], 27 or 3 entries come back.
        val resIndice =
            if (existFilter)
                ShortArray(faceTriangulation!!.indexes!!.size - (target.size) * 3) else
                ShortArray(target.size * 3)

        var resIndeceIndex = 0;

        faceTriangulation!!.indexes!!.forEachIndexed { index, fl ->
            if (existFilter) {
                if (!target.contains((index / 3).toShort())) {
                    resIndice[resIndeceIndex] = fl
                    resIndeceIndex++
                }
            } else {
                if (target.contains((index / 3).toShort())) {
                    resIndice[resIndeceIndex] = fl
                    resIndeceIndex++
                }
            }
        }

        return resIndice;
    }

    /**
     * Caches shared by every call; each stays null until a successful load, and setting one back
     * to null makes the next lookup read its asset again.
     */
    @JvmField
    var triangulation104: FaceTriangulationEntity? = null
    @JvmField
    var triangulation137: FaceTriangulationEntity? = null
    @JvmField
    var landmarks137: LandMarksEntity? = null
    @JvmField
    var landmarks104: LandMarksEntity? = null
    @JvmField
    var lipLandmarks: LandMarksEntity? = null;

    /**
     * 获取网格描述文件
     * @param faceLandmarkType 人脸标识
     * @return 返回网格描述文件，如果数据不合法将返回null
     */
    @JvmStatic
    fun getFaceTriangulation(faceLandmarkType: Int): FaceTriangulationEntity? {
        // Only type 1 loads face_104.json; 2, 3 and every other value share the face_137.json
        // cache. use closes the reader even when parsing throws, and a missing asset makes open
        // throw rather than return null.
        val faceTriangulation = when (faceLandmarkType) {
            1 -> {
                if (triangulation104 == null) {
                    val ins: InputStream =
                        AppContext.context.assets.open("triangulation/face_104.json")
                    val insr = InputStreamReader(ins)
                    triangulation104 = insr.use {
                        JsonUtil.getInstance().fromJson(it, FaceTriangulationEntity::class.java)
                    }
                }
                triangulation104
            }
            2, 3 -> {
                if (triangulation137 == null) {
                    val ins: InputStream =
                        AppContext.context.assets.open("triangulation/face_137.json")
                    val insr = InputStreamReader(ins)
                    triangulation137 = insr.use {
                        JsonUtil.getInstance().fromJson(it, FaceTriangulationEntity::class.java)
                    }
                }
                triangulation137
            }
            else -> {
                if (triangulation137 == null) {
                    val ins: InputStream =
                        AppContext.context.assets.open("triangulation/face_137.json")
                    val insr = InputStreamReader(ins)
                    triangulation137 = insr.use {
                        JsonUtil.getInstance().fromJson(it, FaceTriangulationEntity::class.java)
                    }
                }
                triangulation137
            }
        }
        return faceTriangulation
    }

    /**
     * 获取人脸关键点资源下标描述文件
     * @param faceLandmarkType 人脸标识
     * @return 返回人脸关键点资源下标描述文件，如果数据不合法将返回null
     */
    fun getLandmarks(faceLandmarkType: Int): LandMarksEntity? {
        // A null or empty read leaves the field null, so this returns null and the next call reads
        // the file again.
        return when (faceLandmarkType) {
            1 -> {
                loadLandmarks104()
                landmarks104
            }
            2 -> {
                if (landmarks137 == null) {
                    val resIndicesJSON = FileUtil.readStrFromAssert(
                        AppContext.context, "triangulation/face_resource_indices_137.json"
                    )
                    if (!resIndicesJSON.isNullOrEmpty()) {
                        landmarks137 = JsonUtil.getInstance()
                            .fromJson(resIndicesJSON, LandMarksEntity::class.java)
                    }
                }
                landmarks137
            }
            3 -> {
                if (lipLandmarks == null) {
                    val resIndicesJSON = FileUtil.readStrFromAssert(
                        AppContext.context, "triangulation/lip_face_landmarks_teeth.json"
                    )
                    if (!resIndicesJSON.isNullOrEmpty()) {
                        lipLandmarks = JsonUtil.getInstance()
                            .fromJson(resIndicesJSON, LandMarksEntity::class.java)
                    }
                }
                lipLandmarks
            }
            else -> {
                loadLandmarks104()
                landmarks104
            }
        }
    }

    /**
     * Lets type 1 and the fallback case share one load path; does nothing once landmarks104 is
     * set.
     */
    fun loadLandmarks104() {
        if (landmarks104 == null) {
            val resIndicesJSON = FileUtil.readStrFromAssert(
                AppContext.context, "triangulation/face_resource_indices_104.json"
            )
            if (!resIndicesJSON.isNullOrEmpty()) {
                landmarks104 = JsonUtil.getInstance()
                    .fromJson(resIndicesJSON, LandMarksEntity::class.java)
            }
        }
    }

    /**
     * 将CV坐标系下的关键点数据转换成GL NDC坐标系坐标
     * @param output 可传可不传，如果传，那么将把结果写到该数组中，长度必须和landmarks相等。
     *               如果不传，那么将创建一个新数组。
     */
    fun toClipCoords(
        landmarks: FloatArray,
        width: Int,
        height: Int,
        output: FloatArray? = null
    ): FloatArray {
        // landmarks is planar, first half every x and second half every y, while the output is
        // interleaved. With 720x1280, x 360 gives 0 and y 320 gives -(0.25 * 2 - 1) = 0.5; the
        // sign flip turns downward image rows into upward clip space.
        val resOutput = output ?: FloatArray(landmarks.size)
        val pointCount = landmarks.size / 2
        for (i in 0 until pointCount) {
            resOutput[i * 2] = (landmarks[i] / width) * 2 - 1
            resOutput[i * 2 + 1] = -((landmarks[i + pointCount] / height) * 2 - 1)
        }
        return resOutput
    }

    /**
     * 将CV坐标系下的关键点数据转换成GL Texture坐标系（归一化）坐标
     * @param output 可传可不传，如果传，那么将把结果写到该数组中，长度必须和landmarks相等。
     *               如果不传，那么将创建一个新数组。
     */
    @JvmStatic
    fun normalizeLandmarks(
        landmarks: FloatArray,
        width: Int,
        height: Int,
        output: FloatArray? = null
    ): FloatArray {
        // Same planar-to-interleaved layout as toClipCoords, scaled to 0..1 with y flipped: x 180
        // of 720 gives 0.25, y 960 of 1280 gives 1 - 0.75 = 0.25.
        val resOutput = output ?: FloatArray(landmarks.size)
        val pointCount = landmarks.size / 2
        for (i in 0 until pointCount) {
            resOutput[i * 2] = landmarks[i] / width
            resOutput[i * 2 + 1] = 1 - (landmarks[i + pointCount] / height)
        }
        return resOutput
    }

}
