// Stand-in for the DLNA cast library (a device: the TV renderer, see README). The library's local HTTP server: it serves this machine's files
// by path from a loopback address, so that a renderer can fetch a local video.
package com.android.cast.dlna.dmc

import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URLDecoder
import kotlin.concurrent.thread

class LocalServer internal constructor() {
    private val serverSocket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    init {
        thread(isDaemon = true, name = "dlna-local-server") {
            while (!serverSocket.isClosed) {
                val socket = try { serverSocket.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { socket.use { serve(it) } }
            }
        }
    }

    private fun serve(socket: java.net.Socket) {
        val requestLine = socket.getInputStream().bufferedReader().readLine() ?: return
        val path = URLDecoder.decode(requestLine.split(" ").getOrElse(1) { "/" }, "UTF-8")
        val file = File(path)
        val out = socket.getOutputStream()
        if (file.isFile) {
            out.write("HTTP/1.1 200 OK\r\nContent-Length: ${file.length()}\r\nConnection: close\r\n\r\n".toByteArray())
            file.inputStream().use { it.copyTo(out) }
        } else {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
        }
        out.flush()
    }

    fun getBaseUrl(): String = "http://${serverSocket.inetAddress.hostAddress}:${serverSocket.localPort}"

}
