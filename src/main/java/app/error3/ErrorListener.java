/*
 * Adds nothing to ErrorCallback; it only gives that interface a name in this package.
 */
package app.error3;

import app.error2.ErrorCallback;

public interface ErrorListener extends ErrorCallback {

}
