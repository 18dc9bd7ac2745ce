package com.draremex.passforcare.domain.usecases.communication

/** Who wrote a message in a customer's communications. */
enum class Sender {
    CURRENT_USER,
    OTHER_USER
}
