/*
 * Stands for the app's backend (the hosts behind RetrofitClient's two base URLs) and its SMS
 * gateway (codes go to the log): accounts, codes, tokens, digital-human bindings, the membership
 * check, the streamed chat model, and the zips and images the digital humans name. State is in
 * memory; it listens on 127.0.0.1 only and calls no other host.
 */
package com.mellaro.stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.mellaro.aibot.model.BaseResponse
import com.mellaro.aibot.model.CommonResponse
import com.mellaro.aibot.model.DigitalMan
import com.mellaro.aibot.model.LoginResponse
import com.mellaro.aibot.model.UserValidResponse
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.logging.Logger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

/**
 * One instance is one backend. Tests start it on port 0 (a free port) and read what a user would
 * only see by SMS or on the server side through [codeFor], [feedbacks], [validityCalls] and
 * [isTokenValid]. Open so a test may override [userStatus] alone.
 */
open class BackendServer(private val port: Int = 0) {
    data class Feedback(val messageId: Int, val rating: Int?, val duplicate: Int?, val reason: String?)

    private class User(val id: Int, val name: String, val phone: String, var password: String)
    private class Binding(val id: Int, val userId: Int, val dmId: String, val remark: String, var status: String, val conversationId: String)
    private class Conversation(val dmId: String) { var asked = 0 }
    /** An entry of stubs/digital_humans.json; paths starting with "/" are served here. */
    private class Entry(val id: String, val name: String, val organization: String?, val type: String?, val color: String?,
                        val tags: List<String>?, val coverUrl: String?, val backgroundUrl: String?, val shareUrl: String?)

    private val log = Logger.getLogger("BackendServer")
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private var catalogue: List<Entry> = emptyList()

    private val users = LinkedHashMap<Int, User>()
    private val tokens = HashMap<String, Int>()
    private val sentCodes = HashMap<String, String>()
    private val liveCodes = HashMap<String, String>()
    private val bindings = ArrayList<Binding>()
    private val conversations = HashMap<String, Conversation>()
    private val feedbackList = ArrayList<Feedback>()
    private val validityList = ArrayList<String>()
    private var nextUserId = 10001
    private var nextBindingId = 1
    private var nextMessageId = 1

    /** The last code sent to [phone] for [type], used or not. */
    fun codeFor(phone: String, type: Int): String? = synchronized(this) { sentCodes["$phone#$type"] }
    val feedbacks: List<Feedback> get() = synchronized(this) { feedbackList.toList() }
    /** The userId of each user/auth/validity call, in order. */
    val validityCalls: List<String> get() = synchronized(this) { validityList.toList() }
    fun isTokenValid(token: String): Boolean = synchronized(this) { tokens.containsKey(token) }

    /** The paid-membership answer. Nothing here makes a member; only a test subclass may say otherwise. */
    open fun userStatus(userId: String): BaseResponse<UserValidResponse> =
        BaseResponse(200, "您还不是会员，请先开通", UserValidResponse("", "", false, 0, false))

    /** Reads the catalogue, binds 127.0.0.1 and returns the bound port. */
    fun start(): Int {
        val path = System.getProperty("backend.catalogue", "stubs/digital_humans.json")
        catalogue = File(path).reader(Charsets.UTF_8).use { gson.fromJson(it, Array<Entry>::class.java).toList() }
        // Streams hold their thread until the answer ends, so each exchange gets its own.
        pool = Executors.newCachedThreadPool { Thread(it, "backend").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0).apply {
            createContext("/") { handle(it) }
            executor = pool
            start()
        }
        return server!!.address.port
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val json = runCatching { gson.fromJson(body, JsonObject::class.java) }.getOrNull() ?: JsonObject()
            val query = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            // URLs handed to the app carry the host it reached us by, so they work at any port.
            val base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${server?.address?.port}")
            when {
                path == "/ai/digitalHuman/chat/chatOfSpeech" -> stream(ex, json)
                ex.requestMethod == "GET" && path != "/app/user/auth/status" -> file(ex, path)
                else -> {
                    val reply = synchronized(this) { api(path, json, ex.requestHeaders.getFirst("token") ?: "", query, base) }
                    if (reply == null) send(ex, 404, "text/plain", "not found".toByteArray())
                    else send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).toByteArray(Charsets.UTF_8))
                }
            }
        } catch (e: Exception) {
            log.warning("${ex.requestURI}: $e")
            runCatching { send(ex, 500, "text/plain", "error".toByteArray()) }
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun JsonObject.s(k: String): String = get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    private fun JsonObject.n(k: String): Int? = get(k)?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull()
    private fun ok(message: String, data: Any? = null) = BaseResponse<Any?>(200, message, data)
    private fun fail(code: Int, message: String) = BaseResponse<Any?>(code, message, null)
    private fun common(code: String, data: String, msg: String) = CommonResponse(code, data, msg, UUID.randomUUID().toString())
    private fun entry(id: String) = catalogue.find { it.id == id }
    private fun newId() = UUID.randomUUID().toString().replace("-", "")
    private val codeWrong get() = fail(1001, "验证码错误或已失效")

    /** Consumes the live code for phone and type only when it matches. */
    private fun takeCode(phone: String, type: Int, code: String): Boolean =
        (code.isNotEmpty() && liveCodes["$phone#$type"] == code).also { if (it) liveCodes.remove("$phone#$type") }

    private fun login(u: User): BaseResponse<Any?> {
        val token = newId()
        tokens[token] = u.id
        return ok("登录成功", LoginResponse("${u.id}", token, u.name, u.phone))
    }

    private fun newConversation(dmId: String): String = newId().also { conversations[it] = Conversation(dmId) }

    private fun api(path: String, j: JsonObject, token: String, q: Map<String, String>, base: String): Any? {
        val u = tokens[token]?.let { users[it] }
        val phone = j.s("phoneNumber")
        val byPhone = users.values.find { it.phone == phone }
        val needsToken = path.startsWith("/app/digitalMan/") || path.startsWith("/app/user/") || path == "/app/customer/auth/logout"
        if (needsToken && u == null) {
            return BaseResponse<Any?>(1010, "登录已失效，请重新登录", if (path.endsWith("/select")) emptyList<DigitalMan>() else null)
        }
        return when (path) {
            "/app/customer/auth/sendVerificationCode" -> {
                val type = j.n("verificationType") ?: 0
                when {
                    !phone.matches(Regex("\\d{11}")) -> fail(1000, "请输入正确的手机号")
                    type !in 1..4 -> fail(1000, "验证码类型错误")
                    type == 1 && byPhone != null -> fail(1003, "该手机号已注册")
                    type != 1 && byPhone == null -> fail(1004, "该手机号未注册")
                    else -> {
                        val code = "%06d".format(Random.nextInt(1_000_000))
                        sentCodes["$phone#$type"] = code
                        liveCodes["$phone#$type"] = code
                        log.info("SMS to $phone (type $type): 验证码 $code")
                        ok("验证码已发送")
                    }
                }
            }
            "/app/customer/auth/register" -> {
                val name = j.s("userName").trim()
                val password = j.s("password")
                when {
                    name.isEmpty() || password.isEmpty() -> fail(1000, "请填写用户名和密码")
                    !phone.matches(Regex("\\d{11}")) -> fail(1000, "请输入正确的手机号")
                    users.values.any { it.name == name || it.phone == name } -> fail(1002, "用户名已被占用")
                    byPhone != null -> fail(1003, "该手机号已注册")
                    !takeCode(phone, 1, j.s("verificationCode")) -> codeWrong
                    else -> {
                        val id = nextUserId++
                        users[id] = User(id, name, phone, password)
                        ok("注册成功")
                    }
                }
            }
            "/app/customer/auth/loginByPassword" -> {
                val key = j.s("keyword").trim()
                val user = users.values.find { it.name == key || it.phone == key }
                when {
                    user == null -> fail(1004, "账号不存在")
                    user.password != j.s("password") -> fail(1005, "密码错误")
                    else -> login(user)
                }
            }
            "/app/customer/auth/loginByVerificationCode" -> when {
                byPhone == null -> fail(1004, "该手机号未注册")
                !takeCode(phone, 2, j.s("verificationCode")) -> codeWrong
                else -> login(byPhone)
            }
            "/app/customer/auth/resetPassword" -> when {
                byPhone == null -> fail(1004, "该手机号未注册")
                j.s("password").isEmpty() -> fail(1000, "请输入新密码")
                !takeCode(phone, 3, j.s("verificationCode")) -> codeWrong
                else -> { byPhone.password = j.s("password"); ok("密码重置成功") }
            }
            "/app/customer/auth/logout" -> { tokens.remove(token); ok("退出成功") }
            "/app/user/auth/cancel-request" -> when {
                phone != u!!.phone -> fail(1006, "手机号与当前账号不符")
                j.s("password") != u.password -> fail(1005, "密码错误")
                !takeCode(phone, 4, j.s("verificationCode")) -> codeWrong
                else -> {
                    users.remove(u.id)
                    tokens.values.removeAll { it == u.id }
                    bindings.removeAll { it.userId == u.id }
                    ok("注销成功")
                }
            }
            "/app/user/auth/status" -> userStatus(q["userId"] ?: "")
            "/app/user/auth/validity" -> { validityList += j.s("userId"); ok("已记录", "") }
            "/app/digitalMan/select" -> {
                val list = bindings.filter { it.userId == u!!.id }.map { man(it, base) }
                BaseResponse<Any?>(200, if (list.isEmpty()) "暂无数字人，请先添加" else "查询成功", list)
            }
            "/app/digitalMan/bind", "/app/digitalMan/save" -> {
                val dm = j.s("digitalManId").trim()
                when {
                    entry(dm) == null -> fail(2001, "数字人不存在，请检查ID")
                    bindings.any { it.userId == u!!.id && it.dmId == dm } -> fail(2002, "已添加过该数字人")
                    else -> {
                        bindings += Binding(nextBindingId++, u!!.id, dm, j.s("remark"), "1", newConversation(dm))
                        ok("添加成功")
                    }
                }
            }
            "/app/digitalMan/unbind" ->
                if (bindings.removeAll { it.userId == u!!.id && it.dmId == j.s("digitalManId") }) ok("解绑成功")
                else fail(2003, "未添加该数字人")
            "/app/digitalMan/update", "/app/digitalMan/delete" -> {
                val b = bindings.find { it.userId == u!!.id && "${it.id}" == j.s("id") && it.dmId == j.s("digitalManId") }
                val status = j.s("bindStatus")
                when {
                    b == null -> fail(2003, "未找到该数字人绑定")
                    path.endsWith("/delete") -> { bindings.remove(b); ok("删除成功") }
                    status != "1" && status != "2" -> fail(1000, "绑定状态无效")
                    else -> { b.status = status; ok("更新成功") }
                }
            }
            "/ai/digitalHuman/chat/createConversation" -> {
                val dm = j.s("digitalHumanId")
                if (entry(dm) == null) common("FAIL", "", "数字人不存在") else common("SUCCESS", newConversation(dm), "success")
            }
            "/ai/digitalHuman/chat/messageFeedback" -> {
                val id = j.n("messageId") ?: -1
                if (id !in 1 until nextMessageId) common("FAIL", "", "消息不存在")
                else {
                    val reason = j.get("reason")?.takeIf { it.isJsonPrimitive }?.asString
                    feedbackList += Feedback(id, j.n("rating"), j.n("duplicate"), reason)
                    common("SUCCESS", "$id", "反馈成功")
                }
            }
            else -> null
        }
    }

    private fun man(b: Binding, base: String): DigitalMan {
        val e = entry(b.dmId)!!
        fun url(u: String?) = if (u.isNullOrEmpty()) "" else if (u.startsWith("/")) base + u else u
        return DigitalMan(
            e.name, e.organization ?: "", e.tags ?: emptyList(), b.id, b.userId, e.id, e.type ?: "1", "0", b.remark,
            b.status, b.conversationId, url(e.coverUrl), "$base/models/${e.id}.zip", "app-${e.id}",
            UUID.nameUUIDFromBytes(e.id.toByteArray()).toString().replace("-", ""), url(e.backgroundUrl), url(e.shareUrl)
        )
    }

    /**
     * One sentence a line (code 0) with its audio, but the closing note, which is shown and not
     * spoken, then an empty line (code 1): the call screen's end marker.
     */
    private fun stream(ex: HttpExchange, j: JsonObject) {
        val question = j.s("question").trim()
        val pieces: List<Map<String, Any>> = synchronized(this) {
            val c = conversations[j.s("conversationId")]
            fun error(text: String) = listOf(mapOf("id" to 0, "code" to -1, "text" to text, "base64" to ""))
            when {
                c == null -> error("会话不存在或已过期，请重新进入")
                j.s("digitalHumanId").let { it.isNotEmpty() && it != c.dmId } -> error("会话与数字人不匹配")
                question.isEmpty() -> error("问题不能为空")
                else -> {
                    val id = nextMessageId++
                    c.asked++
                    val lines = answer(question, entry(c.dmId)?.name ?: "数字人", c.asked)
                    lines.mapIndexed { i, t ->
                        mapOf("id" to id, "code" to 0, "text" to t, "base64" to if (i == lines.lastIndex) "" else pcm(t, 330 + 40 * i))
                    } + mapOf("id" to id, "code" to 1, "text" to "", "base64" to "")
                }
            }
        }
        ex.responseHeaders.add("Content-Type", "text/event-stream; charset=utf-8")
        ex.sendResponseHeaders(200, 0) // 0: chunked
        val out = ex.responseBody
        for (p in pieces) {
            out.write("data:${gson.toJson(p)}\n".toByteArray(Charsets.UTF_8))
            out.flush()
        }
    }

    /** The stand-in model: a few Markdown sentences made from the question itself. */
    private fun answer(q: String, name: String, n: Int): List<String> {
        val parts = q.split(Regex("[\\s，。？！、,.?!]+")).filter { it.isNotEmpty() }
        return listOf(
            "**你问的是**：$q\n",
            "我是$name，这是本次对话中你的第 $n 个问题。\n",
            "- 问题共 ${q.length} 个字，分为 ${parts.size} 段：${parts.joinToString("、")}。\n",
            "- 倒过来读是：「${q.reversed()}」。\n",
            "以上内容由本地替身模型根据你的问题生成。\n"
        )
    }

    /** 16 kHz 16-bit mono little-endian PCM, 0.1 s a character: a soft beep then a pause for each. */
    private fun pcm(text: String, hz: Int): String {
        val n = text.trim().length * 1600
        val buf = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until n) {
            buf.putShort(if (i % 1600 < 1000) (sin(2 * PI * hz * i / 16000) * 2000).toInt().toShort() else 0)
        }
        return Base64.getEncoder().encodeToString(buf.array())
    }

    private fun file(ex: HttpExchange, path: String) {
        val model = entry(path.removePrefix("/models/").removeSuffix(".zip"))?.takeIf { path == "/models/${it.id}.zip" }
        // A cover is the entry's colour; a background the same colour, lighter.
        val image = catalogue.firstNotNullOfOrNull { e ->
            val c = Color.decode(e.color ?: "#808080")
            if (path == e.coverUrl) c else if (path == e.backgroundUrl) Color((c.red + 510) / 3, (c.green + 510) / 3, (c.blue + 510) / 3) else null
        }
        val share = catalogue.find { it.shareUrl == path }
        when {
            path == "/duix/gj_dh_res.zip" -> send(ex, 200, "application/zip", zip("gj_dh_res", "base config"))
            model != null -> send(ex, 200, "application/zip", zip(model.id, model.name))
            image != null -> send(ex, 200, "image/png", png(image))
            share != null -> send(ex, 200, "text/html; charset=utf-8",
                "<html><body><h3>${share.name}</h3><p>邀请你与${share.name}对话</p></body></html>".toByteArray(Charsets.UTF_8))
            else -> send(ex, 404, "text/plain", "not found".toByteArray())
        }
    }

    /** Entries in one folder named like the zip, with enough bytes for download progress to move. */
    private fun zip(dir: String, name: String): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { z ->
            mapOf("" to null, "config.json" to gson.toJson(mapOf("name" to name)).toByteArray(Charsets.UTF_8),
                "weights.bin" to Random(dir.hashCode()).nextBytes(48 * 1024)).forEach { (file, data) ->
                z.putNextEntry(ZipEntry("$dir/$file"))
                data?.let { z.write(it) }
                z.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    private fun png(color: Color): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { this.color = color; fillRect(0, 0, 64, 64); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}

/** Standalone start: port from the first argument, else 8080; runs until the process is stopped. */
fun main(args: Array<String>) {
    val port = BackendServer(args.firstOrNull()?.toIntOrNull() ?: 8080).start()
    println("BackendServer listening at http://127.0.0.1:$port/")
    Thread.currentThread().join()
}
