/*
 * Parses an empty JSON error body read at HTTP status 503 and checks that the result keeps that
 * status while falling back to the default error code.
 */
package org.valmedex.service.core.cross.model;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

/** An error reply's body read into the app's error. */
public class AppErrorTest {

    @Test
    public void anEmptyErrorBodyGivesTheDefaultErrorWithTheReplysStatus() {
        AppError error = AppError.Companion.fromJson(ResponseBody.create("", MediaType.parse("application/json")), 503);

        assertEquals(AppError.CODE_ERROR, error.getCode());
        // The expected status is boxed because the getter returns an Integer, which assertEquals
        // compares with equals.
        assertEquals(Integer.valueOf(503), error.getHttpStatusCode());
    }
}
