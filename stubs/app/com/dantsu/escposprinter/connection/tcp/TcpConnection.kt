/*
 * Stand-in for the DantSu ESC/POS library's TCP connection (com.github.DantSu:ESCPOS-ThermalPrinter-Android), which is
 * not served here: a network printer at an address and port. Only the members the app calls: bytes written are kept
 * until send() delivers them over one socket.
 */
package com.dantsu.escposprinter.connection.tcp

import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.Socket

class TcpConnection(private val address: String, private val port: Int) {
    private var socket: Socket? = null
    private val data = ByteArrayOutputStream()

    fun connect(): TcpConnection = apply {
        if (socket == null) socket = Socket().also { it.connect(InetSocketAddress(address, port), 30_000) }
    }

    fun write(bytes: ByteArray) = data.write(bytes)

    fun send() {
        // This stub throws IllegalStateException when unconnected, where the library's
        // DeviceConnection.send throws its own EscPosConnectionException.
        val out = (socket ?: throw IllegalStateException("Not connected")).getOutputStream()
        out.write(data.toByteArray())
        out.flush()
        data.reset()
    }

    fun disconnect() {
        socket?.close()
        socket = null
    }
}
