/*
 * Exercises MessagesViewModel against TestServer. With a saved session, load, send and delete must
 * reach the server carrying the session's token and user id. Without one, each call must end
 * without any request and report failure. Every step waits for isLoading to turn false, so the
 * calls run one after another and are recorded in that order.
 */
package com.cyleza.vendor.viewmodels

import com.cyleza.vendor.TestServer
import com.cyleza.vendor.awaitMain
import com.cyleza.vendor.models.Message
import com.cyleza.vendor.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MessagesViewModelTest {
    /**
     * Each test runs in a fresh Robolectric sandbox, so the second test starts with no saved
     * session.
     */
    private val session = SessionManager(RuntimeEnvironment.getApplication())

    /**
     * An operation counts as finished once isLoading reads false again.
     */
    private fun MessagesViewModel.await() = awaitMain { isLoading.value == false }

    @Test
    fun loadSendAndDeleteCarryTheSessionsTokenAndUserId() {
        session.saveSession("tok-9", 42, "Cyleza Ltd")
        val viewModel = MessagesViewModel(session)
        TestServer.serve(
            "GET messages" to """{"success":true,"messages":[{"id":7,"subject":"Hi","content":"Order?",
                "type":"question","status":"new","date":"2026-12-01","is_incoming":true}]}""",
            "POST messages" to """{"success":true}""",
            "DELETE messages/7" to """{"success":true}"""
        )

        viewModel.loadMessages()
        viewModel.await()
        assertEquals(
            listOf(Message(7, "Hi", "Order?", "question", "new", "2026-12-01", true)),
            viewModel.messages.value
        )
        viewModel.sendMessage("Re: Hi", "Yes")
        viewModel.await()
        assertEquals(true, viewModel.sendResult.value)
        viewModel.deleteMessage(7)
        viewModel.await()
        assertEquals(true, viewModel.deleteResult.value)

        // Destructuring relies on exactly these three requests being recorded in call order.
        val (load, send, delete) = TestServer.requests
        // The session's user id 42 travels as a user_id query parameter on both load and send.
        assertEquals("/wp-json/vendor/v1/messages?user_id=42", load.path)
        assertEquals("/wp-json/vendor/v1/messages?user_id=42", send.path)
        // In the sent JSON the message text is named message, not content.
        assertTrue(send.body.readUtf8().let { it.contains("\"subject\":\"Re: Hi\"") && it.contains("\"message\":\"Yes\"") })
        assertEquals("DELETE /wp-json/vendor/v1/messages/7", "${delete.method} ${delete.path}")
        assertTrue(TestServer.requests.all { it.getHeader("X-Auth-Token") == "tok-9" })
    }

    @Test
    fun withoutASessionNothingIsSentAndResultsAreFalse() {
        val viewModel = MessagesViewModel(session)
        TestServer.serve("GET messages" to """{"success":true,"messages":[]}""")

        viewModel.loadMessages()
        viewModel.await()
        // With no token, loadMessages reports this error text instead of calling the server.
        assertEquals("Токен не найден", viewModel.error.value)
        viewModel.sendMessage("Hi", "text")
        viewModel.await()
        assertEquals(false, viewModel.sendResult.value)
        viewModel.deleteMessage(7)
        viewModel.await()
        assertEquals(false, viewModel.deleteResult.value)
        // None of the three calls reached the server.
        assertTrue(TestServer.requests.isEmpty())
    }
}
