package unnamed

import org.json.JSONObject

/** A JSON request body built from key to value pairs. */
class RequestParams(vararg pairs: Pair<String, Any?>) : JSONObject(mapOf(*pairs))
