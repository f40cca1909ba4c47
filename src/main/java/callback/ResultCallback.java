/*
 * Delivers one finished request's Response, typed by T, to its caller.
 */
package callback;

import response.Response;

public interface ResultCallback<T> {
     void onResult(Response<T> response);
}
