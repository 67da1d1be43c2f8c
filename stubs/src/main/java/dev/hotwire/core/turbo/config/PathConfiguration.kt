// Stand-in for Hotwire Native (dev.hotwire:core, not served): the path configuration. Rules are read from the
// bundled asset and matched for real; a remote file is not fetched (its server can't be had here).
package dev.hotwire.core.turbo.config

import android.content.Context
import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

class PathConfiguration {
    data class Location(
        val assetFilePath: String? = null,
        val remoteFileUrl: String? = null,
    )

    private class Rule(val patterns: List<Regex>, val properties: Map<String, Any?>)

    private var rules: List<Rule> = emptyList()

    fun load(context: Context, location: Location) {
        val path = location.assetFilePath ?: return
        val json = JSONObject(context.assets.open(path).bufferedReader().use { it.readText() })
        val list = json.optJSONArray("rules") ?: JSONArray()
        rules = (0 until list.length()).map { i ->
            val rule = list.getJSONObject(i)
            val patterns = rule.getJSONArray("patterns")
            val properties = rule.optJSONObject("properties") ?: JSONObject()
            Rule(
                (0 until patterns.length()).map { Regex(patterns.getString(it)) },
                properties.keys().asSequence().associateWith { properties.get(it) },
            )
        }
    }

    /** The properties of every rule whose pattern matches the location's path; later rules win. */
    fun properties(location: String): Map<String, Any?> {
        val path = Uri.parse(location).path ?: location
        return rules.filter { rule -> rule.patterns.any { it.containsMatchIn(path) } }
            .fold(emptyMap()) { merged, rule -> merged + rule.properties }
    }
}
