package response;

/**
 * The result a request gives its callback.
 */
public class Response<T> {
}
