package com.draremex.passsystem.clean.data.repository.network.posts.base

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

/**
 * True for socket timeouts, TLS handshake failures, unresolved hosts and any SocketException
 * subtype.
 */
fun Exception.isIgnorableClientException(): Boolean =
    this is SocketTimeoutException ||
            this is SSLHandshakeException ||
            this is UnknownHostException ||
            this is SocketException
