/*
 * Stand-in for the vendor's REST API (wp-json/vendor/v1/), which cannot be had on these machines.
 * A small server on the JDK's HttpServer that answers every path and method that the app's
 * ApiService declares, computing each answer from the data file beside it (vendor-data.json) and
 * keeping changes in memory until it stops. Not part of the app.
 *
 * Run: mvn -q test-compile exec:java [-Dexec.args="PORT DATA_FILE"]   (defaults: 8080, stubs/vendor-data.json)
 */
package stubs

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.UUID

const val BASE = "/wp-json/vendor/v1/"

val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

class Vendor(val id: Int, val email: String, val password: String, val companyName: String, val status: String)
class StubProduct(
    val id: Int, val name: String, val sku: String, var price: Double, var minQuantity: Int,
    val stock: Int, var status: String
)
class ProductView(val productId: Int, val date: String, val visitor: String)
class OrderItem(val productId: Int, val quantity: Int, val price: Double) {
    val total get() = quantity * price
}
class StubOrder(val id: Int, val date: String, val customer: String, val status: String, val items: List<OrderItem>) {
    val total get() = items.sumOf { it.total }
}
class DemandRequest(val name: String, val date: String)
class StubMessage(
    val id: Int, val userId: Int, val subject: String, val content: String, val type: String,
    val status: String, val date: String, val isIncoming: Boolean
)
class StubDocument(
    val id: Int, val title: String, val type: String, val typeName: String, val fileUrl: String,
    val status: String, val date: String, val description: String, val senderType: String,
    val isIncoming: Boolean
)
class VendorData(
    val vendor: Vendor, val products: MutableList<StubProduct>, val views: List<ProductView>,
    val orders: List<StubOrder>, val demand: List<DemandRequest>,
    val messages: MutableList<StubMessage>, val documents: MutableList<StubDocument>
)

class Reply(val code: Int, val body: Map<String, Any?>)

fun ok(vararg fields: Pair<String, Any?>) = Reply(200, mapOf("success" to true, *fields))
fun fail(code: Int, message: String) = Reply(code, mapOf("success" to false, "message" to message))

class Request(
    val method: String, val path: String, val query: Map<String, String>, val token: String?,
    val contentType: String, val body: ByteArray
) {
    fun json(): Map<String, String> = gson.fromJson(String(body, Charsets.UTF_8), Map::class.java)
        .entries.associate { (k, v) -> k.toString() to v.toString() }

    /** The form-data parts of a multipart body: name to (file name, bytes). */
    fun parts(): Map<String, Pair<String?, ByteArray>> {
        val boundary = "--" + contentType.substringAfter("boundary=").trim('"')
        return String(body, Charsets.ISO_8859_1).split(boundary).drop(1).dropLast(1).associate { raw ->
            val part = raw.removePrefix("\r\n").removeSuffix("\r\n")
            val head = part.substringBefore("\r\n\r\n")
            val name = Regex("""; name="([^"]*)"""").find(head)!!.groupValues[1]
            val fileName = Regex("""filename="([^"]*)"""").find(head)?.groupValues?.get(1)
            name to (fileName to part.substringAfter("\r\n\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }
}

class VendorApi(private val data: VendorData) {
    /** Tokens that login gave out, each to its user id. */
    private val tokens = mutableMapOf<String, Int>()

    fun handle(request: Request): Reply {
        val route = "${request.method} ${request.path.trimEnd('/')}"
        fun id(pattern: String) = Regex(pattern).matchEntire(route)?.groupValues?.get(1)?.toInt()
        return when {
            route == "POST login" -> login(request.json())
            route == "GET orders" -> ok("orders" to orders())
            route == "GET demand" -> demand()
            route == "GET products" -> ok("products" to data.products)
            route == "GET sales" -> ok("sales" to sales())
            route == "GET stats" -> ok("stats" to stats())
            route == "GET documents" -> ok("documents" to data.documents)
            else -> {
                val user = tokens[request.token] ?: return fail(401, "Invalid token")
                val query = request.query
                val statusOf = id("PUT product/(\\d+)/status")
                val updateOf = id("PUT product/(\\d+)")
                val messageId = id("DELETE messages/(\\d+)")
                val documentId = id("DELETE documents/(\\d+)")
                when {
                    statusOf != null -> product(statusOf) { it.status = query.getValue("status") }
                    updateOf != null -> product(updateOf) {
                        it.price = query.getValue("price").toDouble()
                        it.minQuantity = query.getValue("min_quantity").toInt()
                    }
                    route == "GET messages" || route == "POST messages" ->
                        if (query["user_id"]?.toInt() != user) fail(403, "Not your messages")
                        else if (request.method == "GET") ok("messages" to data.messages.filter { it.userId == user })
                        else sendMessage(user, request.json())
                    messageId != null -> remove(data.messages) { it.id == messageId && it.userId == user }
                    route == "POST documents/upload" -> upload(request.parts())
                    documentId != null -> remove(data.documents) { it.id == documentId }
                    else -> fail(404, "No route for $route")
                }
            }
        }
    }

    private fun login(credentials: Map<String, String>): Reply {
        val vendor = data.vendor
        if (credentials["email"] != vendor.email || credentials["password"] != vendor.password) {
            return fail(200, "Wrong email or password")
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = vendor.id
        val user = mapOf(
            "id" to vendor.id, "email" to vendor.email, "company_name" to vendor.companyName,
            "status" to vendor.status, "token" to token
        )
        return ok("token" to token, "user" to user)
    }

    private fun productName(id: Int) = data.products.firstOrNull { it.id == id }?.name ?: "#$id"

    private fun orders() = data.orders.map { order ->
        mapOf(
            "id" to order.id, "date" to order.date, "customer" to order.customer,
            "vendor_total" to order.total, "status" to order.status,
            "products" to order.items.map {
                mapOf("name" to productName(it.productId), "quantity" to it.quantity, "total" to it.total)
            }
        )
    }

    private fun sales() = mapOf(
        "total_revenue" to data.orders.sumOf { it.total },
        "total_orders" to data.orders.size,
        "total_products" to data.products.size
    )

    private fun stats(): Map<String, Any> {
        val views = data.views
        val byProduct = views.groupBy { it.productId }
        fun visitors(of: List<ProductView>) = of.map { it.visitor }.distinct().size
        return mapOf(
            "total_views" to views.size,
            "unique_visitors" to visitors(views),
            "products_without_views" to data.products.count { it.id !in byProduct },
            "daily_stats" to views.groupBy { it.date }.toSortedMap().map { (date, day) ->
                mapOf("view_date" to date, "views" to day.size)
            },
            "products_stats" to data.products.map { p ->
                val own = byProduct[p.id].orEmpty()
                mapOf(
                    "product_id" to p.id, "product_name" to p.name, "views" to own.size,
                    "unique_visitors" to visitors(own)
                )
            }
        )
    }

    private fun demand(): Reply {
        val byName = data.demand.groupBy { it.name }
        val names = data.products.map { it.name }.toSet()
        val products = byName.map { (name, requests) ->
            mapOf("name" to name, "request_count" to requests.size, "last_request" to requests.maxOf { it.date })
        }.sortedByDescending { it["request_count"] as Int }
        return ok(
            "total_requests" to data.demand.size,
            "total_missing" to byName.keys.count { it !in names },
            "products" to products
        )
    }

    private fun product(id: Int, change: (StubProduct) -> Unit): Reply {
        val product = data.products.firstOrNull { it.id == id } ?: return fail(404, "No product $id")
        change(product)
        return ok("product" to product)
    }

    private fun sendMessage(user: Int, body: Map<String, String>): Reply {
        val subject = body["subject"]
        val content = body["message"]
        if (subject.isNullOrBlank() || content.isNullOrBlank()) return fail(400, "Subject and message are required")
        val message = StubMessage(
            (data.messages.maxOfOrNull { it.id } ?: 0) + 1, user, subject, content, "vendor", "sent",
            LocalDate.now().toString(), false
        )
        data.messages += message
        return ok("message" to message)
    }

    private fun upload(parts: Map<String, Pair<String?, ByteArray>>): Reply {
        val fileName = parts["file"]?.first ?: return fail(400, "A file is required")
        val title = parts["title"]?.second?.toString(Charsets.UTF_8)
        if (title.isNullOrBlank()) return fail(400, "A title is required")
        val id = (data.documents.maxOfOrNull { it.id } ?: 0) + 1
        val type = fileName.substringAfterLast('.', "file").lowercase()
        val document = StubDocument(
            id, title, type, type.uppercase(), "files/$id/$fileName", "pending", LocalDate.now().toString(),
            parts["description"]?.second?.toString(Charsets.UTF_8) ?: "", "vendor", false
        )
        data.documents += document
        return ok("document" to document)
    }

    private fun <T> remove(list: MutableList<T>, which: (T) -> Boolean): Reply =
        if (list.removeIf(which)) ok() else fail(404, "Not found")
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    val file = File(args.getOrNull(1) ?: "stubs/vendor-data.json")
    val api = VendorApi(gson.fromJson(file.readText(), VendorData::class.java))
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    server.createContext(BASE) { exchange: HttpExchange ->
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val request = Request(
            exchange.requestMethod, exchange.requestURI.path.removePrefix(BASE), query,
            exchange.requestHeaders.getFirst("X-Auth-Token"),
            exchange.requestHeaders.getFirst("Content-Type") ?: "", exchange.requestBody.readBytes()
        )
        val reply = try {
            api.handle(request)
        } catch (e: Exception) {
            fail(400, "Bad request: $e")
        }
        val bytes = gson.toJson(reply.body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
    server.start()
    println("Vendor API stand-in on http://127.0.0.1:$port$BASE, data from $file")
}
