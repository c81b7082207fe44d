/*
 * Stand-in for the movie web API and the torrent search server, which cannot be reached here.
 * A small HTTP server on 127.0.0.1 answering every endpoint the app calls from the data set in
 * stubs/data/movie-api.json: lists, discover with filters, sorting and paging, title search,
 * genres, credits, images, season details, and torrent search for movies and episodes.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder

class MovieApiServer(port: Int) {

    private val data: JsonObject = MovieApiServer::class.java.getResourceAsStream("/stubs/movie-api.json")!!
        .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            answer(exchange.requestURI)
        } catch (e: Exception) {
            400 to error(e.toString())
        }
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(uri: URI): Pair<Int, JsonElement> {
        val query = params(uri.rawQuery)
        val page = query["page"]?.toInt() ?: 1
        val path = uri.path.trim('/').split('/')
        if (path.first() == "torrents") {
            val season = query["season"]
            val found = if (season == null) data.getAsJsonObject("torrents").get(query["id"] ?: "") ?: JsonArray()
            else JsonArray().apply {
                data.getAsJsonObject("episode_media").getAsJsonArray(query["id"] ?: "")?.map { it.asJsonObject }
                    ?.filter { it.get("season").asString == season && it.get("episode").asString == query["episode"] }?.forEach { add(it) }
            }
            return 200 to JsonObject().apply { addProperty("success", true); add("data", found) }
        }
        if (path.first() != "3" || path.size < 2) return notFound()
        val rest = path.drop(1)
        return when {
            rest.size == 2 && rest[1] == "popular" -> 200 to page(sorted(items(rest[0]), "popularity.desc"), page)
            rest.size == 2 && rest[1] == "top_rated" -> 200 to page(sorted(items(rest[0]), "vote_average.desc"), page)
            rest.size == 2 && rest[0] == "discover" ->
                200 to page(sorted(items(rest[1]).filter { matches(it, query) }, query["sort_by"] ?: "popularity.desc"), page)
            rest.size == 2 && rest[0] == "search" -> {
                val text = (query["query"] ?: "").lowercase()
                // Matches a substring of the title field only, for tv as well; TMDB searches tv
                // shows by name.
                200 to page(items(rest[1]).filter { it.get("title").asString.lowercase().contains(text) }, page)
            }
            // The last path segment is ignored, so any genre/<type>/<x> answers; TMDB serves
            // genres only at genre/<type>/list.
            rest.size == 3 && rest[0] == "genre" ->
                200 to JsonObject().apply { add("genres", data.getAsJsonObject("genres").get(rest[1])) }
            rest.size == 3 && rest[0] == "person" && rest[2] == "images" -> {
                val person = data.getAsJsonArray("persons").map { it.asJsonObject }
                    .firstOrNull { it.get("id").asString == rest[1] } ?: return notFound()
                200 to JsonObject().apply {
                    addProperty("id", rest[1].toInt())
                    add("backdrops", JsonArray())
                    add("posters", JsonArray().apply {
                        person.getAsJsonArray("images").forEach { add(JsonObject().apply { add("file_path", it) }) }
                    })
                }
            }
            rest.size == 4 && rest[0] == "tv" && rest[2] == "season" -> {
                val season = data.getAsJsonObject("seasons").getAsJsonArray(rest[1])?.map { it.asJsonObject }
                    ?.firstOrNull { it.get("season_number").asString == rest[3] } ?: return notFound()
                200 to season
            }
            rest.size == 2 -> find(rest[0], rest[1])?.let { 200 to it } ?: notFound()
            rest.size == 3 && rest[2] == "credits" && find(rest[0], rest[1]) != null ->
                200 to data.getAsJsonObject("credits").get(rest[1])
            rest.size == 3 && rest[2] == "images" && find(rest[0], rest[1]) != null ->
                200 to data.getAsJsonObject("images").get(rest[1])
            else -> notFound()
        }
    }

    private fun items(type: String): List<JsonObject> =
        data.getAsJsonArray(type)?.map { it.asJsonObject } ?: emptyList()

    private fun find(type: String, id: String) = items(type).firstOrNull { it.get("id").asString == id }

    /** Genres (comma-separated: all of them), release year and original language. */
    private fun matches(item: JsonObject, query: Map<String, String>): Boolean {
        val genreIds = item.getAsJsonArray("genres").map { it.asJsonObject.get("id").asString }
        // Either year is checked against release_date; TMDB checks first_air_date for
        // first_air_date_year.
        val year = query["primary_release_year"] ?: query["first_air_date_year"]
        val language = query["with_original_language"]
        return (query["with_genres"]?.split(',')?.all { it in genreIds } ?: true) &&
            (year == null || item.get("release_date").asString.startsWith(year)) &&
            (language == null || item.get("original_language").asString == language)
    }

    /** [order] is "<field>.asc" or "<field>.desc"; numbers compare as numbers, the rest as text. */
    private fun sorted(list: List<JsonObject>, order: String): List<JsonObject> {
        val field = order.substringBeforeLast('.')
        val comparator = Comparator<JsonObject> { a, b ->
            val x = a.get(field)?.asJsonPrimitive
            val y = b.get(field)?.asJsonPrimitive
            when {
                x == null || y == null -> 0
                x.isNumber && y.isNumber -> x.asDouble.compareTo(y.asDouble)
                else -> x.asString.compareTo(y.asString)
            }
        }
        return list.sortedWith(if (order.endsWith(".desc")) comparator.reversed() else comparator)
    }

    private fun page(list: List<JsonObject>, page: Int): JsonObject = JsonObject().apply {
        addProperty("page", page)
        addProperty("total_results", list.size)
        addProperty("total_pages", (list.size + PAGE_SIZE - 1) / PAGE_SIZE)
        add("results", JsonArray().apply { list.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { add(it) } })
    }

    /**
     * Only status_message is sent; TMDB error bodies also carry status_code and success false.
     */
    private fun notFound() = 404 to error("The resource you requested could not be found.")

    private fun error(message: String) = JsonObject().apply { addProperty("status_message", message) }

    private fun params(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        .filterValues { it.isNotEmpty() }

    companion object {
        /**
         * Ten results a page, where TMDB's list, discover and search endpoints return twenty.
         */
        const val PAGE_SIZE = 10
        private var running: MovieApiServer? = null

        /** Starts the server once per process on the port of the app's api_base_url setting. */
        @JvmStatic
        @Synchronized
        fun start(apiBaseUrl: String): MovieApiServer =
            running ?: MovieApiServer(URI(apiBaseUrl).port).also { running = it }

        @JvmStatic
        fun main(args: Array<String>) {
            start(args.firstOrNull() ?: "http://127.0.0.1:18089/3/")
            println("movie API replacement listening; stop with Ctrl-C")
        }
    }
}
