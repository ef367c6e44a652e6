/*
 * Saves a session through one SessionManager and reads it back through another built on the same
 * context, showing the values outlive the instance. It then clears the session and checks what
 * each getter returns when nothing is stored.
 */
package com.cyleza.vendor.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {

    @Test
    fun sessionIsKeptAcrossInstancesAndCleared() {
        val context = RuntimeEnvironment.getApplication()
        SessionManager(context).saveSession("tok-1", 42, "Cyleza Ltd")

        val session = SessionManager(context)
        assertTrue(session.isLoggedIn())
        assertEquals("tok-1", session.getToken())
        assertEquals(42, session.getUserId())
        assertEquals("Cyleza Ltd", session.getCompanyName())

        session.clearSession()
        assertFalse(session.isLoggedIn())
        assertNull(session.getToken())
        // Cleared getters return fallbacks instead of failing: null for the token, -1 for the user
        // id and an empty string for the company name.
        assertEquals(-1, session.getUserId())
        assertEquals("", session.getCompanyName())
    }
}
