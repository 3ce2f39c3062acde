/*
 * Turns a GravityBean into two JSONObject payloads, each built fresh per call with keys obtained
 * from StringDecryptor.decrypt. toJson writes fixed values, the bean's id, and flags derived from
 * depth, then appends per-image mask flags through putMaskFlags. toJsonDetail writes depth, fm, mb
 * and source-type values plus a JSON array that comes from the bean or from defaultXlist. In both
 * methods any exception is printed and the object built so far is returned, so callers may receive
 * a partial payload.
 */
package unnamed

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.json.JSONArray
import org.json.JSONObject

class GravityJsonBuilder(val bean: GravityBean) {
    /**
     * A getter, so it is recomputed on each access; toJsonDetail parses it with JSONArray, and
     * text that is not an array throws into that method's catch.
     */
    private val defaultXlist: String
        get() = StringDecryptor.decrypt(
            ""
        )

    /**
     * Runs only for sourceType 1 and looks at the first three image entries, adding a distinct
     * true flag for each one that has a mask URL; missing masks add nothing rather than false, and
     * entries past index 2 are ignored. For example, masks at indices 0 and 2 set two flags and
     * leave the index-1 key absent.
     */
    private fun putMaskFlags(json: JSONObject) {
        if (bean.sourceType == 1) {
            // A null imageGroup throws here, and because the call runs inside toJson's try, the
            // result then lacks every mask flag.
            val imageGroup = bean.imageGroup!!
            bean?.let {
                for (p in imageGroup.indices) {
                    val u = it.imageGroup?.get(p)
                    val maskUrl = u?.maskUrl;
                    // TextUtils.isEmpty is true for both null and "", so a null entry or a blank
                    // URL produces no flag.
                    if (p == 0 && !TextUtils.isEmpty(maskUrl)) {
                        json.put(
                            StringDecryptor.decrypt(
                                ""
                            ), true
                        )
                    } else if (p == 1 && !TextUtils.isEmpty(maskUrl)) {
                        json.put(
                            StringDecryptor.decrypt(
                                ""
                            ), true
                        )
                    } else if (p == 2 && !TextUtils.isEmpty(u?.maskUrl)) {
                        json.put(
                            StringDecryptor.decrypt(
                                ""
                            ), true
                        )
                    }
                }
            }
        }
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), bean.id
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), false
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), false
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), 9
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ),
                StringDecryptor.decrypt(
                    ""
                )
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), 1
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), 1653649935574L
            )
            // Together with the next key, this encodes depth as two thresholds: depth 1 gives
            // false and false, depth 2 gives false and true, and depth 3 or more gives true and
            // true.
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), bean.depth >= 3
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), bean.depth >= 2
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), false
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), false
            )
            // The value is the bean id with a decrypted suffix appended.
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), StringBuilder()
                    .append(bean.id).append(
                        StringDecryptor.decrypt(
                            ""
                        )
                    ).toString()
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), StringDecryptor.decrypt(
                    ""
                )
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), StringDecryptor.decrypt(
                    ""
                )
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), false
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), 0
            )
            // Called inside the try, so a failure here is handled like the puts above and keeps
            // every field already written.
            putMaskFlags(json)
        } catch (e: Exception) {
            // JSONObject.put throws on a null key or a non-finite number, and any such failure
            // stops filling at that point.
            e.printStackTrace()
        }
        return json
    }

    fun toJsonDetail(): JSONObject {
        val json = JSONObject()
        try {
            json.put(
                StringDecryptor.decrypt(
                    ""
                ),
                StringDecryptor.decrypt(
                    ""
                )
            )
            // Stored as the raw number, unlike toJson, which turns depth into threshold flags.
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), bean.depth
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), ""
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), ""
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), ""
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), StringDecryptor.decrypt(
                    ""
                )
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), bean.fm
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), bean.mb
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), bean.sourceType == 1
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), true
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), ""
            )
            json.put(
                StringDecryptor.decrypt(
                    ""
                ), 1
            )
            // Source type 1 carries its own list; otherwise a built-in default is used
            if (bean.sourceType == 1) {
                // String interpolation turns a null xlist into the text null, which is not an
                // array, so parsing throws and this key is left out.
                json.put(
                    StringDecryptor.decrypt(
                        ""
                    ),
                    JSONArray("${bean.xlist}")
                )
            } else {
                json.put(
                    StringDecryptor.decrypt(
                        ""
                    ), JSONArray(
                        defaultXlist
                    )
                )
            }
        } catch (e: Exception) {
            // Same handling as toJson: keys put before the failure stay, and the rest are missing.
            e.printStackTrace()
        }
        return json
    }
}
